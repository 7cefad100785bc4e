/*
 * Declares the abstract binding for the nearby_status_dialog_fragment layout, with seven public
 * view references and a nullable NearbyStatusViewModel. inflate goes through
 * ViewDataBinding.inflateInternal, which creates the binding registered for this layout. The cast
 * in inflate requires that binding to be a subclass of this type. That subclass fills the view
 * fields by calling the protected constructor and supplies setViewModel.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.di.factory2.NearbyStatusViewModel;

import com.jallelor.cupist.R;
import com.jallelor.cupist.ui.widget.GlamBackPressEditText;

public abstract class NearbyStatusDialogFragmentBinding extends ViewDataBinding {

    // variables
    @Nullable
    protected NearbyStatusViewModel viewModel;

    // attributes
    @NonNull
    public final GlamBackPressEditText editText;
    @NonNull
    public final ImageView statusIcon;
    @NonNull
    public final LinearLayout buttonsLayout;
    @NonNull
    public final LinearLayout contentLayout;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView messageText;

    // methods
    public static NearbyStatusDialogFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the process-wide default DataBindingComponent, which is null unless the app has set
        // one.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static NearbyStatusDialogFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Unlike the view-binding holders, attachToRoot is passed straight through rather than
        // handled by adding the view afterwards; the result is cast, so the layout's binding must
        // extend this class.
        return (NearbyStatusDialogFragmentBinding)ViewDataBinding.inflateInternal(inflater, R.layout.nearby_status_dialog_fragment, root, attachToRoot, component);
    }
    protected NearbyStatusDialogFragmentBinding(Object component, View root, int localFieldCount
        , GlamBackPressEditText editText
        , ImageView statusIcon
        , LinearLayout buttonsLayout
        , LinearLayout contentLayout
        , ProgressBar progressBar
        , TextView titleText
        , TextView messageText
    ) {
        // localFieldCount sizes the parent's table of observed fields, so a subclass passes the
        // number of LiveData slots it registers.
        super(component, root, localFieldCount);
        this.editText = editText;
        this.statusIcon = statusIcon;
        this.buttonsLayout = buttonsLayout;
        this.contentLayout = contentLayout;
        this.progressBar = progressBar;
        this.titleText = titleText;
        this.messageText = messageText;
    }

    public abstract void setViewModel(@Nullable NearbyStatusViewModel viewModel);
}
