/*
 * FragmentStatePagerAdapter base that records which BaseFragment is live at each page position, so
 * callers can reach a page's fragment through getFragment.
 */
package app.base;

import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

public abstract class BaseFragmentPagerAdapter extends FragmentStatePagerAdapter {
    protected String simpleName = "";
    protected SparseArray<BaseFragment> fragments;

    public BaseFragmentPagerAdapter(FragmentManager fm) {
        super(fm);

        simpleName = this.getClass().getSimpleName();
        fragments = new SparseArray<BaseFragment>();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        fragments.remove(position);
        super.destroyItem(container, position, object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Every page must be a BaseFragment, or this cast throws ClassCastException.
        BaseFragment fragment = (BaseFragment) super.instantiateItem(container, position);
        fragments.put(position, fragment);
        return fragment;
    }

    public Fragment getFragment(int position) {
        // Returns null for a position whose fragment was destroyed or never instantiated.
        return (fragments != null) ? fragments.get(position) : null;
    }

}
