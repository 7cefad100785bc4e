/*
 * Keeps typed references to five views (a swipe refresh layout, a recycler view, an empty view, an
 * image view and the root constraint layout) plus a slot for the store view model. It inflates the
 * profile_looked_fragment layout through the data binding library: the three-argument inflate
 * supplies DataBindingUtil's default component, and the four-argument form passes the layout id to
 * ViewDataBinding.inflateInternal.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.jallelor.cupist.R;

import teldero.StoreViewModel;

public abstract class TeldeRoFragmentBinding extends ViewDataBinding {

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final View emptyView;

    @NonNull
    public final SwipeRefreshLayout refreshLayout;

    /**
     * Nothing in this class assigns it, so it stays null here until a subclass stores a model.
     */
    protected StoreViewModel mViewModel;

    /**
     * The parameter order (rootLayout, imageView, emptyView, refreshLayout, recyclerView) differs
     * from the field order, so views must be passed by this order.
     */
    protected TeldeRoFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount, ConstraintLayout rootLayout, ImageView imageView, View emptyView, SwipeRefreshLayout refreshLayout, RecyclerView recyclerView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.imageView = imageView;
        this.emptyView = emptyView;
        this.refreshLayout = refreshLayout;
        this.recyclerView = recyclerView;
    }

    @NonNull
    public static TeldeRoFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static TeldeRoFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.profile_looked_fragment, root, attachToRoot, component);
    }

    public abstract void setViewModel(@Nullable StoreViewModel viewModel);
}
