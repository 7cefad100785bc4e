/*
 * Holds typed references to the views of a matching card info layout and inflates that layout
 * through the data binding runtime. The views include a ViewFlipper, avatar and status icons,
 * action and detail containers, and seventeen profile text fields. No binding variables or setters
 * are declared, so a binding of this type only exposes views. The final fields are set once by the
 * constructor from arguments the implementing subclass supplies.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class MatchingCardInfoBinding extends ViewDataBinding {

    /**
     * Every view field is public and final, set exactly once in the constructor and never
     * null-checked here.
     */
    public final android.widget.ImageView imageAvatar;
    public final android.widget.ImageView imageGender;
    public final android.widget.ImageView imageStar;
    public final android.widget.ImageView imageVerified;
    public final androidx.constraintlayout.widget.ConstraintLayout layoutActions;
    public final androidx.constraintlayout.widget.ConstraintLayout layoutBasic;
    public final androidx.constraintlayout.widget.ConstraintLayout layoutDetail;
    public final android.widget.LinearLayout layoutTags;
    public final android.widget.ViewFlipper flipper;
    public final android.widget.TextView textAge;
    public final android.widget.TextView textChildren;
    public final android.widget.TextView textDrinking;
    public final android.widget.TextView textEducation;
    public final android.widget.TextView textHeight;
    public final android.widget.TextView textHobby;
    public final android.widget.TextView textIncome;
    public final android.widget.TextView textIntro;
    public final android.widget.TextView textJob;
    public final android.widget.TextView textLocation;
    public final android.widget.TextView textMarriage;
    public final android.widget.TextView textName;
    public final android.widget.TextView textPet;
    public final android.widget.TextView textReligion;
    public final android.widget.TextView textSchool;
    public final android.widget.TextView textSign;
    public final android.widget.TextView textSmoking;
    public final android.view.View viewBottom;
    public final android.view.View viewDivider;
    public final android.view.View viewHeader;

    /**
     * Parameter order differs from field order: flipper comes first, and layoutTags sits between
     * layoutBasic and layoutDetail. The seventeen consecutive TextView parameters mean a shifted
     * argument still compiles but puts text in the wrong field, so callers must match this exact
     * order.
     */
    protected MatchingCardInfoBinding(Object _bindingComponent, View _root,
            int _localFieldCount
            , android.widget.ViewFlipper flipper
            , android.widget.ImageView imageAvatar
            , android.view.View viewBottom
            , android.widget.ImageView imageGender
            , android.widget.ImageView imageStar
            , android.widget.ImageView imageVerified
            , androidx.constraintlayout.widget.ConstraintLayout layoutActions
            , androidx.constraintlayout.widget.ConstraintLayout layoutBasic
            , android.widget.LinearLayout layoutTags
            , androidx.constraintlayout.widget.ConstraintLayout layoutDetail
            , android.view.View viewDivider
            , android.view.View viewHeader
            , android.widget.TextView textAge
            , android.widget.TextView textChildren
            , android.widget.TextView textDrinking
            , android.widget.TextView textEducation
            , android.widget.TextView textHeight
            , android.widget.TextView textHobby
            , android.widget.TextView textIncome
            , android.widget.TextView textIntro
            , android.widget.TextView textJob
            , android.widget.TextView textLocation
            , android.widget.TextView textMarriage
            , android.widget.TextView textName
            , android.widget.TextView textPet
            , android.widget.TextView textReligion
            , android.widget.TextView textSchool
            , android.widget.TextView textSign
            , android.widget.TextView textSmoking
        ) {
        // The count goes straight to ViewDataBinding, which sizes its table of observed slots from
        // it; this class registers no observed fields itself.
        super(_bindingComponent, _root, _localFieldCount
            );
        // Each field takes the parameter with the same name, so reordering the parameter list
        // alone does not change which view a field receives; only the caller's argument order
        // does.
        this.flipper = flipper;
        this.imageAvatar = imageAvatar;
        this.viewBottom = viewBottom;
        this.imageGender = imageGender;
        this.imageStar = imageStar;
        this.imageVerified = imageVerified;
        this.layoutActions = layoutActions;
        this.layoutBasic = layoutBasic;
        this.layoutTags = layoutTags;
        this.layoutDetail = layoutDetail;
        this.viewDivider = viewDivider;
        this.viewHeader = viewHeader;
        this.textAge = textAge;
        this.textChildren = textChildren;
        this.textDrinking = textDrinking;
        this.textEducation = textEducation;
        this.textHeight = textHeight;
        this.textHobby = textHobby;
        this.textIncome = textIncome;
        this.textIntro = textIntro;
        this.textJob = textJob;
        this.textLocation = textLocation;
        this.textMarriage = textMarriage;
        this.textName = textName;
        this.textPet = textPet;
        this.textReligion = textReligion;
        this.textSchool = textSchool;
        this.textSign = textSign;
        this.textSmoking = textSmoking;
    }

    /**
    * Inflates and binds the layout.
    */
    public static MatchingCardInfoBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Shorthand that supplies the runtime's default binding component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
    * Inflates and binds the layout with the given binding component.
    */
    @Deprecated
    public static MatchingCardInfoBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot,
                                                                   Object bindingComponent) {
        // The runtime picks the binding class registered for matching_card_info_view, and the cast
        // throws ClassCastException if that class does not extend this type. When attachToRoot is
        // false, root only supplies layout parameters and the inflated view is not attached to it.
        return (MatchingCardInfoBinding) ViewDataBinding.inflateInternal(inflater, com.jallelor.cupist.R.layout.matching_card_info_view, root, attachToRoot, bindingComponent);
    }
}
