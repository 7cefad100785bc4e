/*
 * Exposes the views of the community single-post screen as typed public fields and declares two
 * binding variables: an image loader and a post view model. Their setters are left to a concrete
 * subclass. Callers inflate through the static methods and then supply each variable through its
 * own setter, so either one can be replaced without touching the other.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.common.util.ImageLoader;
import single.SingleViewModel;

import com.jallelor.cupist.R;
import com.jallelor.cupist.ui.widget.GlamNewActionbar;

import de.hdodenhof.circleimageview.CircleImageView;

public abstract class CommunitySingleBinding extends ViewDataBinding {
  public final GlamNewActionbar actionbar;

  public final ImageButton imageButton;

  public final AppCompatEditText editText;

  public final CircleImageView profileImage;

  public final ConstraintLayout layout;

  public final LinearLayout linearLayout;

  public final RecyclerView recyclerView;

  public final TextView textView;

  /**
   * Set through setCommunityViewModel and stored apart from postViewModel, so each has its own
   * setter and its own slot.
   */
  protected ImageLoader communityViewModel;

  protected SingleViewModel postViewModel;

  /**
   * _localFieldCount goes to the base class, which sizes its observer slots from it. The eight
   * view arguments are stored unchanged in the matching public fields, with no null checks.
   */
  protected CommunitySingleBinding(Object _bindingComponent, View _root, int _localFieldCount,
      GlamNewActionbar actionbar, ImageButton imageButton, AppCompatEditText editText,
      CircleImageView profileImage, ConstraintLayout layout, LinearLayout linearLayout,
      RecyclerView recyclerView, TextView textView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionbar = actionbar;
    this.imageButton = imageButton;
    this.editText = editText;
    this.profileImage = profileImage;
    this.layout = layout;
    this.linearLayout = linearLayout;
    this.recyclerView = recyclerView;
    this.textView = textView;
  }

  public abstract void setCommunityViewModel(ImageLoader communityViewModel);

  public abstract void setPostViewModel(SingleViewModel postViewModel);

  public static CommunitySingleBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument overload with the default binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CommunitySingleBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    // Inflates community_single_fragment. The cast throws ClassCastException if the layout's
    // binding is not a subclass of this one.
    return (CommunitySingleBinding) ViewDataBinding.inflateInternal(inflater,
        R.layout.community_single_fragment, root, attachToRoot, component);
  }
}
