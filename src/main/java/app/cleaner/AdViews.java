package app.cleaner;

import android.view.View;
import android.view.ViewGroup;

public class AdViews {

    /** Makes the ad view the container's only child, taking it from any earlier parent. */
    public static void attach(ViewGroup container, View adView) {
        if (adView.getParent() instanceof ViewGroup) {
            ((ViewGroup) adView.getParent()).removeView(adView);
        }
        container.removeAllViews();
        container.addView(adView);
    }
}
