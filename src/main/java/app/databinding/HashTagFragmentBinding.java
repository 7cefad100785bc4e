/*
 * Abstract data-binding base for the hash-tag screen layout. It holds the action bar, the
 * RecyclerView and two text views from that layout plus a HashTagViewModel; a concrete subclass
 * supplies setViewModel and the binding logic. Both inflate methods end in
 * ViewDataBinding.inflateInternal with R.layout.community_hash_tag_fragment, and the short form
 * passes DataBindingUtil's default component.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.hashtag.HashTagViewModel;

import com.jallelor.cupist.R;
import com.jallelor.cupist.ui.widget.GlamNewActionbar;

/**
 * A data binding class for R.layout.community_hash_tag_fragment
 */
public abstract class HashTagFragmentBinding extends ViewDataBinding {
    @NonNull
    public final GlamNewActionbar actionbar;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final TextView titleView;
    @NonNull
    public final TextView subtitleView;
    /**
     * Protected so concrete subclasses can store the view model in setViewModel and read it while
     * binding.
     */
    protected HashTagViewModel viewModel;

    protected HashTagFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
            GlamNewActionbar actionbar,
            RecyclerView recyclerView, TextView titleView, TextView subtitleView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.actionbar = actionbar;
        this.recyclerView = recyclerView;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
    }

    public abstract void setViewModel(@Nullable HashTagViewModel viewModel);

    @NonNull
    public static HashTagFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Takes the binding component explicitly, and the annotation allows it to be null. The parent
     * root must still be non-null here.
     */
    @NonNull
    @Deprecated
    public static HashTagFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.community_hash_tag_fragment, root, attachToRoot,
                bindingComponent);
    }
}
