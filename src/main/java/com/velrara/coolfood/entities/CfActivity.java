/*
 * Serializable bean for an activity: an id, a promotional image URL and share title, cover image,
 * link and brief. Getters and setters pass values straight through, with no defaults or checks.
 * The share fields have the same names as those in Advert and Meal, but this class does not link
 * to them.
 */
package com.velrara.coolfood.entities;

import java.io.Serializable;

public class CfActivity implements Serializable
{

    /**
     * An int id that defaults to 0 when never set, so an unset id can't be told apart from a real
     * id of 0.
     */
    private int id;
    private String popImgUrl;//推广图片链接
    private String shareTitle; //分享标题
    private String shareCoverUrl;//分享图片
    private String shareInfoUrl; //分享链接
    private String shareBrief; //分享简介

    public int getId()
    {
        return id;
    }

    public String getPopImgUrl()
    {
        return popImgUrl;
    }

    public String getShareBrief()
    {
        return shareBrief;
    }

    public String getShareCoverUrl()
    {
        return shareCoverUrl;
    }

    public String getShareInfoUrl()
    {
        return shareInfoUrl;
    }

    public String getShareTitle()
    {
        return shareTitle;
    }

    public void setId(int id)
    {
        this.id = id;
    }

    public void setPopImgUrl(String popImgUrl)
    {
        this.popImgUrl = popImgUrl;
    }

    public void setShareBrief(String shareBrief)
    {
        this.shareBrief = shareBrief;
    }

    public void setShareCoverUrl(String shareCoverUrl)
    {
        this.shareCoverUrl = shareCoverUrl;
    }

    public void setShareInfoUrl(String shareInfoUrl)
    {
        this.shareInfoUrl = shareInfoUrl;
    }

    public void setShareTitle(String shareTitle)
    {
        this.shareTitle = shareTitle;
    }

    private static final long serialVersionUID = -8337564011679032766L;
}
