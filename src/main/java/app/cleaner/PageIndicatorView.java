/*
 * Builds one 6 dp square dot per pager page, colours the dots by the selected page and recolours
 * them on each page change.
 */
package app.cleaner;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

/** A dot per page of a pager; the current page's dot is white, the others grey. */
public class PageIndicatorView extends LinearLayout {

    public PageIndicatorView(Context context) {
        super(context);
    }

    public void setUpWithViewPager(ViewPager pager) {
        removeAllViews();
        // Each dot is 6 dp square with 3 dp on either side, so dots sit 12 dp apart; the pager
        // must already have an adapter.
        int size = DensityUtils.dp2px(6F);
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            LayoutParams params = new LayoutParams(size, size);
            params.setMargins(size / 2, 0, size / 2, 0);
            addView(new View(getContext()), params);
        }
        select(pager.getCurrentItem());
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        });
    }

    /**
     * A position outside the dot range leaves every dot grey.
     */
    private void select(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setBackgroundColor(i == position ? Color.WHITE : Color.GRAY);
        }
    }
}
