/*
 * Mutable and Serializable, so it can be put into an Intent or Bundle as a single extra.
 */
package com.velrara.coolfood.entities;

import java.io.Serializable;

/**
 * Page shown by HtmlActivity: a url, or an html text, under a title.
 */
public class HtmlParam implements Serializable {

    private static final long serialVersionUID = 672867440319807210L;

    private String title;
    /**
     * Nothing here keeps url and html exclusive; both may be set, and the reader decides which one
     * wins.
     */
    private String url;
    private String html;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getHtml() {
        return html;
    }

    public void setHtml(String html) {
        this.html = html;
    }

}
