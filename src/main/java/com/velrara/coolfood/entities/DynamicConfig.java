/*
 * Serializable holder for one runtime setting: whether each meal package may appear only once in
 * the cart. The value is true for a new instance and changes only through the setter or by
 * deserialization.
 */
package com.velrara.coolfood.entities;

import java.io.Serializable;

public class DynamicConfig implements Serializable
{
    // 购物车中每份套餐是否唯一
    private boolean limitOneInCart = true;

    public boolean isLimitOneInCart()
    {
        return limitOneInCart;
    }

    public void setLimitOneInCart(boolean limitOneInCart)
    {
        this.limitOneInCart = limitOneInCart;
    }

    private static final long serialVersionUID = 28481974645367110L;
}
