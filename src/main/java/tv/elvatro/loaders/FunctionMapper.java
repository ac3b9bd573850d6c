/*
 * Wraps an l_2 as an n_2: apply passes its argument to invoke and returns the result unchanged.
 */
package tv.elvatro.loaders;

import i.c.z.n_2;

import kotlin.i0.c.l_2;

final class FunctionMapper implements n_2 {

    private final l_2 function;

    FunctionMapper(l_2 function) {
        this.function = function;
    }

    @Override
    public final Object apply(Object data) {
        return function.invoke(data);
    }

}
