/*
 * Declares typed view references for a community feed screen and the entry points that inflate its
 * layout through the data binding runtime. The shorter inflate overload delegates with the default
 * binding component. The resulting instance exposes six final view references and receives its
 * view model through the abstract setter.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jallelor.cupist.R;

/**
 * Base for the community main fragment layout. Implementations bind a FeedViewModel.
 */
public abstract class CommunityMainFragmentBinding extends ViewDataBinding {

    /**
     * Protected so implementing subclasses can keep the value passed to setViewModel; nothing in
     * this class reads it.
     */
    protected com.jallelor.cupist.community.ui.main.FeedViewModel viewModel;
    public final android.widget.ImageButton buttonAction;
    public final androidx.coordinatorlayout.widget.CoordinatorLayout layoutCoordinator;
    public final android.widget.LinearLayout layoutTabs;
    public final androidx.recyclerview.widget.RecyclerView listPosts;
    public final android.widget.TextView textTitle;
    public final androidx.viewpager.widget.ViewPager pagerContent;

    /**
     * Views arrive in the same order as the field declarations, and each is stored once and never
     * reassigned.
     */
    protected CommunityMainFragmentBinding(Object _bindingComponent, View _root,
            int _localFieldCount
            , android.widget.ImageButton buttonAction
            , androidx.coordinatorlayout.widget.CoordinatorLayout layoutCoordinator
            , android.widget.LinearLayout layoutTabs
            , androidx.recyclerview.widget.RecyclerView listPosts
            , android.widget.TextView textTitle
            , androidx.viewpager.widget.ViewPager pagerContent
        ) {
        super(_bindingComponent, _root, _localFieldCount
            );
        this.buttonAction = buttonAction;
        this.layoutCoordinator = layoutCoordinator;
        this.layoutTabs = layoutTabs;
        this.listPosts = listPosts;
        this.textTitle = textTitle;
        this.pagerContent = pagerContent;
    }

    /**
    * Inflates and binds the layout.
    */
    public static CommunityMainFragmentBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Delegates with the runtime's default binding component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
    * Inflates and binds the layout with the given binding component.
    */
    @Deprecated
    public static CommunityMainFragmentBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot,
                                                                   Object bindingComponent) {
        // The cast holds only when the binding class registered for community_main_fragment
        // extends this type; otherwise ClassCastException is thrown. attachToRoot decides whether
        // the inflated view is added to root.
        return (CommunityMainFragmentBinding) ViewDataBinding.inflateInternal(inflater, R.layout.community_main_fragment, root, attachToRoot, bindingComponent);
    }

    protected com.jallelor.cupist.community.ui.main.FeedViewModel mViewModel;

    /**
     * Implementations receive the feed view model here; the base class does not bind it to any
     * view itself.
     */
    public abstract void setViewModel(com.jallelor.cupist.community.ui.main.FeedViewModel ViewModel);
}
