package tv.elvatro.useragent.parser;

import app.web.InterceptedRequest;

/**
 * A source of responses for intercepted requests; canHandle tells which requests it takes.
 */
public interface ParserType {
    boolean canHandle(InterceptedRequest request);
}
