/*
 * Declares the typed binding for the community_search_fragment layout and one bindable
 * CommunitySearchViewModel. The layout holds a coordinator layout with an app bar and an action
 * bar, an edit text with an icon beside it, a tag view and a list. inflate has the data binding
 * library inflate that layout and casts the result to this type. The concrete subclass implements
 * setViewModel.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.search.di.CommunitySearchViewModel;

public abstract class CommunitySearchFragmentBinding extends ViewDataBinding {

    // variables
    protected CommunitySearchViewModel mViewModel;

    // views
    @NonNull
    public final com.jallelor.cupist.ui.widget.GlamNewActionbar actionBar;
    @NonNull
    public final com.google.android.material.appbar.AppBarLayout appBarLayout;
    @NonNull
    public final androidx.coordinatorlayout.widget.CoordinatorLayout coordinatorLayout;
    @NonNull
    public final androidx.appcompat.widget.AppCompatEditText searchEditText;
    @NonNull
    public final android.widget.ImageView searchIcon;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;
    @NonNull
    public final com.jallelor.cupist.opensources.com.cunoraz.tagview.TagView tagView;

    /**
     * All seven views are assigned once here and are final, so a binding always refers to the
     * views of the tree it was created from. _localFieldCount goes to the base class unchanged.
     */
    protected CommunitySearchFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
        @NonNull com.jallelor.cupist.ui.widget.GlamNewActionbar actionBar, @NonNull com.google.android.material.appbar.AppBarLayout appBarLayout, @NonNull androidx.coordinatorlayout.widget.CoordinatorLayout coordinatorLayout, @NonNull androidx.appcompat.widget.AppCompatEditText searchEditText, @NonNull android.widget.ImageView searchIcon, @NonNull androidx.recyclerview.widget.RecyclerView recyclerView, @NonNull com.jallelor.cupist.opensources.com.cunoraz.tagview.TagView tagView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.actionBar = actionBar;
        this.appBarLayout = appBarLayout;
        this.coordinatorLayout = coordinatorLayout;
        this.searchEditText = searchEditText;
        this.searchIcon = searchIcon;
        this.recyclerView = recyclerView;
        this.tagView = tagView;
    }

    //getters and setters
    public abstract void setViewModel(@Nullable CommunitySearchViewModel viewModel);


    /**
     * Supplies DataBindingUtil's default component, which is whatever component was set globally
     * through DataBindingUtil. It then delegates to the four-argument overload, which is marked
     * deprecated.
     */
    @NonNull
    public static CommunitySearchFragmentBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static CommunitySearchFragmentBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // A non-null root supplies layout parameters for the inflated tree even when attachToRoot
        // is false. The cast throws ClassCastException if the binding made for this layout does
        // not extend this type.
        return (CommunitySearchFragmentBinding) ViewDataBinding.inflateInternal(inflater, com.jallelor.cupist.R.layout.community_search_fragment, root, attachToRoot, component);
    }
}
