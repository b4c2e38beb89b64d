/*
 * Serializable container that splits a user's coupons into a usable list and an unusable list,
 * along with a count of usable ones. Each field is set and read as is.
 */
package com.velrara.coolfood.entities;

import java.io.Serializable;
import java.util.List;

public class Coupons implements Serializable
{

    private List<Coupon> usable; //可用优惠券
    private List<Coupon> useless; //不可用优惠券
    /**
     * Stored separately from the usable list, so usableNum may differ from usable.size(). Either
     * list is null if it was never set.
     */
    private int usableNum;//可用优惠券数量

    public List<Coupon> getUsable()
    {
        return usable;
    }

    public int getUsableNum()
    {
        return usableNum;
    }

    public List<Coupon> getUseless()
    {
        return useless;
    }

    public void setUsable(List<Coupon> usable)
    {
        this.usable = usable;
    }

    public void setUsableNum(int usableNum)
    {
        this.usableNum = usableNum;
    }

    public void setUseless(List<Coupon> useless)
    {
        this.useless = useless;
    }

    private static final long serialVersionUID = 1457509294768636886L;
}
