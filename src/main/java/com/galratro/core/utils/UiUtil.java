/*
 * Converts dp to whole pixels: 3dp at density 1.5 gives 4.5 + 0.5, which the cast turns into 5.
 */
package com.galratro.core.utils;

import android.content.Context;

public class UiUtil {

    /**
     * dp 转 px，四舍五入
     */
    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
