/*
 * Serializable parameter bundle that carries a web URL or raw HTML, plus a flag saying whether the
 * URL should be cached. It only stores values. Nothing here forces exactly one of url and html to
 * be set, so a caller may get both or neither.
 */
package com.velrara.coolfood.entities;

import java.io.Serializable;

public class BrowserParam implements Serializable
{

    private boolean needCache;//是否需要缓存url
    private String url;//网页链接
    private String html;//HTML

    public String getHtml()
    {
        return html;
    }

    public String getUrl()
    {
        return url;
    }

    public boolean isNeedCache()
    {
        return needCache;
    }

    public void setHtml(String html)
    {
        this.html = html;
    }

    public void setNeedCache(boolean needCache)
    {
        this.needCache = needCache;
    }

    public void setUrl(String url)
    {
        this.url = url;
    }

    private static final long serialVersionUID = 6493468815502900206L;
}
