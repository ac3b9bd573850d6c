/*
 * Returns the first parser, trying M3uParser and then WiseParser, whose canHandle accepts the URL,
 * or null when neither does.
 */
package tv.elvatro.playlist2;

import java.util.Iterator;

import kotlin.sequences.Sequence;
import kotlin.sequences.SequencesKt;

import tv.elvatro.playlist.base.WiselistParser;
import tv.elvatro.playlist.parsers.M3uParser;
import tv.elvatro.playlist.parsers.WiseParser;

public final class UrlHandlerRegistry {

    public static final UrlHandlerRegistry INSTANCE = new UrlHandlerRegistry();

    /**
     * Both parser instances are created once and shared by every lookup, and their order settles
     * any URL that both accept in favour of M3uParser.
     */
    private static final Sequence<WiselistParser> handlers = SequencesKt.sequenceOf(
            new M3uParser(),
            new WiseParser()
    );

    private UrlHandlerRegistry() {

    }

    public final WiselistParser findHandler(String url) {
        WiselistParser result = null;

        Iterator<WiselistParser> iterator = handlers.iterator();
        while (iterator.hasNext()) {
            WiselistParser handler = iterator.next();
            if (handler.canHandle(url)) {
                result = handler;
                break;
            }
        }

        return result;
    }

}
