/*
 * Binds a dialog layout to a BoostViewModel through the androidx data binding runtime. Nine
 * LiveData values from the view model drive view visibility and text, and five views send clicks
 * back to the model. Observer callbacks, setViewModel and invalidateAll only set bits in
 * mDirtyFlags and ask for a rebind. executeBindings then snapshots those bits, re-reads and
 * re-registers only the LiveData whose own bit or a global bit is set, and pushes the results into
 * the views. Clicks arrive through ClickAdapter instances numbered 1 to 5, and handleClick maps
 * each number to a view-model method using the model current at click time.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import androidx.databinding.adapters.TextViewBindingAdapter;
import boost.dialog.BoostViewModel;
import app.ui.common.ClickAdapter;
import com.jallelor.cupist.R;
import com.jallelor.cupist.ui.widget.GlamConsumeButton;
import com.rodolfonavalon.shaperipplelibrary.ShapeRipple;
import app.boost.BoostStatus;

/**
 * The base constructor receives thirteen views, which it exposes as fields such as cancelButton,
 * iconImage and messageText, and it also holds viewModel. This class adds six more views, the
 * click listeners and the dirty-bit logic.
 */
public class CircleActionBinding extends BoostDialogBinding2 implements ClickAdapter.ClickTarget {

    /**
     * Gives views that carry no binding expression fixed slots 14 to 18 in the 19-slot array from
     * mapBindings, so they can still be handed to the base constructor.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    // views
    @NonNull
    private final ConstraintLayout rootLayout;
    /**
     * headerText sends clicks as source 5; the other private text views only receive visibility
     * and text from LiveData.
     */
    @NonNull
    private final TextView headerText;
    @NonNull
    private final ImageView avatarView;
    @NonNull
    private final TextView statusText;
    @NonNull
    private final TextView messageText2;
    @NonNull
    private final TextView subtitleText;
    // listeners
    private final View.OnClickListener mCallback2;
    /**
     * Each callback is a ClickAdapter built with the number in its name, and handleClick switches
     * on that number, so a listener's suffix and its case must stay in step.
     */
    private final View.OnClickListener mCallback5;
    private final View.OnClickListener mCallback1;
    private final View.OnClickListener mCallback4;
    private final View.OnClickListener mCallback3;

    // dirty flag
    private long mDirtyFlags = -1L;

    static {
        // Slots 14 to 18 come after 13, the highest slot filled by tagged views, and stay inside
        // the 19 slots allocated in the constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.barrier, 14);
        sViewsWithIds.put(R.id.shapeRipple, 15);
        sViewsWithIds.put(R.id.layoutCircle, 16);
        sViewsWithIds.put(R.id.layoutBody, 17);
        sViewsWithIds.put(R.id.layoutButtons, 18);
    }

    /**
     * Collects the layout's views into a 19-entry array and passes it to the private constructor,
     * which needs the array before it can call super.
     */
    public CircleActionBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, null, sViewsWithIds));
    }

    private CircleActionBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 9 passed to super is the number of observable local fields, matching LiveData slots
        // 0 to 8 used by onFieldChange and updateLiveDataRegistration.
        super(bindingComponent, root, 9
                , (Barrier) bindings[14]
                , (Button) bindings[10]
                , (Button) bindings[11]
                , (GlamConsumeButton) bindings[12]
                , (GlamConsumeButton) bindings[9]
                , (ImageView) bindings[5]
                , (LinearLayout) bindings[17]
                , (LinearLayout) bindings[18]
                , (ConstraintLayout) bindings[16]
                , (ConstraintLayout) bindings[1]
                , (ConstraintLayout) bindings[4]
                , (ShapeRipple) bindings[15]
                , (TextView) bindings[6]
        );
        // Resets each bound view's tag to null once mapBindings has placed the view in the array.
        this.cancelButton.setTag(null);
        this.confirmButton.setTag(null);
        this.primaryButton.setTag(null);
        this.secondaryButton.setTag(null);
        this.iconImage.setTag(null);
        this.middleLayout.setTag(null);
        this.bottomLayout.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.headerText = (TextView) bindings[13];
        this.headerText.setTag(null);
        this.avatarView = (ImageView) bindings[2];
        this.avatarView.setTag(null);
        this.statusText = (TextView) bindings[3];
        this.statusText.setTag(null);
        this.messageText2 = (TextView) bindings[7];
        this.messageText2.setTag(null);
        this.subtitleText = (TextView) bindings[8];
        this.subtitleText.setTag(null);
        this.messageText.setTag(null);
        // Tags the root with this binding so the binding can be found again from its root view.
        setRootTag(root);
        // listeners
        mCallback2 = new ClickAdapter(this, 2);
        mCallback5 = new ClickAdapter(this, 5);
        mCallback1 = new ClickAdapter(this, 1);
        mCallback4 = new ClickAdapter(this, 4);
        mCallback3 = new ClickAdapter(this, 3);
        // Sets the full-refresh bit and requests a rebind. The first executeBindings then attaches
        // the click listeners and visits every group, even before a view model is set.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        // Any set bit, including the initial full-refresh bit, means executeBindings still has
        // work. The read is locked because observers and setters change the flags under the same
        // monitor.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // 12 is the variable id for viewModel. Any other id returns false, which tells the caller
        // this binding does not own that variable.
        if (12 == variableId) {
            setViewModel((BoostViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int pLocalFieldId, Object pObj, int pSdkInt) {
        // pLocalFieldId is the slot given to updateLiveDataRegistration: 0 count, 1 state, 2
        // countdown, 3 timer, 4 message, 5 textVisibility, 6 title, 7 description, 8 counter. Each
        // handler ORs bit 1 << slot into mDirtyFlags. An unknown slot returns false, so no rebind
        // follows.
        switch (pLocalFieldId) {
            case 0:
                return onChangeCount((LiveData<Integer>) pObj, pSdkInt);
            case 1:
                return onChangeState((LiveData<BoostStatus>) pObj, pSdkInt);
            case 2:
                return onChangeCountdown((MutableLiveData<Integer>) pObj, pSdkInt);
            case 3:
                return onChangeTimer((LiveData<Integer>) pObj, pSdkInt);
            case 4:
                return onChangeMessage((LiveData<String>) pObj, pSdkInt);
            case 5:
                return onChangeVisibility((LiveData<Integer>) pObj, pSdkInt);
            case 6:
                return onChangeTitle((LiveData<String>) pObj, pSdkInt);
            case 7:
                return onChangeDescription((LiveData<String>) pObj, pSdkInt);
            case 8:
                return onChangeCounter((MutableLiveData<Integer>) pObj, pSdkInt);
        }
        return false;
    }

    /**
     * Every onChange handler works the same way: only when the passed id is 0 does it set its bit
     * and return true, which requests a rebind; any other id returns false. Example: a countdown
     * change sets 0x4, so only groups whose mask includes 0x4 run again.
     */
    private boolean onChangeCount(LiveData<Integer> ViewModelCount, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeState(LiveData<BoostStatus> ViewModelState, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeCountdown(MutableLiveData<Integer> ViewModelCountdown, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeTimer(LiveData<Integer> ViewModelTimer, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeMessage(LiveData<String> ViewModelMessage, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeVisibility(LiveData<Integer> ViewModelVi, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeTitle(LiveData<String> ViewModelTitle, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeDescription(LiveData<String> ViewModelDescription, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    /**
     * 0x100 is the highest field bit; together with 0x200 and 0x400 it forms the 0x700 mask of the
     * counter group.
     */
    private boolean onChangeCounter(MutableLiveData<Integer> ViewModelCounter, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable BoostViewModel ViewModel) {
        // Stores the model before raising bit 0x200. Because 0x200 is in every group mask, the
        // next executeBindings fetches all nine LiveData from the new model and moves their
        // observers over.
        this.viewModel = ViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x200L;
        }
        // Notifies listeners of variable 12 and asks for a rebind; the views are not touched until
        // executeBindings runs.
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, because 0x400 alone satisfies every mask in
            // executeBindings. It is also the only bit that attaches the click listeners.
            mDirtyFlags = 0x400L;
        }
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        // Bit layout: 0x1 to 0x100 for the nine LiveData slots, 0x200 for a new view model and
        // 0x400 for a full refresh; 0x7ff covers all eleven. Bits from 0x800 up are set only on
        // this local copy, to record which branch was taken.
        long dirtyFlags = 0;
        synchronized (this) {
            // Copies and clears the flags in one locked step. A LiveData change that lands while
            // the views are being updated therefore sets fresh bits and schedules another pass
            // instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once, so every group in this pass uses the same model even if setViewModel is
        // called meanwhile.
        BoostViewModel viewModel = this.viewModel;
        Integer viewModelCountGetValue = null;
        boolean viewModelCountGetValueBoolean1 = false;
        int viewModelCountGetValue2 = 0;
        int viewModelStateGetValue1Visibility = 0;
        int viewModelStateGetValue2Visibility = 0;
        int viewModelStateGetValue3Visibility = 0;
        Integer viewModelCountdownGetValue = null;
        boolean viewModelCountdownGetValueBoolean1 = false;
        int viewModelCountdownGetValue2 = 0;
        Integer viewModelTimerGetValue = null;
        boolean viewModelTimerGetValueBoolean1 = false;
        int viewModelTimerGetValue2 = 0;
        String viewModelMessageGetValue = null;
        Integer viewModelTextVisibilityGetValue = null;
        boolean viewModelTextVisibilityGetValueBoolean1 = false;
        int viewModelTextVisibilityGetValue2 = 0;
        String viewModelTitleGetValue = null;
        String viewModelDescriptionGetValue = null;
        Integer viewModelCounterGetValue = null;
        boolean viewModelCounterGetValueBoolean1 = false;
        int viewModelCounterGetValue2 = 0;

        if ((dirtyFlags & 0x7ffL) != 0) {

            // The count group runs for bit 0x1, a new model or a full refresh. With no model,
            // viewModelCount stays null, slot 0 is registered with null and the value reads as
            // null, which later becomes GONE.
            if ((dirtyFlags & 0x601L) != 0) {
                LiveData<Integer> viewModelCount = null;
                if (viewModel != null) {
                    // read viewModel.count
                    viewModelCount = viewModel.getCount();
                }
                // Points the slot-0 observer at the LiveData just fetched, so later count changes
                // reach onChangeCount.
                updateLiveDataRegistration(0, viewModelCount);

                if (viewModelCount != null) {
                    // read viewModel.count.getValue()
                    viewModelCountGetValue = viewModelCount.getValue();
                }

                // read viewModel.count.getValue() == null
                viewModelCountGetValueBoolean1 = viewModelCountGetValue == null;
                if ((dirtyFlags & 0x601L) != 0) {
                    if (viewModelCountGetValueBoolean1) {
                        dirtyFlags |= 0x400000L;
                    } else {
                        dirtyFlags |= 0x200000L;
                    }
                }
            }
            // One BoostStatus value yields three flags, and each becomes 0 (View.VISIBLE) when
            // true or 8 (View.GONE) when false. Example: InProgress gives 0 only for the second
            // flag, so only cancelButton shows. A null state matches none of them and hides all
            // four buttons.
            if ((dirtyFlags & 0x602L) != 0) {
                LiveData<BoostStatus> viewModelState = null;
                BoostStatus viewModelStateGetValue = null;
                if (viewModel != null) {
                    // read viewModel.state
                    viewModelState = viewModel.getState();
                }
                updateLiveDataRegistration(1, viewModelState);

                if (viewModelState != null) {
                    // read viewModel.state.getValue()
                    viewModelStateGetValue = viewModelState.getValue();
                }

                boolean viewModelStateGetValueBoolean1 = false;
                boolean viewModelStateGetValueBoolean2 = false;
                boolean viewModelStateGetValueBoolean3 = false;
                // read viewModel.state.getValue() == BoostStatus.Result
                viewModelStateGetValueBoolean1 = viewModelStateGetValue == BoostStatus.Result;
                // read viewModel.state.getValue() == BoostStatus.InProgress
                viewModelStateGetValueBoolean2 = viewModelStateGetValue == BoostStatus.InProgress;
                // read viewModel.state.getValue() == BoostStatus.Start
                viewModelStateGetValueBoolean3 = viewModelStateGetValue == BoostStatus.Start;
                if ((dirtyFlags & 0x602L) != 0) {
                    if (viewModelStateGetValueBoolean1) {
                        dirtyFlags |= 0x4000000L;
                    } else {
                        dirtyFlags |= 0x2000000L;
                    }
                }
                if ((dirtyFlags & 0x602L) != 0) {
                    if (viewModelStateGetValueBoolean2) {
                        dirtyFlags |= 0x4000L;
                    } else {
                        dirtyFlags |= 0x2000L;
                    }
                }
                if ((dirtyFlags & 0x602L) != 0) {
                    if (viewModelStateGetValueBoolean3) {
                        dirtyFlags |= 0x100000L;
                    } else {
                        dirtyFlags |= 0x80000L;
                    }
                }
                // read viewModel.state.getValue() == BoostStatus.Result ? 0 : 8
                viewModelStateGetValue1Visibility = viewModelStateGetValueBoolean1 ? 0 : 8;
                // read viewModel.state.getValue() == BoostStatus.InProgress ? 0 : 8
                viewModelStateGetValue2Visibility = viewModelStateGetValueBoolean2 ? 0 : 8;
                // read viewModel.state.getValue() == BoostStatus.Start ? 0 : 8
                viewModelStateGetValue3Visibility = viewModelStateGetValueBoolean3 ? 0 : 8;
            }
            // Countdown, timer, textVisibility and counter follow the count pattern: fetch the
            // LiveData, re-register it in its own slot, read its value and note whether it is
            // null.
            if ((dirtyFlags & 0x604L) != 0) {
                LiveData<Integer> viewModelCountdown = null;
                if (viewModel != null) {
                    // read viewModel.countdown
                    viewModelCountdown = viewModel.getCountdown();
                }
                updateLiveDataRegistration(2, viewModelCountdown);

                if (viewModelCountdown != null) {
                    // read viewModel.countdown.getValue()
                    viewModelCountdownGetValue = viewModelCountdown.getValue();
                }

                // read viewModel.countdown.getValue() == null
                viewModelCountdownGetValueBoolean1 = viewModelCountdownGetValue == null;
                if ((dirtyFlags & 0x604L) != 0) {
                    if (viewModelCountdownGetValueBoolean1) {
                        dirtyFlags |= 0x10000L;
                    } else {
                        dirtyFlags |= 0x8000L;
                    }
                }
            }
            if ((dirtyFlags & 0x608L) != 0) {
                LiveData<Integer> viewModelTimer = null;
                if (viewModel != null) {
                    // read viewModel.timer
                    viewModelTimer = viewModel.getTimer();
                }
                updateLiveDataRegistration(3, viewModelTimer);

                if (viewModelTimer != null) {
                    // read viewModel.timer.getValue()
                    viewModelTimerGetValue = viewModelTimer.getValue();
                }

                // read viewModel.timer.getValue() == null
                viewModelTimerGetValueBoolean1 = viewModelTimerGetValue == null;
                if ((dirtyFlags & 0x608L) != 0) {
                    if (viewModelTimerGetValueBoolean1) {
                        dirtyFlags |= 0x40000L;
                    } else {
                        dirtyFlags |= 0x20000L;
                    }
                }
            }
            // Message, title and description are strings with no null branch; a null value goes
            // straight to setText.
            if ((dirtyFlags & 0x610L) != 0) {
                LiveData<String> viewModelMessage = null;
                if (viewModel != null) {
                    // read viewModel.message
                    viewModelMessage = viewModel.getMessage();
                }
                updateLiveDataRegistration(4, viewModelMessage);

                if (viewModelMessage != null) {
                    // read viewModel.message.getValue()
                    viewModelMessageGetValue = viewModelMessage.getValue();
                }
            }
            if ((dirtyFlags & 0x620L) != 0) {
                LiveData<Integer> viewModelTextVisibility = null;
                if (viewModel != null) {
                    // read viewModel.textVisibility
                    viewModelTextVisibility = viewModel.getTextVisibility();
                }
                updateLiveDataRegistration(5, viewModelTextVisibility);

                if (viewModelTextVisibility != null) {
                    // read viewModel.textVisibility.getValue()
                    viewModelTextVisibilityGetValue = viewModelTextVisibility.getValue();
                }

                // read viewModel.textVisibility.getValue() == null
                viewModelTextVisibilityGetValueBoolean1 = viewModelTextVisibilityGetValue == null;
                if ((dirtyFlags & 0x620L) != 0) {
                    if (viewModelTextVisibilityGetValueBoolean1) {
                        dirtyFlags |= 0x1000L;
                    } else {
                        dirtyFlags |= 0x800L;
                    }
                }
            }
            if ((dirtyFlags & 0x640L) != 0) {
                LiveData<String> viewModelTitle = null;
                if (viewModel != null) {
                    // read viewModel.title
                    viewModelTitle = viewModel.getTitle();
                }
                updateLiveDataRegistration(6, viewModelTitle);

                if (viewModelTitle != null) {
                    // read viewModel.title.getValue()
                    viewModelTitleGetValue = viewModelTitle.getValue();
                }
            }
            if ((dirtyFlags & 0x680L) != 0) {
                LiveData<String> viewModelDescription = null;
                if (viewModel != null) {
                    // read viewModel.description
                    viewModelDescription = viewModel.getDescription();
                }
                updateLiveDataRegistration(7, viewModelDescription);

                if (viewModelDescription != null) {
                    // read viewModel.description.getValue()
                    viewModelDescriptionGetValue = viewModelDescription.getValue();
                }
            }
            if ((dirtyFlags & 0x700L) != 0) {
                LiveData<Integer> viewModelCounter = null;
                if (viewModel != null) {
                    // read viewModel.counter
                    viewModelCounter = viewModel.getCounter();
                }
                updateLiveDataRegistration(8, viewModelCounter);

                if (viewModelCounter != null) {
                    // read viewModel.counter.getValue()
                    viewModelCounterGetValue = viewModelCounter.getValue();
                }

                // read viewModel.counter.getValue() == null
                viewModelCounterGetValueBoolean1 = viewModelCounterGetValue == null;
                if ((dirtyFlags & 0x700L) != 0) {
                    if (viewModelCounterGetValueBoolean1) {
                        dirtyFlags |= 0x1000000L;
                    } else {
                        dirtyFlags |= 0x800000L;
                    }
                }
            }
        }
        // Turns each nullable Integer into a visibility code: null becomes 8 (GONE), and any other
        // value is unboxed and used as it is. These LiveData are therefore expected to hold View
        // visibility constants. Example: a count of 4 gives View.INVISIBLE.
        if ((dirtyFlags & 0x620L) != 0) {
            // read viewModel.textVisibility.getValue() == null ? 8 : viewModel.textVisibility.getValue()
            viewModelTextVisibilityGetValue2 = viewModelTextVisibilityGetValueBoolean1 ? 8 : viewModelTextVisibilityGetValue;
        }
        if ((dirtyFlags & 0x604L) != 0) {
            // read viewModel.countdown.getValue() == null ? 8 : viewModel.countdown.getValue()
            viewModelCountdownGetValue2 = viewModelCountdownGetValueBoolean1 ? 8 : viewModelCountdownGetValue;
        }
        if ((dirtyFlags & 0x608L) != 0) {
            // read viewModel.timer.getValue() == null ? 8 : viewModel.timer.getValue()
            viewModelTimerGetValue2 = viewModelTimerGetValueBoolean1 ? 8 : viewModelTimerGetValue;
        }
        if ((dirtyFlags & 0x601L) != 0) {
            // read viewModel.count.getValue() == null ? 8 : viewModel.count.getValue()
            viewModelCountGetValue2 = viewModelCountGetValueBoolean1 ? 8 : viewModelCountGetValue;
        }
        // a missing counter value leaves the root visible
        if ((dirtyFlags & 0x700L) != 0 && !viewModelCounterGetValueBoolean1) {
            viewModelCounterGetValue2 = viewModelCounterGetValue;
        }
        // Listeners are attached only on a full refresh. handleClick reads this.viewModel on each
        // click, so replacing the model needs no new listeners.
        if ((dirtyFlags & 0x400L) != 0) {
            this.cancelButton.setEnabled(false);
            this.cancelButton.setOnClickListener(mCallback2);
            this.confirmButton.setOnClickListener(mCallback3);
            this.primaryButton.setOnClickListener(mCallback4);
            this.secondaryButton.setOnClickListener(mCallback1);
            this.headerText.setOnClickListener(mCallback5);
        }
        // confirmButton and primaryButton share the Result flag, cancelButton follows InProgress
        // and secondaryButton follows Start, so the state decides which buttons show.
        if ((dirtyFlags & 0x602L) != 0) {
            this.cancelButton.setVisibility(viewModelStateGetValue2Visibility);
            this.confirmButton.setVisibility(viewModelStateGetValue1Visibility);
            this.primaryButton.setVisibility(viewModelStateGetValue1Visibility);
            this.secondaryButton.setVisibility(viewModelStateGetValue3Visibility);
        }
        // The one count value controls both the base iconImage and the local avatarView.
        if ((dirtyFlags & 0x601L) != 0) {
            this.iconImage.setVisibility(viewModelCountGetValue2);
            this.avatarView.setVisibility(viewModelCountGetValue2);
        }
        if ((dirtyFlags & 0x604L) != 0) {
            this.middleLayout.setVisibility(viewModelCountdownGetValue2);
        }
        if ((dirtyFlags & 0x608L) != 0) {
            this.bottomLayout.setVisibility(viewModelTimerGetValue2);
        }
        if ((dirtyFlags & 0x700L) != 0) {
            this.rootLayout.setVisibility(viewModelCounterGetValue2);
        }
        // statusText and messageText take the same visibility (textVisibility) here and, below,
        // the same text (description).
        if ((dirtyFlags & 0x620L) != 0) {
            this.statusText.setVisibility(viewModelTextVisibilityGetValue2);
            this.messageText.setVisibility(viewModelTextVisibilityGetValue2);
        }
        if ((dirtyFlags & 0x680L) != 0) {
            TextViewBindingAdapter.setText(this.statusText, viewModelDescriptionGetValue);
            TextViewBindingAdapter.setText(this.messageText, viewModelDescriptionGetValue);
        }
        if ((dirtyFlags & 0x610L) != 0) {
            TextViewBindingAdapter.setText(this.messageText2, viewModelMessageGetValue);
        }
        if ((dirtyFlags & 0x640L) != 0) {
            TextViewBindingAdapter.setText(this.subtitleText, viewModelTitleGetValue);
        }
    }

    /**
     * Source ids match the constructor's ClickAdapter numbers. 1 (secondaryButton) and 4
     * (primaryButton) call onConsumeClick with the clicked view, 2 (cancelButton) and 3
     * (confirmButton) call onCloseClick, and 5 (headerText) calls onHeaderClick. A click before
     * any model is set does nothing, and unknown ids fall through.
     */
    @Override
    public final void handleClick(int sourceId, View callbackArg0) {
        switch (sourceId) {
            case 1: {
                // Each case reads the field at click time, so it acts on whichever model is
                // current then.
                BoostViewModel viewModel = this.viewModel;

                boolean viewModelJavaLangObjectNull = false;
                // BoostViewModel.onConsumeClick(android.view.View)
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    viewModel.onConsumeClick(callbackArg0);
                }
                break;
            }
            case 2: {
                BoostViewModel viewModel = this.viewModel;

                boolean viewModelJavaLangObjectNull = false;
                // BoostViewModel.onCloseClick()
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    viewModel.onCloseClick();
                }
                break;
            }
            case 3: {
                BoostViewModel viewModel = this.viewModel;

                boolean viewModelJavaLangObjectNull = false;
                // BoostViewModel.onCloseClick()
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    viewModel.onCloseClick();
                }
                break;
            }
            case 4: {
                BoostViewModel viewModel = this.viewModel;

                boolean viewModelJavaLangObjectNull = false;
                // BoostViewModel.onConsumeClick(android.view.View)
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    viewModel.onConsumeClick(callbackArg0);
                }
                break;
            }
            case 5: {
                BoostViewModel viewModel = this.viewModel;

                boolean viewModelJavaLangObjectNull = false;
                // BoostViewModel.onHeaderClick()
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    viewModel.onHeaderClick();
                }
                break;
            }
        }
    }
}
