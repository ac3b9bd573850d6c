/*
 * Contract: accepts selects intercepted requests, and parse receives the request with its jsoup
 * Document.
 */
package tv.elvatro.useragent.parser;

import app.web.InterceptedRequest;

import org.jsoup.nodes.Document;

public interface HtmlParser {
    boolean accepts(InterceptedRequest request);
    void parse(InterceptedRequest request, Document document);
}
