/*
 * Declares the typed binding for the community_appeal_fragment layout. It holds a swipe-to-refresh
 * container, a list, and two bindable variables: a MainViewModel and a FeedViewModel. Callers get
 * an instance from inflate, which has the data binding library inflate that layout and casts the
 * result to this type. The concrete subclass implements the two setters.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jallelor.cupist.community.ui.main.FeedViewModel;
import com.jallelor.cupist.community.ui.main.MainViewModel;

public abstract class CommunityAppealFragmentBinding extends ViewDataBinding {

    // variables
    protected MainViewModel mViewModel;
    /**
     * mUiState holds a FeedViewModel, separate from mViewModel's MainViewModel. Each has its
     * own setter.
     */
    protected FeedViewModel mUiState;

    // views
    @NonNull
    public final androidx.swiperefreshlayout.widget.SwipeRefreshLayout refreshLayout;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;

    /**
     * The two views are fixed at construction and never reassigned. _localFieldCount is passed to
     * the base class unchanged, which uses it to size its list of observed fields.
     */
    protected CommunityAppealFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
        @NonNull androidx.swiperefreshlayout.widget.SwipeRefreshLayout refreshLayout, @NonNull androidx.recyclerview.widget.RecyclerView recyclerView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.refreshLayout = refreshLayout;
        this.recyclerView = recyclerView;
    }

    //getters and setters
    public abstract void setViewModel(@Nullable MainViewModel viewModel);


    public abstract void setUiState(@Nullable FeedViewModel uiState);


    /**
     * Supplies DataBindingUtil's default component and delegates to the four-argument overload, so
     * callers need not pass one.
     */
    @NonNull
    public static CommunityAppealFragmentBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static CommunityAppealFragmentBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The cast succeeds only if the binding created for this layout extends this type;
        // otherwise it throws ClassCastException.
        return (CommunityAppealFragmentBinding) ViewDataBinding.inflateInternal(inflater, com.jallelor.cupist.R.layout.community_appeal_fragment, root, attachToRoot, component);
    }
}
