package app.display;

import android.content.Context;

public class DimensionUtils {

    public static int dpToPx(Context context, int dp) {
        // Rounds to the nearest pixel; a density of 2.0 (the 320 dpi bucket) means 10 dp becomes 20
        // px.
        return Math.round(getDensity(context) * dp);
    }

    // Scale factor taken from the reported density rather than the screen's horizontal dpi.
    private static float getDensity(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }
}
