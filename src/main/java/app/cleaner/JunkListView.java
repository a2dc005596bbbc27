package app.cleaner;

import android.content.Context;
import android.widget.ExpandableListView;

/** An expandable list as tall as all its rows, so the page's scroll view scrolls it. */
public class JunkListView extends ExpandableListView {

    public JunkListView(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
