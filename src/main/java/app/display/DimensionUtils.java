package app.display;

import android.content.Context;
import android.util.DisplayMetrics;

public class DimensionUtils {

    public static int dpToPx(Context context, int dp) {
        // Rounds to the nearest pixel; an xdpi of 320 gives a factor of 2.0, so 10 dp becomes 20
        // px.
        return Math.round(getDensity(context) * dp);
    }

    // Scale factor taken from the screen's horizontal dpi rather than the reported density.
    private static float getDensity(Context context) {
        return context.getResources().getDisplayMetrics().xdpi / DisplayMetrics.DENSITY_DEFAULT;
    }
}
