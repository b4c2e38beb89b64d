/*
 * Serializable bean for one advert: an id, detail and image URLs, a type string, a title, a sort
 * position, a related activity id and four share fields (title, cover image, link, brief). It has
 * no logic of its own. Every getter returns the stored field and every setter overwrites it
 * without checks, so unset strings read as null and unset ints as 0.
 */
package com.velrara.coolfood.entities;

import java.io.Serializable;

public class Advert implements Serializable
{

    /**
     * These two constants are the known values for the type field, kept as plain strings. setType
     * does not check its argument against them, so any other string is stored as is.
     */
    public static final String TYPE_COM = "com";
    public static final String TYPE_COU = "cou";
    private static final long serialVersionUID = 5418272380724924555L;

    private int id;
    private String infoUrl;
    private String imgUrl;
    private String type;
    private String title;
    /**
     * An unset index reads as 0. Nothing here stops two adverts from having the same index, so any
     * sorting by it must handle ties.
     */
    private int index;//广告的排列顺序

    /**
     * An int with 0 as its default, so a missing activity and an activity whose id is 0 look the
     * same here.
     */
    private int activityId; //业务ID
    private String shareTitle;
    private String shareCoverUrl;
    private String shareInfoUrl;
    private String shareBrief;

    public int getActivityId()
    {
        return activityId;
    }

    public int getId()
    {
        return id;
    }

    public String getImgUrl()
    {
        return imgUrl;
    }

    public int getIndex()
    {
        return index;
    }

    public String getInfoUrl()
    {
        return infoUrl;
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

    public String getTitle()
    {
        return title;
    }

    public String getType()
    {
        return type;
    }

    public void setActivityId(int activityId)
    {
        this.activityId = activityId;
    }

    public void setId(int id)
    {
        this.id = id;
    }

    public void setImgUrl(String imgUrl)
    {
        this.imgUrl = imgUrl;
    }

    public void setIndex(int index)
    {
        this.index = index;
    }

    public void setInfoUrl(String infoUrl)
    {
        this.infoUrl = infoUrl;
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

    public void setTitle(String title)
    {
        this.title = title;
    }

    public void setType(String type)
    {
        this.type = type;
    }

}
