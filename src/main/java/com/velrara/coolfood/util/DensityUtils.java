/*
 * Stateless helper that reads the display density from the given context's resources.
 */
package com.velrara.coolfood.util;

import android.content.Context;

/**
 * Converts density-independent pixels to screen pixels.
 */
public class DensityUtils {

    /**
     * Rounded to the nearest pixel, e.g. 16dp gives 32px at density 2.0.
     */
    public static int dp2px(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds: 3dp at 1.5 gives 4.5 + 0.5 = 5, where plain
        // truncation would give 4.
        return (int) (dp * density + 0.5f);
    }
}
