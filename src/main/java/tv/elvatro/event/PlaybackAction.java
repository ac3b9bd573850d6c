/*
 * Three constants, PAUSE, PLAY and STOP, with ordinals 0, 1 and 2.
 */
package tv.elvatro.event;

public enum PlaybackAction {

    PAUSE,
    PLAY,
    STOP

}
