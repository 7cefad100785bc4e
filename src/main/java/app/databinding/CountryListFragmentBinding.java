/*
 * Holds typed references to the four views of the country_list_fragment layout and a slot for the
 * phone verification view model, and inflates that layout through the data binding library. The
 * three-argument inflate adds DataBindingUtil's default binding component and hands off to the
 * four-argument form, which passes the layout id to ViewDataBinding.inflateInternal to build the
 * concrete binding.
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

import com.jallelor.cupist.R;

import app.verification.phone.PhoneVerificationViewModel;

public abstract class CountryListFragmentBinding extends ViewDataBinding {

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final View divider;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final ConstraintLayout rootLayout;

    /**
     * Nothing in this class assigns it, so it stays null here until a subclass stores a model.
     */
    protected PhoneVerificationViewModel mViewModel;

    /**
     * The views arrive in a different order from the field declarations (rootLayout first,
     * recyclerView last), so callers must pass them by this parameter order; the int is the
     * observer slot count handed to the superclass.
     */
    protected CountryListFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount, ConstraintLayout rootLayout, ImageView imageView, View divider, RecyclerView recyclerView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.imageView = imageView;
        this.divider = divider;
        this.recyclerView = recyclerView;
    }

    @NonNull
    public static CountryListFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static CountryListFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.country_list_fragment, root, attachToRoot, component);
    }

    public abstract void setViewModel(@Nullable PhoneVerificationViewModel viewModel);
}
