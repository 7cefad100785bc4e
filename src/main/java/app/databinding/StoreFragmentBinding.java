/*
 * Declares the abstract binding for the store screen layout. It holds typed references to the
 * screen's views and two variables that subclasses set through the abstract setters. Two of the
 * fields are PurchaseItemBinding objects, which are bindings of their own for nested item layouts.
 * inflate creates the layout through the data binding library, which builds the concrete subclass
 * and returns it cast to this type.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.common.util.ImageLoader;
import store.StoreViewModel;
import com.jallelor.cupist.opensources.com.zanlabs.widget.infiniteviewpager.MeasuredInfiniteViewPager;
import com.jallelor.cupist.opensources.com.zanlabs.widget.infiniteviewpager.indicator.CirclePageIndicator;
import com.jallelor.cupist.ui.widget.GlamTagMessageView;

public abstract class StoreFragmentBinding extends ViewDataBinding {

    public final ImageView imageBackground;
    /**
     * Protected, so a subclass's binding code can read it; nothing in this class assigns it.
     */
    protected StoreViewModel storeViewModel;
    /**
     * Holds an ImageLoader, the same type setListViewModel takes; nothing in this class assigns
     * it.
     */
    protected ImageLoader storeListViewModel;
    public final TextView textTitle;
    public final View viewOverlay;
    public final ImageView imageSlide;
    public final CirclePageIndicator pageIndicator;
    public final ConstraintLayout layoutMain;
    public final ConstraintLayout layoutBottom;
    public final ConstraintLayout layoutTop;
    public final PurchaseItemBinding layoutTargetEventPointProductCyan;
    public final PurchaseItemBinding layoutTargetEventPointProductSky;
    public final RecyclerView recyclerView;
    public final NestedScrollView scrollView;
    public final GlamTagMessageView tagMessageView;
    public final TextView textFirst;
    public final TextView textSecond;
    public final TextView textThird;
    public final TextView textFourth;
    public final MeasuredInfiniteViewPager viewPager;

    /**
     * The view parameters are stored exactly as the subclass passes them. _localFieldCount tells
     * the base class how many observed values to track.
     */
    protected StoreFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
                          ImageView imageBackground, TextView textTitle, View viewOverlay, ImageView imageSlide, CirclePageIndicator pageIndicator, ConstraintLayout layoutMain, ConstraintLayout layoutBottom, ConstraintLayout layoutTop, PurchaseItemBinding layoutTargetEventPointProductCyan, PurchaseItemBinding layoutTargetEventPointProductSky, RecyclerView recyclerView, NestedScrollView scrollView, GlamTagMessageView tagMessageView, TextView textFirst, TextView textSecond, TextView textThird, TextView textFourth, MeasuredInfiniteViewPager viewPager) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imageBackground = imageBackground;
        this.textTitle = textTitle;
        this.viewOverlay = viewOverlay;
        this.imageSlide = imageSlide;
        this.pageIndicator = pageIndicator;
        this.layoutMain = layoutMain;
        this.layoutBottom = layoutBottom;
        this.layoutTop = layoutTop;
        this.layoutTargetEventPointProductCyan = layoutTargetEventPointProductCyan;
        this.layoutTargetEventPointProductSky = layoutTargetEventPointProductSky;
        this.recyclerView = recyclerView;
        this.scrollView = scrollView;
        this.tagMessageView = tagMessageView;
        this.textFirst = textFirst;
        this.textSecond = textSecond;
        this.textThird = textThird;
        this.textFourth = textFourth;
        this.viewPager = viewPager;
    }

    public abstract void setStoreViewModel(StoreViewModel StoreViewModel);

    public abstract void setListViewModel(ImageLoader listViewModel);

    public static StoreFragmentBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Uses the default binding component held by DataBindingUtil, which is null unless one has
        // been set there.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static StoreFragmentBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        return (StoreFragmentBinding) ViewDataBinding.inflateInternal(inflater, com.jallelor.cupist.R.layout.store_fragment, root, attachToRoot, bindingComponent);
    }

}
