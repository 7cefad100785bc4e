/*
 * Abstract data-binding class that exposes five views, including a RecyclerView and a NiceSpinner,
 * and holds a PhotoSelectViewModel variable. It has no inflate or getter methods, so a concrete
 * subclass must supply both the view references and the way setViewModel stores and binds the view
 * model.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.jallelor.cupist.opensources.org.angmarch.views.NiceSpinner;
import com.jallelor.cupist.ui.widget.GlamTagMessageView;

import app.photo.di.PhotoSelectViewModel;

public abstract class SpinnerRecyclerBinding extends ViewDataBinding {
    @NonNull
    public final ImageView imageView;
    @NonNull
    public final ConstraintLayout layoutRoot;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final NiceSpinner spinner;
    @NonNull
    public final GlamTagMessageView tagMessageView;
    /**
     * No getter is declared here; only subclasses and classes in the same package can read it.
     */
    protected PhotoSelectViewModel mViewModel;

    protected SpinnerRecyclerBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ImageView imageView, ConstraintLayout layoutRoot, RecyclerView recyclerView,
            NiceSpinner spinner, GlamTagMessageView tagMessageView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imageView = imageView;
        this.layoutRoot = layoutRoot;
        this.recyclerView = recyclerView;
        this.spinner = spinner;
        this.tagMessageView = tagMessageView;
    }

    /**
     * Abstract, so whether this value may be null and how the views react to it are decided by the
     * subclass.
     */
    public abstract void setViewModel(@Nullable PhotoSelectViewModel viewModel);
}
