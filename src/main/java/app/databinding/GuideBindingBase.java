/*
 * Abstract base holding six typed view references shared by guide layouts, each set once through
 * the constructor. CaptureGuideBinding supplies them from its mapped view array. It declares no
 * variables and no inflate methods.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.jallelor.cupist.ui.widget.LinkTextView;

public abstract class GuideBindingBase extends ViewDataBinding {
  @NonNull
  public final Button confirmButton;

  @NonNull
  public final LinkTextView recaptureLink;

  @NonNull
  public final ImageView guideLeftImage;

  @NonNull
  public final ImageView guideRightImage;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView titleText;

  /**
   * Parameter order is confirm, recapture, left image, right image, subtitle, title. Subclasses
   * must pass views in exactly this order, because the two ImageViews and the two TextViews share
   * types and a swap still compiles.
   */
  protected GuideBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      Button confirmButton, LinkTextView recaptureLink, ImageView guideLeftImage,
      ImageView guideRightImage, TextView subtitleText, TextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.confirmButton = confirmButton;
    this.recaptureLink = recaptureLink;
    this.guideLeftImage = guideLeftImage;
    this.guideRightImage = guideRightImage;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
  }
}
