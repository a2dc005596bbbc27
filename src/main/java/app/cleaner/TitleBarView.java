/*
 * Builds a horizontal title row in code: a 48dp square back icon with its image centered, then
 * white 18sp title text, both vertically centered. setTitle only records the text and icon
 * resource, and refresh() pushes them into the views, so changes show only after refresh() is
 * called. The back icon carries a fixed view id so screens can find it, and its click handler is
 * set on its own.
 */
package app.cleaner;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import net.barakkang564.swift.clean.R;

/**
 * A screen's title row: a back icon and the title. The setters take effect on refresh().
 */
public class TitleBarView extends LinearLayout {

    private final ImageView backImage;
    private final TextView titleText;
    private String title;
    private int backIcon;

    public TitleBarView(Context context) {
        super(context);
        setGravity(Gravity.CENTER_VERTICAL);
        int size = DensityUtils.dp2px(48F);
        backImage = new ImageView(context);
        backImage.setId(R.id.back);
        backImage.setScaleType(ImageView.ScaleType.CENTER);
        // Width and height are both 48dp, so the tap target is square.
        addView(backImage, new LayoutParams(size, size));
        titleText = new TextView(context);
        titleText.setTextColor(Color.WHITE);
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        addView(titleText);
    }

    public void setTitle(String title, int backIcon) {
        this.title = title;
        this.backIcon = backIcon;
    }

    public void setmBackImageOnClickListener(View.OnClickListener listener) {
        backImage.setOnClickListener(listener);
    }

    public void refresh() {
        titleText.setText(title);
        backImage.setImageResource(backIcon);
    }
}
