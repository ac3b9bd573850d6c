package tv.elvatro.ffmpeg;

import io.reactivex.functions.Function;

import kotlin.jvm.functions.Function1;

/**
 * Adapts a Function1 to Rx's Function: apply forwards its argument to invoke unchanged.
 */
final class ConsumerAdapter implements Function {

    private final Function1 function;

    ConsumerAdapter(Function1 function) {
        this.function = function;
    }

    @Override
    public final Object apply(Object t) {
        return function.invoke(t);
    }
}
