/*
 * Checked exception for caption errors; the message given to the constructor is also returned as
 * the localized message.
 */
package tv.elvatro.caption;

public class CaptionException extends Exception {

    private String message;

    public CaptionException(String message) {
        super(message);
        this.message = message;
    }

    @Override
    public String getLocalizedMessage() {
        return message;
    }

}
