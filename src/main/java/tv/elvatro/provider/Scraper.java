/*
 * resolve turns a URL and referer into a PageSource and may throw any Exception.
 */
package tv.elvatro.provider;

import tv.elvatro.playlist3.PageSource;

public interface Scraper {

    PageSource resolve(String url, String referer) throws Exception;

    boolean isSupported(String url);

    boolean isAvailable();

}
