/*
 * Binds a location-input screen's views to a LocationInputViewModel presenter through one
 * dirty-flag word. setPresenter marks bit 0x10000, invalidateAll marks 0x20000, and each of
 * fifteen LiveData slots marks its own bit, 0x1 to 0x4000, through onFieldChange. executeBindings
 * snapshots and clears mDirtyFlags under the lock. It then re-reads and re-registers only the
 * slots whose bit is set together with 0x30000, and pushes the values into the edit texts, button,
 * layouts, message view and title. The confirm button's listener is a ClickAdapter built on this
 * binding as its ClickTarget, and handleClick forwards to the presenter.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.jallelor.cupist.R;
import com.jallelor.cupist.ui.widget.GlamDrawableEditText;
import com.jallelor.cupist.ui.widget.GlamTagMessageView;

import androidx.databinding.adapters.TextViewBindingAdapter;
import app.binding.BindingAdapters3;
import app.binding.TagMessageBindings;
import app.ui.common.ClickAdapter;
import app.common.util.ImageLoader;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import app.listeners.TextListener;
import location.LocationInputViewModel;
import app.base.MessageDialog;

public class TagSelectionFragmentBinding extends LocationInputBinding implements ClickAdapter.ClickTarget {
  /**
   * Maps seven view ids to their indices in the bindings array; these views are found by id rather
   * than by binding tag.
   */
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.actionbar, 13);
    sViewsWithIds.put(R.id.buttonBack, 14);
    sViewsWithIds.put(R.id.titleActionBar, 15);
    sViewsWithIds.put(R.id.recyclerView, 12);
    sViewsWithIds.put(R.id.textSubTitle, 9);
    sViewsWithIds.put(R.id.textTitle, 10);
    sViewsWithIds.put(R.id.imagePowerdByGoogle, 11);
  }
  // views
  private final ConstraintLayout layoutRoot;
  private final GlamTagMessageView tagMessageView;
  // listeners
  private final View.OnClickListener clickListener;
  // status bit flags
  private long mDirtyFlags = -1;
  /**
   * Requests sixteen slots: sViewsWithIds fills indices 9 to 15, and the private constructor reads
   * the remaining views from indices 0 to 8, with 0 being the root.
   */
  public TagSelectionFragmentBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 16, null, sViewsWithIds));
  }
  private TagSelectionFragmentBinding(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // 15 is the number of LiveData slots, 0 to 14, used by onFieldChange and
    // updateLiveDataRegistration; the views after it follow the superclass constructor's parameter
    // order.
    super(bindingComponent, root, 15
        , (ConstraintLayout) bindings[13]
        , (ImageView) bindings[14]
        , (Button) bindings[3]
        , (GlamDrawableEditText) bindings[7]
        , (GlamDrawableEditText) bindings[4]
        , (ImageView) bindings[11]
        , (FrameLayout) bindings[2]
        , (ConstraintLayout) bindings[5]
        , (ConstraintLayout) bindings[1]
        , (RecyclerView) bindings[12]
        , (TextView) bindings[6]
        , (TextView) bindings[9]
        , (TextView) bindings[10]
        , (TextView) bindings[15]
        );
    // Clears the tags that mapBindings used to locate these views.
    this.confirmButton.setTag(null);
    this.searchEdit.setTag(null);
    this.addressEdit.setTag(null);
    this.mapContainer.setTag(null);
    this.inputLayout.setTag(null);
    this.contentLayout.setTag(null);
    this.layoutRoot = (ConstraintLayout) bindings[0];
    this.layoutRoot.setTag(null);
    // tagMessageView is held only by this class, at index 8, and only the alert binding writes it.
    this.tagMessageView = (GlamTagMessageView) bindings[8];
    this.tagMessageView.setTag(null);
    this.titleText.setTag(null);
    setRootTag(root);
    // listeners
    clickListener = new ClickAdapter(this, 1);
    // Runs after every field, clickListener included, is assigned, so the first pass that sees bit
    // 0x20000 finds the listener ready.
    invalidateAll();
  }

  public void invalidateAll() {
    synchronized(this) {
      // Assigns rather than ORs, which drops any pending slot bits. No refresh is lost, because
      // every slot mask in executeBindings also includes 0x20000, so the next pass re-reads every
      // slot and repeats the one-time setup.
      mDirtyFlags = 0x20000L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // True while any bit is set, including bits from LiveData changes that have not been bound
      // yet.
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    boolean variableSet = true;
    // Only variable id 12 is accepted and goes to setPresenter, whose cast throws if the value is
    // not a LocationInputViewModel; any other id returns false and changes nothing.
    if (12 == variableId) {
      setPresenter((LocationInputViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Each case casts the object to its slot's LiveData type and delegates to a handler that sets
    // that slot's own bit; an unknown slot returns false.
    switch (localFieldId) {
      case 0: {
        return onChangeViewModelIndex(((LiveData<java.lang.Integer>) object), fieldId);
      }
      case 1: {
        return onChangeViewModelSize(((LiveData<java.lang.Integer>) object), fieldId);
      }
      case 2: {
        return onChangeViewModelTitle(((LiveData<java.lang.String>) object), fieldId);
      }
      case 3: {
        return onChangeViewModelText(((LiveData<java.lang.String>) object), fieldId);
      }
      case 4: {
        return onChangeViewModelSubtitleCount(((LiveData<java.lang.Integer>) object), fieldId);
      }
      case 5: {
        return onChangeViewModelDescCount(((LiveData<java.lang.Integer>) object), fieldId);
      }
      case 6: {
        return onChangeViewModelCountry(((LiveData<java.lang.Integer>) object), fieldId);
      }
      case 7: {
        return onChangeViewModelEnabled(((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object), fieldId);
      }
      case 8: {
        return onChangeViewModelFlag(((LiveData<java.lang.Boolean>) object), fieldId);
      }
      case 9: {
        return onChangeViewModelVisible(((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object), fieldId);
      }
      case 10: {
        return onChangeViewModelLimit(((LiveData<java.lang.Integer>) object), fieldId);
      }
      case 11: {
        return onChangeViewModelStep(((androidx.lifecycle.LiveData<java.lang.Integer>) object), fieldId);
      }
      case 12: {
        return onChangeViewModelItem(((androidx.lifecycle.MutableLiveData<MessageDialog>) object), fieldId);
      }
      case 13: {
        return onChangeViewModelCount(((LiveData<java.lang.Integer>) object), fieldId);
      }
      case 14: {
        return onChangeViewModelSubtitle(((androidx.lifecycle.MutableLiveData<java.lang.String>) object), fieldId);
      }
    }
    return false;
  }
  /**
   * Slot 0 is registered with presenter.getConfirmVisibility(); bit 0x1 makes the next pass
   * refresh only confirmButton's visibility.
   */
  private boolean onChangeViewModelIndex(LiveData<Integer> ViewModelIndex, int fieldId) {
    // Only fieldId 0 counts as a change of the observed value; any other id sets nothing and
    // returns false. The LiveData argument is never read.
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  /**
   * Slot 1 holds presenter.getAddressHint(); bit 0x2 refreshes addressEdit's hint.
   */
  private boolean onChangeViewModelSize(LiveData<Integer> ViewModelSize, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }
  /**
   * Slot 2 holds presenter.getLocationName(); bit 0x4 refreshes titleText's text.
   */
  private boolean onChangeViewModelTitle(LiveData<String> ViewModelTitle, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x4L;
      }
      return true;
    }
    return false;
  }
  /**
   * Slot 3 also holds presenter.getLocationName(); bit 0x8 refreshes addressEdit's text.
   */
  private boolean onChangeViewModelText(LiveData<String> ViewModelText, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x8L;
      }
      return true;
    }
    return false;
  }
  /**
   * Slot 4 holds presenter.getInputVisibility(); bit 0x10 refreshes inputLayout's visibility.
   */
  private boolean onChangeViewModelSubtitleCount(LiveData<Integer> ViewModelSubtitleCount,
      int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x10L;
      }
      return true;
    }
    return false;
  }
  /**
   * Slot 5 holds presenter.getMaxLength(); bit 0x20 refreshes searchEdit's maximum length.
   */
  private boolean onChangeViewModelDescCount(LiveData<Integer> ViewModelDescCount, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x20L;
      }
      return true;
    }
    return false;
  }
  /**
   * Slot 6 holds presenter.getContentVisibility(); bit 0x40 refreshes contentLayout's visibility.
   */
  private boolean onChangeViewModelCountry(LiveData<Integer> ViewModelCountry, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x40L;
      }
      return true;
    }
    return false;
  }
  /**
   * Slot 7 holds presenter.getSearching(); bit 0x80 refreshes the flag passed to setIconVisible
   * for searchEdit.
   */
  private boolean onChangeViewModelEnabled(androidx.lifecycle.MutableLiveData<Boolean> ViewModelEnabled,
      int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x80L;
      }
      return true;
    }
    return false;
  }
  /**
   * Slot 8 holds presenter.getConfirmEnabled(); bit 0x100 refreshes whether confirmButton is
   * enabled.
   */
  private boolean onChangeViewModelFlag(LiveData<Boolean> ViewModelFlag, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x100L;
      }
      return true;
    }
    return false;
  }
  /**
   * Slot 9 holds presenter.getRightIconRes(); bit 0x200 refreshes addressEdit's right drawable.
   */
  private boolean onChangeViewModelVisible(androidx.lifecycle.MutableLiveData<Integer> ViewModelVisible,
      int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x200L;
      }
      return true;
    }
    return false;
  }
  /**
   * Slot 10 holds presenter.getMaxLength() again; bit 0x400 refreshes addressEdit's maximum
   * length.
   */
  private boolean onChangeViewModelLimit(LiveData<Integer> ViewModelLimit, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x400L;
      }
      return true;
    }
    return false;
  }
  /**
   * Slot 11 holds presenter.getLoadingVisibility(); bit 0x800 refreshes titleText's visibility.
   */
  private boolean onChangeViewModelStep(androidx.lifecycle.LiveData<Integer> ViewModelStep,
      int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x800L;
      }
      return true;
    }
    return false;
  }
  /**
   * Slot 12 holds presenter.getAlert(); bit 0x1000 refreshes tagMessageView.
   */
  private boolean onChangeViewModelItem(androidx.lifecycle.MutableLiveData<MessageDialog> ViewModelItem,
      int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x1000L;
      }
      return true;
    }
    return false;
  }
  /**
   * Slot 13 holds presenter.getSearchVisibility(); bit 0x2000 refreshes mapContainer's visibility.
   */
  private boolean onChangeViewModelCount(LiveData<Integer> ViewModelCount, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x2000L;
      }
      return true;
    }
    return false;
  }
  /**
   * Slot 14 holds presenter.getSearchKeyword(); bit 0x4000 refreshes searchEdit's text.
   */
  private boolean onChangeViewModelSubtitle(androidx.lifecycle.MutableLiveData<String> ViewModelSubtitle,
      int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x4000L;
      }
      return true;
    }
    return false;
  }

  /**
   * Sets the presenter.
   * @param presenter the presenter to set
   */
  @Override
  public void setPresenter(LocationInputViewModel presenter) {
    this.presenter = presenter;
    synchronized(this) {
      // Every slot mask in executeBindings includes 0x10000, so a new presenter makes the next
      // pass re-read all fifteen LiveData and re-register each slot, replacing the previous
      // presenter's data. With a null presenter every slot is unregistered, and confirm, input and
      // map visibility fall back to 8.
      mDirtyFlags |= 0x10000L;
    }
    // Notifies listeners of this binding that property id 12 changed before the rebind is
    // scheduled.
    notifyPropertyChanged(12);
    super.requestRebind();
  }

  /**
   * Stores the value only; no dirty bit is set and no rebind is requested, so this call changes
   * nothing on screen.
   */
  @Override
  public void setViewModel(ImageLoader viewModel) {
    this.viewModel = viewModel;
  }

  @Override
  public final void handleClick(int callbackArg_0, View callbackArg_1) {
    // localize variables for thread safety
    LocationInputViewModel presenter = this.presenter;
    // presenter != null
    boolean presenterJavaLangObjectNull = (presenter) != (null);

    // Both arguments are ignored; a click while no presenter is set does nothing.
    if (presenterJavaLangObjectNull) {
      presenter.nextJoinStageClickEvent();
    }
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags;
    // Snapshots and clears the flags under the lock, so a LiveData change that arrives while views
    // are being written leaves a fresh bit for the next pass.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0L;
    }
    // Reads the presenter once, so the whole pass uses one instance even if setPresenter runs
    // meanwhile.
    LocationInputViewModel presenter = this.presenter;
    // Starts as null because some paths below never assign it; confirmEnabledValue is initialised
    // for the same reason.
    String searchKeyword = null;
    Boolean confirmEnabledValue = null;
    Integer confirmVisibilityValue;
    boolean confirmVisibilityNull;
    Integer inputVisibilityValue;
    boolean inputVisibilityNull;
    Integer contentVisibilityValue;
    boolean contentVisibilityNull;
    boolean confirmEnabledNull;
    String messageText;
    String locationName;
    Function0<Unit> addressIconClick;
    TextListener searchTextListener;
    Function0<Unit> searchIconClick;
    Function1<Integer, Unit> searchImeAction;
    int searchMaxLength;
    int addressMaxLength;
    int messageVisibility;
    MessageDialog alert;
    Integer mapVisibilityValue;
    int addressHint;
    Function1<Integer, Unit> searchFocusChanged;
    int searchHint;
    boolean searchIconVisible;
    int addressIconRes;
    boolean mapVisibilityNull;
    Function1<Integer, Unit> addressFocusChanged;
    Function1<Integer, Unit> addressImeAction;

    // 0x37fff covers the fifteen slot bits plus 0x10000 and 0x20000; when none is set, the else
    // branch gives every value its empty default.
    if ((0x37fffL & dirtyFlags) != 0L) {
      // The presenter's callbacks and search hint are read only for a new presenter or a full
      // invalidate. The null and 0 defaults used when only slot bits are set never reach the
      // views, because their adapters run under the same 0x30000 mask.
      if ((dirtyFlags & 0x30000L) != 0L && presenter != null) {
        addressFocusChanged = presenter.getEmptyIntAction();
        addressImeAction = presenter.getEmptyIntAction();
        addressIconClick = presenter.getOnLocationButtonClick();
        searchTextListener = presenter.getTypingOnInputTextChangedInterface();
        searchIconClick = presenter.getEmptyAction();
        searchFocusChanged = presenter.getOnSearchStarted();
        searchHint = presenter.getSearchHint();
        searchImeAction = presenter.getEmptyIntAction();
      } else {
        addressFocusChanged = null;
        addressImeAction = null;
        addressIconClick = null;
        searchTextListener = null;
        searchIconClick = null;
        searchFocusChanged = null;
        searchImeAction = null;
        searchHint = 0;
      }
      // Each slot block tests its own bit together with 0x30000. For example, if only slot 0
      // fired, dirtyFlags is 0x1, 0x1 & 0x30001 is nonzero, and only this block re-reads its
      // LiveData.
      long confirmVisibilityFlags = dirtyFlags & 0x30001L;
      if (confirmVisibilityFlags != 0L) {
        LiveData<Integer> confirmVisibilityData;
        if (presenter != null) {
          confirmVisibilityData = presenter.getConfirmVisibility();
        } else {
          confirmVisibilityData = null;
        }
        // Swaps the LiveData watched in slot 0 for the one just read, so its later changes reach
        // onFieldChange with localFieldId 0; passing null leaves the slot unwatched.
        updateLiveDataRegistration(0, confirmVisibilityData);
        if (confirmVisibilityData != null) {
          confirmVisibilityValue = confirmVisibilityData.getValue();
        } else {
          confirmVisibilityValue = null;
        }
        confirmVisibilityNull = confirmVisibilityValue == null;
        if (confirmVisibilityFlags != 0L) {
          // Records whether the value was null (0x200000) or present (0x100000) in the local copy
          // only; mDirtyFlags was already cleared and is not written again here.
          dirtyFlags |= confirmVisibilityNull ? 2097152L : 1048576L;
        }
      } else {
        confirmVisibilityValue = null;
        confirmVisibilityNull = false;
      }
      if ((dirtyFlags & 0x30002L) != 0L) {
        LiveData<Integer> addressHintData;
        if (presenter != null) {
          addressHintData = presenter.getAddressHint();
        } else {
          addressHintData = null;
        }
        updateLiveDataRegistration(1, addressHintData);
        // safeUnbox turns a null LiveData value into 0, so the hint falls back to resource id 0.
        addressHint = ViewDataBinding.safeUnbox(addressHintData != null ? addressHintData.getValue() : null);
      } else {
        addressHint = 0;
      }
      // Slots 2 and 3 both watch presenter.getLocationName(): slot 2 feeds titleText and slot 3
      // feeds addressEdit, each under its own bit.
      if ((dirtyFlags & 0x30004L) != 0L) {
        LiveData<String> messageTextData;
        if (presenter != null) {
          messageTextData = presenter.getLocationName();
        } else {
          messageTextData = null;
        }
        updateLiveDataRegistration(2, messageTextData);
        if (messageTextData != null) {
          messageText = messageTextData.getValue();
        } else {
          messageText = null;
        }
      } else {
        messageText = null;
      }
      if ((dirtyFlags & 0x30008L) != 0L) {
        LiveData<String> locationNameData;
        if (presenter != null) {
          locationNameData = presenter.getLocationName();
        } else {
          locationNameData = null;
        }
        updateLiveDataRegistration(3, locationNameData);
        if (locationNameData != null) {
          locationName = locationNameData.getValue();
        } else {
          locationName = null;
        }
      } else {
        locationName = null;
      }
      long inputVisibilityFlags = dirtyFlags & 0x30010L;
      if (inputVisibilityFlags != 0L) {
        LiveData<Integer> inputVisibilityData;
        if (presenter != null) {
          inputVisibilityData = presenter.getInputVisibility();
        } else {
          inputVisibilityData = null;
        }
        updateLiveDataRegistration(4, inputVisibilityData);
        if (inputVisibilityData != null) {
          inputVisibilityValue = inputVisibilityData.getValue();
        } else {
          inputVisibilityValue = null;
        }
        inputVisibilityNull = inputVisibilityValue == null;
        if (inputVisibilityFlags != 0L) {
          dirtyFlags |= inputVisibilityNull ? 33554432L : 16777216L;
        }
      } else {
        inputVisibilityValue = null;
        inputVisibilityNull = false;
      }
      // Slots 5 and 10 both watch presenter.getMaxLength(), feeding searchEdit and addressEdit
      // respectively; a null value unboxes to 0.
      if ((dirtyFlags & 0x30020L) != 0L) {
        LiveData<Integer> searchMaxLengthData;
        if (presenter != null) {
          searchMaxLengthData = presenter.getMaxLength();
        } else {
          searchMaxLengthData = null;
        }
        updateLiveDataRegistration(5, searchMaxLengthData);
        searchMaxLength = ViewDataBinding.safeUnbox(searchMaxLengthData != null ? searchMaxLengthData.getValue() : null);
      } else {
        searchMaxLength = 0;
      }
      long contentVisibilityFlags = dirtyFlags & 0x30040L;
      if (contentVisibilityFlags != 0L) {
        LiveData<Integer> contentVisibilityData;
        if (presenter != null) {
          contentVisibilityData = presenter.getContentVisibility();
        } else {
          contentVisibilityData = null;
        }
        updateLiveDataRegistration(6, contentVisibilityData);
        if (contentVisibilityData != null) {
          contentVisibilityValue = contentVisibilityData.getValue();
        } else {
          contentVisibilityValue = null;
        }
        contentVisibilityNull = contentVisibilityValue == null;
        if (contentVisibilityFlags != 0L) {
          dirtyFlags |= contentVisibilityNull ? 134217728L : 67108864L;
        }
      } else {
        contentVisibilityValue = null;
        contentVisibilityNull = false;
      }
      // The raw LiveData's value is cast to Boolean; a null value unboxes to false.
      if ((dirtyFlags & 0x30080L) != 0L) {
        LiveData searchIconVisibleData;
        if (presenter != null) {
          searchIconVisibleData = presenter.getSearching();
        } else {
          searchIconVisibleData = null;
        }
        updateLiveDataRegistration(7, searchIconVisibleData);
        searchIconVisible = ViewDataBinding.safeUnbox(searchIconVisibleData != null ? (Boolean) searchIconVisibleData.getValue() : null);
      } else {
        searchIconVisible = false;
      }
      // Null is recorded as 0x80000 and a present value as 0x40000 in the local copy; the null
      // flag decides the fallback to false further down.
      long confirmEnabledFlags = dirtyFlags & 0x30100L;
      if (confirmEnabledFlags != 0L) {
        LiveData<Boolean> confirmEnabledData;
        if (presenter != null) {
          confirmEnabledData = presenter.getConfirmEnabled();
        } else {
          confirmEnabledData = null;
        }
        updateLiveDataRegistration(8, confirmEnabledData);
        if (confirmEnabledData != null) {
          confirmEnabledValue = confirmEnabledData.getValue();
        } else {
          confirmEnabledValue = null;
        }
        confirmEnabledNull = confirmEnabledValue == null;
        if (confirmEnabledFlags != 0L) {
          dirtyFlags |= confirmEnabledNull ? 524288L : 262144L;
        }
      } else {
        confirmEnabledValue = null;
        confirmEnabledNull = false;
      }
      if ((dirtyFlags & 0x30200L) != 0L) {
        LiveData addressIconResData;
        if (presenter != null) {
          addressIconResData = presenter.getRightIconRes();
        } else {
          addressIconResData = null;
        }
        updateLiveDataRegistration(9, addressIconResData);
        addressIconRes = ViewDataBinding.safeUnbox(addressIconResData != null ? (Integer) addressIconResData.getValue() : null);
      } else {
        addressIconRes = 0;
      }
      if ((dirtyFlags & 0x30400L) != 0L) {
        LiveData<Integer> addressMaxLengthData;
        if (presenter != null) {
          addressMaxLengthData = presenter.getMaxLength();
        } else {
          addressMaxLengthData = null;
        }
        updateLiveDataRegistration(10, addressMaxLengthData);
        addressMaxLength = ViewDataBinding.safeUnbox(addressMaxLengthData != null ? addressMaxLengthData.getValue() : null);
      } else {
        addressMaxLength = 0;
      }
      // Unlike confirm, input and map visibility, a null value here unboxes straight to 0 rather
      // than becoming 8.
      if ((dirtyFlags & 0x30800L) != 0L) {
        LiveData messageVisibilityData;
        if (presenter != null) {
          messageVisibilityData = presenter.getLoadingVisibility();
        } else {
          messageVisibilityData = null;
        }
        updateLiveDataRegistration(11, messageVisibilityData);
        messageVisibility = ViewDataBinding.safeUnbox(messageVisibilityData != null ? (Integer) messageVisibilityData.getValue() : null);
      } else {
        messageVisibility = 0;
      }
      // The alert may be null, either from a null presenter or an unset value, and is passed on
      // unchanged.
      if ((dirtyFlags & 0x31000L) != 0L) {
        LiveData alertData;
        if (presenter != null) {
          alertData = presenter.getAlert();
        } else {
          alertData = null;
        }
        updateLiveDataRegistration(12, alertData);
        if (alertData != null) {
          alert = (MessageDialog) alertData.getValue();
        } else {
          alert = null;
        }
      } else {
        alert = null;
      }
      long mapVisibilityFlags = dirtyFlags & 0x32000L;
      if (mapVisibilityFlags != 0L) {
        LiveData<Integer> mapVisibilityData;
        if (presenter != null) {
          mapVisibilityData = presenter.getSearchVisibility();
        } else {
          mapVisibilityData = null;
        }
        updateLiveDataRegistration(13, mapVisibilityData);
        if (mapVisibilityData != null) {
          mapVisibilityValue = mapVisibilityData.getValue();
        } else {
          mapVisibilityValue = null;
        }
        mapVisibilityNull = mapVisibilityValue == null;
        if (mapVisibilityFlags != 0L) {
          dirtyFlags |= mapVisibilityNull ? 8388608L : 4194304L;
        }
      } else {
        mapVisibilityValue = null;
        mapVisibilityNull = false;
      }
      // searchKeyword keeps its initial null when the presenter or its value is missing.
      if ((dirtyFlags & 0x34000L) != 0L) {
        LiveData searchKeywordData;
        if (presenter != null) {
          searchKeywordData = presenter.getSearchKeyword();
        } else {
          searchKeywordData = null;
        }
        updateLiveDataRegistration(14, searchKeywordData);
        if (searchKeywordData != null) {
          searchKeyword = (String) searchKeywordData.getValue();
        }
      }
    } else {
      // Reached only when dirtyFlags is 0; these defaults never reach a view, because every view
      // update below is guarded by a bit that is also clear.
      addressImeAction = null;
      searchImeAction = null;
      searchTextListener = null;
      addressIconClick = null;
      mapVisibilityValue = null;
      searchIconClick = null;
      searchFocusChanged = null;
      confirmVisibilityValue = null;
      inputVisibilityValue = null;
      addressFocusChanged = null;
      contentVisibilityValue = null;
      searchKeyword = null;
      locationName = null;
      alert = null;
      messageText = null;
      searchHint = 0;
      contentVisibilityNull = false;
      confirmVisibilityNull = false;
      inputVisibilityNull = false;
      messageVisibility = 0;
      addressMaxLength = 0;
      addressHint = 0;
      addressIconRes = 0;
      searchIconVisible = false;
      searchMaxLength = 0;
      mapVisibilityNull = false;
      confirmEnabledNull = false;
    }
    // The masks are recomputed here because the earlier ones were declared inside the branch above
    // and are now out of scope.
    long confirmEnabledFlags = dirtyFlags & 0x30100L;
    boolean confirmEnabled;
    if (confirmEnabledFlags != 0L) {
      confirmEnabled = confirmEnabledNull ? false : confirmEnabledValue.booleanValue();
    } else {
      confirmEnabled = false;
    }
    // a missing visibility value hides the view (8 is View.GONE)
    long confirmVisibilityFlags = dirtyFlags & 0x30001L;
    // Example: with bit 0x1 set, a LiveData value of 4 gives 4 and a null value gives 8; with the
    // mask clear the result is 0, but setVisibility is then skipped.
    int confirmVisibility = confirmVisibilityFlags != 0L ? confirmVisibilityNull ? 8 : confirmVisibilityValue.intValue() : 0;
    long mapVisibilityFlags = dirtyFlags & 0x32000L;
    // Map and input visibility follow the same rule as confirm visibility.
    int mapVisibility = mapVisibilityFlags != 0L ? mapVisibilityNull ? 8 : mapVisibilityValue.intValue() : 0;
    long inputVisibilityFlags = dirtyFlags & 0x30010L;
    int inputVisibility = inputVisibilityFlags != 0L ? inputVisibilityNull ? 8 : inputVisibilityValue.intValue() : 0;
    long contentVisibilityFlags = dirtyFlags & 0x30040L;
    // Content visibility gives 0 (View.VISIBLE) both for a null value and for a clear mask.
    int contentVisibility = contentVisibilityFlags != 0L && !contentVisibilityNull ? contentVisibilityValue.intValue() : 0;
    if (confirmEnabledFlags != 0L) {
      confirmButton.setEnabled(confirmEnabled);
    }
    // Bit 0x20000 is set only by invalidateAll, which the constructor calls. So the click listener
    // and the bindFocusable(false) call on addressEdit are applied on a full invalidate, not on
    // setPresenter alone.
    if ((dirtyFlags & 0x20000L) != 0L) {
      confirmButton.setOnClickListener(clickListener);
      BindingAdapters3.bindFocusable(addressEdit, false);
    }
    if (confirmVisibilityFlags != 0L) {
      confirmButton.setVisibility(confirmVisibility);
    }
    // Installs the presenter's callbacks and search hint; with a null presenter they are all null
    // and the hint is 0. Three of these callbacks share presenter.getEmptyIntAction().
    if ((dirtyFlags & 0x30000L) != 0L) {
      BindingAdapters3.bindOnEditClick(searchEdit, searchIconClick);
      BindingAdapters3.bindTextChanged(searchEdit, searchTextListener);
      BindingAdapters3.setOnImeAction(searchEdit, searchImeAction);
      BindingAdapters3.setHintRes(searchEdit, searchHint);
      BindingAdapters3.setOnFocusChanged(searchEdit, searchFocusChanged);
      BindingAdapters3.bindOnEditClick(addressEdit, addressIconClick);
      BindingAdapters3.setOnImeAction(addressEdit, addressImeAction);
      BindingAdapters3.setOnFocusChanged(addressEdit, addressFocusChanged);
    }
    // Runs even when searchKeyword is null, in which case null is passed to bindText.
    if ((dirtyFlags & 0x34000L) != 0L) {
      BindingAdapters3.bindText(searchEdit, searchKeyword);
    }
    if ((dirtyFlags & 0x30020L) != 0L) {
      BindingAdapters3.setMaxLength(searchEdit, searchMaxLength);
    }
    if ((dirtyFlags & 0x30080L) != 0L) {
      BindingAdapters3.setIconVisible(searchEdit, searchIconVisible);
    }
    if ((dirtyFlags & 0x30008L) != 0L) {
      BindingAdapters3.bindText(addressEdit, locationName);
    }
    if ((0x30200L & dirtyFlags) != 0L) {
      BindingAdapters3.bindRightDrawableResId(addressEdit, addressIconRes);
    }
    if ((dirtyFlags & 0x30002L) != 0L) {
      BindingAdapters3.setHintRes(addressEdit, addressHint);
    }
    if ((0x30400L & dirtyFlags) != 0L) {
      BindingAdapters3.setMaxLength(addressEdit, addressMaxLength);
    }
    // Each view's visibility is applied only under its slot bit or 0x30000, so the 0 computed for
    // a clear mask never reaches a view.
    if (mapVisibilityFlags != 0L) {
      mapContainer.setVisibility(mapVisibility);
    }
    if (inputVisibilityFlags != 0L) {
      inputLayout.setVisibility(inputVisibility);
    }
    if (contentVisibilityFlags != 0L) {
      contentLayout.setVisibility(contentVisibility);
    }
    if ((0x31000L & dirtyFlags) != 0L) {
      TagMessageBindings.setTagMessage(tagMessageView, alert);
    }
    // titleText takes its text from slot 2 and its visibility from slot 11, so the two refresh
    // independently.
    if ((dirtyFlags & 0x30004L) != 0L) {
      TextViewBindingAdapter.setText(titleText, messageText);
    }
    if ((dirtyFlags & 0x30800L) != 0L) {
      titleText.setVisibility(messageVisibility);
    }
  }
}
