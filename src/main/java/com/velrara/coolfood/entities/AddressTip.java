/*
 * Serializable holder for a tip message with a display duration and background and font colours.
 * The colour and seconds getters put in a default when the stored value is unset, and they write
 * that default back into the field, so the first read changes the object. Later reads and
 * serialization then see the default, not an empty value.
 */
package com.velrara.coolfood.entities;

import android.text.TextUtils;

import java.io.Serializable;

public class AddressTip implements Serializable
{
    private String tips;//提示信息
    private int seconds;//显示时间，单位为秒
    private String backgroundColor;//相关背景色
    private String fontColor;//相关字体色

    public String getBackgroundColor()
    {
        // Null and empty strings both count as unset, so setBackgroundColor("") also falls back to
        // #323232 on the next read.
        if (TextUtils.isEmpty(this.backgroundColor))
        {
            this.backgroundColor = "#323232";
        }
        return this.backgroundColor;
    }

    public String getFontColor()
    {
        if (TextUtils.isEmpty(this.fontColor))
        {
            this.fontColor = "#FFFFFF";
        }
        return this.fontColor;
    }

    public int getSeconds()
    {
        // Only zero counts as unset and becomes 3 seconds. A negative value such as -1 is returned
        // unchanged.
        if (this.seconds == 0)
        {
            this.seconds = 3;
        }
        return this.seconds;
    }

    public String getTips()
    {
        return this.tips;
    }

    public void setBackgroundColor(String backgroundColor)
    {
        this.backgroundColor = backgroundColor;
    }

    public void setFontColor(String fontColor)
    {
        this.fontColor = fontColor;
    }

    public void setSeconds(int seconds)
    {
        this.seconds = seconds;
    }

    public void setTips(String tips)
    {
        this.tips = tips;
    }

    private static final long serialVersionUID = 6103488404165079960L;
}
