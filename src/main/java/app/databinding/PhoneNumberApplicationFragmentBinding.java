/*
 * Declares the typed binding for the phone_number_application_fragment layout and one bindable
 * PhoneVerificationViewModel. The layout holds a constraint layout, an image, a button, two linear
 * layouts, a phone-number edit text and two text views. inflate has the data binding library
 * inflate that layout and casts the result to this type. The concrete subclass implements
 * setViewModel.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.verification.phone.PhoneVerificationViewModel;

public abstract class PhoneNumberApplicationFragmentBinding extends ViewDataBinding {

    // variables
    protected PhoneVerificationViewModel mViewModel;

    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout constraintLayout;
    @NonNull
    public final android.widget.ImageView imageView;
    @NonNull
    public final android.widget.Button button;
    @NonNull
    public final android.widget.LinearLayout layoutInput;
    @NonNull
    public final android.widget.LinearLayout layoutContainer;
    @NonNull
    public final com.jallelor.cupist.ui.widget.GlamBackPressEditText phoneEditText;
    @NonNull
    public final TextView descriptionText;
    @NonNull
    public final TextView errorText;

    /**
     * Each of the eight views is stored once in a final field, so the binding stays tied to the
     * tree it was created from. _localFieldCount is passed to the base class unchanged.
     */
    protected PhoneNumberApplicationFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
        @NonNull androidx.constraintlayout.widget.ConstraintLayout constraintLayout, @NonNull android.widget.ImageView imageView, @NonNull android.widget.Button button, @NonNull android.widget.LinearLayout layoutInput, @NonNull android.widget.LinearLayout layoutContainer, @NonNull com.jallelor.cupist.ui.widget.GlamBackPressEditText phoneEditText, @NonNull TextView descriptionText, @NonNull TextView errorText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.constraintLayout = constraintLayout;
        this.imageView = imageView;
        this.button = button;
        this.layoutInput = layoutInput;
        this.layoutContainer = layoutContainer;
        this.phoneEditText = phoneEditText;
        this.descriptionText = descriptionText;
        this.errorText = errorText;
    }

    //getters and setters
    public abstract void setViewModel(@Nullable PhoneVerificationViewModel viewModel);


    /**
     * Delegates with DataBindingUtil.getDefaultComponent(), so a component set globally through
     * DataBindingUtil is used, or null if none was set.
     */
    @NonNull
    public static PhoneNumberApplicationFragmentBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static PhoneNumberApplicationFragmentBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // A non-null root supplies layout parameters even when attachToRoot is false. The cast
        // throws ClassCastException if the binding made for this layout does not extend this type.
        return (PhoneNumberApplicationFragmentBinding) ViewDataBinding.inflateInternal(inflater, com.jallelor.cupist.R.layout.phone_number_application_fragment, root, attachToRoot, component);
    }
}
