/*
 * Holds typed handles to a phone-verification success screen's root layout, icon and message text,
 * and inflates that layout into a binding. The three-argument inflate supplies the default binding
 * component and delegates to the four-argument form.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jallelor.cupist.R;

public abstract class PhoneVerificationSuccessBinding extends ViewDataBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final ImageView successIcon;

    @NonNull
    public final TextView messageText;

    /**
     * Subclasses pass the views they located and their own observer count on to ViewDataBinding.
     */
    protected PhoneVerificationSuccessBinding(Object _bindingComponent, View _root,
        int _localFieldCount, ConstraintLayout root, ImageView successIcon, TextView messageText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.root = root;
        this.successIcon = successIcon;
        this.messageText = messageText;
    }

    @NonNull
    public static PhoneVerificationSuccessBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static PhoneVerificationSuccessBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates phone_verification_success_fragment and returns the binding built for it.
        // attachToRoot has the same meaning as in LayoutInflater.
        return ViewDataBinding.<PhoneVerificationSuccessBinding>inflateInternal(inflater, R.layout.phone_verification_success_fragment, root, attachToRoot, component);
    }
}
