/*
 * Binds a request screen to its presenter. LiveData values read from the presenter set the
 * visibility of the link text and the action image, the photo path of the rounded image and three
 * text lines. Three click adapters send taps back to presenter events. Observed LiveData changes,
 * the two setters and invalidateAll each set bits in mDirtyFlags. executeBindings takes and clears
 * those bits under the object lock, then re-reads and applies only the groups whose masks overlap
 * them. Listeners are attached only on a pass that carries the full-refresh bit 0x100, which
 * invalidateAll sets.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import androidx.databinding.adapters.TextViewBindingAdapter;
import app.binding.ViewBindings;
import app.binding.LinkTextViewBindings;

/**
 * Implements both click-target interfaces so that the adapters built in the constructor, which are
 * given this, can reach handleClick and handleLinkClick.
 */
public class ActionTextBinding extends LorreVikRequestFragmentBinding implements app.ui.common.ClickAdapter.ClickTarget, app.ui.common.LinkClickAdapter.LinkClickTarget {

    /**
     * Maps layout ids that carry no binding tag to a slot in the bindings array. The only entry
     * here puts buttonActionText in slot 8, the last of the nine slots that mapBindings fills.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Slot 8 is handed to the superclass constructor as a TextView, so this id must name a
        // TextView or a subclass of it, or the cast in the constructor fails.
        sViewsWithIds.put(com.jallelor.cupist.R.id.buttonActionText, 8);
    }
    // views
    private final androidx.constraintlayout.widget.ConstraintLayout actionLayout;
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    private final com.makeramen.roundedimageview.RoundedImageView imageView;
    private final android.widget.ImageView actionImage;
    private final android.widget.TextView textPrimary;
    private final android.widget.TextView textSecondary;
    private final android.widget.TextView textTertiary;
    // listeners
    private final android.view.View.OnClickListener mOnClickListener2;
    /**
     * Attached to linkText. Its adapter is built with flag 3, but handleLinkClick ignores the flag
     * and always fires the upload event.
     */
    private final com.jallelor.cupist.ui.widget.LinkTextView.LinkClickListener mLinkListener;
    /**
     * mOnClickListener1 (flag 1, capture) goes on actionLayout and mOnClickListener2 (flag 2,
     * resubmit) goes on actionImage. handleClick switches on these same two numbers.
     */
    private final android.view.View.OnClickListener mOnClickListener1;
    /**
     * Pending-change bits. The starting value of -1 marks everything dirty until the constructor's
     * invalidateAll replaces it with 0x100. Bits 0x1 to 0x20 are the six observed LiveData slots,
     * 0x40 is the image loader, 0x80 is the presenter and 0x100 is a full refresh. executeBindings
     * sets 0x200 to 0x1000 only in its local copy.
     */
    private long mDirtyFlags = -1L;

    public ActionTextBinding(DataBindingComponent bindingComponent, View root) {
        // mapBindings fills a nine-slot array. Slot 8 comes from sViewsWithIds and slots 0 to 7
        // come from the layout's binding tags.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, null, sViewsWithIds));
    }

    private ActionTextBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 6 is the number of observable slots, matching cases 0 to 5 in onFieldChange and the
        // six updateLiveDataRegistration calls in executeBindings.
        super(bindingComponent, root, 6
            , (android.widget.TextView) bindings[8], (com.jallelor.cupist.ui.widget.LinkTextView) bindings[7]);
        // The tag is cleared once mapBindings has used it to place the view in its slot. Every
        // captured view below gets the same treatment.
        this.linkText.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.imageView = (com.makeramen.roundedimageview.RoundedImageView) bindings[1];
        this.imageView.setTag(null);
        this.textPrimary = (android.widget.TextView) bindings[2];
        this.textPrimary.setTag(null);
        this.textSecondary = (android.widget.TextView) bindings[3];
        this.textSecondary.setTag(null);
        this.textTertiary = (android.widget.TextView) bindings[4];
        this.textTertiary.setTag(null);
        this.actionLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[5];
        this.actionLayout.setTag(null);
        this.actionImage = (android.widget.ImageView) bindings[6];
        this.actionImage.setTag(null);
        // Associates the root view with this binding so the binding can later be looked up from
        // the view.
        setRootTag(root);
        // The adapters only hold this binding and a flag. They reach the views only when
        // executeBindings attaches them.
        this.mOnClickListener2 = new app.ui.common.ClickAdapter(this, 2);
        this.mLinkListener = new app.ui.common.LinkClickAdapter(this, 3);
        this.mOnClickListener1 = new app.ui.common.ClickAdapter(this, 1);
        // Schedules the first bind with the full-refresh bit. That pass is the one that attaches
        // the three listeners.
        invalidateAll();
    }

    /**
     * Replaces the dirty bits with 0x100 rather than ORing it in. Every mask tested in
     * executeBindings includes 0x100, so the next pass recomputes every view and reattaches the
     * listeners.
     */
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x100L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Returns true from construction until a bind pass clears the flags, and again after
            // any setter call, observed field change or invalidateAll.
            return mDirtyFlags != 0;
        }
    }

    /**
     * Handles generic variable ids: 4 sets the image loader and 12 sets the presenter. A value of
     * the wrong type for a known id throws ClassCastException at the cast. An unknown id changes
     * nothing and returns false.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (4 == variableId) {
            setViewModel((app.common.util.ImageLoader) variable);
        }
        else if (12 == variableId) {
            setPresenter((app.verification.request.RequestViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot numbers match the updateLiveDataRegistration calls in executeBindings: 0 is
        // adminVisibility, 1 photoPathText, 2 nicknameText, 3 title, 4 selfVisibility and 5
        // subtitle. Each handler's dirty bit therefore lines up with that LiveData's mask.
        switch (localFieldId) {
            case 0 :
                return onChangeCount((androidx.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
            case 1 :
                return onChangeTitle((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeName((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeMessage((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeBadge((androidx.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
            case 5 :
                return onChangeSubtitle((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
        }
        // Unknown slots report no change, so no rebind is scheduled.
        return false;
    }
    /**
     * Sets 0x1, which feeds the linkText visibility mask 0x181, only for fieldId 0, the
     * whole-value change that a LiveData observer reports. Returning true tells the base class to
     * schedule a rebind. Any other fieldId returns false with the flags untouched.
     */
    private boolean onChangeCount(androidx.lifecycle.LiveData<java.lang.Integer> Count, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same pattern for slot 1: bit 0x2 feeds the image mask 0x1c2.
     */
    private boolean onChangeTitle(androidx.lifecycle.MutableLiveData<java.lang.String> Title, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 2, bit 0x4: nicknameText is bound to textPrimary under mask 0x184.
     */
    private boolean onChangeName(androidx.lifecycle.MutableLiveData<java.lang.String> Name, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 3, bit 0x8: title is bound to textTertiary under mask 0x188.
     */
    private boolean onChangeMessage(androidx.lifecycle.LiveData<java.lang.String> Message, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 4, bit 0x10: selfVisibility drives actionImage under mask 0x190.
     */
    private boolean onChangeBadge(androidx.lifecycle.LiveData<java.lang.Integer> Badge, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 5, bit 0x20: subtitle is bound to textSecondary under mask 0x1a0.
     */
    private boolean onChangeSubtitle(androidx.lifecycle.LiveData<java.lang.String> Subtitle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    /**
     * Sets 0x40, which only the image mask contains. Swapping the loader therefore re-runs
     * setImageUrl and leaves text and visibility alone. For example, 0x40 & 0x1c2 = 0x40, which is
     * non-zero, while 0x40 & 0x184 = 0.
     */
    @Override
    public void setViewModel(app.common.util.ImageLoader ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        // Uses the same id 4 that setVariable maps to this setter, so property callbacks on this
        // binding see the change.
        notifyPropertyChanged(4);
        super.requestRebind();
    }
    /**
     * Sets 0x80, which is in every data mask. A new presenter therefore re-reads all six LiveData
     * values and moves each observer registration onto the new presenter's LiveData. 0x100 is not
     * set, so listeners are not reattached; the click handlers read mPresenter at tap time
     * instead.
     */
    @Override
    public void setPresenter(app.verification.request.RequestViewModel Presenter) {
        this.mPresenter = Presenter;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and clear happen together under the lock. A change that arrives during this
            // pass sets fresh bits and triggers another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    // localize variables for thread safety
        // viewModel
        app.common.util.ImageLoader viewModel = this.mViewModel;
        // presenter
        app.verification.request.RequestViewModel presenter = this.mPresenter;
        // presenter.adminVisibility
        androidx.lifecycle.LiveData<java.lang.Integer> presenterAdminVisibility = null;
        // presenter.adminVisibility.getValue() == null
        boolean presenterAdminVisibilityGetValueNull = false;
        // presenter.photoPathText
        androidx.lifecycle.LiveData<java.lang.String> presenterPhotoPathText = null;
        // presenter.photoPathText.getValue()
        java.lang.String presenterPhotoPathTextGetValue = null;
        // presenter.nicknameText
        androidx.lifecycle.LiveData<java.lang.String> presenterNicknameText = null;
        // presenter.nicknameText.getValue()
        java.lang.String presenterNicknameTextGetValue = null;
        // presenter.title
        androidx.lifecycle.LiveData<java.lang.String> presenterTitle = null;
        // presenter.title.getValue()
        java.lang.String presenterTitleGetValue = null;
        // presenter.selfVisibility
        androidx.lifecycle.LiveData<java.lang.Integer> presenterSelfVisibility = null;
        // Final visibility for linkText: View.GONE when the presenter, its adminVisibility
        // LiveData or that LiveData's value is null, otherwise the Integer value as is.
        int presenterAdminVisibilityGetValueNullViewGONEPresenterAdminVisibilityGetValue = 0;
        // presenter.selfVisibility.getValue()
        java.lang.Integer presenterSelfVisibilityGetValue = null;
        // presenter.subtitle.getValue()
        java.lang.String presenterSubtitleGetValue = null;
        // presenter.selfVisibility.getValue() == null
        boolean presenterSelfVisibilityGetValueNull = false;
        // presenter.subtitle
        androidx.lifecycle.LiveData<java.lang.String> presenterSubtitle = null;
        // Final visibility for actionImage, derived the same way from selfVisibility.
        int presenterSelfVisibilityGetValueNullViewGONEPresenterSelfVisibilityGetValue = 0;
        // presenter.adminVisibility.getValue()
        java.lang.Integer presenterAdminVisibilityGetValue = null;

        // Mask 0x181 matches a full refresh, a new presenter or a slot 0 change.
        if ((dirtyFlags & 0x181L) != 0) {

                if (presenter != null) {
                    // read presenter.adminVisibility
                    presenterAdminVisibility = presenter.getAdminVisibility();
                }
                // Runs even when presenterAdminVisibility is null, which drops any observer left
                // on a previous presenter's LiveData.
                updateLiveDataRegistration(0, presenterAdminVisibility);


                if (presenterAdminVisibility != null) {
                    // read presenter.adminVisibility.getValue()
                    presenterAdminVisibilityGetValue = presenterAdminVisibility.getValue();
                }


                // read presenter.adminVisibility.getValue() == null
                presenterAdminVisibilityGetValueNull = (presenterAdminVisibilityGetValue) == (null);
            // Records which null branch was taken, 0x400 for null and 0x200 otherwise, in the
            // local copy only; the field is not touched. As an example, a value of 0
            // (View.VISIBLE) is applied as 0, while null becomes View.GONE.
            if((dirtyFlags & 0x181L) != 0) {
                if(presenterAdminVisibilityGetValueNull) {
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x200L;
                }
            }

                // read presenter.adminVisibility.getValue() == null ? View.GONE : presenter.adminVisibility.getValue()
                presenterAdminVisibilityGetValueNullViewGONEPresenterAdminVisibilityGetValue = ((presenterAdminVisibilityGetValueNull) ? (android.view.View.GONE) : (presenterAdminVisibilityGetValue.intValue()));
        }
        // Mask 0x1c2 matches a full refresh, a new presenter, a new image loader or a slot 1
        // change. The path may stay null and is still passed on.
        if ((dirtyFlags & 0x1c2L) != 0) {

                if (presenter != null) {
                    // read presenter.photoPathText
                    presenterPhotoPathText = presenter.getPhotoPathText();
                }
                updateLiveDataRegistration(1, presenterPhotoPathText);


                if (presenterPhotoPathText != null) {
                    // read presenter.photoPathText.getValue()
                    presenterPhotoPathTextGetValue = presenterPhotoPathText.getValue();
                }
        }
        // Mask 0x190 matches a full refresh, a new presenter or a slot 4 change. The null handling
        // follows the adminVisibility group.
        if ((dirtyFlags & 0x190L) != 0) {

                if (presenter != null) {
                    // read presenter.selfVisibility
                    presenterSelfVisibility = presenter.getSelfVisibility();
                }
                updateLiveDataRegistration(4, presenterSelfVisibility);


                if (presenterSelfVisibility != null) {
                    // read presenter.selfVisibility.getValue()
                    presenterSelfVisibilityGetValue = presenterSelfVisibility.getValue();
                }


                // read presenter.selfVisibility.getValue() == null
                presenterSelfVisibilityGetValueNull = (presenterSelfVisibilityGetValue) == (null);
            if((dirtyFlags & 0x190L) != 0) {
                if(presenterSelfVisibilityGetValueNull) {
                        dirtyFlags |= 0x1000L;
                }
                else {
                        dirtyFlags |= 0x800L;
                }
            }

                // read presenter.selfVisibility.getValue() == null ? View.GONE : presenter.selfVisibility.getValue()
                presenterSelfVisibilityGetValueNullViewGONEPresenterSelfVisibilityGetValue = ((presenterSelfVisibilityGetValueNull) ? (android.view.View.GONE) : (presenterSelfVisibilityGetValue.intValue()));
        }
        // Mask 0x1a0 matches a full refresh, a new presenter or a slot 5 change.
        if ((dirtyFlags & 0x1a0L) != 0) {

                if (presenter != null) {
                    // read presenter.subtitle
                    presenterSubtitle = presenter.getSubtitle();
                }
                updateLiveDataRegistration(5, presenterSubtitle);


                if (presenterSubtitle != null) {
                    // read presenter.subtitle.getValue()
                    presenterSubtitleGetValue = presenterSubtitle.getValue();
                }
        }
        // Mask 0x188 matches a full refresh, a new presenter or a slot 3 change.
        if ((dirtyFlags & 0x188L) != 0) {

                if (presenter != null) {
                    // read presenter.title
                    presenterTitle = presenter.getTitle();
                }
                updateLiveDataRegistration(3, presenterTitle);


                if (presenterTitle != null) {
                    // read presenter.title.getValue()
                    presenterTitleGetValue = presenterTitle.getValue();
                }
        }
        // Mask 0x184 matches a full refresh, a new presenter or a slot 2 change.
        if ((dirtyFlags & 0x184L) != 0) {

                if (presenter != null) {
                    // read presenter.nicknameText
                    presenterNicknameText = presenter.getNicknameText();
                }
                updateLiveDataRegistration(2, presenterNicknameText);


                if (presenterNicknameText != null) {
                    // read presenter.nicknameText.getValue()
                    presenterNicknameTextGetValue = presenterNicknameText.getValue();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x181L) != 0) {

            // Views are written only when their group is dirty; every other view keeps its current
            // value.
            this.linkText.setVisibility(presenterAdminVisibilityGetValueNullViewGONEPresenterAdminVisibilityGetValue);
        }
        // The listener objects are fixed for the binding's lifetime, so they are attached only on
        // full-refresh passes.
        if ((dirtyFlags & 0x100L) != 0) {

            // linkText taps go to handleLinkClick, actionLayout taps go to flag 1 (capture) and
            // actionImage taps go to flag 2 (resubmit).
            LinkTextViewBindings.setOnLinkTextViewListener(this.linkText, this.mLinkListener);
            this.actionLayout.setOnClickListener(this.mOnClickListener1);
            this.actionImage.setOnClickListener(this.mOnClickListener2);
        }
        if ((dirtyFlags & 0x1c2L) != 0) {

            // The path and the image loader are passed as read, and either may be null at this
            // point.
            ViewBindings.setImageUrl(this.imageView, presenterPhotoPathTextGetValue, viewModel);
        }
        if ((dirtyFlags & 0x184L) != 0) {

            // A null LiveData or a null value reaches the text adapter as null.
            TextViewBindingAdapter.setText(this.textPrimary, presenterNicknameTextGetValue);
        }
        if ((dirtyFlags & 0x1a0L) != 0) {

            TextViewBindingAdapter.setText(this.textSecondary, presenterSubtitleGetValue);
        }
        if ((dirtyFlags & 0x188L) != 0) {

            TextViewBindingAdapter.setText(this.textTertiary, presenterTitleGetValue);
        }
        if ((dirtyFlags & 0x190L) != 0) {

            this.actionImage.setVisibility(presenterSelfVisibilityGetValueNullViewGONEPresenterSelfVisibilityGetValue);
        }
    }
    // callbacks
    @Override
    public final void handleLinkClick(int flag, android.view.View user) {
        // presenter
        app.verification.request.RequestViewModel presenter = this.mPresenter;
        // presenter != null
        boolean presenterJavaLangObjectNull = false;



        // The adapter's flag and view are ignored. With no presenter set the tap does nothing;
        // otherwise it fires the upload event on whatever presenter is current at tap time.
        presenterJavaLangObjectNull = (presenter) != (null);
        if (presenterJavaLangObjectNull) {


            presenter.fireUploadEvent();
        }
    }
    @Override
    public final void handleClick(int flag, android.view.View user) {
        // Flags 1 and 2 match the two ClickAdapters built in the constructor, and any other flag
        // does nothing. Each case reads mPresenter when the tap happens and skips the call when it
        // is null.
        switch(flag) {
            case 1: {
                // field presenter
                app.verification.request.RequestViewModel presenter = this.mPresenter;
                // presenter != null
                boolean presenterJavaLangObjectNull = false;



                presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {


                    presenter.fireCaptureEvent();
                }
                break;
            }
            case 2: {
                // field presenter
                app.verification.request.RequestViewModel presenter = this.mPresenter;
                // presenter != null
                boolean presenterJavaLangObjectNull = false;



                presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {


                    presenter.fireResubmitEvent();
                }
                break;
            }
        }
    }
}
