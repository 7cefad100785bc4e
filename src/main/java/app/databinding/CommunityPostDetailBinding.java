/*
 * Binds an InputBasicViewModel to this detail layout: twelve LiveData properties drive visibility,
 * text, enabled state, a tag message and progress, and two click callbacks forward to the view
 * model. The mDirtyFlags bitmask, guarded by synchronized(this), decides what is rebound.
 * onFieldChange sets bits 0x1 to 0x800 for LiveData slots 0 to 11, setViewModel sets 0x1000 and
 * invalidateAll sets 0x2000. executeBindings snapshots and clears the mask, reads and re-registers
 * only the affected properties, then writes the results into the views.
 */
package app.databinding;

import android.view.View;

import androidx.lifecycle.LiveData;

import com.jallelor.cupist.R;

import app.binding.ProgressBindings;
import app.binding.TagMessageBindings;
import app.ui.common.ClickAdapter;
import app.livedata.Event;
import app.chatroom.list.InputBasicViewModel;
import app.base.MessageDialog;
import androidx.databinding.adapters.TextViewBindingAdapter;

/**
 * A single handleClick serves both click listeners, which it tells apart by the source id given to
 * each ClickAdapter.
 */
public class CommunityPostDetailBinding extends ProfileInputBasicBinding implements ClickAdapter.ClickTarget {

    /**
     * Gives binding-array indexes 10 to 12 to views found by id; the views at indexes 0 to 9 are
     * located through their layout tags.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.actionbar, 10);
        sViewsWithIds.put(R.id.layoutTop, 11);
        sViewsWithIds.put(R.id.recyclerView, 12);
    }
    // views
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    /**
     * Receives clickCallbackOne, so a tap here reaches handleClick with source 1.
     */
    private final android.widget.ImageView imageView;
    /**
     * Its visibility comes from LiveData slot 5, and it is GONE while that value is null.
     */
    private final android.view.View loadingView;
    /**
     * Its visibility comes from LiveData slot 8, and it is GONE while that value is null.
     */
    private final android.view.View bottomDivider;
    /**
     * Receives the Event from slot 10 through TagMessageBindings.setTagMessageFromProvider, with
     * null passed on unchanged.
     */
    private final com.jallelor.cupist.ui.widget.GlamTagMessageView tagMessageView;
    /**
     * Its visibility follows getBusyVisibility in slot 1.
     */
    private final android.widget.ProgressBar progressBar;
    // listeners
    private final android.view.View.OnClickListener clickCallbackTwo;
    /**
     * This listener (source 1, on imageView) and clickCallbackTwo (source 2, on submitButton) are
     * created once in the constructor. Views only receive them when bit 0x2000 is present.
     */
    private final android.view.View.OnClickListener clickCallbackOne;

    /**
     * mapBindings walks the root's view tree and fills a 13-entry array, taking indexes 0 to 9
     * from layout tags and 10 to 12 from sViewsWithIds. The private constructor then picks each
     * view out of that array by index.
     */
    public CommunityPostDetailBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, null, sViewsWithIds));
    }
    private CommunityPostDetailBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count of 12 gives one observer slot per LiveData property, numbered 0 to
        // 11 to match the cases in onFieldChange. Fields used below but not declared here, such as
        // submitButton, progressIndicator, basicInfoForm and titleText, are inherited from the
        // parent.
        super(bindingComponent, root, 12
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[10]
            , (android.widget.Button) bindings[7]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[11]
            , (com.google.android.material.progressindicator.LinearProgressIndicator) bindings[6]
            , (androidx.recyclerview.widget.RecyclerView) bindings[12]
            , (android.widget.TextView) bindings[2]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Each view located by tag has that tag cleared once it is stored; the id-mapped views at
        // indexes 10 to 12 are left alone.
        this.rootLayout.setTag(null);
        this.imageView = (android.widget.ImageView) bindings[1];
        this.imageView.setTag(null);
        this.loadingView = (android.view.View) bindings[3];
        this.loadingView.setTag(null);
        this.bottomDivider = (android.view.View) bindings[5];
        this.bottomDivider.setTag(null);
        this.progressBar = (android.widget.ProgressBar) bindings[9];
        this.progressBar.setTag(null);
        this.progressIndicator.setTag(null);
        this.submitButton.setTag(null);
        this.basicInfoForm.setTag(null);
        this.tagMessageView = (com.jallelor.cupist.ui.widget.GlamTagMessageView) bindings[8];
        this.tagMessageView.setTag(null);
        this.titleText.setTag(null);
        // Tags the root with this binding, so DataBindingUtil.getBinding on the root returns this
        // instance.
        setRootTag(root);
        // listeners
        this.clickCallbackTwo = new ClickAdapter(this, 2);
        this.clickCallbackOne = new ClickAdapter(this, 1);
        // Schedules the first full bind. The all-ones initial mask is narrowed to 0x2000, which
        // still selects every block in executeBindings, because each mask there includes 0x2000.
        invalidateAll();
    }

    /**
     * Assigns rather than ORs, so any pending slot bits are dropped. That is harmless, because
     * 0x2000 alone re-reads all twelve properties and reattaches both listeners.
     */
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2000L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reports true for any set bit, including 0x2000 before the first bind has run.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only variable id 12, the view model, is accepted; any other id returns false and changes
        // nothing. A non-InputBasicViewModel object passed for id 12 throws ClassCastException.
        boolean variableSet = true;
        if (12 == variableId) {
            setViewModel((InputBasicViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(InputBasicViewModel ViewModel) {
        // Marks 0x1000, which every property block in executeBindings tests, so replacing the view
        // model re-reads and re-registers all twelve LiveData. It does not set 0x2000, so the
        // listeners stay as they were; that works because handleClick reads this.viewModel at
        // click time.
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1000L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Called when the LiveData observed in slot localFieldId changes. Each handler marks bit 1
        // << slot, so slot 5 (loading visibility) sets 0x20. A true result makes the base class
        // schedule a rebind, and an unknown slot returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelNextButtonText((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelBusyVisibility((androidx.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
            case 2 :
                return onChangeViewModelProgressVisibility((androidx.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
            case 3 :
                return onChangeViewModelStageTitle((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeViewModelNextButtonEnabled((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 5 :
                return onChangeViewModelLoadingVisibility((androidx.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
            case 6 :
                return onChangeViewModelStageCount((androidx.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
            case 7 :
                return onChangeViewModelCompleteVisibility((androidx.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
            case 8 :
                return onChangeViewModelActionVisibility((androidx.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
            case 9 :
                return onChangeViewModelSubmitVisibility((androidx.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
            case 10 :
                return onChangeViewModelMessageEvent((androidx.lifecycle.MutableLiveData<Event<MessageDialog>>) object, fieldId);
            case 11 :
                return onChangeViewModelCurrentStage((androidx.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelNextButtonText(androidx.lifecycle.LiveData<java.lang.String> ViewModelNextButtonText, int fieldId) {
        // fieldId 0 is how a whole-value LiveData change is reported; any other field id leaves
        // the flags alone and returns false. The eleven handlers below use the same pattern, each
        // with its own bit.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelBusyVisibility(androidx.lifecycle.LiveData<java.lang.Integer> ViewModelBusyVisibility, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelProgressVisibility(androidx.lifecycle.LiveData<java.lang.Integer> ViewModelProgressVisibility, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelStageTitle(androidx.lifecycle.LiveData<java.lang.String> ViewModelStageTitle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelNextButtonEnabled(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelNextButtonEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelLoadingVisibility(androidx.lifecycle.LiveData<java.lang.Integer> ViewModelLoadingVisibility, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelStageCount(androidx.lifecycle.LiveData<java.lang.Integer> ViewModelStageCount, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelCompleteVisibility(androidx.lifecycle.LiveData<java.lang.Integer> ViewModelCompleteVisibility, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelActionVisibility(androidx.lifecycle.LiveData<java.lang.Integer> ViewModelActionVisibility, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSubmitVisibility(androidx.lifecycle.LiveData<java.lang.Integer> ViewModelSubmitVisibility, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMessageEvent(androidx.lifecycle.MutableLiveData<Event<MessageDialog>> ViewModelMessageEvent, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // Bit 0x400 makes executeBindings pass the current Event on to tagMessageView.
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelCurrentStage(androidx.lifecycle.LiveData<java.lang.Integer> ViewModelCurrentStage, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // Bit 0x800 drives ProgressBindings.setProgress on progressIndicator.
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void handleClick(int sourceId, View callbackArg) {
        // Source 1 comes from imageView and calls emitFinish; source 2 comes from submitButton and
        // calls editProfile. The view model is read when the tap happens, so a tap while none is
        // set does nothing.
        switch (sourceId) {
            case 1: {
                InputBasicViewModel viewModel = this.viewModel;
                if (viewModel != null) {
                    viewModel.emitFinish();
                }
                break;
            }
            case 2: {
                InputBasicViewModel viewModel = this.viewModel;
                if (viewModel != null) {
                    viewModel.editProfile();
                }
                break;
            }
        }
    }

    @Override
    protected void executeBindings() {
        // Flags are copied and cleared under the lock before any view is written. A LiveData
        // change that arrives during the writes therefore sets fresh bits and leads to another
        // pass rather than being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once into a local, so every block in this pass uses the same view model even if
        // setViewModel runs meanwhile.
        InputBasicViewModel viewModel = this.viewModel;
        // These defaults reach a view only if their block ran, because each write further down
        // uses exactly the same mask as the read that produces its value.
        java.lang.String viewModelNextButtonTextGetValue = null;
        java.lang.Integer viewModelBusyVisibilityGetValue = null;
        boolean viewModelBusyVisibilityIsNull = false;
        java.lang.Integer viewModelProgressVisibilityGetValue = null;
        boolean viewModelProgressVisibilityIsNull = false;
        java.lang.String viewModelStageTitleGetValue = null;
        java.lang.Boolean viewModelNextButtonEnabledGetValue = null;
        boolean viewModelNextButtonEnabledIsNull = false;
        java.lang.Integer viewModelLoadingVisibilityGetValue = null;
        boolean viewModelLoadingVisibilityIsNull = false;
        int viewModelStageCountSafeUnbox = 0;
        java.lang.Integer viewModelCompleteVisibilityGetValue = null;
        boolean viewModelCompleteVisibilityIsNull = false;
        java.lang.Integer viewModelActionVisibilityGetValue = null;
        boolean viewModelActionVisibilityIsNull = false;
        java.lang.Integer viewModelSubmitVisibilityGetValue = null;
        boolean viewModelSubmitVisibilityIsNull = false;
        Event viewModelMessageEventGetValue = null;
        int viewModelCurrentStageSafeUnbox = 0;

        // 0x3fff covers the twelve slot bits plus 0x1000 and 0x2000; when none of them is set, no
        // property is read.
        if ((dirtyFlags & 0x3fffL) != 0) {


            // Each block's mask is its slot bit plus 0x3000, so it runs when that LiveData
            // emitted, when the view model was replaced, or on a full invalidate. For slot 0 that
            // gives 0x1 | 0x1000 | 0x2000 = 0x3001.
            if ((dirtyFlags & 0x3001L) != 0) {
                    LiveData viewModelNextButtonText = null;
                    if (viewModel != null) {
                        // read viewModel.nextButtonText
                        viewModelNextButtonText = viewModel.getNextButtonText();
                    }
                    // Points observer slot 0 at the current LiveData, which drops the observer on
                    // any earlier view model's LiveData; a null view model just unregisters the
                    // slot.
                    updateLiveDataRegistration(0, viewModelNextButtonText);


                    // With no LiveData the text stays null, and submitButton is given null.
                    if (viewModelNextButtonText != null) {
                        // read viewModel.nextButtonText.getValue()
                        viewModelNextButtonTextGetValue = (java.lang.String) viewModelNextButtonText.getValue();
                    }
            }
            if ((dirtyFlags & 0x3002L) != 0) {
                    LiveData<java.lang.Integer> viewModelBusyVisibility = null;
                    if (viewModel != null) {
                        // read viewModel.busyVisibility
                        viewModelBusyVisibility = viewModel.getBusyVisibility();
                    }
                    updateLiveDataRegistration(1, viewModelBusyVisibility);


                    if (viewModelBusyVisibility != null) {
                        // read viewModel.busyVisibility.getValue()
                        viewModelBusyVisibilityGetValue = viewModelBusyVisibility.getValue();
                    }
                    // The null test is kept apart from the value so that the visibility can fall
                    // back to View.GONE below instead of unboxing null.
                    viewModelBusyVisibilityIsNull = viewModelBusyVisibilityGetValue == null;
                if((dirtyFlags & 0x3002L) != 0) {
                    if(viewModelBusyVisibilityIsNull) {
                            dirtyFlags |= 0x20000L;
                    }
                    else {
                            dirtyFlags |= 0x10000L;
                    }
                }
            }
            if ((dirtyFlags & 0x3004L) != 0) {
                    // Slot 2 supplies the visibility of progressIndicator.
                    LiveData<java.lang.Integer> viewModelProgressVisibility = null;
                    if (viewModel != null) {
                        // read viewModel.progressVisibility
                        viewModelProgressVisibility = viewModel.getHeaderVisibility();
                    }
                    updateLiveDataRegistration(2, viewModelProgressVisibility);


                    if (viewModelProgressVisibility != null) {
                        // read viewModel.progressVisibility.getValue()
                        viewModelProgressVisibilityGetValue = viewModelProgressVisibility.getValue();
                    }
                    viewModelProgressVisibilityIsNull = viewModelProgressVisibilityGetValue == null;
                if((dirtyFlags & 0x3004L) != 0) {
                    if(viewModelProgressVisibilityIsNull) {
                            dirtyFlags |= 0x8000L;
                    }
                    else {
                            dirtyFlags |= 0x4000L;
                    }
                }
            }
            if ((dirtyFlags & 0x3008L) != 0) {
                    // Slot 3 supplies the text of titleText, which stays null when there is no
                    // view model or no value.
                    LiveData<java.lang.String> viewModelStageTitle = null;
                    if (viewModel != null) {
                        // read viewModel.stageTitle
                        viewModelStageTitle = viewModel.getStageTitle();
                    }
                    updateLiveDataRegistration(3, viewModelStageTitle);


                    if (viewModelStageTitle != null) {
                        // read viewModel.stageTitle.getValue()
                        viewModelStageTitleGetValue = viewModelStageTitle.getValue();
                    }
            }
            if ((dirtyFlags & 0x3010L) != 0) {
                    // Slot 4 supplies submitButton's enabled state; a null Boolean later becomes
                    // false, so the button stays disabled until a value arrives.
                    LiveData<java.lang.Boolean> viewModelNextButtonEnabled = null;
                    if (viewModel != null) {
                        // read viewModel.nextButtonEnabled
                        viewModelNextButtonEnabled = viewModel.getSelectedFlag();
                    }
                    updateLiveDataRegistration(4, viewModelNextButtonEnabled);


                    if (viewModelNextButtonEnabled != null) {
                        // read viewModel.nextButtonEnabled.getValue()
                        viewModelNextButtonEnabledGetValue = viewModelNextButtonEnabled.getValue();
                    }
                    viewModelNextButtonEnabledIsNull = viewModelNextButtonEnabledGetValue == null;
                if((dirtyFlags & 0x3010L) != 0) {
                    if(viewModelNextButtonEnabledIsNull) {
                            dirtyFlags |= 0x8000000L;
                    }
                    else {
                            dirtyFlags |= 0x4000000L;
                    }
                }
            }
            if ((dirtyFlags & 0x3020L) != 0) {
                    LiveData<java.lang.Integer> viewModelLoadingVisibility = null;
                    if (viewModel != null) {
                        // read viewModel.loadingVisibility
                        viewModelLoadingVisibility = viewModel.getLoadingVisibility();
                    }
                    updateLiveDataRegistration(5, viewModelLoadingVisibility);


                    if (viewModelLoadingVisibility != null) {
                        // read viewModel.loadingVisibility.getValue()
                        viewModelLoadingVisibilityGetValue = viewModelLoadingVisibility.getValue();
                    }
                    viewModelLoadingVisibilityIsNull = viewModelLoadingVisibilityGetValue == null;
                if((dirtyFlags & 0x3020L) != 0) {
                    if(viewModelLoadingVisibilityIsNull) {
                            dirtyFlags |= 0x80000L;
                    }
                    else {
                            dirtyFlags |= 0x40000L;
                    }
                }
            }
            if ((dirtyFlags & 0x3040L) != 0) {
                    // Slot 6 feeds setMax. safeUnbox turns a missing LiveData or a null value into
                    // 0, so the indicator gets a max of 0 rather than throwing on unboxing.
                    LiveData<java.lang.Integer> viewModelStageCount = null;
                    if (viewModel != null) {
                        // read viewModel.stageCount
                        viewModelStageCount = viewModel.getStageCount();
                    }
                    updateLiveDataRegistration(6, viewModelStageCount);


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.stageCount.getValue())
                    viewModelStageCountSafeUnbox = androidx.databinding.ViewDataBinding.safeUnbox(viewModelStageCount != null ? viewModelStageCount.getValue() : null);
            }
            if ((dirtyFlags & 0x3080L) != 0) {
                    // Slot 7 drives basicInfoForm's visibility.
                    LiveData viewModelCompleteVisibility = null;
                    if (viewModel != null) {
                        // read viewModel.completeVisibility
                        viewModelCompleteVisibility = viewModel.getCompleteVisibility();
                    }
                    updateLiveDataRegistration(7, viewModelCompleteVisibility);


                    if (viewModelCompleteVisibility != null) {
                        // read viewModel.completeVisibility.getValue()
                        viewModelCompleteVisibilityGetValue = (java.lang.Integer) viewModelCompleteVisibility.getValue();
                    }
                    viewModelCompleteVisibilityIsNull = viewModelCompleteVisibilityGetValue == null;
                if((dirtyFlags & 0x3080L) != 0) {
                    if(viewModelCompleteVisibilityIsNull) {
                            dirtyFlags |= 0x200000L;
                    }
                    else {
                            dirtyFlags |= 0x100000L;
                    }
                }
            }
            if ((dirtyFlags & 0x3100L) != 0) {
                    // Slot 8 drives bottomDivider's visibility.
                    LiveData viewModelActionVisibility = null;
                    if (viewModel != null) {
                        // read viewModel.actionVisibility
                        viewModelActionVisibility = viewModel.getActionVisibility();
                    }
                    updateLiveDataRegistration(8, viewModelActionVisibility);


                    if (viewModelActionVisibility != null) {
                        // read viewModel.actionVisibility.getValue()
                        viewModelActionVisibilityGetValue = (java.lang.Integer) viewModelActionVisibility.getValue();
                    }
                    viewModelActionVisibilityIsNull = viewModelActionVisibilityGetValue == null;
                if((dirtyFlags & 0x3100L) != 0) {
                    if(viewModelActionVisibilityIsNull) {
                            dirtyFlags |= 0x800000L;
                    }
                    else {
                            dirtyFlags |= 0x400000L;
                    }
                }
            }
            if ((dirtyFlags & 0x3200L) != 0) {
                    // Slot 9 drives submitButton's visibility.
                    LiveData<java.lang.Integer> viewModelSubmitVisibility = null;
                    if (viewModel != null) {
                        // read viewModel.submitVisibility
                        viewModelSubmitVisibility = viewModel.getActionVisibility();
                    }
                    updateLiveDataRegistration(9, viewModelSubmitVisibility);


                    if (viewModelSubmitVisibility != null) {
                        // read viewModel.submitVisibility.getValue()
                        viewModelSubmitVisibilityGetValue = viewModelSubmitVisibility.getValue();
                    }
                    viewModelSubmitVisibilityIsNull = viewModelSubmitVisibilityGetValue == null;
                if((dirtyFlags & 0x3200L) != 0) {
                    if(viewModelSubmitVisibilityIsNull) {
                            dirtyFlags |= 0x2000000L;
                    }
                    else {
                            dirtyFlags |= 0x1000000L;
                    }
                }
            }
            if ((dirtyFlags & 0x3400L) != 0) {
                    // Slot 10 carries an Event wrapper, which is passed on as is, null included.
                    LiveData viewModelMessageEvent = null;
                    if (viewModel != null) {
                        // read viewModel.messageEvent
                        viewModelMessageEvent = viewModel.getMessageEvent();
                    }
                    updateLiveDataRegistration(10, viewModelMessageEvent);


                    if (viewModelMessageEvent != null) {
                        // read viewModel.messageEvent.getValue()
                        viewModelMessageEventGetValue = (Event) viewModelMessageEvent.getValue();
                    }
            }
            if ((dirtyFlags & 0x3800L) != 0) {
                    // Slot 11's value, with null unboxed to 0, becomes the current progress of
                    // progressIndicator.
                    LiveData<java.lang.Integer> viewModelCurrentStage = null;
                    if (viewModel != null) {
                        // read viewModel.currentStage
                        viewModelCurrentStage = viewModel.getFooterVisibility();
                    }
                    updateLiveDataRegistration(11, viewModelCurrentStage);


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.currentStage.getValue())
                    viewModelCurrentStageSafeUnbox = androidx.databinding.ViewDataBinding.safeUnbox(viewModelCurrentStage != null ? viewModelCurrentStage.getValue() : null);
            }
        }
        // a missing visibility value falls back to GONE
        int viewModelProgressVisibilityViewGONE = 0;
        if ((dirtyFlags & 0x3004L) != 0) {
                viewModelProgressVisibilityViewGONE = viewModelProgressVisibilityIsNull ? android.view.View.GONE : viewModelProgressVisibilityGetValue;
        }
        int viewModelBusyVisibilityViewGONE = 0;
        // Example: a null busy value, or no view model at all, gives View.GONE (8) for
        // progressBar, while a stored View.VISIBLE (0) passes through unchanged.
        if ((dirtyFlags & 0x3002L) != 0) {
                viewModelBusyVisibilityViewGONE = viewModelBusyVisibilityIsNull ? android.view.View.GONE : viewModelBusyVisibilityGetValue.intValue();
        }
        int viewModelLoadingVisibilityViewGONE = 0;
        if ((dirtyFlags & 0x3020L) != 0) {
                viewModelLoadingVisibilityViewGONE = viewModelLoadingVisibilityIsNull ? android.view.View.GONE : viewModelLoadingVisibilityGetValue.intValue();
        }
        int viewModelCompleteVisibilityViewGONE = 0;
        if ((dirtyFlags & 0x3080L) != 0) {
                viewModelCompleteVisibilityViewGONE = viewModelCompleteVisibilityIsNull ? android.view.View.GONE : viewModelCompleteVisibilityGetValue.intValue();
        }
        int viewModelActionVisibilityViewGONE = 0;
        if ((dirtyFlags & 0x3100L) != 0) {
                viewModelActionVisibilityViewGONE = viewModelActionVisibilityIsNull ? android.view.View.GONE : viewModelActionVisibilityGetValue.intValue();
        }
        int viewModelSubmitVisibilityViewGONE = 0;
        if ((dirtyFlags & 0x3200L) != 0) {
                viewModelSubmitVisibilityViewGONE = viewModelSubmitVisibilityIsNull ? android.view.View.GONE : viewModelSubmitVisibilityGetValue.intValue();
        }
        boolean viewModelNextButtonEnabledFalse = false;
        if ((dirtyFlags & 0x3010L) != 0) {
                // A missing enabled value maps to false rather than to the previous state.
                viewModelNextButtonEnabledFalse = viewModelNextButtonEnabledIsNull ? false : viewModelNextButtonEnabledGetValue.booleanValue();
        }
        // batch finished
        if ((dirtyFlags & 0x3200L) != 0) {
                // Only views whose bits are set get written. For example, a lone change in slot 5
                // gives dirtyFlags 0x20, and this pass then writes only loadingView.
                this.submitButton.setVisibility(viewModelSubmitVisibilityViewGONE);
        }
        // Listeners are attached only on a full invalidate, so this step runs once after
        // construction and again after each invalidateAll.
        if ((dirtyFlags & 0x2000L) != 0) {
                this.submitButton.setOnClickListener(this.clickCallbackTwo);
                this.imageView.setOnClickListener(this.clickCallbackOne);
        }
        if ((dirtyFlags & 0x3001L) != 0) {
                TextViewBindingAdapter.setText(this.submitButton, viewModelNextButtonTextGetValue);
        }
        if ((dirtyFlags & 0x3010L) != 0) {
                this.submitButton.setEnabled(viewModelNextButtonEnabledFalse);
        }
        if ((dirtyFlags & 0x3080L) != 0) {
                this.basicInfoForm.setVisibility(viewModelCompleteVisibilityViewGONE);
        }
        if ((dirtyFlags & 0x3020L) != 0) {
                this.loadingView.setVisibility(viewModelLoadingVisibilityViewGONE);
        }
        if ((dirtyFlags & 0x3100L) != 0) {
                this.bottomDivider.setVisibility(viewModelActionVisibilityViewGONE);
        }
        if ((dirtyFlags & 0x3400L) != 0) {
                TagMessageBindings.setTagMessageFromProvider(this.tagMessageView, viewModelMessageEventGetValue);
        }
        if ((dirtyFlags & 0x3002L) != 0) {
                this.progressBar.setVisibility(viewModelBusyVisibilityViewGONE);
        }
        if ((dirtyFlags & 0x3800L) != 0) {
                // Progress and max each use their own slot bit, so either can change on its own;
                // when both values are null the indicator gets progress 0 and max 0.
                ProgressBindings.setProgress(this.progressIndicator, viewModelCurrentStageSafeUnbox);
        }
        if ((dirtyFlags & 0x3040L) != 0) {
                ProgressBindings.setMax(this.progressIndicator, viewModelStageCountSafeUnbox);
        }
        if ((dirtyFlags & 0x3004L) != 0) {
                this.progressIndicator.setVisibility(viewModelProgressVisibilityViewGONE);
        }
        if ((dirtyFlags & 0x3008L) != 0) {
                TextViewBindingAdapter.setText(this.titleText, viewModelStageTitleGetValue);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
