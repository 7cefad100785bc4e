/*
 * Binds a notification-settings screen to a SettingViewModel. Thirteen LiveData values drive the
 * checked state of ten switches and the visibility of one row group, one more row and three text
 * items, and taps on rows and switches are routed back to the view model. Each observed LiveData
 * owns a local field id i and dirty bit 1<<i (ids 0 to 12); bit 0x2000 marks a new view model and
 * bit 0x4000 a full invalidation. onFieldChange and setViewModel only set bits and request a
 * rebind. executeBindings later takes and clears the bits, re-registers and reads only the
 * LiveData whose bits are set, and writes only those values into the views. Most row taps toggle a
 * switch whose checked-change listener, where one is attached, calls the view model; the other
 * rows call view model methods directly.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.lifecycle.LiveData;

import app.binding.BindingAdapters;
import app.di.subcomponent.SettingViewModel;
import app.notification.model.NotificationType;
import app.ui.common.CheckedChangeAdapter;
import app.ui.common.ClickAdapter;
import com.jallelor.cupist.R;
import com.jallelor.cupist.view.AlphaDividerView;
import com.kyleduo.switchbutton.SwitchButton;

public class NotificationSettingsBinding extends SettingFragmentBinding implements CheckedChangeAdapter.CheckedChangeTarget, ClickAdapter.ClickTarget {

    /**
     * Maps the ids of views that carry no bindings of their own to their slots (27 to 29) in the
     * array built by mapBindings, so the constructor can pass the back button, divider and scroll
     * view to the superclass.
     */
    private static final SparseIntArray sViewsWithIds;
    /**
     * Pending-rebind bits, starting with every bit set until the constructor's invalidateAll
     * replaces them with 0x4000 alone; every read and write happens under this object's monitor
     * because observers and setters can touch it outside the binding pass.
     */
    private long mDirtyFlags = -1L;
    /**
     * Each layout view is held by its slot in the bindings array, and the numeric suffix is that
     * slot index: mboundView18 is bindings[18].
     */
    private final FrameLayout mboundView0;
    private final RelativeLayout mboundView1;
    private final RelativeLayout mboundView10;
    private final RelativeLayout mboundView12;
    private final RelativeLayout mboundView14;
    private final RelativeLayout mboundView16;
    private final RelativeLayout mboundView18;
    private final RelativeLayout mboundView20;
    private final TextView mboundView22;
    private final TextView mboundView23;
    private final TextView mboundView24;
    private final TextView mboundView25;
    private final TextView mboundView26;
    private final FrameLayout mboundView3;
    private final RelativeLayout mboundView4;
    private final RelativeLayout mboundView6;
    private final RelativeLayout mboundView8;
    /**
     * Listener adapters are built once in the constructor, and each carries the numeric key it was
     * created with (the number in the field name). Each forwards its event to handleClick or
     * handleCheckedChange, where that key selects the action.
     */
    private final CompoundButton.OnCheckedChangeListener mCallback10;
    private final CompoundButton.OnCheckedChangeListener mCallback18;
    private final View.OnClickListener mCallback5;
    private final View.OnClickListener mCallback17;
    private final View.OnClickListener mCallback1;
    private final View.OnClickListener mCallback13;
    private final View.OnClickListener mCallback21;
    private final View.OnClickListener mCallback7;
    private final View.OnClickListener mCallback19;
    private final CompoundButton.OnCheckedChangeListener mCallback6;
    private final CompoundButton.OnCheckedChangeListener mCallback14;
    private final View.OnClickListener mCallback2;
    private final View.OnClickListener mCallback22;
    private final CompoundButton.OnCheckedChangeListener mCallback20;
    private final CompoundButton.OnCheckedChangeListener mCallback8;
    private final View.OnClickListener mCallback3;
    private final View.OnClickListener mCallback15;
    private final View.OnClickListener mCallback23;
    private final View.OnClickListener mCallback11;
    private final View.OnClickListener mCallback9;
    private final CompoundButton.OnCheckedChangeListener mCallback16;
    private final CompoundButton.OnCheckedChangeListener mCallback4;
    private final CompoundButton.OnCheckedChangeListener mCallback12;
    private final View.OnClickListener mCallback24;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.buttonBack, 27);
        sViewsWithIds.put(R.id.viewDivider, 28);
        sViewsWithIds.put(R.id.scrollview, 29);
    }

    public NotificationSettingsBinding(DataBindingComponent bindingComponent, View root) {
        // Allocates 30 slots (0 to 29) for the layout's views, fills them from root and hands the
        // array to the private constructor.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 30, null, sViewsWithIds));
    }

    // Each observed LiveData marks its own dirty bit so only the affected views are rebound.
    private boolean onChangeViewModelMenuVisibility(LiveData<Integer> data, int fieldId) {
        // Only fieldId 0 counts as a change; any other id returns false and marks nothing dirty.
        if (fieldId == 0) {
            synchronized (this) {
                // Bit 0x20 belongs to local field 5 and selects the visibility update of the three
                // text items mboundView22 to mboundView24.
                mDirtyFlags |= 0x20L;
                return true;
            }
        }
        return false;
    }

    private boolean onChangeViewModelCommunityTotalVisibility(LiveData<Integer> data, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                // Bit 0x40 belongs to local field 6 and selects the visibility update of row
                // mboundView18.
                mDirtyFlags |= 0x40L;
                return true;
            }
        }
        return false;
    }

    private boolean onChangeViewModelSetting1Enabled(LiveData<Boolean> data, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                // Bit 0x800 belongs to local field 11 and selects the checked update of
                // settingSwitch1.
                mDirtyFlags |= 0x800L;
                return true;
            }
        }
        return false;
    }

    private boolean onChangeViewModelChattingEnabled(LiveData<Boolean> data, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                // Bit 0x1 belongs to local field 0 and selects the checked update of
                // settingSwitch7.
                mDirtyFlags |= 1L;
                return true;
            }
        }
        return false;
    }

    private boolean onChangeViewModelLikeCheckEnabled(LiveData<Boolean> data, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                // Bit 0x100 belongs to local field 8 and selects the checked update of
                // settingSwitch4.
                mDirtyFlags |= 0x100L;
                return true;
            }
        }
        return false;
    }

    private boolean onChangeViewModelCommunityTotalEnabled(LiveData<Boolean> data, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                // Bit 0x10 belongs to local field 4 and selects the checked update of
                // settingSwitch10.
                mDirtyFlags |= 0x10L;
                return true;
            }
        }
        return false;
    }

    private boolean onChangeViewModelLikeReceivedEnabled(LiveData<Boolean> data, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                // Bit 0x80 belongs to local field 7 and selects the checked update of
                // settingSwitch5.
                mDirtyFlags |= 0x80L;
                return true;
            }
        }
        return false;
    }

    private boolean onChangeViewModelHighRatedEnabled(LiveData<Boolean> data, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                // Bit 0x8 belongs to local field 3 and selects the checked update of
                // settingSwitch3.
                mDirtyFlags |= 8L;
                return true;
            }
        }
        return false;
    }

    private boolean onChangeViewModelSetting8Enabled(LiveData<Boolean> data, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                // Bit 0x2 belongs to local field 1 and selects the checked update of
                // settingSwitch8.
                mDirtyFlags |= 2L;
                return true;
            }
        }
        return false;
    }

    private boolean onChangeViewModelSetting8Visible(LiveData<Boolean> data, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                // Bit 0x200 belongs to local field 9 and selects the visibility update of row
                // mboundView20.
                mDirtyFlags |= 0x200L;
                return true;
            }
        }
        return false;
    }

    private boolean onChangeViewModelConnectionEnabled(LiveData<Boolean> data, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                // Bit 0x400 belongs to local field 10 and selects the checked update of
                // settingSwitch6.
                mDirtyFlags |= 0x400L;
                return true;
            }
        }
        return false;
    }

    private boolean onChangeViewModelSetting9Enabled(androidx.lifecycle.MutableLiveData<Boolean> data, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                // Bit 0x1000 belongs to local field 12 and selects the checked update of
                // settingSwitch9.
                mDirtyFlags |= 0x1000L;
                return true;
            }
        }
        return false;
    }

    private boolean onChangeViewModelIntroduceRegularEnabled(LiveData<Boolean> data, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                // Bit 0x4 belongs to local field 2 and selects the checked update of
                // settingSwitch2.
                mDirtyFlags |= 4L;
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int i_1) {
        // Dispatches on the local field id given to updateLiveDataRegistration in executeBindings;
        // ids 0 to 12 match the 13 passed to the superclass, and any other id returns false, so no
        // rebind is requested. For example, a change on id 8 (getLikeCheckEnabled) sets 0x100, and
        // the next pass rebinds only settingSwitch4.
        switch (localFieldId) {
            case 0:
                return onChangeViewModelChattingEnabled((LiveData<Boolean>) object, i_1);
            case 1:
                return onChangeViewModelSetting8Enabled((LiveData<Boolean>) object, i_1);
            case 2:
                return onChangeViewModelIntroduceRegularEnabled((LiveData<Boolean>) object, i_1);
            case 3:
                return onChangeViewModelHighRatedEnabled((LiveData<Boolean>) object, i_1);
            case 4:
                return onChangeViewModelCommunityTotalEnabled((LiveData<Boolean>) object, i_1);
            case 5:
                return onChangeViewModelMenuVisibility((LiveData<Integer>) object, i_1);
            case 6:
                return onChangeViewModelCommunityTotalVisibility((LiveData<Integer>) object, i_1);
            case 7:
                return onChangeViewModelLikeReceivedEnabled((LiveData<Boolean>) object, i_1);
            case 8:
                return onChangeViewModelLikeCheckEnabled((LiveData<Boolean>) object, i_1);
            case 9:
                return onChangeViewModelSetting8Visible((LiveData<Boolean>) object, i_1);
            case 10:
                return onChangeViewModelConnectionEnabled((LiveData<Boolean>) object, i_1);
            case 11:
                return onChangeViewModelSetting1Enabled((LiveData<Boolean>) object, i_1);
            case 12:
                return onChangeViewModelSetting9Enabled((androidx.lifecycle.MutableLiveData<Boolean>) object, i_1);
        }
        return false;
    }

    @Override
    public void setViewModel(SettingViewModel viewModel) {
        // The view model is stored before its bit is set, so the rebind reads the new one;
        // listeners need no rebinding because the handlers fetch mViewModel only when an event
        // arrives.
        this.mViewModel = viewModel;
        synchronized (this) {
            // 0x2000 is part of every mask in executeBindings (0x6001, 0x6040 and the rest), so a
            // new view model makes all thirteen LiveData be re-registered and re-read.
            mDirtyFlags |= 0x2000L;
        }
        // 12 is the variable id that setVariable routes to this setter.
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    public void invalidateAll() {
        synchronized (this) {
            // This is an assignment, not an OR: 0x4000 alone is enough because it also sits in
            // every mask, and it is the only bit that attaches the click and checked listeners.
            mDirtyFlags = 16384L;
        }
        requestRebind();
    }

    @Override
    public final void handleClick(int _inverseBinding_key, View viewId) {
        // The key comes from the ClickAdapter that fired. Row keys 1, 3, 5, 7, 9, 11, 13, 15, 17
        // and 19 toggle a switch (1 toggles settingSwitch1, 3 toggles settingSwitch9 and so on),
        // while keys 2, 21, 22, 23 and 24 call view model actions. A key with no case, or a null
        // switch or view model, does nothing.
        switch (_inverseBinding_key) {
            case 1: {
                CompoundButton button = this.settingSwitch1;
                if (button != null) {
                    // toggle flips the checked state, and a CompoundButton notifies its
                    // OnCheckedChangeListener when the state changes, so a switch that has one
                    // reaches handleCheckedChange just as if it had been flipped directly.
                    button.toggle();
                }
                break;
            }
            case 2: {
                SettingViewModel viewModel = this.mViewModel;
                if (viewModel != null) {
                    viewModel.openNotice();
                }
                break;
            }
            case 3: {
                CompoundButton button = this.settingSwitch9;
                if (button != null) {
                    button.toggle();
                }
                break;
            }
            case 5: {
                CompoundButton button = this.settingSwitch2;
                if (button != null) {
                    button.toggle();
                }
                break;
            }
            case 7: {
                CompoundButton button = this.settingSwitch5;
                if (button != null) {
                    button.toggle();
                }
                break;
            }
            case 9: {
                CompoundButton button = this.settingSwitch4;
                if (button != null) {
                    button.toggle();
                }
                break;
            }
            case 11: {
                CompoundButton button = this.settingSwitch3;
                if (button != null) {
                    button.toggle();
                }
                break;
            }
            case 13: {
                CompoundButton button = this.settingSwitch6;
                if (button != null) {
                    button.toggle();
                }
                break;
            }
            case 15: {
                CompoundButton button = this.settingSwitch7;
                if (button != null) {
                    button.toggle();
                }
                break;
            }
            case 17: {
                CompoundButton button = this.settingSwitch10;
                if (button != null) {
                    button.toggle();
                }
                break;
            }
            case 19: {
                CompoundButton button = this.settingSwitch8;
                if (button != null) {
                    button.toggle();
                }
                break;
            }
            case 21: {
                SettingViewModel viewModel = this.mViewModel;
                if (viewModel != null) {
                    viewModel.showDialog();
                }
                break;
            }
            case 22: {
                SettingViewModel viewModel = this.mViewModel;
                if (viewModel != null) {
                    viewModel.openNotification();
                }
                break;
            }
            case 23: {
                SettingViewModel viewModel = this.mViewModel;
                if (viewModel != null) {
                    viewModel.showAlert();
                }
                break;
            }
            case 24: {
                SettingViewModel viewModel = this.mViewModel;
                if (viewModel != null) {
                    viewModel.openBlock();
                }
                break;
            }
            default:
                break;
        }
    }

    @Override
    public final void handleCheckedChange(int _inverseBinding_key, CompoundButton compoundButton, boolean z) {
        // The view model is read once, when the event arrives; if it is null the change is dropped
        // and the switch keeps its new state.
        SettingViewModel viewModel = this.mViewModel;
        // The keys are those the CheckedChangeAdapter fields were built with: 4 settingSwitch9, 6
        // settingSwitch2, 8 settingSwitch5, 10 settingSwitch4, 12 settingSwitch3, 14
        // settingSwitch6, 16 settingSwitch7, 18 settingSwitch10, 20 settingSwitch8. z is the new
        // checked state.
        switch (_inverseBinding_key) {
            case 4:
                if (viewModel != null) {
                    // Settings 9 and 8 call their own handlers, while the other switches go
                    // through setNotification with a NotificationType.
                    viewModel.setNotificationSoundAndVibrationEnabled(z);
                }
                break;
            case 6:
                if (viewModel != null) {
                    viewModel.setNotification(NotificationType.IntroduceRegular, z);
                }
                break;
            case 8:
                if (viewModel != null) {
                    viewModel.setNotification(NotificationType.LikeReceived, z);
                }
                break;
            case 10:
                if (viewModel != null) {
                    viewModel.setNotification(NotificationType.LikeCheck, z);
                }
                break;
            case 12:
                if (viewModel != null) {
                    viewModel.setNotification(NotificationType.HighRated, z);
                }
                break;
            case 14:
                if (viewModel != null) {
                    viewModel.setNotification(NotificationType.Connection, z);
                }
                break;
            case 16:
                if (viewModel != null) {
                    viewModel.setNotification(NotificationType.Chatting, z);
                }
                break;
            case 18:
                if (viewModel != null) {
                    viewModel.setNotification(NotificationType.CommunityTotal, z);
                }
                break;
            case 20:
                if (viewModel != null) {
                    viewModel.setMarketingAgreement(z);
                }
                break;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // The bits are copied and cleared under the lock, so a change that arrives while the views
        // are being updated sets fresh bits and schedules another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        final SettingViewModel viewModel = this.mViewModel;
        Boolean chattingEnabled;
        Boolean setting8Enabled;
        Boolean highRatedEnabled;
        Boolean communityTotalEnabled;
        int menuVisibility;
        Integer communityTotalVisibility;
        boolean communityTotalVisibilityIsNull;
        Boolean likeReceivedEnabled;
        Boolean likeCheckEnabled;
        int setting8RowVisibility;
        Boolean introduceRegularEnabled;
        Boolean setting1Enabled;
        Boolean setting9Enabled;
        Boolean connectionEnabled;
        // 0x7fff covers bits 0 to 14; when none is set every local keeps its default and nothing
        // below writes a view.
        if ((dirtyFlags & 0x7fffL) != 0L) {
            // Each mask is the field's own bit plus 0x2000 and 0x4000, e.g. 0x6001 = 0x4000 |
            // 0x2000 | 0x1. updateLiveDataRegistration points observer slot 0 at whatever LiveData
            // the view model now returns, or clears the slot when the view model is null.
            if ((dirtyFlags & 0x6001L) != 0L) {
                LiveData<Boolean> data = viewModel != null ? viewModel.getChattingEnabled() : null;
                updateLiveDataRegistration(0, data);
                chattingEnabled = data != null ? data.getValue() : null;
            } else {
                chattingEnabled = null;
            }
            if ((dirtyFlags & 0x6002L) != 0L) {
                // Slot 1 observes getMarketingAgreed, and its value drives settingSwitch8, whose
                // checked changes go to setMarketingAgreement.
                LiveData<Boolean> data = viewModel != null ? viewModel.getMarketingAgreed() : null;
                updateLiveDataRegistration(1, data);
                setting8Enabled = data != null ? data.getValue() : null;
            } else {
                setting8Enabled = null;
            }
            if ((dirtyFlags & 0x6004L) != 0L) {
                LiveData<Boolean> data = viewModel != null ? viewModel.getIntroductionEnabled() : null;
                updateLiveDataRegistration(2, data);
                introduceRegularEnabled = data != null ? data.getValue() : null;
            } else {
                introduceRegularEnabled = null;
            }
            if ((dirtyFlags & 0x6008L) != 0L) {
                LiveData<Boolean> data = viewModel != null ? viewModel.getRatingHighEnabled() : null;
                updateLiveDataRegistration(3, data);
                highRatedEnabled = data != null ? data.getValue() : null;
            } else {
                highRatedEnabled = null;
            }
            if ((dirtyFlags & 0x6010L) != 0L) {
                LiveData<Boolean> data = viewModel != null ? viewModel.getCommunityTotalEnabled() : null;
                updateLiveDataRegistration(4, data);
                communityTotalEnabled = data != null ? data.getValue() : null;
            } else {
                communityTotalEnabled = null;
            }
            if ((dirtyFlags & 0x6020L) != 0L) {
                LiveData<Integer> data = viewModel != null ? viewModel.getChannelVisibility() : null;
                updateLiveDataRegistration(5, data);
                // safeUnbox turns a null value into 0, which is View.VISIBLE, so the three text
                // items stay shown until the LiveData holds a value.
                menuVisibility = ViewDataBinding.safeUnbox(data != null ? data.getValue() : null);
            } else {
                menuVisibility = 0;
            }
            long visibilityDirty = dirtyFlags & 0x6040L;
            if (visibilityDirty != 0L) {
                LiveData<Integer> data = viewModel != null ? viewModel.getCommunityVisibility() : null;
                updateLiveDataRegistration(6, data);
                // The value stays boxed here; its null check is done once and reused when the row
                // visibility is computed below.
                communityTotalVisibility = data != null ? data.getValue() : null;
                communityTotalVisibilityIsNull = communityTotalVisibility == null;
                if (visibilityDirty != 0L) {
                    dirtyFlags |= communityTotalVisibilityIsNull ? 262144L : 131072L;
                }
            } else {
                communityTotalVisibility = null;
                communityTotalVisibilityIsNull = false;
            }
            if ((dirtyFlags & 0x6080L) != 0L) {
                LiveData<Boolean> data = viewModel != null ? viewModel.getLikeReceiveEnabled() : null;
                updateLiveDataRegistration(7, data);
                likeReceivedEnabled = data != null ? data.getValue() : null;
            } else {
                likeReceivedEnabled = null;
            }
            if ((dirtyFlags & 0x6100L) != 0L) {
                LiveData<Boolean> data = viewModel != null ? viewModel.getLikeCheckEnabled() : null;
                updateLiveDataRegistration(8, data);
                likeCheckEnabled = data != null ? data.getValue() : null;
            } else {
                likeCheckEnabled = null;
            }
            long setting8VisibleDirty = dirtyFlags & 0x6200L;
            if (setting8VisibleDirty != 0L) {
                LiveData<Boolean> data = viewModel != null ? viewModel.getMarketingFeatured() : null;
                updateLiveDataRegistration(9, data);
                // A null or false value unboxes to false and gives View.GONE; only true shows row
                // mboundView20.
                boolean setting8Visible = ViewDataBinding.safeUnbox(data != null ? data.getValue() : null);
                if (setting8VisibleDirty != 0L) {
                    dirtyFlags |= setting8Visible ? 65536L : 32768L;
                }
                setting8RowVisibility = setting8Visible ? View.VISIBLE : View.GONE;
            } else {
                setting8RowVisibility = 0;
            }
            if ((dirtyFlags & 0x6400L) != 0L) {
                LiveData<Boolean> data = viewModel != null ? viewModel.getConnectionEnabled() : null;
                updateLiveDataRegistration(10, data);
                connectionEnabled = data != null ? data.getValue() : null;
            } else {
                connectionEnabled = null;
            }
            if ((dirtyFlags & 0x6800L) != 0L) {
                // Slot 11 observes getIntroduceEnabled and drives settingSwitch1, separate from
                // slot 2, which observes getIntroductionEnabled and drives settingSwitch2.
                LiveData<Boolean> data = viewModel != null ? viewModel.getIntroduceEnabled() : null;
                updateLiveDataRegistration(11, data);
                setting1Enabled = data != null ? data.getValue() : null;
            } else {
                setting1Enabled = null;
            }
            if ((dirtyFlags & 0x7000L) != 0L) {
                // 0x7000 is bit 12 (0x1000) plus the two shared bits; slot 12 drives
                // settingSwitch9, whose changes go to setNotificationSoundAndVibrationEnabled.
                LiveData<Boolean> data = viewModel != null ? viewModel.getSoundVibrationEnabled() : null;
                updateLiveDataRegistration(12, data);
                setting9Enabled = data != null ? data.getValue() : null;
            } else {
                setting9Enabled = null;
            }
        } else {
            // These defaults never reach a view, because every view write below is guarded by a
            // mask inside 0x7fff.
            setting9Enabled = null;
            setting1Enabled = null;
            connectionEnabled = null;
            chattingEnabled = null;
            introduceRegularEnabled = null;
            setting8Enabled = null;
            highRatedEnabled = null;
            communityTotalEnabled = null;
            menuVisibility = 0;
            likeReceivedEnabled = null;
            setting8RowVisibility = 0;
            communityTotalVisibility = null;
            likeCheckEnabled = null;
            communityTotalVisibilityIsNull = false;
        }
        // Example: a value of View.GONE (8) hides row mboundView18, while a null value yields 0
        // and shows it. The value is unboxed only when the mask is set and the value is not null.
        long communityTotalRowDirty = dirtyFlags & 0x6040L;
        int communityTotalRowVisibility = communityTotalRowDirty != 0L
                ? communityTotalVisibilityIsNull ? 0 : communityTotalVisibility.intValue()
                : 0;
        // Listeners are attached only on a full invalidation, so once after construction, and they
        // stay valid across view model changes. Row-to-key pairs: mboundView1 1, 3 2, 4 3, 6 5, 8
        // 7, 10 9, 12 11, 14 13, 16 15, 18 17, 20 19, and the text items 23 21, 24 22, 25 23, 26
        // 24.
        if ((dirtyFlags & 0x4000L) != 0L) {
            mboundView1.setOnClickListener(mCallback1);
            mboundView10.setOnClickListener(mCallback9);
            mboundView12.setOnClickListener(mCallback11);
            mboundView14.setOnClickListener(mCallback13);
            mboundView16.setOnClickListener(mCallback15);
            mboundView18.setOnClickListener(mCallback17);
            mboundView20.setOnClickListener(mCallback19);
            mboundView23.setOnClickListener(mCallback21);
            mboundView24.setOnClickListener(mCallback22);
            mboundView25.setOnClickListener(mCallback23);
            mboundView26.setOnClickListener(mCallback24);
            mboundView3.setOnClickListener(mCallback2);
            mboundView4.setOnClickListener(mCallback3);
            mboundView6.setOnClickListener(mCallback5);
            mboundView8.setOnClickListener(mCallback7);
            // The null third argument is the inverse-binding listener, so checked state flows from
            // LiveData to the switch here, and a user flip reaches the view model only through
            // handleCheckedChange.
            CompoundButtonBindingAdapter.setListeners(settingSwitch7, mCallback16, null);
            CompoundButtonBindingAdapter.setListeners(settingSwitch4, mCallback10, null);
            CompoundButtonBindingAdapter.setListeners(settingSwitch10, mCallback18, null);
            CompoundButtonBindingAdapter.setListeners(settingSwitch5, mCallback8, null);
            CompoundButtonBindingAdapter.setListeners(settingSwitch3, mCallback12, null);
            CompoundButtonBindingAdapter.setListeners(settingSwitch8, mCallback20, null);
            CompoundButtonBindingAdapter.setListeners(settingSwitch6, mCallback14, null);
            CompoundButtonBindingAdapter.setListeners(settingSwitch9, mCallback4, null);
            CompoundButtonBindingAdapter.setListeners(settingSwitch2, mCallback6, null);
        }
        if (communityTotalRowDirty != 0L) {
            mboundView18.setVisibility(communityTotalRowVisibility);
        }
        if ((dirtyFlags & 0x6200L) != 0L) {
            mboundView20.setVisibility(setting8RowVisibility);
        }
        if ((dirtyFlags & 0x6020L) != 0L) {
            // One LiveData value sets the visibility of all three text items together.
            mboundView22.setVisibility(menuVisibility);
            mboundView23.setVisibility(menuVisibility);
            mboundView24.setVisibility(menuVisibility);
        }
        if ((dirtyFlags & 0x6800L) != 0L) {
            // bindChecked receives the boxed value, which can be null when the view model or its
            // LiveData value is null.
            BindingAdapters.bindChecked(settingSwitch1, setting1Enabled);
        }
        if ((dirtyFlags & 0x6001L) != 0L) {
            BindingAdapters.bindChecked(settingSwitch7, chattingEnabled);
        }
        if ((dirtyFlags & 0x6100L) != 0L) {
            BindingAdapters.bindChecked(settingSwitch4, likeCheckEnabled);
        }
        if ((dirtyFlags & 0x6010L) != 0L) {
            BindingAdapters.bindChecked(settingSwitch10, communityTotalEnabled);
        }
        if ((dirtyFlags & 0x6080L) != 0L) {
            BindingAdapters.bindChecked(settingSwitch5, likeReceivedEnabled);
        }
        if ((dirtyFlags & 0x6008L) != 0L) {
            BindingAdapters.bindChecked(settingSwitch3, highRatedEnabled);
        }
        if ((dirtyFlags & 0x6002L) != 0L) {
            BindingAdapters.bindChecked(settingSwitch8, setting8Enabled);
        }
        if ((dirtyFlags & 0x6400L) != 0L) {
            BindingAdapters.bindChecked(settingSwitch6, connectionEnabled);
        }
        if ((dirtyFlags & 0x7000L) != 0L) {
            BindingAdapters.bindChecked(settingSwitch9, setting9Enabled);
        }
        if ((dirtyFlags & 0x6004L) != 0L) {
            BindingAdapters.bindChecked(settingSwitch2, introduceRegularEnabled);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit, including the 0x4000 left by the constructor before the first pass,
            // means executeBindings still has work.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only variable id 12, the view model, is accepted; any other id returns false, telling
        // the caller that this layout does not use that variable.
        if (12 == variableId) {
            setViewModel((SettingViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    private NotificationSettingsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 13 is the number of observable local fields (0 to 12). Ten slots hold the switches, and
        // the id-mapped slots 27, 29 and 28 supply the back button, scroll view and divider.
        super(bindingComponent, root, 13, (ImageView) bindings[27], (NestedScrollView) bindings[29], (SwitchButton) bindings[2], (SwitchButton) bindings[17],
                (SwitchButton) bindings[11], (SwitchButton) bindings[19], (SwitchButton) bindings[9], (SwitchButton) bindings[13],
                (SwitchButton) bindings[21], (SwitchButton) bindings[15], (SwitchButton) bindings[5], (SwitchButton) bindings[7],
                (AlphaDividerView) bindings[28]);
        mboundView0 = (FrameLayout) bindings[0];
        // Clears the tag the layout used to mark this view for binding.
        mboundView0.setTag(null);
        mboundView1 = (RelativeLayout) bindings[1];
        mboundView1.setTag(null);
        mboundView10 = (RelativeLayout) bindings[10];
        mboundView10.setTag(null);
        mboundView12 = (RelativeLayout) bindings[12];
        mboundView12.setTag(null);
        mboundView14 = (RelativeLayout) bindings[14];
        mboundView14.setTag(null);
        mboundView16 = (RelativeLayout) bindings[16];
        mboundView16.setTag(null);
        mboundView18 = (RelativeLayout) bindings[18];
        mboundView18.setTag(null);
        mboundView20 = (RelativeLayout) bindings[20];
        mboundView20.setTag(null);
        mboundView22 = (TextView) bindings[22];
        mboundView22.setTag(null);
        mboundView23 = (TextView) bindings[23];
        mboundView23.setTag(null);
        mboundView24 = (TextView) bindings[24];
        mboundView24.setTag(null);
        mboundView25 = (TextView) bindings[25];
        mboundView25.setTag(null);
        mboundView26 = (TextView) bindings[26];
        mboundView26.setTag(null);
        mboundView3 = (FrameLayout) bindings[3];
        mboundView3.setTag(null);
        mboundView4 = (RelativeLayout) bindings[4];
        mboundView4.setTag(null);
        mboundView6 = (RelativeLayout) bindings[6];
        mboundView6.setTag(null);
        mboundView8 = (RelativeLayout) bindings[8];
        mboundView8.setTag(null);
        settingSwitch1.setTag(null);
        settingSwitch7.setTag(null);
        settingSwitch4.setTag(null);
        settingSwitch10.setTag(null);
        settingSwitch5.setTag(null);
        settingSwitch3.setTag(null);
        settingSwitch8.setTag(null);
        settingSwitch6.setTag(null);
        settingSwitch9.setTag(null);
        settingSwitch2.setTag(null);
        // Tags the root with this binding so it can be found from the view later.
        setRootTag(root);
        // The adapters must exist before invalidateAll, because the first binding pass attaches
        // them to the views.
        mCallback10 = new CheckedChangeAdapter(this, 10);
        mCallback18 = new CheckedChangeAdapter(this, 18);
        mCallback5 = new ClickAdapter(this, 5);
        mCallback17 = new ClickAdapter(this, 17);
        mCallback1 = new ClickAdapter(this, 1);
        mCallback13 = new ClickAdapter(this, 13);
        mCallback21 = new ClickAdapter(this, 21);
        mCallback7 = new ClickAdapter(this, 7);
        mCallback19 = new ClickAdapter(this, 19);
        mCallback6 = new CheckedChangeAdapter(this, 6);
        mCallback14 = new CheckedChangeAdapter(this, 14);
        mCallback2 = new ClickAdapter(this, 2);
        mCallback22 = new ClickAdapter(this, 22);
        mCallback20 = new CheckedChangeAdapter(this, 20);
        mCallback8 = new CheckedChangeAdapter(this, 8);
        mCallback3 = new ClickAdapter(this, 3);
        mCallback15 = new ClickAdapter(this, 15);
        mCallback23 = new ClickAdapter(this, 23);
        mCallback11 = new ClickAdapter(this, 11);
        mCallback9 = new ClickAdapter(this, 9);
        mCallback16 = new CheckedChangeAdapter(this, 16);
        mCallback4 = new CheckedChangeAdapter(this, 4);
        mCallback12 = new CheckedChangeAdapter(this, 12);
        mCallback24 = new ClickAdapter(this, 24);
        // Sets 0x4000 and requests the first pass, which reads every LiveData and attaches every
        // listener.
        invalidateAll();
    }
}
