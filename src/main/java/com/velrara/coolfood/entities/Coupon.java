/*
 * Serializable coupon record. It holds numeric amounts (face value, minimum order amount, maximum
 * discount), a type code, start and end dates as strings, a description, share fields and display
 * strings. Every accessor is a plain pass-through. The display fields denomStr and validPeriod are
 * therefore not derived from denom, startAt or endAt here, and must be set separately to stay
 * consistent with them.
 */
package com.velrara.coolfood.entities;

import java.io.Serializable;

public class Coupon implements Serializable
{

    /**
     * These are the three type codes that the type field's comment lists. setType accepts any
     * string, so an unknown code is stored without complaint.
     */
    public static final String TYPE_DE = "DE";
    public static final String TYPE_DI = "DI";
    public static final String TYPE_FI = "FI";

    private static final long serialVersionUID = -8742064947509850351L;

    /**
     * This id is a String, while Advert, Meal and CfActivity use int ids, so coupon ids can't be
     * compared to those numerically.
     */
    private String id;
    private String name; //优惠券名称
    private float denom;//优惠金额.
    /**
     * Stored as given; no method here compares an order total against this minimum, so enforcing
     * it is left to the caller.
     */
    private float criteria;//消费标准,使用此优惠时订单最低金额
    private String type;//优惠券类型: FI / DI / DE
    /**
     * Both dates are unparsed strings. No format is checked, and nothing checks that startAt comes
     * before endAt.
     */
    private String startAt;//开始可用日期
    private String endAt;//结束可用日期
    /**
     * Defaults to 0 when unset. Nothing in this class relates it to denom or to the coupon type.
     */
    private float maxDiscount;//最大折扣
    private String content; //优惠券描述
    private String shareTitle;//分享标题
    private String shareBrief;//分享简述
    private String shareCoverUrl;//分享图片
    private String shareInfoUrl;//分享url

    /**
     * Display text kept apart from the numeric denom. Changing one does not update the other.
     */
    private String denomStr;//优惠券面额,用于显示
    private String validPeriod;//优惠券有效期,用于显示
    private String infoUrl;//优惠券详情页

    public String getContent()
    {
        return content;
    }

    public float getCriteria()
    {
        return criteria;
    }

    public float getDenom()
    {
        return denom;
    }

    public String getDenomStr()
    {
        return denomStr;
    }

    public String getEndAt()
    {
        return endAt;
    }

    public String getId()
    {
        return id;
    }

    public String getInfoUrl()
    {
        return infoUrl;
    }

    public float getMaxDiscount()
    {
        return maxDiscount;
    }

    public String getName()
    {
        return name;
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

    public String getStartAt()
    {
        return startAt;
    }

    public String getType()
    {
        return type;
    }

    public String getValidPeriod()
    {
        return validPeriod;
    }

    public void setContent(String content)
    {
        this.content = content;
    }

    public void setCriteria(float criteria)
    {
        this.criteria = criteria;
    }

    public void setDenom(float denom)
    {
        this.denom = denom;
    }

    public void setDenomStr(String denomStr)
    {
        this.denomStr = denomStr;
    }

    public void setEndAt(String endAt)
    {
        this.endAt = endAt;
    }

    public void setId(String id)
    {
        this.id = id;
    }

    public void setInfoUrl(String infoUrl)
    {
        this.infoUrl = infoUrl;
    }

    public void setMaxDiscount(float maxDiscount)
    {
        this.maxDiscount = maxDiscount;
    }

    public void setName(String name)
    {
        this.name = name;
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

    public void setStartAt(String startAt)
    {
        this.startAt = startAt;
    }

    public void setType(String type)
    {
        this.type = type;
    }

    public void setValidPeriod(String validPeriod)
    {
        this.validPeriod = validPeriod;
    }

}
