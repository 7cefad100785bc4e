/*
 * Declares the binding type for the matching home layout. The inflate methods build an instance
 * from R.layout.home_matching_fragment, and a concrete subclass supplies setViewModel and the bind
 * logic. The public fields hold the layout's views and are set once in the constructor. The
 * viewModel field holds the bound MainMatchingViewModel for that subclass to read.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.jallelor.cupist.R;
import com.jallelor.cupist.ui.widget.GlamNoteBanner;

import matching.main.MainMatchingViewModel;

public abstract class HomeMatchingFragmentBinding extends ViewDataBinding {

    @Deprecated
    public static HomeMatchingFragmentBinding inflate(LayoutInflater inflater, ViewGroup root,
            boolean attachToRoot, Object component) {
        // inflateInternal inflates the layout and looks up its binding through the registered
        // binding mapper, and the cast expects that binding to extend this class.
        return (HomeMatchingFragmentBinding) ViewDataBinding.inflateInternal(inflater, R.layout.home_matching_fragment, root, attachToRoot, component);
    }

    public static HomeMatchingFragmentBinding inflate(LayoutInflater inflater, ViewGroup root,
            boolean attachToRoot) {
        // Works like the deprecated form, but uses the process-wide default component from
        // DataBindingUtil, which is null when none was set.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    protected MainMatchingViewModel viewModel;
    public final Button startButton;
    public final TextView statusText;
    public final ImageView avatarImage;
    public final SwipeRefreshLayout refreshLayout;
    public final RecyclerView matchList;
    public final TextView emptyText;
    public final TextView timeText;
    public final GlamNoteBanner noteBanner;

    protected HomeMatchingFragmentBinding(Object bindingComponent, View root, int localFieldCount,
        Button startButton, TextView statusText, ImageView avatarImage,
        SwipeRefreshLayout refreshLayout, RecyclerView matchList, TextView emptyText,
        TextView timeText, GlamNoteBanner noteBanner) {
        // localFieldCount sizes the base class's table of observed fields, with one slot for each
        // observable the subclass tracks.
        super(bindingComponent, root, localFieldCount);
        this.startButton = startButton;
        this.statusText = statusText;
        this.avatarImage = avatarImage;
        this.refreshLayout = refreshLayout;
        this.matchList = matchList;
        this.emptyText = emptyText;
        this.timeText = timeText;
        this.noteBanner = noteBanner;
    }

    /**
     * Implemented by the subclass, which stores the model and schedules a rebind.
     */
    public abstract void setViewModel(MainMatchingViewModel viewModel);
}
