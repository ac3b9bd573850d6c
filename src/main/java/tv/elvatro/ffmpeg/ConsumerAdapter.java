package tv.elvatro.ffmpeg;

import i.c.z.n_2;

import kotlin.i0.c.l_2;

/**
 * Adapts an l_2 to n_2: apply forwards its argument to invoke unchanged.
 */
final class ConsumerAdapter implements n_2 {

    private final l_2 function;

    ConsumerAdapter(l_2 function) {
        this.function = function;
    }

    @Override
    public final Object apply(Object t) {
        return function.invoke(t);
    }
}
