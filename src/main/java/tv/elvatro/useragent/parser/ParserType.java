package tv.elvatro.useragent.parser;

/**
 * Marker type with no members, so implementers have nothing to provide.
 */
public interface ParserType {
}
