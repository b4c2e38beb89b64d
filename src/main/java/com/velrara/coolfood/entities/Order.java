/*
 * Serializable order record holding identifiers, pickup box details, a price breakdown, coupon
 * use, meal data and an integer status taken from the constants at the top. Most members are plain
 * accessors. Three methods handle status: getStatusText maps the code to a Chinese label,
 * getStatusName returns a supplied name or falls back to that label and stores it, and
 * isUnknownStatus reports codes outside the known set. Because getStatusName writes its fallback
 * into statusName, read it only after status is final, or it keeps the old label.
 */
package com.velrara.coolfood.entities;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

public class Order implements Serializable
{
    /**
     * Status codes run from 1 to 9 and from 11 to 13. No constant uses 10, so status 10, like the
     * default 0, counts as unknown to getStatusText and isUnknownStatus.
     */
    public static final int UNPAID = 1;//待付款
    public static final int PAID = 2;//已付款
    public static final int COOKING = 3;//烹饪中
    public static final int WAIT_DELIVERY = 4;//待配送
    public static final int DELIVERY = 5;//配送中
    public static final int ARRIVED = 6;//待取餐
    public static final int TAKEN = 7;//已取餐
    public static final int UNTAKEN = 8;//未取餐
    /**
     * Despite the constant's name, getStatusText shows this code as 已取消.
     */
    public static final int PAID_TIMEOUT = 9;//已取消
    public static final int WAIT_REFUNDED = 11;//待退款
    public static final int REFUNDED = 12;//已退款
    public static final int ABNORMAL = 13;//订单异常

    private static final long serialVersionUID = 334838013971155578L;

    private String id;
    private String digitCode;
    /**
     * wareQuantity and totalQuantity are separate fields, and this class sets neither one from the
     * other.
     */
    private int wareQuantity; //买了几份
    /**
     * totalPrice, actualPrice, couponPrice and discountPrice are all stored independently. Nothing
     * here computes one from another, so keeping them consistent is up to whoever sets them.
     */
    private float totalPrice;   //应付
    private float actualPrice;   //实付
    private float couponPrice; //优惠券价格
    private String couponName; //使用的优惠券名称
    private String couponId; //使用的优惠券ID
    /**
     * Defaults to 0, which matches no constant, so a new Order reads as 未知 and isUnknownStatus
     * returns true for it.
     */
    private int status;
    private String statusName;//状态字符串
    /**
     * The meals list sits alongside the single-meal fields mealId, mealName and mealPrice. Nothing
     * in this class fills one from the other.
     */
    private List<Meal> meals;
    private int totalQuantity;
    private String bookAt;
    private int mealId;
    private String name;
    private String mealName;
    private float mealPrice;
    private int mealPeriodId;//订单跳转套餐详情页所用的套餐id
    private String imgUrl;
    private String scheduledDate;
    private String scheduledStr;
    private String boxId;
    private String boxName;
    private String boxAddr;
    private String fetchAt;

    private boolean isConfirm;//是否确认送达, 前端判断此字段是否为true, 如果true表示在了解退款规则里面已经同意订单变化

    private String confirmType; //前端用于在了解退款规则里面判断出来是取消还是抢单,(cancel|edit)用于标记是取消还是修改

    private float discountPrice;//优惠金额,在交易确认页各种减免掉的价格

    public float getActualPrice()
    {
        return actualPrice;
    }

    public String getBookAt()
    {
        return bookAt;
    }

    public String getBoxAddr()
    {
        return boxAddr;
    }

    public String getBoxId()
    {
        return boxId;
    }

    public String getBoxName()
    {
        return boxName;
    }

    public String getConfirmType()
    {
        return confirmType;
    }

    public String getCouponId()
    {
        return couponId;
    }

    public String getCouponName()
    {
        return couponName;
    }

    public float getCouponPrice()
    {
        return couponPrice;
    }

    public String getDigitCode()
    {
        return digitCode;
    }

    public float getDiscountPrice()
    {
        return discountPrice;
    }

    public String getFetchAt()
    {
        return fetchAt;
    }

    public String getId()
    {
        return id;
    }

    public String getImgUrl()
    {
        return imgUrl;
    }

    public int getMealId()
    {
        return mealId;
    }

    public String getMealName()
    {
        return mealName;
    }

    public int getMealPeriodId()
    {
        return mealPeriodId;
    }

    public float getMealPrice()
    {
        return mealPrice;
    }

    public List<Meal> getMeals()
    {
        return meals;
    }

    public String getName()
    {
        return name;
    }

    public String getScheduledDate()
    {
        return scheduledDate;
    }

    public String getScheduledStr()
    {
        return scheduledStr;
    }

    public int getStatus()
    {
        return status;
    }

    public String getStatusName()
    {
        // A null or empty statusName is replaced by getStatusText and stored. For example, status
        // 5 with no name gives 配送中, and later calls return that stored text even after setStatus
        // changes the code, unless setStatusName(null) clears it first.
        if (TextUtils.isEmpty(statusName))
        {
            statusName = this.getStatusText();
        }
        return statusName;
    }

    public String getStatusText()
    {
        // Fallback label for any status the switch does not match, such as 0 or 10.
        String str = "未知";
        switch (this.status)
        {
            case UNPAID:
                str = "待付款";
                break;
            case PAID:
                str = "已付款";
                break;
            case COOKING:
                str = "烹饪中";
                break;
            case WAIT_DELIVERY:
                str = "待配送";
                break;
            case DELIVERY:
                str = "配送中";
                break;
            case ARRIVED:
                str = "待取餐";
                break;
            case TAKEN:
                str = "已取餐";
                break;
            case UNTAKEN:
                str = "未取餐";
                break;
            case PAID_TIMEOUT:
                str = "已取消";
                break;
            case WAIT_REFUNDED:
                str = "待退款";
                break;
            case REFUNDED:
                str = "已退款";
                break;
            case ABNORMAL:
                str = "订单异常";
                break;
        }
        return str;
    }

    public float getTotalPrice()
    {
        return totalPrice;
    }

    public int getTotalQuantity()
    {
        return totalQuantity;
    }

    public int getWareQuantity()
    {
        return wareQuantity;
    }

    public boolean isConfirm()
    {
        return this.isConfirm;
    }

    //未知状态
    public boolean isUnknownStatus()
    {
        // Lists the same twelve codes as the switch in getStatusText, so it returns true exactly
        // when that method would fall back to 未知. Both must be updated together when a status is
        // added.
        return this.status != UNPAID &&
                this.status != PAID &&
                this.status != COOKING &&
                this.status != WAIT_DELIVERY &&
                this.status != DELIVERY &&
                this.status != ARRIVED &&
                this.status != TAKEN &&
                this.status != UNTAKEN &&
                this.status != PAID_TIMEOUT &&
                this.status != WAIT_REFUNDED &&
                this.status != REFUNDED &&
                this.status != ABNORMAL;
    }

    public void setActualPrice(float actualPrice)
    {
        this.actualPrice = actualPrice;
    }

    public void setBookAt(String bookAt)
    {
        this.bookAt = bookAt;
    }

    public void setBoxAddr(String boxAddr)
    {
        this.boxAddr = boxAddr;
    }

    public void setBoxId(String boxId)
    {
        this.boxId = boxId;
    }

    public void setBoxName(String boxName)
    {
        this.boxName = boxName;
    }

    /**
     * Writes the isConfirm field, which the getter isConfirm reads. The flag is never set by the
     * status methods.
     */
    public void setConfirm(boolean confirm)
    {
        this.isConfirm = confirm;
    }

    public void setConfirmType(String confirmType)
    {
        this.confirmType = confirmType;
    }

    public void setCouponId(String couponId)
    {
        this.couponId = couponId;
    }

    public void setCouponName(String couponName)
    {
        this.couponName = couponName;
    }

    public void setCouponPrice(float couponPrice)
    {
        this.couponPrice = couponPrice;
    }

    public void setDigitCode(String digitCode)
    {
        this.digitCode = digitCode;
    }

    public void setDiscountPrice(float discountPrice)
    {
        this.discountPrice = discountPrice;
    }

    public void setFetchAt(String fetchAt)
    {
        this.fetchAt = fetchAt;
    }

    public void setId(String id)
    {
        this.id = id;
    }

    public void setImgUrl(String imgUrl)
    {
        this.imgUrl = imgUrl;
    }

    public void setMealId(int mealId)
    {
        this.mealId = mealId;
    }

    public void setMealName(String mealName)
    {
        this.mealName = mealName;
    }

    public void setMealPeriodId(int mealPeriodId)
    {
        this.mealPeriodId = mealPeriodId;
    }

    public void setMealPrice(float mealPrice)
    {
        this.mealPrice = mealPrice;
    }

    public void setMeals(List<Meal> meals)
    {
        this.meals = meals;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public void setScheduledDate(String scheduledDate)
    {
        this.scheduledDate = scheduledDate;
    }

    public void setScheduledStr(String scheduledStr)
    {
        this.scheduledStr = scheduledStr;
    }

    public void setStatus(int status)
    {
        this.status = status;
    }

    public void setStatusName(String statusName)
    {
        this.statusName = statusName;
    }

    public void setTotalPrice(float totalPrice)
    {
        this.totalPrice = totalPrice;
    }

    public void setTotalQuantity(int totalQuantity)
    {
        this.totalQuantity = totalQuantity;
    }

    public void setWareQuantity(int wareQuantity)
    {
        this.wareQuantity = wareQuantity;
    }
}
