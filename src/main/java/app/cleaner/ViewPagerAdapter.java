/*
 * Backs a ViewPager with a fixed list of prebuilt views. Each page's key object is the view
 * itself, which is added and removed by position.
 */
package app.cleaner;

import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class ViewPagerAdapter extends PagerAdapter
{

    private List<View> views;

    public ViewPagerAdapter (List<View> view)
    {
        views = view;
    }

    @Override
    public boolean isViewFromObject (@NonNull View view, @NonNull Object object)
    {
        // Identity comparison works because instantiateItem returns the view itself as the page
        // key.
        return view == object;
    }

    @Override
    public int getCount ()
    {
        return views.size ();
    }

    @NonNull
    @Override
    public Object instantiateItem (@NonNull ViewGroup container, int position)
    {
        // Positions must stay within the list passed to the constructor.
        container.addView (views.get (position));
        return views.get (position);
    }


    @Override
    public void destroyItem (@NonNull ViewGroup container, int position,
                             @NonNull Object object)
    {
        // Removes by position from the list rather than the passed object, so both refer to the
        // same view only while the list is unchanged.
        container.removeView (views.get (position));
    }

}
