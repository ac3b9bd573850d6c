package tv.elvatro.playlist.base;

import java.io.File;
import java.io.InputStream;

import tv.elvatro.models.Wiselist;

/**
 * Parser contract: canHandle says whether a URL applies, and parse builds a Wiselist from a
 * stream.
 */
public interface WiselistParser {

    boolean canHandle(String url);

    Wiselist parse(File cacheDir, InputStream inputStream, boolean loadMedias);
}
