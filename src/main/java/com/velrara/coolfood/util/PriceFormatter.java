/*
 * Formats a price with two decimals, e.g. 3.5 as "3.50" and 12 as "12.00".
 */
package com.velrara.coolfood.util;

import java.text.DecimalFormat;

public class PriceFormatter {

    public static String format2(float price) {
        DecimalFormat df = new DecimalFormat("##0.00");
        return df.format(price);
    }
}
