/*
 * Declares the typed views of the boost result layout and the static inflate methods that create
 * it. A concrete subclass implements setAdapter and does the binding. Callers inflate through the
 * static methods, get back this abstract type, then hand it a BoostResultViewModel through
 * setAdapter.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.boost.di.BoostResultViewModel;

import com.jallelor.cupist.R;

public abstract class BoostResultFragmentBinding extends ViewDataBinding {
    // views
    public final ConstraintLayout layoutRoot;
    public final ImageView imageView;
    public final Button actionButton;
    public final RecyclerView recyclerList;
    public final TextView titleText;
    public final TextView subtitleText;
    public final View dividerView;
    /**
     * Holds the variable behind setAdapter; it is protected and not final, so the subclass that
     * implements setAdapter can replace and read it after construction.
     */
    protected BoostResultViewModel adapter;

    protected BoostResultFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ConstraintLayout layoutRoot
        , ImageView imageView
        , Button actionButton
        , RecyclerView recyclerList
        , TextView titleText
        , TextView subtitleText
        , View dividerView
    ) {
        // The local field count tells the base class how many observable slots the subclass may
        // register; each view is then stored in a final field and cannot be swapped later.
        super(_bindingComponent, _root, _localFieldCount);
        this.layoutRoot = layoutRoot;
        this.imageView = imageView;
        this.actionButton = actionButton;
        this.recyclerList = recyclerList;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.dividerView = dividerView;
    }

    public abstract void setAdapter(BoostResultViewModel Adapter);

    public static BoostResultFragmentBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Uses the default binding component from DataBindingUtil, so callers without a custom
        // component never pass one themselves.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * This version is deprecated.
     */
    @Deprecated
    public static BoostResultFragmentBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        // Inflates R.layout.boost_result_fragment and casts the result, which works only when that
        // layout's binding class extends this one.
        return (BoostResultFragmentBinding) ViewDataBinding.inflateInternal(inflater, R.layout.boost_result_fragment, root, attachToRoot, bindingComponent);
    }
}
