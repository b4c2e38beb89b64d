/*
 * Serializable meal package with pricing, stock, limit and sharing data. Small helpers read the
 * remains list to decide whether the meal can be bought, and map the one-letter meal type to a
 * Chinese label. The canBuy checks look only at remains. With exactly one entry, that entry's
 * isCanBuy decides the result. With two entries, canBuyTwoDate reports true without looking at
 * either entry. Both getTypeStr methods need a non-null type.
 */
package com.velrara.coolfood.entities;

import java.io.Serializable;
import java.util.List;

public class Meal implements Serializable
{

    /**
     * These are the values for tagType. A new Meal starts at TAG_TYPE_NORMAL because the field is
     * initialised with it, and setTagType accepts any int.
     */
    public static final int TAG_TYPE_NORMAL = 0;
    public static final int TAG_TYPE_LIGHT = 1;
    public static final int TAG_TYPE_DARK = 2;

    /**
     * One-letter meal type codes. getTypeStr maps each one to a label, and any other code,
     * including an empty string, gives an empty label.
     */
    public static final String TYPE_BREAKFAST = "B";
    public static final String TYPE_LUNCH = "L";
    public static final String TYPE_SUPPER = "S";
    public static final String TYPE_AFTERNOON_TEA = "A";
    public static final String TYPE_MIDNIGHT = "M";
    public static final String TYPE_OTHER = "O";

    private static final long serialVersionUID = -7658538175016291099L;

    private int id;
    private String name;
    private String type;
    private String kitchenId;
    private String imgUrl;
    private String infoUrl;
    /**
     * price holds one stored price, and prices is a separate list. Nothing here derives one from
     * the other or keeps them in line.
     */
    private float price;
    private int quantity;
    private int sale;
    private String tagName;
    private int tagType = TAG_TYPE_NORMAL;
    private String shareTitle;
    private String shareCoverUrl;
    private String shareInfoUrl;
    private String shareBrief;
    private List<MealPrice> prices;//为了前端显示打折信息所包含的价格信息,一般只有一个价格,也有可能是不同名称的多个价格,为null则表示无此信息
    private boolean isLimit;//是否限量,如果是限量,需要去取quotas字段来判断是否卖完.
    private List<MealQuota> quotas;//限量的话取此信息来判断哪一天卖完了,此信息一般包含两天.
    private List<Remain> remains;

    private String chooseDate;// 设置套餐可选日期

    /**
     * Each if is tested in turn, not as else-if, but the codes are all different, so at most one
     * matches. For example, getTypeStr("L") returns 午餐 and getTypeStr("X") returns "". A null type
     * throws a NullPointerException at the first equals call.
     */
    public static String getTypeStr(String type)
    {
        String str = "";
        if (type.equals("B"))
            str = "早餐";
        if (type.equals("L"))
            str = "午餐";
        if (type.equals("S"))
            str = "晚餐";
        if (type.equals("A"))
            str = "下午茶";
        if (type.equals("M"))
            str = "夜宵";
        if (type.equals("O"))
            str = "其他";
        return str;
    }

    public boolean canBuy()
    {
        // True unless remains holds exactly one entry whose isCanBuy is false. Null, empty and
        // two-entry lists all count as buyable; for example, a two-entry list returns true without
        // either entry being checked.
        return (this.remains == null) || (this.remains.size() != 1) || this.remains.get(0).isCanBuy();
    }

    public boolean canBuyOneDate()
    {
        // Stricter than canBuy: a null list or any size other than one gives false. A meal with no
        // remains data therefore passes canBuy but fails this check.
        return (this.remains != null) && (this.remains.size() == 1) && this.remains.get(0).isCanBuy();
    }

    public boolean canBuyTwoDate()
    {
        // Only the size is tested. The entries' isCanBuy values are ignored, so two sold-out
        // entries still give true.
        return (this.remains != null) && (this.remains.size() == 2);
    }

    public String getChooseDate()
    {
        // Never returns null; an unset date reads as an empty string, so callers can use it
        // directly in string operations.
        return this.chooseDate == null ? "" : this.chooseDate;
    }

    public int getId()
    {
        return this.id;
    }

    public String getImgUrl()
    {
        return this.imgUrl;
    }

    public String getInfoUrl()
    {
        return this.infoUrl;
    }

    public String getKitchenId()
    {
        return this.kitchenId;
    }

    public String getName()
    {
        return this.name;
    }

    public float getPrice()
    {
        return this.price;
    }

    public List<MealPrice> getPrices()
    {
        return this.prices;
    }

    public int getQuantity()
    {
        return this.quantity;
    }

    public List<MealQuota> getQuotas()
    {
        return this.quotas;
    }

    public List<Remain> getRemains()
    {
        return this.remains;
    }

    public int getSale()
    {
        return this.sale;
    }

    public String getShareBrief()
    {
        return this.shareBrief;
    }

    public String getShareCoverUrl()
    {
        return this.shareCoverUrl;
    }

    public String getShareInfoUrl()
    {
        return this.shareInfoUrl;
    }

    public String getShareTitle()
    {
        return this.shareTitle;
    }

    public String getTagName()
    {
        return this.tagName;
    }

    public int getTagType()
    {
        return this.tagType;
    }

    public String getType()
    {
        return this.type;
    }

    public String getTypeStr()
    {
        String str = "";
        // The same mapping as the static getTypeStr, applied to this meal's own type. The type
        // must be set first, or the equals call throws.
        if (this.type.equals("B"))
            str = "早餐";
        if (this.type.equals("L"))
            str = "午餐";
        if (this.type.equals("S"))
            str = "晚餐";
        if (this.type.equals("A"))
            str = "下午茶";
        if (this.type.equals("M"))
            str = "夜宵";
        if (this.type.equals("O"))
            str = "其他";
        return str;
    }

    public boolean isLimit()
    {
        // Backed by the isLimit field, whose setter is setLimit. When this is true, the limit
        // fields' comments say the quotas list is the one to read for dates that are sold out.
        return isLimit;
    }

    public void setChooseDate(String chooseDate)
    {
        this.chooseDate = chooseDate;
    }

    public void setId(int id)
    {
        this.id = id;
    }

    public void setImgUrl(String imgUrl)
    {
        this.imgUrl = imgUrl;
    }

    public void setInfoUrl(String infoUrl)
    {
        this.infoUrl = infoUrl;
    }

    public void setKitchenId(String kitchenId)
    {
        this.kitchenId = kitchenId;
    }

    public void setLimit(boolean isLimit)
    {
        this.isLimit = isLimit;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public void setPrice(float price)
    {
        this.price = price;
    }

    public void setPrices(List<MealPrice> prices)
    {
        this.prices = prices;
    }

    public void setQuantity(int quantity)
    {
        this.quantity = quantity;
    }

    public void setQuotas(List<MealQuota> quotas)
    {
        this.quotas = quotas;
    }

    public void setRemains(List<Remain> remains)
    {
        this.remains = remains;
    }

    public void setSale(int sale)
    {
        this.sale = sale;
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

    public void setTagName(String tagName)
    {
        this.tagName = tagName;
    }

    public void setTagType(int tagType)
    {
        this.tagType = tagType;
    }

    public void setType(String type)
    {
        this.type = type;
    }

}
