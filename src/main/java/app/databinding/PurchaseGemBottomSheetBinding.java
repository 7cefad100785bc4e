/*
 * Declares the typed views of a gem purchase bottom sheet layout and the static inflate methods
 * that create it. priceView is itself a ProductsBinding for a nested layout, so its views are
 * reached through that object rather than directly.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jallelor.cupist.R;

import de.hdodenhof.circleimageview.CircleImageView;

public abstract class PurchaseGemBottomSheetBinding extends ViewDataBinding {
    // views
    public final Button confirmButton;
    public final TextView titleText;
    public final CircleImageView gemImage;
    public final ProductsBinding priceView;
    public final TextView amountText;
    public final TextView bonusText;
    public final TextView descriptionText;

    protected PurchaseGemBottomSheetBinding(Object _bindingComponent, View _root, int _localFieldCount
        , Button confirmButton
        , TextView titleText
        , CircleImageView gemImage
        , ProductsBinding priceView
        , TextView amountText
        , TextView bonusText
        , TextView descriptionText
    ) {
        // The local field count tells the base class how many observable slots a subclass may
        // register; the views are then stored once in final fields.
        super(_bindingComponent, _root, _localFieldCount);
        this.confirmButton = confirmButton;
        this.titleText = titleText;
        this.gemImage = gemImage;
        this.priceView = priceView;
        this.amountText = amountText;
        this.bonusText = bonusText;
        this.descriptionText = descriptionText;
    }

    public static PurchaseGemBottomSheetBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Uses the default binding component from DataBindingUtil, so callers without a custom
        // component never pass one.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * This version is deprecated.
     */
    @Deprecated
    public static PurchaseGemBottomSheetBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        // Inflates R.layout.purchase_gem_bottom_sheet_dialog_fragment and casts, which works only
        // when that layout's binding class extends this one.
        return (PurchaseGemBottomSheetBinding) ViewDataBinding.inflateInternal(inflater, R.layout.purchase_gem_bottom_sheet_dialog_fragment, root, attachToRoot, bindingComponent);
    }
}
