package tv.elvatro.media;

/**
 * Lists three playback sources, with PLAYER_FROM_EMBED kept distinct from both EMBED and PLAYER.
 */
public enum PlaybackSource {
    EMBED,
    PLAYER,
    PLAYER_FROM_EMBED,
}
