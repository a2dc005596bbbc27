package app.cleaner;

import android.animation.LayoutTransition;
import android.view.View;
import android.view.ViewGroup;

public class LayoutAnimator {

    /** Removes the child with the parent's layout change animated. */
    public static void remove(ViewGroup parent, View child) {
        parent.setLayoutTransition(new LayoutTransition());
        parent.removeView(child);
    }
}
