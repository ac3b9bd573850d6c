package tv.elvatro.fragments.callbacks;

/**
 * Single-method contract for reacting to a back press with a boolean result.
 */
public interface BackPressHandler {
    boolean onBackPressed();
}
