/*
 * Kinds of import failure, each holding the string resource id that getMessage returns.
 */
package tv.elvatro.importer.error;

import tv.elvatro.common.R;

public enum ImportError {
    INVALID_FORMAT(R.string.import_parse_error),
    IO_ERROR(R.string.import_io_error);

    private final int message;

    ImportError(int message) {
        this.message = message;
    }

    public final int getMessage() {
        return message;
    }
}
