/*
 * Abstract data binding for the station_fragment layout. It exposes two buttons, a top and a
 * bottom container, a SwipeRefreshLayout with its RecyclerView, a tag message view and a title
 * text, and declares a ListViewModel variable for the concrete subclass to receive. The static
 * inflate methods build that subclass through ViewDataBinding.inflateInternal.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.station.ui.ListViewModel;

import com.jallelor.cupist.R;
import com.jallelor.cupist.ui.widget.GlamTagMessageView;

public abstract class StationFragmentBinding extends ViewDataBinding {

    @NonNull
    public final Button buttonLeft;

    @NonNull
    public final Button buttonRight;

    @NonNull
    public final LinearLayout layoutTop;

    @NonNull
    public final LinearLayout layoutBottom;

    @NonNull
    public final SwipeRefreshLayout refreshLayout;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final GlamTagMessageView tagMessageView;

    @NonNull
    public final TextView titleText;

    protected ListViewModel mViewModel;

    /**
     * The eight view references are stored once and, being final, never change. _localFieldCount
     * is handed to ViewDataBinding as the number of observable slots the subclass may use.
     */
    protected StationFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
        Button buttonLeft, Button buttonRight, LinearLayout layoutTop, LinearLayout layoutBottom,
        SwipeRefreshLayout refreshLayout, RecyclerView recyclerView, GlamTagMessageView tagMessageView,
        TextView titleText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.buttonLeft = buttonLeft;
        this.buttonRight = buttonRight;
        this.layoutTop = layoutTop;
        this.layoutBottom = layoutBottom;
        this.refreshLayout = refreshLayout;
        this.recyclerView = recyclerView;
        this.tagMessageView = tagMessageView;
        this.titleText = titleText;
    }

    /**
     * The concrete class returned by inflateInternal implements this setter. This class only
     * declares it and the mViewModel field it can use.
     */
    public abstract void setViewModel(@Nullable ListViewModel viewModel);

    @NonNull
    public static StationFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default DataBindingComponent held by DataBindingUtil.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static StationFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // attachToRoot decides whether the inflated station_fragment view is added to root. The
        // result is its generated binding typed as this class.
        return ViewDataBinding.inflateInternal(inflater, R.layout.station_fragment, root, attachToRoot, component);
    }

}
