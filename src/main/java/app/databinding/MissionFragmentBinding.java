/*
 * Declares the binding for mission_fragment: thirteen view references assigned once by the
 * constructor, plus one MissionViewModel slot. Instances come from inflate, which inflates the
 * layout through ViewDataBinding.inflateInternal and casts the result; the shorter overload
 * supplies the default binding component. Writing the view model is left to the abstract
 * setViewModel. getViewModel returns whatever is in the slot, which is null until something
 * assigns it.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.mission2.MissionViewModel;

import com.jallelor.cupist.ui.widget.GlamTagMessageView;

public abstract class MissionFragmentBinding extends ViewDataBinding {

    public final ConstraintLayout rootLayout;

  public final ImageView iconImage;

  public final LinearLayout aboutMeLayout;

  public final LinearLayout attractionInfoLayout;

  public final LinearLayout basicInfoLayout;

  public final LinearLayout photoLayout;

  public final ImageView photoIcon;

  public final GlamTagMessageView messageView;

  public final TextView titleText;

  public final TextView subtitleText;

  public final TextView aboutMeText;

  public final TextView photoText;

  public final TextView attractionText;

  /**
   * No code in this class writes this field; getViewModel only reads it.
   */
  protected MissionViewModel mViewModel;
  /**
   * Each view arrives already located in the inflated hierarchy and is kept for the binding's
   * lifetime. _localFieldCount sizes the superclass's observer slots.
   */
  protected MissionFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount
, ConstraintLayout rootLayout, ImageView iconImage, LinearLayout aboutMeLayout, LinearLayout attractionInfoLayout, LinearLayout basicInfoLayout, LinearLayout photoLayout, ImageView photoIcon, GlamTagMessageView messageView, TextView titleText, TextView subtitleText, TextView aboutMeText, TextView photoText, TextView attractionText
) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.iconImage = iconImage;
        this.aboutMeLayout = aboutMeLayout;
        this.attractionInfoLayout = attractionInfoLayout;
        this.basicInfoLayout = basicInfoLayout;
        this.photoLayout = photoLayout;
        this.photoIcon = photoIcon;
        this.messageView = messageView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.aboutMeText = aboutMeText;
        this.photoText = photoText;
        this.attractionText = attractionText;
    }

  public static MissionFragmentBinding inflate(LayoutInflater inflater,
       ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MissionFragmentBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object bindingComponent) {
    // Inflates mission_fragment under root, attaching only when attachToRoot is true. The binding
    // created for that layout must extend this class or the cast throws.
    return (MissionFragmentBinding)ViewDataBinding
      .inflateInternal(inflater, com.jallelor.cupist.R.layout.mission_fragment, root, attachToRoot, bindingComponent);
  }

  /**
   * Implementations decide how storing a new view model triggers a rebind.
   */
  public abstract void setViewModel(MissionViewModel ViewModel);

  @androidx.annotation.Nullable
  public MissionViewModel getViewModel() {
    return mViewModel;
  }
}
