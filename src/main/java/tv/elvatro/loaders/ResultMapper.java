package tv.elvatro.loaders;

import i.c.z.n_2;

import kotlin.i0.c.l_2;

final class ResultMapper implements n_2 {

    private final l_2 function;

    /**
     * The wrapped function's result is returned uncast; a null function fails at apply.
     */
    ResultMapper(l_2 function) {
        this.function = function;
    }

    @Override
    public final Object apply(Object data) {
        return function.invoke(data);
    }

}
