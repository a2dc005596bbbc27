/*
 * Builds a vertical gauge in code with 8 dp padding: white title text, a horizontal bar whose
 * range is 0 to 100, and white description text. The type picks the bar's tint, and the progress
 * is given as a fraction.
 */
package app.cleaner;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A gauge: its value as a title, a bar filled to its progress, and what it measures. The type
 * (1 RAM, 2 CPU, 3 storage) sets the bar's colour.
 */
public class ProgressIndicatorView extends LinearLayout {

    /**
     * Indexed by type minus 1: type 1 is green, 2 red and 3 blue; any other type falls outside the
     * array and throws ArrayIndexOutOfBoundsException.
     */
    private static final int[] COLORS = {Color.rgb(67, 160, 71), Color.rgb(229, 57, 53), Color.rgb(30, 136, 229)};
    private final TextView titleText;
    private final ProgressBar bar;
    private final TextView descText;

    public ProgressIndicatorView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        int padding = DensityUtils.dp2px(8F);
        setPadding(padding, padding, padding, padding);
        titleText = new TextView(context);
        titleText.setTextSize(22);
        titleText.setTextColor(Color.WHITE);
        bar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        bar.setMax(100);
        descText = new TextView(context);
        descText.setTextColor(Color.WHITE);
        addView(titleText);
        addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(descText);
    }

    public void setType(int type) {
        bar.setProgressTintList(ColorStateList.valueOf(COLORS[type - 1]));
    }

    public void setDesc(String desc) {
        descText.setText(desc);
    }

    public void setTitle(String title) {
        titleText.setText(title);
    }

    /** From 0 (empty) to 1 (full). */
    public void setCurrentProgress(float progress) {
        // The fraction is scaled to the bar's range of 0 to 100 and rounded, so 0.456 becomes 46;
        // ProgressBar keeps the value within 0 to 100.
        bar.setProgress(Math.round(progress * 100));
    }
}
