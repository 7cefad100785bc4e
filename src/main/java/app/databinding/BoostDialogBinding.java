/*
 * Abstract data binding for the boost dialog layout that holds a BoostViewModel for subclasses to
 * bind. inflate builds it with the default binding component, and the cast in inflateWithComponent
 * requires the layout's binding to be a subclass of this type.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import boost.dialog.BoostViewModel;
import com.jallelor.cupist.R;

public abstract class BoostDialogBinding extends ViewDataBinding {

    protected BoostViewModel mViewModel;

    protected BoostDialogBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
    public abstract void setViewModel(@Nullable BoostViewModel viewModel);
    @NonNull
    public static BoostDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflateWithComponent(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static  BoostDialogBinding inflateWithComponent(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // The view is inflated with no parent and is not attached, so the caller must add
        // getRoot() to a container itself.
        return (BoostDialogBinding)ViewDataBinding.inflateInternal(inflater, R.layout.boost_dialog_activity, null, false, bindingComponent);
    }
}
