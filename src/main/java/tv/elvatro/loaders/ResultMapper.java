/*
 * Adapts a Kotlin Function1 to an RxJava Function; apply forwards its value to invoke and returns
 * that result unchanged.
 */
package tv.elvatro.loaders;

import io.reactivex.functions.Function;

import kotlin.jvm.functions.Function1;

final class ResultMapper implements Function {

    private final Function1 function;

    ResultMapper(Function1 function) {
        this.function = function;
    }

    @Override
    public final Object apply(Object data) {
        return function.invoke(data);
    }

}
