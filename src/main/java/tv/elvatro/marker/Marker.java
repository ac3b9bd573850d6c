package tv.elvatro.marker;

import tv.elvatro.datasource.handler.HttpDataSource;

/**
 * Recognises a playlist response and rewrites its lines before they are cached.
 */
public interface Marker {

    boolean isPlaylist(HttpDataSource reader);

    String appendUrlAttribute(HttpDataSource reader, String line);
}
