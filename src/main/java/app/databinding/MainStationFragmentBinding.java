/*
 * Abstract binding for the main_station_fragment layout. It exposes the layout's TabLayout and
 * ViewPager2 and declares two variables, a ListenerHolder and an ImageLoader, which concrete
 * subclasses receive through the abstract setters. Inflation goes through
 * ViewDataBinding.inflateInternal, which builds the concrete binding for the layout.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import app.common.util.ImageLoader;
import app.station.main.ListenerHolder;

import com.jallelor.cupist.R;
import com.google.android.material.tabs.TabLayout;

public abstract class MainStationFragmentBinding extends ViewDataBinding {

    @NonNull
    public final TabLayout tabLayout;

    @NonNull
    public final ViewPager2 viewPager;

    protected ListenerHolder mStationViewModel;

    protected ImageLoader mPagerViewModel;

    /**
     * _localFieldCount is passed to ViewDataBinding and sets how many observable slots the
     * subclass may register. The two views are fixed for the binding's lifetime.
     */
    protected MainStationFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
        TabLayout tabLayout, ViewPager2 viewPager) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
    }

    public abstract void setStationViewModel(@Nullable ListenerHolder stationViewModel);

    public abstract void setPagerViewModel(@Nullable ImageLoader pagerViewModel);

    @NonNull
    public static MainStationFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default DataBindingComponent held by DataBindingUtil.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static MainStationFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // attachToRoot decides whether the inflated view is added to root. The returned object is
        // the generated binding for main_station_fragment.
        return ViewDataBinding.inflateInternal(inflater, R.layout.main_station_fragment, root, attachToRoot, component);
    }

}
