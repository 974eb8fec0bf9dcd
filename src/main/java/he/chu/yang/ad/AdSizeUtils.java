/*
 * Reads the screen size from the context's display metrics and converts pixels to dp. The ad slots
 * use the width in dp.
 */
package he.chu.yang.ad;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Screen sizes for ad slots, in pixels and in dp.
 */
public class AdSizeUtils {

    private static DisplayMetrics metrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }

    public static int getScreenWidthPx(Context context) {
        return metrics(context).widthPixels;
    }

    public static int getScreenHeightPx(Context context) {
        return metrics(context).heightPixels;
    }

    public static float getScreenWidthDp(Context context) {
        return pxToDp(context, getScreenWidthPx(context));
    }

    public static float pxToDp(Context context, int px) {
        // Example: 1080 px at density 3.0 gives 360 dp.
        return px / metrics(context).density;
    }
}
