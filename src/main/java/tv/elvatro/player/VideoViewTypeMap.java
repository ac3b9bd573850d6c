/*
 * Lookup table indexed by VideoView.Backend ordinal and sized to the constant count: ANDROID maps
 * to 1, EXOPLAYER to 2, any other slot stays 0.
 */
package tv.elvatro.player;

public final class VideoViewTypeMap {

    public static final int[] $SwitchMap$tv$elvatro$player$VideoView$a = new int[VideoView.Backend.values().length];

    static {
        $SwitchMap$tv$elvatro$player$VideoView$a[VideoView.Backend.ANDROID.ordinal()] = 1;
        $SwitchMap$tv$elvatro$player$VideoView$a[VideoView.Backend.EXOPLAYER.ordinal()] = 2;
    }

}
