/*
 * Wraps a fixed list of GridView pages for a ViewPager. Each page is attached to the pager when it
 * is instantiated and detached when it is destroyed, and the page itself serves as the item key.
 */
package unnamed;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;

import java.util.List;

/**
 * Uses the View-based PagerAdapter overloads and casts the container to ViewPager, so the adapter
 * must be attached to a ViewPager.
 */
public final class GridPagerAdapter extends PagerAdapter {

    private List<GridView> pages;

    public GridPagerAdapter(List<GridView> pages) {
        this.pages = pages;
    }
    @Override
    public int getCount() {
        // The page count follows the list passed to the constructor, so changes to that list show
        // up here.
        return pages.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Matches by identity, because instantiateItem returns the page view itself as the key.
        return view == object;
    }


    @Override
    public Object instantiateItem(View view, int i) {

        ((ViewPager) view).addView(pages.get(i));
        return pages.get(i);
    }

    @Override
    public void destroyItem(View view, int i, Object object) {

        ((ViewPager) view).removeView((View) object);
    }
}
