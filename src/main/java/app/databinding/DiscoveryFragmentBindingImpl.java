/*
 * Binds the discovery screen to a DiscoveryViewModel. The back button forwards clicks to the
 * model, an image's visibility follows a LiveData Integer, and a tag message view follows a
 * LiveData MessageDialog. Setting the model or a change in either LiveData sets a bit in
 * dirtyFlags and asks for a rebind. executeBindings then takes and clears the bits under the lock,
 * re-registers observers for the LiveData those bits touch, and updates only the affected views.
 * Bits: 0x1 count LiveData, 0x2 item LiveData, 0x4 model, 0x8 full invalidate.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LiveData;

import app.base.MessageDialog;
import app.binding.TagMessageBindings;
import app.di.injectors.DiscoveryViewModel;
import app.ui.common.ClickAdapter;

import com.jallelor.cupist.R;
import com.jallelor.cupist.ui.widget.GlamTagMessageView;

public class DiscoveryFragmentBindingImpl extends DiscoveryFragmentBinding implements ClickAdapter.ClickTarget {
  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
  static {
    sViewsWithIds.put(R.id.topBar, 4);
    sViewsWithIds.put(R.id.recyclerView, 5);
  }

  @NonNull
  private final android.widget.FrameLayout rootLayout3;

  @NonNull
  private final android.widget.ImageView emptyImage;

  @NonNull
  private final GlamTagMessageView messageView;

  /**
   * Built once in the constructor as a ClickAdapter with source id 1 that calls handleClick on
   * this binding.
   */
  @Nullable
  private final android.view.View.OnClickListener callback;

  private long dirtyFlags = -1;

  public DiscoveryFragmentBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
  }

  private DiscoveryFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Two local fields, for the two LiveData observed in executeBindings. Slot 1 is the back
    // button, slot 4 (topBar) is passed as the base's rootLayout, and slot 5 is the list.
    super(bindingComponent, root, 2
        , (android.widget.ImageButton) bindings[1]
        , (androidx.recyclerview.widget.RecyclerView) bindings[5]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
        );
    this.backButton.setTag(null);
    this.rootLayout3 = (android.widget.FrameLayout) bindings[0];
    this.rootLayout3.setTag(null);
    this.emptyImage = (android.widget.ImageView) bindings[2];
    this.emptyImage.setTag(null);
    this.messageView = (GlamTagMessageView) bindings[3];
    this.messageView.setTag(null);
    setRootTag(root);
    // Created before invalidateAll, so the first executeBindings has a listener to set on the back
    // button.
    this.callback = new ClickAdapter(this, 1);

    invalidateAll();
  }

  public void invalidateAll() {
    synchronized(this) {
        // 0x8 alone matches both masks 0xd and 0xe, so the first pass reads both LiveData and sets
        // every bound view.
        dirtyFlags = 0x8L;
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
    // 12 is the one variable id this binding accepts; any other id returns false and leaves the
    // model unchanged.
    if (12 == variableId) {
      setViewModel((DiscoveryViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(@Nullable DiscoveryViewModel ViewModel) {
    this.mViewModel = ViewModel;
    synchronized(this) {
        // 0x4 falls in both masks, so a new model re-reads both LiveData and moves the observers
        // to the new model's instances.
        dirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(12);
    // Schedules executeBindings rather than running it here.
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // localFieldId is the index passed to updateLiveDataRegistration: 0 for the count LiveData, 1
    // for the item LiveData.
    switch (localFieldId) {
      case 0 :
        return onChangeCount((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
      case 1 :
        return onChangeItem((androidx.lifecycle.MutableLiveData<MessageDialog>) object, fieldId);
    }
    return false;
  }
  private boolean onChangeCount(androidx.lifecycle.MutableLiveData<java.lang.Integer> Count, int fieldId) {
    // Only fieldId 0 marks the flag; any other fieldId returns false and leaves the flags
    // untouched.
    if (fieldId == 0) {
      synchronized(this) {
          dirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeItem(androidx.lifecycle.MutableLiveData<MessageDialog> Item, int fieldId) {
    // Same rule as onChangeCount, but for bit 0x2.
    if (fieldId == 0) {
      synchronized(this) {
          dirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
        // Copying and clearing under the lock means changes arriving while views are updated set
        // fresh bits and cause another pass instead of being lost.
        dirtyFlags = this.dirtyFlags;
        this.dirtyFlags = 0;
    }
    LiveData<java.lang.Integer> countField = null;
    LiveData<MessageDialog> itemField = null;
    java.lang.Integer countLiveDataValue = null;
    int emptyImageVisibility = 0;
    MessageDialog itemLiveDataValue = null;
    DiscoveryViewModel viewModel = mViewModel;
    boolean countIsNull = false;

    if ((dirtyFlags & 0xfL) != 0) {


        // 0xd is 0x1 | 0x4 | 0x8: the count changed, the model changed, or everything was
        // invalidated.
        if ((dirtyFlags & 0xdL) != 0) {

                if (viewModel != null) {
                    countField = viewModel.getBadgeVisibility();
                }
                // Called even with null, so an observer left on a previous model's LiveData is
                // dropped.
                updateLiveDataRegistration(0, countField);


                if (countField != null) {
                    countLiveDataValue = countField.getValue();
                }


                // With no model set, countField stays null, so countLiveDataValue is null and
                // countIsNull is true.
                countIsNull = (countLiveDataValue) == (null);
            if((dirtyFlags & 0xdL) != 0) {
                if(countIsNull) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
        }
        // 0xe is 0x2 | 0x4 | 0x8, so this path runs for an item change, a new model or a full
        // invalidate, but not for a count change alone.
        if ((dirtyFlags & 0xeL) != 0) {

                if (viewModel != null) {
                    itemField = viewModel.getNotificationLiveData();
                }
                updateLiveDataRegistration(1, itemField);


                if (itemField != null) {
                    itemLiveDataValue = itemField.getValue();
                }
        }
    }
    if ((dirtyFlags & 0xdL) != 0) {
        // a missing value hides the image, otherwise the value is the visibility itself
        emptyImageVisibility = countIsNull ? android.view.View.GONE : countLiveDataValue.intValue();
    }
    // Only a full invalidate sets the listener; the listener reads mViewModel at click time, so a
    // model change needs no re-set.
    if ((dirtyFlags & 0x8L) != 0) {
        this.backButton.setOnClickListener(callback);
    }
    if ((dirtyFlags & 0xdL) != 0) {
        this.emptyImage.setVisibility(emptyImageVisibility);
    }
    if ((dirtyFlags & 0xeL) != 0) {
        // itemLiveDataValue is null when the model or its LiveData is missing, and it is passed on
        // as is.
        TagMessageBindings.setTagMessage(this.messageView, itemLiveDataValue);
    }
  }

  @Override
  public final void handleClick(int sourceId, android.view.View view) {
      // Reads the model at click time; with none set, the click does nothing. sourceId is not
      // checked because this binding creates only one callback.
      DiscoveryViewModel viewModel = mViewModel;
      if (viewModel != null) {
        viewModel.hideBadge();
      }
  }
}
