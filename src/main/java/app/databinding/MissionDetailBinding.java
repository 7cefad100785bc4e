/*
 * Binds a mission screen's views to a MissionViewModel: fifteen LiveData properties supply a
 * title, four button labels, four start icons, four enabled flags, a content visibility and a
 * message event, and five views send clicks back to the model. Each LiveData has a local field id
 * n, which is also its dirty bit 1<<n. When one changes, onFieldChange sets that bit, and
 * executeBindings later re-reads and applies only the affected properties. Bit 0x8000 marks a new
 * view model and bit 0x10000 a full invalidation, and either one forces every property to be read
 * again. Every read and write of mDirtyFlags after construction happens inside synchronized(this).
 */
package app.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LiveData;

import androidx.databinding.adapters.TextViewBindingAdapter;
import app.base.MessageDialog;
import app.binding.TagMessageBindings;
import app.livedata.Event;
import app.livedata.SingleLiveEvent;
import app.mission2.MissionViewModel;
import app.ui.common.ClickAdapter;

import com.jallelor.cupist.R;
import com.jallelor.cupist.mission.data.MissionType;
import com.jallelor.cupist.ui.widget.GlamTagMessageView;

/**
 * The named views (titleText, iconImage, the four layouts, messageView) and mViewModel come from
 * MissionFragmentBinding. Implementing ClickTarget lets the ClickAdapter instances below carry a
 * source id that handleClick switches on.
 */
public class MissionDetailBinding extends MissionFragmentBinding implements ClickAdapter.ClickTarget  {


    /**
     * Maps resource ids to slots 13–18 of the bindings array, so mapBindings locates these views
     * by id. None of them takes a bound value, so the constructor does not clear their tags.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.imageTop, 13);
        sViewsWithIds.put(R.id.textTitleMissionPhoto, 14);
        sViewsWithIds.put(R.id.textTitleMissionAboutMe, 15);
        sViewsWithIds.put(R.id.textTitleMissionBasicInfo, 16);
        sViewsWithIds.put(R.id.textTitleMissionAdditionalInfo, 17);
        sViewsWithIds.put(R.id.actionbar, 18);
    }
    // views
    @NonNull
    private final ConstraintLayout mboundView0;
    /**
     * Receives contentVisibility, which shows or hides the body of the screen.
     */
    @NonNull
    private final LinearLayout mboundView1;
    /**
     * Shows the attraction-info label and its start icon.
     */
    @NonNull
    private final TextView mboundView10;
    /**
     * Shows the photo label and its start icon.
     */
    @NonNull
    private final TextView mboundView4;
    /**
     * Shows the about-me label and its start icon.
     */
    @NonNull
    private final TextView mboundView6;
    /**
     * Shows the basic-info label and its start icon.
     */
    @NonNull
    private final TextView mboundView8;
    // click listeners
    @Nullable
    private final View.OnClickListener mCallback68;
    @Nullable
    private final View.OnClickListener mCallback70;
    @Nullable
    private final View.OnClickListener mCallback66;
    @Nullable
    private final View.OnClickListener mCallback67;
    @Nullable
    private final View.OnClickListener mCallback69;

    /**
     * mapBindings walks the view tree under root and fills a 19-slot array (indices 0–18). Tagged
     * views land in slots 0–12 and the id-mapped views from sViewsWithIds in slots 13–18. The
     * include-layout argument is null.
     */
    public MissionDetailBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, null, sViewsWithIds));
    }
    private MissionDetailBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 15 is the number of LiveData observer slots, and it matches local field ids 0–14 in
        // onFieldChange. The array indices and casts must follow the superclass constructor's
        // parameter order; a wrong index gives a ClassCastException or binds the wrong view.
        super(bindingComponent, root, 15
            , (ConstraintLayout) bindings[18]
            , (ImageView) bindings[11]
            , (LinearLayout) bindings[5]
            , (LinearLayout) bindings[9]
            , (LinearLayout) bindings[7]
            , (LinearLayout) bindings[3]
            , (ImageView) bindings[13]
            , (GlamTagMessageView) bindings[12]
            , (TextView) bindings[2]
            , (TextView) bindings[15]
            , (TextView) bindings[17]
            , (TextView) bindings[16]
            , (TextView) bindings[14]
            );
        // Clears the tags that mapBindings used to find each bound view, so the View tag is free
        // once binding is set up.
        this.iconImage.setTag(null);
        this.aboutMeLayout.setTag(null);
        this.attractionInfoLayout.setTag(null);
        this.basicInfoLayout.setTag(null);
        this.photoLayout.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView10 = (TextView) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView4 = (TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView6 = (TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView8 = (TextView) bindings[8];
        this.mboundView8.setTag(null);
        this.messageView.setTag(null);
        this.titleText.setTag(null);
        // Stores this binding on the root view, so the binding can later be looked up from the
        // view.
        setRootTag(root);
        // listeners
        mCallback68 = new ClickAdapter(this, 5);
        // The source id, not the field name, picks the handleClick case. mCallback66 gets 1
        // (Photo), mCallback67 gets 2 (AboutMe), mCallback69 gets 3 (BasicInfo), mCallback70 gets
        // 4 (AttractionInfo), and mCallback68, built just above, gets 5 (refresh).
        mCallback66 = new ClickAdapter(this, 1);
        mCallback67 = new ClickAdapter(this, 2);
        mCallback69 = new ClickAdapter(this, 3);
        mCallback70 = new ClickAdapter(this, 4);
        // Called last, after the callbacks exist, so the first executeBindings attaches non-null
        // listeners.
        invalidateAll();
    }

    /**
     * Replaces every pending bit with 0x10000 alone. Every property mask in executeBindings
     * includes that bit, so the next pass re-reads all fifteen properties and also reattaches the
     * click listeners.
     */
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x10000L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // True while any dirty bit is still set, whether from a LiveData change, a new view model
        // or invalidateAll.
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
        // Id 12 is the only variable this layout declares. Any other id returns false, so the
        // caller learns the variable is not part of this binding.
        if (12 == variableId) {
            setViewModel((MissionViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable MissionViewModel viewModel) {
        // The model is stored before bit 0x8000 is set, so the pass that bit triggers reads the
        // new model. That pass re-points all fifteen LiveData registrations. With a null model
        // each one is unregistered, labels and icons get null, flags become false and the content
        // becomes GONE.
        this.mViewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x8000L;
        }
        // Notifies listeners of the binding itself that variable 12 changed; separate from the
        // dirty bits that drive the view update.
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the index given to updateLiveDataRegistration, so case n must handle the
        // same LiveData that executeBindings registers at n. Ids outside 0–14 report no change.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelBasicInfoButtonText((LiveData<String>) object, fieldId);
            case 1 :
                return onChangeViewModelPhotoEnabled((LiveData<Boolean>) object, fieldId);
            case 2 :
                return onChangeViewModelAttractionInfoEnabled((LiveData<Boolean>) object, fieldId);
            case 3 :
                return onChangeViewModelPhotoIcon((LiveData<Drawable>) object, fieldId);
            case 4 :
                return onChangeViewModelPhotoButtonText((LiveData<String>) object, fieldId);
            case 5 :
                return onChangeViewModelTitle((LiveData<String>) object, fieldId);
            case 6 :
                return onChangeViewModelAboutMeIcon((LiveData<Drawable>) object, fieldId);
            case 7 :
                return onChangeViewModelAboutMeEnabled((LiveData<Boolean>) object, fieldId);
            case 8 :
                return onChangeViewModelAboutMeButtonText((LiveData<String>) object, fieldId);
            case 9 :
                return onChangeViewModelAttractionInfoIcon((LiveData<Drawable>) object, fieldId);
            case 10 :
                return onChangeViewModelMessageEvent((SingleLiveEvent<Event<MessageDialog>>) object, fieldId);
            case 11 :
                return onChangeViewModelBasicInfoIcon((LiveData<Drawable>) object, fieldId);
            case 12 :
                return onChangeViewModelContentVisibility((LiveData<Integer>) object, fieldId);
            case 13 :
                return onChangeViewModelBasicInfoEnabled((LiveData<Boolean>) object, fieldId);
            case 14 :
                return onChangeViewModelAttractionInfoButtonText((LiveData<String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelBasicInfoButtonText(LiveData<String> ViewModelBasicInfoButtonText, int fieldId) {
        // Field id 0 means the LiveData's whole value changed. Only that case sets the property's
        // bit, here 0x1 = 1<<0, and returns true so a rebind gets scheduled. Each handler below
        // follows the same pattern with bit 1<<n for its case n.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelPhotoEnabled(LiveData<Boolean> ViewModelPhotoEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelAttractionInfoEnabled(LiveData<Boolean> ViewModelAttractionInfoEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelPhotoIcon(LiveData<Drawable> ViewModelPhotoIcon, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelPhotoButtonText(LiveData<String> ViewModelPhotoButtonText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelTitle(LiveData<String> ViewModelTitle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelAboutMeIcon(LiveData<Drawable> ViewModelAboutMeIcon, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelAboutMeEnabled(LiveData<Boolean> ViewModelAboutMeEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelAboutMeButtonText(LiveData<String> ViewModelAboutMeButtonText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelAttractionInfoIcon(LiveData<Drawable> ViewModelAttractionInfoIcon, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMessageEvent(SingleLiveEvent<Event<MessageDialog>> ViewModelMessageEvent, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelBasicInfoIcon(LiveData<Drawable> ViewModelBasicInfoIcon, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x1000 = 1<<12 is shared with the visibility mask 0x19000 used in executeBindings.
     */
    private boolean onChangeViewModelContentVisibility(LiveData<Integer> ViewModelContentVisibility, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelBasicInfoEnabled(LiveData<Boolean> ViewModelBasicInfoEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelAttractionInfoButtonText(LiveData<String> ViewModelAttractionInfoButtonText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4000L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies the flags and clears them under the lock. A LiveData change that arrives while
        // views are being updated then sets a fresh bit for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        MissionViewModel viewModel = mViewModel;
        String viewModelBasicInfoButtonTextGetValue = null;
        Boolean viewModelPhotoEnabledGetValue = null;
        boolean viewModelPhotoEnabledIsNull = false;
        Boolean viewModelAttractionInfoEnabledGetValue = null;
        boolean viewModelAttractionInfoEnabledIsNull = false;
        Drawable viewModelPhotoIconGetValue = null;
        String viewModelPhotoButtonTextGetValue = null;
        String viewModelTitleGetValue = null;
        Drawable viewModelAboutMeIconGetValue = null;
        Boolean viewModelAboutMeEnabledGetValue = null;
        boolean viewModelAboutMeEnabledIsNull = false;
        String viewModelAboutMeButtonTextGetValue = null;
        Drawable viewModelAttractionInfoIconGetValue = null;
        Event<MessageDialog> viewModelMessageEventGetValue = null;
        Drawable viewModelBasicInfoIconGetValue = null;
        Integer viewModelContentVisibilityGetValue = null;
        boolean viewModelContentVisibilityIsNull = false;
        Boolean viewModelBasicInfoEnabledGetValue = null;
        boolean viewModelBasicInfoEnabledIsNull = false;
        String viewModelAttractionInfoButtonTextGetValue = null;
        boolean viewModelPhotoEnabled1 = false;
        boolean viewModelAttractionInfoEnabled1 = false;
        boolean viewModelAboutMeEnabled1 = false;
        boolean viewModelBasicInfoEnabled1 = false;
        int viewModelContentVisibility1 = 0;

        // 0x1ffff covers bits 0–16, which are all fifteen property bits plus 0x8000 and 0x10000.
        // If none is set, no property is read.
        if ((dirtyFlags & 0x1ffffL) != 0) {

            // Each mask is the property's own bit OR 0x18000. For example, a title change sets
            // only 0x20; 0x20 & 0x18020 is non-zero, so title is re-read, while 0x20 & 0x18001 is
            // zero and this block is skipped.
            if ((dirtyFlags & 0x18001L) != 0) {
                LiveData<String> viewModelBasicInfoButtonText = null;
                if (viewModel != null) {
                    // read viewModel.basicInfoButtonText
                    viewModelBasicInfoButtonText = viewModel.getBasicInfoButtonText();
                }
                // Observes the current LiveData under slot 0 and drops any earlier one, so after a
                // model swap changes come from the new source. A null LiveData leaves the slot
                // unobserved and the value stays null.
                updateLiveDataRegistration(0, viewModelBasicInfoButtonText);
                if (viewModelBasicInfoButtonText != null) {
                    // read viewModel.basicInfoButtonText.getValue()
                    viewModelBasicInfoButtonTextGetValue = viewModelBasicInfoButtonText.getValue();
                }
            }
            if ((dirtyFlags & 0x18002L) != 0) {
                LiveData<Boolean> viewModelPhotoEnabled = null;
                if (viewModel != null) {
                    // read viewModel.photoEnabled
                    viewModelPhotoEnabled = viewModel.getPhotoEnabled();
                }
                updateLiveDataRegistration(1, viewModelPhotoEnabled);
                if (viewModelPhotoEnabled != null) {
                    // read viewModel.photoEnabled.getValue()
                    viewModelPhotoEnabledGetValue = viewModelPhotoEnabled.getValue();
                }
                // Recorded so the unboxing further down can fall back to false instead of throwing
                // a NullPointerException on a LiveData with no value.
                viewModelPhotoEnabledIsNull = viewModelPhotoEnabledGetValue == null;
                if((dirtyFlags & 0x18002L) != 0) {
                    if(viewModelPhotoEnabledIsNull) {
                            dirtyFlags |= 0x100000L;
                    }
                    else {
                            dirtyFlags |= 0x80000L;
                    }
                }
            }
            if ((dirtyFlags & 0x18004L) != 0) {
                LiveData<Boolean> viewModelAttractionInfoEnabled = null;
                if (viewModel != null) {
                    // read viewModel.attractionInfoEnabled
                    viewModelAttractionInfoEnabled = viewModel.getAttractionInfoEnabled();
                }
                updateLiveDataRegistration(2, viewModelAttractionInfoEnabled);
                if (viewModelAttractionInfoEnabled != null) {
                    // read viewModel.attractionInfoEnabled.getValue()
                    viewModelAttractionInfoEnabledGetValue = viewModelAttractionInfoEnabled.getValue();
                }
                viewModelAttractionInfoEnabledIsNull = viewModelAttractionInfoEnabledGetValue == null;
                if((dirtyFlags & 0x18004L) != 0) {
                    if(viewModelAttractionInfoEnabledIsNull) {
                            dirtyFlags |= 0x40000L;
                    }
                    else {
                            dirtyFlags |= 0x20000L;
                    }
                }
            }
            if ((dirtyFlags & 0x18008L) != 0) {
                LiveData<Drawable> viewModelPhotoIcon = null;
                if (viewModel != null) {
                    // read viewModel.photoIcon
                    viewModelPhotoIcon = viewModel.getPhotoIcon();
                }
                updateLiveDataRegistration(3, viewModelPhotoIcon);
                if (viewModelPhotoIcon != null) {
                    // read viewModel.photoIcon.getValue()
                    viewModelPhotoIconGetValue = viewModelPhotoIcon.getValue();
                }
            }
            if ((dirtyFlags & 0x18010L) != 0) {
                LiveData<String> viewModelPhotoButtonText = null;
                if (viewModel != null) {
                    // read viewModel.photoButtonText
                    viewModelPhotoButtonText = viewModel.getPhotoButtonText();
                }
                updateLiveDataRegistration(4, viewModelPhotoButtonText);
                if (viewModelPhotoButtonText != null) {
                    // read viewModel.photoButtonText.getValue()
                    viewModelPhotoButtonTextGetValue = viewModelPhotoButtonText.getValue();
                }
            }
            if ((dirtyFlags & 0x18020L) != 0) {
                LiveData<String> viewModelTitle = null;
                if (viewModel != null) {
                    // read viewModel.title
                    viewModelTitle = viewModel.getTitle();
                }
                updateLiveDataRegistration(5, viewModelTitle);
                if (viewModelTitle != null) {
                    // read viewModel.title.getValue()
                    viewModelTitleGetValue = viewModelTitle.getValue();
                }
            }
            if ((dirtyFlags & 0x18040L) != 0) {
                LiveData<Drawable> viewModelAboutMeIcon = null;
                if (viewModel != null) {
                    // read viewModel.aboutMeIcon
                    viewModelAboutMeIcon = viewModel.getAboutMeIcon();
                }
                updateLiveDataRegistration(6, viewModelAboutMeIcon);
                if (viewModelAboutMeIcon != null) {
                    // read viewModel.aboutMeIcon.getValue()
                    viewModelAboutMeIconGetValue = viewModelAboutMeIcon.getValue();
                }
            }
            if ((dirtyFlags & 0x18080L) != 0) {
                LiveData<Boolean> viewModelAboutMeEnabled = null;
                if (viewModel != null) {
                    // read viewModel.aboutMeEnabled
                    viewModelAboutMeEnabled = viewModel.getAboutMeEnabled();
                }
                updateLiveDataRegistration(7, viewModelAboutMeEnabled);
                if (viewModelAboutMeEnabled != null) {
                    // read viewModel.aboutMeEnabled.getValue()
                    viewModelAboutMeEnabledGetValue = viewModelAboutMeEnabled.getValue();
                }
                viewModelAboutMeEnabledIsNull = viewModelAboutMeEnabledGetValue == null;
                if((dirtyFlags & 0x18080L) != 0) {
                    if(viewModelAboutMeEnabledIsNull) {
                            dirtyFlags |= 0x1000000L;
                    }
                    else {
                            dirtyFlags |= 0x800000L;
                    }
                }
            }
            if ((dirtyFlags & 0x18100L) != 0) {
                LiveData<String> viewModelAboutMeButtonText = null;
                if (viewModel != null) {
                    // read viewModel.aboutMeButtonText
                    viewModelAboutMeButtonText = viewModel.getAboutMeButtonText();
                }
                updateLiveDataRegistration(8, viewModelAboutMeButtonText);
                if (viewModelAboutMeButtonText != null) {
                    // read viewModel.aboutMeButtonText.getValue()
                    viewModelAboutMeButtonTextGetValue = viewModelAboutMeButtonText.getValue();
                }
            }
            if ((dirtyFlags & 0x18200L) != 0) {
                LiveData<Drawable> viewModelAttractionInfoIcon = null;
                if (viewModel != null) {
                    // read viewModel.attractionInfoIcon
                    viewModelAttractionInfoIcon = viewModel.getAttractionInfoIcon();
                }
                updateLiveDataRegistration(9, viewModelAttractionInfoIcon);
                if (viewModelAttractionInfoIcon != null) {
                    // read viewModel.attractionInfoIcon.getValue()
                    viewModelAttractionInfoIconGetValue = viewModelAttractionInfoIcon.getValue();
                }
            }
            // The message event is observed like any other LiveData in slot 10, and its current
            // value, possibly null, goes straight to messageView.
            if ((dirtyFlags & 0x18400L) != 0) {
                SingleLiveEvent<Event<MessageDialog>> viewModelMessageEvent = null;
                if (viewModel != null) {
                    // read viewModel.messageEvent
                    viewModelMessageEvent = viewModel.getMessageEvent();
                }
                updateLiveDataRegistration(10, viewModelMessageEvent);
                if (viewModelMessageEvent != null) {
                    // read viewModel.messageEvent.getValue()
                    viewModelMessageEventGetValue = viewModelMessageEvent.getValue();
                }
            }
            if ((dirtyFlags & 0x18800L) != 0) {
                LiveData<Drawable> viewModelBasicInfoIcon = null;
                if (viewModel != null) {
                    // read viewModel.basicInfoIcon
                    viewModelBasicInfoIcon = viewModel.getBasicInfoIcon();
                }
                updateLiveDataRegistration(11, viewModelBasicInfoIcon);
                if (viewModelBasicInfoIcon != null) {
                    // read viewModel.basicInfoIcon.getValue()
                    viewModelBasicInfoIconGetValue = viewModelBasicInfoIcon.getValue();
                }
            }
            if ((dirtyFlags & 0x19000L) != 0) {
                LiveData<Integer> viewModelContentVisibility = null;
                if (viewModel != null) {
                    // read viewModel.contentVisibility
                    viewModelContentVisibility = viewModel.getContentVisibility();
                }
                updateLiveDataRegistration(12, viewModelContentVisibility);
                if (viewModelContentVisibility != null) {
                    // read viewModel.contentVisibility.getValue()
                    viewModelContentVisibilityGetValue = viewModelContentVisibility.getValue();
                }
                // A null Integer is remembered here so visibility falls back to View.GONE rather
                // than failing on unboxing.
                viewModelContentVisibilityIsNull = viewModelContentVisibilityGetValue == null;
                if((dirtyFlags & 0x19000L) != 0) {
                    if(viewModelContentVisibilityIsNull) {
                            dirtyFlags |= 0x400000L;
                    }
                    else {
                            dirtyFlags |= 0x200000L;
                    }
                }
            }
            // 0x1a000 is 0x2000 (basicInfoEnabled, slot 13) OR 0x18000.
            if ((dirtyFlags & 0x1a000L) != 0) {
                LiveData<Boolean> viewModelBasicInfoEnabled = null;
                if (viewModel != null) {
                    // read viewModel.basicInfoEnabled
                    viewModelBasicInfoEnabled = viewModel.getBasicInfoEnabled();
                }
                updateLiveDataRegistration(13, viewModelBasicInfoEnabled);
                if (viewModelBasicInfoEnabled != null) {
                    // read viewModel.basicInfoEnabled.getValue()
                    viewModelBasicInfoEnabledGetValue = viewModelBasicInfoEnabled.getValue();
                }
                viewModelBasicInfoEnabledIsNull = viewModelBasicInfoEnabledGetValue == null;
                if((dirtyFlags & 0x1a000L) != 0) {
                    if(viewModelBasicInfoEnabledIsNull) {
                            dirtyFlags |= 0x4000000L;
                    }
                    else {
                            dirtyFlags |= 0x2000000L;
                    }
                }
            }
            // 0x1c000 is 0x4000 (attractionInfoButtonText, slot 14) OR 0x18000.
            if ((dirtyFlags & 0x1c000L) != 0) {
                LiveData<String> viewModelAttractionInfoButtonText = null;
                if (viewModel != null) {
                    // read viewModel.attractionInfoButtonText
                    viewModelAttractionInfoButtonText = viewModel.getAttractionInfoButtonText();
                }
                updateLiveDataRegistration(14, viewModelAttractionInfoButtonText);
                if (viewModelAttractionInfoButtonText != null) {
                    // read viewModel.attractionInfoButtonText.getValue()
                    viewModelAttractionInfoButtonTextGetValue = viewModelAttractionInfoButtonText.getValue();
                }
            }
        }
        // a missing value leaves the button disabled
        if ((dirtyFlags & 0x18004L) != 0) {
            viewModelAttractionInfoEnabled1 = viewModelAttractionInfoEnabledIsNull ? false : viewModelAttractionInfoEnabledGetValue.booleanValue();
        }
        if ((dirtyFlags & 0x18002L) != 0) {
            viewModelPhotoEnabled1 = viewModelPhotoEnabledIsNull ? false : viewModelPhotoEnabledGetValue.booleanValue();
        }
        // a missing value hides the content
        if ((dirtyFlags & 0x19000L) != 0) {
            viewModelContentVisibility1 = viewModelContentVisibilityIsNull ? View.GONE : viewModelContentVisibilityGetValue.intValue();
        }
        if ((dirtyFlags & 0x18080L) != 0) {
            viewModelAboutMeEnabled1 = viewModelAboutMeEnabledIsNull ? false : viewModelAboutMeEnabledGetValue.booleanValue();
        }
        if ((dirtyFlags & 0x1a000L) != 0) {
            viewModelBasicInfoEnabled1 = viewModelBasicInfoEnabledIsNull ? false : viewModelBasicInfoEnabledGetValue.booleanValue();
        }
        // Only bit 0x10000 attaches listeners. A new view model (0x8000) needs no reattachment,
        // because handleClick reads mViewModel at click time.
        if ((dirtyFlags & 0x10000L) != 0) {

            this.iconImage.setOnClickListener(mCallback68);
            this.aboutMeLayout.setOnClickListener(mCallback67);
            this.attractionInfoLayout.setOnClickListener(mCallback70);
            this.basicInfoLayout.setOnClickListener(mCallback69);
            this.photoLayout.setOnClickListener(mCallback66);
        }
        if ((dirtyFlags & 0x19000L) != 0) {

            // The Integer is passed through unchanged, so the model must supply View.VISIBLE,
            // View.INVISIBLE or View.GONE.
            this.mboundView1.setVisibility(viewModelContentVisibility1);
        }
        if ((dirtyFlags & 0x18080L) != 0) {

            // The enabled flags go on the four mission layouts that also carry the click
            // listeners.
            this.aboutMeLayout.setEnabled(viewModelAboutMeEnabled1);
        }
        if ((dirtyFlags & 0x18004L) != 0) {

            this.attractionInfoLayout.setEnabled(viewModelAttractionInfoEnabled1);
        }
        if ((dirtyFlags & 0x1a000L) != 0) {

            this.basicInfoLayout.setEnabled(viewModelBasicInfoEnabled1);
        }
        if ((dirtyFlags & 0x18002L) != 0) {

            this.photoLayout.setEnabled(viewModelPhotoEnabled1);
        }
        if ((dirtyFlags & 0x1c000L) != 0) {

            // Label and icon for one button are applied under separate masks, so a text change
            // does not reset the drawable, and the reverse.
            TextViewBindingAdapter.setText(this.mboundView10, viewModelAttractionInfoButtonTextGetValue);
        }
        if ((dirtyFlags & 0x18200L) != 0) {

            TextViewBindingAdapter.setDrawableStart(this.mboundView10, viewModelAttractionInfoIconGetValue);
        }
        if ((dirtyFlags & 0x18040L) != 0) {

            TextViewBindingAdapter.setDrawableStart(this.mboundView6, viewModelAboutMeIconGetValue);
        }
        if ((dirtyFlags & 0x18100L) != 0) {

            TextViewBindingAdapter.setText(this.mboundView6, viewModelAboutMeButtonTextGetValue);
        }
        if ((dirtyFlags & 0x18001L) != 0) {

            TextViewBindingAdapter.setText(this.mboundView8, viewModelBasicInfoButtonTextGetValue);
        }
        if ((dirtyFlags & 0x18800L) != 0) {

            TextViewBindingAdapter.setDrawableStart(this.mboundView8, viewModelBasicInfoIconGetValue);
        }
        if ((dirtyFlags & 0x18008L) != 0) {

            TextViewBindingAdapter.setDrawableStart(this.mboundView4, viewModelPhotoIconGetValue);
        }
        if ((dirtyFlags & 0x18010L) != 0) {

            TextViewBindingAdapter.setText(this.mboundView4, viewModelPhotoButtonTextGetValue);
        }
        if ((dirtyFlags & 0x18400L) != 0) {

            // Receives the Event wrapper itself, not its content, and may receive null when the
            // model or its event has no value.
            TagMessageBindings.setTagMessageFromProvider(this.messageView, viewModelMessageEventGetValue);
        }
        if ((dirtyFlags & 0x18020L) != 0) {

            // A null title is passed on as is; no default text is substituted.
            TextViewBindingAdapter.setText(this.titleText, viewModelTitleGetValue);
        }
    }

    @Override
    public final void handleClick(int sourceId, View callbackArg_0) {
        switch(sourceId) {
            case 1: {
                MissionViewModel viewModel = mViewModel;
                boolean viewModelJavaLangObjectNull = false;

                // True when a model is set; the click is dropped otherwise.
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    viewModel.onMissionClick(MissionType.Photo);
                }
                break;
            }
            case 2: {
                MissionViewModel viewModel = mViewModel;
                boolean viewModelJavaLangObjectNull = false;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    viewModel.onMissionClick(MissionType.AboutMe);
                }
                break;
            }
            case 3: {
                MissionViewModel viewModel = mViewModel;
                boolean viewModelJavaLangObjectNull = false;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    viewModel.onMissionClick(MissionType.BasicInfo);
                }
                break;
            }
            case 4: {
                MissionViewModel viewModel = mViewModel;
                boolean viewModelJavaLangObjectNull = false;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    viewModel.onMissionClick(MissionType.AttractionInfo);
                }
                break;
            }
            case 5: {
                MissionViewModel viewModel = mViewModel;
                boolean viewModelJavaLangObjectNull = false;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    // Reached from iconImage through mCallback68, which carries source id 5.
                    viewModel.requestRefresh();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
