// Stand-in for com.nmote.oembed.OEmbed (not served): the fields OEmbedResolver reads.
package com.nmote.oembed;

public class OEmbed {
    private final String html;
    private final String url;

    public OEmbed(String html, String url) {
        this.html = html;
        this.url = url;
    }

    public String getHtml() {
        return html;
    }

    public String getUrl() {
        return url;
    }

    public boolean hasHtml() {
        return html != null && !html.isEmpty();
    }
}
