/*
 * Application event constants; THEME_CHANGED is the single value defined.
 */
package tv.elvatro.event;

public enum AppEvent {

    THEME_CHANGED

}
