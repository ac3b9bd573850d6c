package tv.elvatro.player;

public final class VideoViewTypeMap {

    /**
     * ANDROID maps to 1, EXOPLAYER to 2; any other constant stays 0.
     */
    public static final int[] $SwitchMap$tv$elvatro$player$VideoView$a = new int[VideoView.PlayerType.values().length];

    static {
        $SwitchMap$tv$elvatro$player$VideoView$a[VideoView.PlayerType.ANDROID.ordinal()] = 1;
        $SwitchMap$tv$elvatro$player$VideoView$a[VideoView.PlayerType.EXOPLAYER.ordinal()] = 2;
    }

}
