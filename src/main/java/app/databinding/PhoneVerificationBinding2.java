/*
 * Binds a phone verification layout to a PhoneVerificationViewModel, moving its phone number,
 * loading flag, sent-from text, banned title and toast event into text views, a progress bar and a
 * tag message view. A change in an observed source reaches onFieldChange, which sets that source's
 * bit in mDirtyFlags. setViewModel adds bit 16 and invalidateAll resets the flags to bit 32.
 * executeBindings takes and clears the flags under the lock, reads and re-registers only the dirty
 * sources, and writes only the views those sources feed. The private constructor must finish every
 * view lookup before invalidateAll schedules the first full pass.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import app.base.MessageDialog;
import app.binding.TagMessageBindings;
import androidx.databinding.adapters.TextViewBindingAdapter;
import app.livedata.Event;
import app.verification.phone.PhoneVerificationViewModel;

import com.jallelor.cupist.ui.widget.GlamTagMessageView;

/**
 * Keeps the root, the progress bar and the tag message view in its own fields; the text views and
 * the other shared views are fields of PhoneVerificationHelpBinding.
 */
public class PhoneVerificationBinding2 extends PhoneVerificationHelpBinding {
    /**
     * Gives the layout ids of views that have no binding tag their fixed slots, 6 to 13, in the
     * array that mapBindings fills.
     */
    private static final SparseIntArray sViewIds;
    private final ConstraintLayout mRoot;
    /**
     * Pending-change bits: 1, 2, 4 and 8 for observer slots 0 to 3, 16 for a new view model and 32
     * for invalidateAll. The field starts with every bit set, but the constructor's invalidateAll
     * narrows it to 32 before the first pass.
     */
    private long mDirtyFlags = -1;
    private final ProgressBar progressBar;
    private final GlamTagMessageView tagMessageView;

    public PhoneVerificationBinding2(DataBindingComponent dataBindingComponent, View view) {
        // mapBindings walks the view tree and fills a 14-entry array, with tagged views in slots 0
        // to 5 and the sViewIds views in slots 6 to 13; the private constructor then casts each
        // entry by its slot.
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 14, null, sViewIds));
    }

    @Override // app.databinding.PhoneVerificationHelpBinding
    public void setViewModel(PhoneVerificationViewModel phoneVerificationViewModel) {
        // Bit 16 is in every mask that executeBindings tests, so a new view model refreshes every
        // bound view and re-registers all four observers against the new model's sources.
        this.viewModel = phoneVerificationViewModel;
        synchronized (this) {
            this.mDirtyFlags |= 16;
        }
        // Notifies property listeners with variable id 12, the same id that setVariable accepts,
        // and then schedules a rebind.
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Assignment, not OR, leaves only bit 32. Every mask in executeBindings includes 32,
            // so the next pass is a full one.
            this.mDirtyFlags = 32L;
        }
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    protected boolean onFieldChange(int localFieldId, Object obj, int fieldId) {
        if (localFieldId == 0) {
            return onChangeTitleText((androidx.lifecycle.MutableLiveData) obj, fieldId);
        }
        if (localFieldId == 1) {
            return onChangeObservableFlag((ObservableBoolean) obj, fieldId);
        }
        if (localFieldId == 2) {
            return onChangeNoticeText((LiveData) obj, fieldId);
        }
        if (localFieldId != 3) {
            return false;
        }
        return onChangeBannedState((androidx.lifecycle.MutableLiveData) obj, fieldId);
    }

    private boolean onChangeTitleText(androidx.lifecycle.MutableLiveData<String> titleText, int fieldId) {
        // Only field id 0 counts as a change, and any other id returns false without scheduling
        // anything. Bit 1 feeds mask 49, which rewrites textFourth.
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        return true;
    }

    private boolean onChangeObservableFlag(ObservableBoolean observableFlag, int fieldId) {
        // Bit 2 feeds mask 50, which recomputes the progress bar's visibility.
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        return true;
    }

    private boolean onChangeNoticeText(LiveData<String> liveData, int fieldId) {
        // Bit 4 feeds mask 52, which recomputes the visibility of textFirst.
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 4;
        }
        return true;
    }

    private boolean onChangeBannedState(androidx.lifecycle.MutableLiveData<Event<MessageDialog>> bannedEvent, int fieldId) {
        // Bit 8 feeds mask 56, which passes the current event on to the tag message view again.
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 8;
        }
        return true;
    }

    @Override // androidx.databinding.ViewDataBinding
    protected void executeBindings() {
        long dirtyFlags;
        // The flags are copied and cleared under the same lock the change handlers use. A change
        // that arrives during this pass sets a new bit and triggers another pass, so it is not
        // lost.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        PhoneVerificationViewModel phoneVerificationViewModel = this.viewModel;
        Event event;
        int noticeVisibility;
        int progressVisibility;
        String titleText;
        String description;
        // 63 covers all six bits, and if none is set nothing is read from the view model. Example:
        // only the sent-from text changed, so flags = 4. Then 4 & 49 = 0 skips the title, 4 & 52 =
        // 4 recomputes the notice visibility, and only textFirst is written.
        if ((63 & dirtyFlags) != 0) {
            if ((49 & dirtyFlags) != 0) {
                LiveData titleLiveData;
                if (phoneVerificationViewModel != null) {
                    titleLiveData = phoneVerificationViewModel.getPhoneNumber();
                } else {
                    titleLiveData = null;
                }
                // Registering even a null source replaces the earlier observer in slot 0, so a
                // model that was swapped out or cleared stops driving this view.
                updateLiveDataRegistration(0, titleLiveData);
                if (titleLiveData != null) {
                    titleText = (String) titleLiveData.getValue();
                } else {
                    titleText = null;
                }
            } else {
                titleText = null;
            }
            if ((50 & dirtyFlags) != 0) {
                ObservableBoolean loadingFlag;
                if (phoneVerificationViewModel != null) {
                    loadingFlag = phoneVerificationViewModel.isLoading();
                } else {
                    loadingFlag = null;
                }
                updateRegistration(1, loadingFlag);
                // A null flag, as with no view model, counts as not loading. Loading gives
                // visibility 0 (VISIBLE) and not loading gives 8 (GONE).
                boolean isLoading = loadingFlag != null ? loadingFlag.get() : false;
                if ((dirtyFlags & 50) != 0) {
                    if (isLoading) {
                        dirtyFlags |= 128;
                    } else {
                        dirtyFlags |= 64;
                    }
                }
                progressVisibility = isLoading ? 0 : 8;
            } else {
                progressVisibility = 0;
            }
            if ((52 & dirtyFlags) != 0) {
                LiveData<String> noticeLiveData;
                if (phoneVerificationViewModel != null) {
                    noticeLiveData = phoneVerificationViewModel.getSentFrom();
                } else {
                    noticeLiveData = null;
                }
                updateLiveDataRegistration(2, noticeLiveData);
                String noticeText = noticeLiveData != null ? noticeLiveData.getValue() : null;
                // Only a non-null empty string hides the text. An empty string gives 8 (GONE),
                // while a null value or a missing view model leaves textFirst at 0 (VISIBLE).
                boolean isEmpty = noticeText != null ? noticeText.isEmpty() : false;
                if ((dirtyFlags & 52) != 0) {
                    dirtyFlags |= isEmpty ? 512 : 256;
                }
                noticeVisibility = isEmpty ? 8 : 0;
            } else {
                noticeVisibility = 0;
            }
            // The banned title comes from a plain getter with no observer, so it is read again
            // only when the view model is new or all bindings were invalidated (mask 48).
            if ((dirtyFlags & 48) != 0 && phoneVerificationViewModel != null) {
                description = phoneVerificationViewModel.getBannedPhoneNumberTitle();
            } else {
                description = null;
            }
            if ((dirtyFlags & 56) != 0) {
                LiveData bannedLiveData;
                if (phoneVerificationViewModel != null) {
                    bannedLiveData = phoneVerificationViewModel.getToastEvent();
                } else {
                    bannedLiveData = null;
                }
                updateLiveDataRegistration(3, bannedLiveData);
                if (bannedLiveData != null) {
                    // The event object is passed as it is; TagMessageBindings decides what to do
                    // with it, including with a null event.
                    event = (Event) bannedLiveData.getValue();
                } else {
                    event = null;
                }
            } else {
                event = null;
            }
        } else {
            event = null;
            description = null;
            titleText = null;
            noticeVisibility = 0;
            progressVisibility = 0;
        }
        // Each view is written only when its group is dirty, so the null and 0 defaults set for
        // clean groups never reach a view.
        if ((dirtyFlags & 56) != 0) {
            TagMessageBindings.setTagMessageFromProvider(this.tagMessageView, event);
        }
        if ((dirtyFlags & 50) != 0) {
            this.progressBar.setVisibility(progressVisibility);
        }
        if ((52 & dirtyFlags) != 0) {
            this.textFirst.setVisibility(noticeVisibility);
        }
        if ((dirtyFlags & 48) != 0) {
            TextViewBindingAdapter.setText(this.textSecond, description);
        }
        if ((dirtyFlags & 49) != 0) {
            TextViewBindingAdapter.setText(this.textFourth, titleText);
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean hasPendingBindings() {
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            if (dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (12 == variableId) {
            setViewModel((PhoneVerificationViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    private PhoneVerificationBinding2(DataBindingComponent dataBindingComponent, View view, Object[] objArr) {
        // Passes 4 as the number of observer slots, matching slots 0 to 3 in executeBindings, and
        // hands the shared views to the parent from their fixed array slots.
        super(dataBindingComponent, view, 4, (ConstraintLayout) objArr[6], (ImageView) objArr[7], (Button) objArr[13], (ImageView) objArr[12], (ImageView) objArr[9], (FrameLayout) objArr[11], (TextView) objArr[3], (TextView) objArr[2], (TextView) objArr[10], (TextView) objArr[1], (TextView) objArr[8]);
        this.mRoot = (ConstraintLayout) objArr[0];
        // Clears the tags that mapBindings used to find the bound views.
        this.mRoot.setTag(null);
        this.tagMessageView = (GlamTagMessageView) objArr[4];
        this.tagMessageView.setTag(null);
        this.progressBar = (ProgressBar) objArr[5];
        this.progressBar.setTag(null);
        this.textFirst.setTag(null);
        this.textSecond.setTag(null);
        this.textFourth.setTag(null);
        // setRootTag links this binding to its root view. invalidateAll runs last because the pass
        // it schedules writes to the view fields assigned above.
        setRootTag(view);
        invalidateAll();
    }

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewIds = sparseIntArray;
        sparseIntArray.put(com.jallelor.cupist.R.id.actionbar, 6);
        sparseIntArray.put(com.jallelor.cupist.R.id.buttonClose, 7);
        sparseIntArray.put(com.jallelor.cupist.R.id.textTitle, 8);
        sparseIntArray.put(com.jallelor.cupist.R.id.imageCheck, 9);
        sparseIntArray.put(com.jallelor.cupist.R.id.textCheckNotice, 10);
        sparseIntArray.put(com.jallelor.cupist.R.id.layoutPhoneNumber, 11);
        sparseIntArray.put(com.jallelor.cupist.R.id.imageBanned, 12);
        sparseIntArray.put(com.jallelor.cupist.R.id.buttonRetry, 13);
    }
}
