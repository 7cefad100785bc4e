/*
 * Binds a FrameLayout holding one GlamTagMessageView to a BoostViewModel's message event LiveData.
 * Setting the model or a change in that LiveData sets a bit in dirtyFlags and requests a rebind.
 * executeBindings takes and clears the bits, re-registers the observer on the current LiveData and
 * passes its value to TagMessageBindings.setTagMessageFromProvider. Bits: 0x1 data changed, 0x2
 * model set, 0x4 full invalidate.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LiveData;

import app.base.MessageDialog;
import app.binding.TagMessageBindings;
import boost.dialog.BoostViewModel;
import app.livedata.Event;

import com.jallelor.cupist.ui.widget.GlamTagMessageView;

public class TagMessageBinding extends BoostDialogBinding {
  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds = null;

  @NonNull
  private final android.widget.FrameLayout rootLayout;

  @NonNull
  private final GlamTagMessageView tagMessageView;

  private long dirtyFlags = -1;

  public TagMessageBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, sViewsWithIds));
  }

  private TagMessageBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // One local field, the message LiveData registered at index 0.
    super(bindingComponent, root, 1
        );
    this.rootLayout = (android.widget.FrameLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.tagMessageView = (GlamTagMessageView) bindings[1];
    this.tagMessageView.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  public void invalidateAll() {
    synchronized(this) {
        // 0x4 lies within the 0x7 mask, so the first pass reads the LiveData and sets the view.
        dirtyFlags = 0x4L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (dirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    boolean variableSet = true;
    // Only variable id 12 is accepted; any other id returns false and changes nothing.
    if (12 == variableId) {
      setViewModel((BoostViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(@Nullable BoostViewModel ViewModel) {
    this.mViewModel = ViewModel;
    synchronized(this) {
        dirtyFlags |= 0x2L;
    }
    // Notifies listeners of variable 12, then schedules executeBindings rather than running it
    // now.
    notifyPropertyChanged(12);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeData((androidx.lifecycle.MutableLiveData<Event<MessageDialog>>) object, fieldId);
    }
    return false;
  }
  private boolean onChangeData(androidx.lifecycle.MutableLiveData<Event<MessageDialog>> Data, int fieldId) {
    // Only fieldId 0 sets the data bit; other ids return false with the flags unchanged.
    if (fieldId == 0) {
      synchronized(this) {
          dirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
        // Taking and clearing under the lock lets changes made during the update set new bits for
        // another pass.
        dirtyFlags = this.dirtyFlags;
        this.dirtyFlags = 0;
    }
    LiveData<Event<MessageDialog>> dataField = null;
    BoostViewModel viewModel = mViewModel;
    Event<MessageDialog> event = null;
    // 0x7 covers every bit, so any pending change runs this block; for example, a data change sets
    // 0x1, 0x1 & 0x7 is non-zero, and the value is read again.
    if ((dirtyFlags & 0x7L) != 0) {

        if (viewModel != null) {
            dataField = viewModel.getMessageEvent();
        }
        // Called with null when no model is set, which drops the observer on a previous model's
        // LiveData.
        updateLiveDataRegistration(0, dataField);

        if (dataField != null) {
            event = dataField.getValue();
        }
    }
    if ((dirtyFlags & 0x7L) != 0) {
        // event is null when the model or its value is missing, and it is passed on unchanged.
        TagMessageBindings.setTagMessageFromProvider(this.tagMessageView, event);
    }
  }
}
