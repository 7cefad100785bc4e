/*
 * Holds direct references to the views of a list screen: title, subtitle, image, progress wheel,
 * divider, message view, list and root layout. It also keeps a bindable BlockingPhoneViewModel.
 * The constructor only stores the views it is given, and how the model reaches those views is left
 * to the concrete subclass through setModel.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.blocking.phone.BlockingPhoneViewModel;

import com.jallelor.cupist.ui.widget.GlamTagMessageView;
import com.jallelor.cupist.view.AlphaDividerView;
import com.pnikosis.materialishprogress.ProgressWheel;

public abstract class ProgressListBinding extends ViewDataBinding {
  @NonNull
  public final AlphaDividerView dividerView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final GlamTagMessageView tagMessageView;

  @NonNull
  public final TextView subtitleView;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final ProgressWheel progressWheel;

  /**
   * The bindable model that the subclass's binding logic reads. It is protected, so outside code
   * changes it only through setModel.
   */
  @Bindable
  protected BlockingPhoneViewModel mModel;

  /**
   * Receives each view already resolved by the caller, in this parameter order rather than the
   * field order. Every field is final, so these references stay fixed for the binding's lifetime.
   */
  protected ProgressListBinding(Object _bindingComponent, View _root, int _localFieldCount, ConstraintLayout rootLayout,
      ImageView imageView, ProgressWheel progressWheel, TextView subtitleView, RecyclerView recyclerView,
      GlamTagMessageView tagMessageView, TextView titleView, AlphaDividerView dividerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.imageView = imageView;
    this.progressWheel = progressWheel;
    this.subtitleView = subtitleView;
    this.recyclerView = recyclerView;
    this.tagMessageView = tagMessageView;
    this.titleView = titleView;
    this.dividerView = dividerView;
  }

  public abstract void setModel(@Nullable BlockingPhoneViewModel model);
}
