/*
 * Returns value2 when condition is the same reference as value1, otherwise value1.
 */
package tv.elvatro.util;

public final class Choices {

    static {
        new Choices();
    }

    private Choices() {}

    public static final <T> T select(T condition, T value1, T value2) {
        return (condition == value1) ? value2 : value1;
    }

}
