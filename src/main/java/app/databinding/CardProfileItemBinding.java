/*
 * Wraps an inflated profile card view tree and exposes its eight required children as typed final
 * fields, so callers reach them without repeated id lookups. The only entry point is bind, which
 * looks each child up under the given root in a fixed order and passes them to the private
 * constructor. A binding is therefore only ever built with all eight views present; any gap ends
 * in an exception instead.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;

import com.jallelor.cupist.R;
import com.jallelor.cupist.ui.widget.GlamConsumeButton;

public final class CardProfileItemBinding {
  /**
   * Held as a CardView because bind casts the root it was given, so a root of any other type fails
   * there with a ClassCastException.
   */
  private final CardView rootView;

  public final GlamConsumeButton buttonOpenProfile;

  public final View gradientGuide;

  public final ImageView imageThumb;

  public final ConstraintLayout layoutContent;

  public final TextView textAddress;

  public final TextView textAge;

  public final TextView textJob;

  public final TextView textName;

  private CardProfileItemBinding(CardView rootView,
      GlamConsumeButton buttonOpenProfile, View gradientGuide,
      ImageView imageThumb, ConstraintLayout layoutContent,
      TextView textAddress, TextView textAge, TextView textJob,
      TextView textName) {
    this.rootView = rootView;
    this.buttonOpenProfile = buttonOpenProfile;
    this.gradientGuide = gradientGuide;
    this.imageThumb = imageThumb;
    this.layoutContent = layoutContent;
    this.textAddress = textAddress;
    this.textAge = textAge;
    this.textJob = textJob;
    this.textName = textName;
  }

  /**
   * Each lookup stores its resource id in id before searching, so when a child is absent the break
   * leaves id naming exactly that child. Lookups run in field order and stop at the first gap. For
   * example, a root lacking textJob fails at R.id.textJob, and textName is never checked.
   */
  public static CardProfileItemBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.buttonOpenProfile;
      // The cast assumes the view under this id has the declared type; a different widget with the
      // same id throws ClassCastException before the null check is reached.
      GlamConsumeButton buttonOpenProfile = (GlamConsumeButton) ViewBindings.findChildViewById(rootView, id);
      if (buttonOpenProfile == null) {
        break missingId;
      }

      id = R.id.gradientGuide;
      View gradientGuide = ViewBindings.findChildViewById(rootView, id);
      if (gradientGuide == null) {
        break missingId;
      }

      id = R.id.imageThumb;
      ImageView imageThumb = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageThumb == null) {
        break missingId;
      }

      id = R.id.layoutContent;
      ConstraintLayout layoutContent = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutContent == null) {
        break missingId;
      }

      id = R.id.textAddress;
      TextView textAddress = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textAddress == null) {
        break missingId;
      }

      id = R.id.textAge;
      TextView textAge = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textAge == null) {
        break missingId;
      }

      id = R.id.textJob;
      TextView textJob = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textJob == null) {
        break missingId;
      }

      id = R.id.textName;
      TextView textName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textName == null) {
        break missingId;
      }

      return new CardProfileItemBinding((CardView) rootView, buttonOpenProfile, gradientGuide,
          imageThumb, layoutContent, textAddress, textAge, textJob, textName);
    }
    // Reached only through a break; turns the numeric id into its resource name so the exception
    // message points at the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
