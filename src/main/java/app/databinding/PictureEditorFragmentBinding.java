/*
 * Declares the abstract data-binding class for the picture editor layout. It holds sixteen typed
 * views from that layout as public final fields, plus three bound variables that a subclass fills
 * through the abstract setters. Instances come from inflate, which asks the data binding runtime
 * to inflate R.layout.picture_editor_fragment and casts the binding it returns to this type.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.common.util.ImageLoader;
import photo.di.ListModel;
import app.photo.di.PhotoEditorViewModel;

import com.jallelor.cupist.R;
import com.pnikosis.materialishprogress.ProgressWheel;
import com.theartofdev.edmodo.cropper.CropImageView;

public abstract class PictureEditorFragmentBinding extends ViewDataBinding {
  public final ImageView imageBack;

  public final TextView textTitle;

  public final TextView textSubtitle;

  public final ImageView imageGuide;

  public final ImageView imageCamera;

  public final CropImageView cropImage;

  public final ImageView imageSelected;

  public final ImageView imageRemove;

  public final ImageView imageOverlay;

  public final ImageView imageAnchor;

  public final ImageView imageRotate;

  public final ImageView imageFlip;

  public final ConstraintLayout layoutPhoto;

  public final ConstraintLayout layoutSpinner;

  public final ConstraintLayout layoutBottomBar;

  public final ProgressWheel progressWheel;

  /**
   * The three variables are protected so an implementing subclass can store them in its setters
   * and read them while binding; nothing in this class reads them.
   */
  protected ImageLoader mPhotoModel;

  protected ListModel mEditorModel;

  protected PhotoEditorViewModel mViewModel;

  /**
   * _localFieldCount tells the base class how many observable fields the subclass tracks. The view
   * arguments are stored exactly as given, so the subclass's argument order decides which view
   * each field refers to.
   */
  protected PictureEditorFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imageBack, TextView textTitle, TextView textSubtitle, ImageView imageGuide,
      ImageView imageCamera, CropImageView cropImage, ImageView imageSelected,
      ImageView imageRemove, ImageView imageOverlay, ImageView imageAnchor, ImageView imageRotate,
      ImageView imageFlip, ConstraintLayout layoutPhoto, ConstraintLayout layoutSpinner,
      ConstraintLayout layoutBottomBar, ProgressWheel progressWheel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageBack = imageBack;
    this.textTitle = textTitle;
    this.textSubtitle = textSubtitle;
    this.imageGuide = imageGuide;
    this.imageCamera = imageCamera;
    this.cropImage = cropImage;
    this.imageSelected = imageSelected;
    this.imageRemove = imageRemove;
    this.imageOverlay = imageOverlay;
    this.imageAnchor = imageAnchor;
    this.imageRotate = imageRotate;
    this.imageFlip = imageFlip;
    this.layoutPhoto = layoutPhoto;
    this.layoutSpinner = layoutSpinner;
    this.layoutBottomBar = layoutBottomBar;
    this.progressWheel = progressWheel;
  }

  /**
   * These setters are abstract, so the subclass decides how a new value is stored and when the
   * views that depend on it refresh.
   */
  public abstract void setPhotoModel(ImageLoader photoModel);

  public abstract void setEditorModel(ListModel editorModel);

  public abstract void setViewModel(PhotoEditorViewModel viewModel);

  /**
   * Supplies DataBindingUtil.getDefaultComponent(), so callers without a custom binding component
   * get the same result as the four-argument form.
   */
  public static PictureEditorFragmentBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PictureEditorFragmentBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    // The cast expects the runtime's binding for picture_editor_fragment to extend this class, and
    // throws ClassCastException otherwise; root and attachToRoot behave as in
    // LayoutInflater.inflate.
    return (PictureEditorFragmentBinding) ViewDataBinding.inflateInternal(inflater, R.layout.picture_editor_fragment, root, attachToRoot, component);
  }
}
