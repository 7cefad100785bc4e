/*
 * Binds a camera capture screen to two view models. A PreviewController supplies three LiveData
 * values that drive a tag message, a card's visibility and an image URL, and an ImageLoader is
 * used when applying that URL. Each input owns one bit in mDirtyFlags: setters and LiveData change
 * callbacks set bits under the lock, and executeBindings takes and clears them, re-reads only the
 * LiveData whose masks are hit and updates only the matching views. Clicks on closeButton go
 * through a ClickAdapter back to handleClick.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LiveData;

import app.binding.TagMessageBindings;
import app.binding.ViewBindings;
import app.ui.common.ClickAdapter;
import app.base.MessageDialog;
import app.common.util.ImageLoader;
import app.photo.capture.PreviewController;

import com.jallelor.cupist.R;
import com.jallelor.cupist.ui.widget.GlamTagMessageView;
import com.jallelor.cupist.verification.photo.utils.AutoFitSurfaceView;

public class CameraVerificationBinding extends LorreVikCaptureBinding implements ClickAdapter.ClickTarget {
    /**
     * Maps view ids that carry no binding tag to slots 5 and 6 of the array mapBindings returns;
     * the private constructor passes those slots to the superclass.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.cameraView, 5);
        sViewsWithIds.put(R.id.buttonCapture, 6);
    }
    /**
     * Bit layout: 0x1 message dialog LiveData, 0x2 visibility LiveData, 0x4 URL LiveData, 0x8
     * captureViewModel, 0x10 previewViewModel, 0x20 full rebind from invalidateAll.
     */
    private long mDirtyFlags = -1L;
    // views
    private final ConstraintLayout rootLayout;
    private final GlamTagMessageView tagMessage;
    private final CardView cardContainer;
    // listeners
    private final View.OnClickListener captureClickListener;

    public CameraVerificationBinding(DataBindingComponent bindingComponent, View root) {
        // mapBindings walks the inflated tree and returns an array of 7 views, indexed by binding
        // tag or by sViewsWithIds; the private constructor unpacks it by index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, null, sViewsWithIds));
    }
    private CameraVerificationBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the number of LiveData slots, matching registrations 0 to 2 in executeBindings
        // and the three cases in onFieldChange.
        super(bindingComponent, root, 3
            , (ImageButton) bindings[6]
            , (AutoFitSurfaceView) bindings[5]
            , (ImageView) bindings[2]
            , (ImageView) bindings[4]
            );
        // Clears the binding tags that mapBindings used to locate each tagged view.
        this.closeButton.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.tagMessage = (GlamTagMessageView) bindings[1];
        this.tagMessage.setTag(null);
        this.cardContainer = (CardView) bindings[3];
        this.cardContainer.setTag(null);
        this.switchButton.setTag(null);
        // Stores this binding on the root view so DataBindingUtil can look it up from the root.
        setRootTag(root);
        // listeners
        captureClickListener = new ClickAdapter(this, 1);
        // Schedules the first full bind; until it runs, the click listener is not attached and no
        // view value is set.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
            // Assigns rather than ORs, because 0x20 alone is enough: every mask tested in
            // executeBindings includes it, so one pass refreshes every view and reattaches the
            // listener.
            mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Ids 4 and 12 are the ones the setters pass to notifyPropertyChanged; any other id
        // returns false, telling the caller this layout has no such variable.
        if (4 == variableId) {
            setCaptureViewModel((ImageLoader) variable);
        }
        else if (12 == variableId) {
            setPreviewViewModel((PreviewController) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration: 0 is the LiveData from
        // getToggleState, 1 from getVisibility, 2 from getDescriptionText; an unknown slot marks
        // nothing.
        switch (localFieldId) {
            case 0 :
                return onChangeMessageDialog((androidx.lifecycle.MutableLiveData<MessageDialog>) object, fieldId);
            case 1 :
                return onChangeVisibility((androidx.lifecycle.MutableLiveData<Integer>) object, fieldId);
            case 2 :
                return onChangeUrl((androidx.lifecycle.MutableLiveData<String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeMessageDialog(androidx.lifecycle.MutableLiveData<MessageDialog> ViewModelMessageDialog, int fieldId) {
        // Only fieldId 0, a change of the LiveData value as a whole, sets the dirty bit; any other
        // id returns false and requests no rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVisibility(androidx.lifecycle.MutableLiveData<Integer> PreviewViewModelVisibility, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeUrl(androidx.lifecycle.MutableLiveData<String> PreviewViewModelUrl, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setCaptureViewModel(ImageLoader CaptureViewModel) {
        this.captureViewModel = CaptureViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        // Notifies observers of the binding under the same id that setVariable accepts, then
        // requests a rebind that will see bit 0x8.
        notifyPropertyChanged(4);
        super.requestRebind();
    }
    @Override
    public void setPreviewViewModel(PreviewController PreviewViewModel) {
        this.previewViewModel = PreviewViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }
    /**
     * The id argument is not consulted: any click calls finish() when a preview view model is set
     * and does nothing when it is null.
     */
    @Override
    public final void handleClick(int arg, View callbackArg_0) {
        // previewViewModel != null
        boolean previewViewModelJavaLangObjectNull = false;
        // previewViewModel
        PreviewController previewViewModel = this.previewViewModel;

        // previewViewModel != null
        previewViewModelJavaLangObjectNull = (previewViewModel) != (null);
        // previewViewModel.finish()
        if (previewViewModelJavaLangObjectNull) {
            previewViewModel.finish();
        }
    }
    /**
     * Example: a new visibility value sets only 0x2, so the 0x31 and 0x3c blocks are skipped and
     * only cardContainer.setVisibility runs.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshots and clears the bits under the lock, so a change arriving while binding sets a
        // fresh bit for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // captureViewModel
        ImageLoader captureViewModel = this.captureViewModel;
        // previewViewModel
        PreviewController previewViewModel = this.previewViewModel;
        // previewViewModel.url.getValue()
        String previewViewModelUrlGetValue = null;
        // previewViewModel.visibility.getValue()
        Integer previewViewModelVisibilityGetValue = null;
        // previewViewModel.messageDialog.getValue()
        MessageDialog previewViewModelMessageDialogGetValue;
        // previewViewModel.visibility.getValue() == null
        boolean previewViewModelVisibilityGetValueNull;

        if ((dirtyFlags & 0x3fL) != 0) {

            // 0x31 is a full rebind, a new preview view model or a new dialog value; re-reading
            // here also moves slot 0's observation onto the current view model's LiveData.
            if ((dirtyFlags & 0x31L) != 0) {
                LiveData previewViewModelMessageDialog;
                if (previewViewModel != null) {
                    previewViewModelMessageDialog = previewViewModel.getToggleState();
                } else {
                    previewViewModelMessageDialog = null;
                }
                // With no preview view model this passes null, which drops any earlier
                // registration in slot 0, so a replaced view model no longer triggers rebinds.
                updateLiveDataRegistration(0, previewViewModelMessageDialog);
                if (previewViewModelMessageDialog != null) {
                    previewViewModelMessageDialogGetValue = (MessageDialog) previewViewModelMessageDialog.getValue();
                } else {
                    previewViewModelMessageDialogGetValue = null;
                }
            } else {
                previewViewModelMessageDialogGetValue = null;
            }

            if ((dirtyFlags & 0x32L) != 0) {
                LiveData previewViewModelVisibility;
                if (previewViewModel != null) {
                    previewViewModelVisibility = previewViewModel.getVisibility();
                } else {
                    previewViewModelVisibility = null;
                }
                // Starts true and is cleared only when a non-null Integer is read, so a missing
                // view model and an empty LiveData both count as absent.
                previewViewModelVisibilityGetValueNull = true;
                updateLiveDataRegistration(1, previewViewModelVisibility);
                if (previewViewModelVisibility != null) {
                    previewViewModelVisibilityGetValue = (Integer) previewViewModelVisibility.getValue();
                } else {
                    previewViewModelVisibilityGetValue = null;
                }
                if (previewViewModelVisibilityGetValue != null) {
                    previewViewModelVisibilityGetValueNull = false;
                }
                if ((dirtyFlags & 0x32L) != 0) {
                    if (previewViewModelVisibilityGetValueNull) {
                        dirtyFlags |= 0x80L;
                    }
                    else {
                        dirtyFlags |= 0x40L;
                    }
                }
            } else {
                previewViewModelVisibilityGetValue = null;
                previewViewModelVisibilityGetValueNull = false;
            }

            // 0x3c includes 0x8 because setImageUrl also takes captureViewModel, so swapping the
            // loader reruns it even when the URL is unchanged.
            if ((dirtyFlags & 0x3cL) != 0) {
                LiveData previewViewModelUrl;
                if (previewViewModel != null) {
                    previewViewModelUrl = previewViewModel.getDescriptionText();
                } else {
                    previewViewModelUrl = null;
                }
                updateLiveDataRegistration(2, previewViewModelUrl);
                if (previewViewModelUrl != null) {
                    previewViewModelUrlGetValue = (String) previewViewModelUrl.getValue();
                }
            }
        } else {
            previewViewModelUrlGetValue = null;
            previewViewModelMessageDialogGetValue = null;
            previewViewModelVisibilityGetValueNull = false;
        }
        // a missing visibility hides the card
        int cardContainerVisibility = (dirtyFlags & 0x32L) != 0
                ? (previewViewModelVisibilityGetValueNull ? View.GONE : previewViewModelVisibilityGetValue.intValue()) : 0;
        // The listener, built once in the constructor, is attached only on a full rebind.
        if ((dirtyFlags & 0x20L) != 0) {
            this.closeButton.setOnClickListener(captureClickListener);
        }
        if ((dirtyFlags & 0x31L) != 0) {
            // Receives null when there is no view model, no LiveData or no value yet.
            TagMessageBindings.setTagMessage(this.tagMessage, previewViewModelMessageDialogGetValue);
        }
        // The 0 fallback for cardContainerVisibility is never applied, because this setter runs
        // under the same 0x32 mask that computed it; a stored View.INVISIBLE (4) passes through
        // unchanged.
        if ((dirtyFlags & 0x32L) != 0) {
            this.cardContainer.setVisibility(cardContainerVisibility);
        }
        if ((dirtyFlags & 0x3cL) != 0) {
            // Receives a null URL when the view model or its LiveData is absent, along with the
            // current captureViewModel, which may itself be null.
            ViewBindings.setImageUrl(this.switchButton, previewViewModelUrlGetValue, captureViewModel);
        }
    }
}
