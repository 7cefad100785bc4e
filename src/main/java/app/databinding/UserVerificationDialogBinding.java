/*
 * Abstract data binding for the user_verification_dialog_fragment layout, exposing only its
 * circular avatar image. The static inflate methods build the concrete binding through
 * ViewDataBinding.inflateInternal.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jallelor.cupist.R;

import de.hdodenhof.circleimageview.CircleImageView;

public abstract class UserVerificationDialogBinding extends ViewDataBinding {

    @NonNull
    public final CircleImageView avatarImage;

    /**
     * The avatar reference is stored once. _localFieldCount goes to ViewDataBinding as the number
     * of observable slots.
     */
    protected UserVerificationDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
        CircleImageView avatarImage) {
        super(_bindingComponent, _root, _localFieldCount);
        this.avatarImage = avatarImage;
    }

    @NonNull
    public static UserVerificationDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default DataBindingComponent held by DataBindingUtil.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static UserVerificationDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // attachToRoot decides whether the inflated dialog view is added to root. The result is
        // the layout's generated binding typed as this class.
        return ViewDataBinding.inflateInternal(inflater, R.layout.user_verification_dialog_fragment, root, attachToRoot, component);
    }

}
