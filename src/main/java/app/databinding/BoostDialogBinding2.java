/*
 * Holds typed references to the views of the boost_dialog_fragment layout, plus a slot for a
 * BoostViewModel that a concrete subclass fills through setViewModel. Callers get an instance from
 * inflate, which hands the layout to the data-binding library's inflateInternal and casts the
 * result. The layout must therefore produce a subclass of this type. The view fields are final and
 * set once in the constructor, so they keep pointing at the same views for the binding's whole
 * life.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import boost.dialog.BoostViewModel;
import com.jallelor.cupist.ui.widget.GlamConsumeButton;
import com.rodolfonavalon.shaperipplelibrary.ShapeRipple;

public abstract class BoostDialogBinding2 extends ViewDataBinding {

    public final Barrier barrier;

    public final Button cancelButton;

    public final Button confirmButton;

    public final GlamConsumeButton primaryButton;

    public final GlamConsumeButton secondaryButton;

    public final ImageView iconImage;

    public final LinearLayout leftPanel;

    public final LinearLayout rightPanel;

    public final ConstraintLayout topLayout;

    public final ConstraintLayout middleLayout;

    public final ConstraintLayout bottomLayout;

    public final ShapeRipple rippleView;

    public final TextView messageText;

    /**
     * Protected so that the subclass's setViewModel can store it directly. It stays null until
     * that setter runs.
     */
    protected BoostViewModel viewModel;

    protected BoostDialogBinding2(Object _bindingComponent,
                                  View _root,
                                  int _localFieldCount,
                                  Barrier barrier,
                                  Button cancelButton,
                                  Button confirmButton,
                                  GlamConsumeButton primaryButton,
                                  GlamConsumeButton secondaryButton,
                                  ImageView iconImage,
                                  LinearLayout leftPanel,
                                  LinearLayout rightPanel,
                                  ConstraintLayout topLayout,
                                  ConstraintLayout middleLayout,
                                  ConstraintLayout bottomLayout,
                                  ShapeRipple rippleView,
                                  TextView messageText) {
        // _localFieldCount is the number of observed local fields the concrete subclass uses, and
        // it is passed unchanged to ViewDataBinding. Every view argument is stored as given, so a
        // null passed in stays null in its public field.
        super(_bindingComponent, _root, _localFieldCount);
        this.barrier = barrier;
        this.cancelButton = cancelButton;
        this.confirmButton = confirmButton;
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
        this.iconImage = iconImage;
        this.leftPanel = leftPanel;
        this.rightPanel = rightPanel;
        this.topLayout = topLayout;
        this.middleLayout = middleLayout;
        this.bottomLayout = bottomLayout;
        this.rippleView = rippleView;
        this.messageText = messageText;
    }

    public abstract void setViewModel(BoostViewModel viewModel);

    /**
     * Same as the four-argument overload but uses DataBindingUtil's default component. It is the
     * entry point to use, because the other overload is deprecated.
     */
    public static BoostDialogBinding2 inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static BoostDialogBinding2 inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, java.lang.Object component) {
        // The cast is not checked at compile time. If this layout's binding were not a
        // BoostDialogBinding2, the call would fail here with a ClassCastException.
        return (BoostDialogBinding2)inflateInternal(inflater, com.jallelor.cupist.R.layout.boost_dialog_fragment, root, attachToRoot, component);
    }
}
