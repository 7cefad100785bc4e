/*
 * Abstract binding for the verification code layout. It stores fifteen view references given by a
 * subclass constructor and a protected PhoneVerificationViewModel field, and leaves setViewModel()
 * to the subclass. The static inflate methods resolve the layout through ViewDataBinding and cast
 * the result to this type.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.verification.phone.PhoneVerificationViewModel;

public abstract class VerificationCodeBinding extends ViewDataBinding {

    public final ConstraintLayout layoutMain;

    public final ImageView imageView;

    public final EditText editCode;

    public final ConstraintLayout layoutInput;

    public final TextView textHint;

    public final TextView textCountdown;

    public final TextView textResend;

    public final TextView textError;

    public final TextView textTimer;

    public final TextView textPhone;

    public final TextView textCode1;

    public final TextView textCode2;

    public final TextView textCode3;

    public final TextView textCode4;

    public final TextView textAction;

    /**
     * Left for subclasses to set, since this class never reads or writes it.
     */
    protected PhoneVerificationViewModel mViewModel;

    /**
     * The view arguments are stored as given, with no null checks. _localFieldCount goes to
     * ViewDataBinding as the number of observed fields.
     */
    protected VerificationCodeBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ConstraintLayout layoutMain, ImageView imageView, EditText editCode, ConstraintLayout layoutInput
        , TextView textHint, TextView textCountdown, TextView textResend, TextView textError
        , TextView textTimer, TextView textPhone, TextView textCode1, TextView textCode2
        , TextView textCode3, TextView textCode4, TextView textAction) {
        super(_bindingComponent, _root, _localFieldCount);
        this.layoutMain = layoutMain;
        this.imageView = imageView;
        this.editCode = editCode;
        this.layoutInput = layoutInput;
        this.textHint = textHint;
        this.textCountdown = textCountdown;
        this.textResend = textResend;
        this.textError = textError;
        this.textTimer = textTimer;
        this.textPhone = textPhone;
        this.textCode1 = textCode1;
        this.textCode2 = textCode2;
        this.textCode3 = textCode3;
        this.textCode4 = textCode4;
        this.textAction = textAction;
    }

    /**
     * Implemented by the concrete binding, and callers use it to attach or replace the model.
     */
    public abstract void setViewModel(PhoneVerificationViewModel viewModel);

    public static VerificationCodeBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Uses the default binding component set on DataBindingUtil.
        return inflateWithComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static VerificationCodeBinding inflateWithComponent(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        // The cast succeeds only when the inflated layout produces a VerificationCodeBinding
        // subclass, and otherwise throws ClassCastException.
        return (VerificationCodeBinding)ViewDataBinding.inflateInternal(inflater, com.jallelor.cupist.R.layout.verification_code_fragment, root, attachToRoot, bindingComponent);
    }

}
