/*
 * Keeps a layout's views in step with LiveData values taken from a ChatRoomViewModel, loads one
 * image through an ImageLoader, and forwards clicks on five views to that view model. Setters and
 * LiveData change callbacks only OR bits into dirtyFlags and ask for a rebind. executeBindings
 * later takes a snapshot of those bits, re-fetches and re-observes just the LiveData sources whose
 * bits are set, turns missing values into defaults and writes the results to the views. dirtyFlags
 * is the one piece of shared state, read and written under the lock on this object. The
 * constructor must map the views before invalidateAll schedules the first full bind.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.jallelor.cupist.ui.widget.GlamConsumeButton;
import com.jallelor.cupist.ui.widget.GlamTagMessageView;
import com.jallelor.cupist.ui.widget.GuideTextFieldMessageView;

import de.hdodenhof.circleimageview.CircleImageView;

import androidx.databinding.adapters.TextViewBindingAdapter;
import app.base.MessageDialog;
import app.binding.GuideTextFieldMessageBindings;
import app.binding.IntBindingAdapter;
import app.binding.TagMessageBindings;
import app.binding.ViewBindings;
import app.chat.room.ChatRoomViewModel;
import app.common.util.ImageLoader;
import app.ui.common.ClickAdapter;

/**
 * Bit layout of dirtyFlags: bits 0x1 through 0x8000 stand for the sixteen observed LiveData
 * sources (local field ids 0 to 15), 0x10000 for the ImageLoader variable, 0x20000 for the view
 * model variable and 0x40000 for a full invalidation. Each step in executeBindings tests a mask
 * built from these bits.
 */
public class ConnectSettingsBinding extends DetailBaseBinding implements ClickAdapter.ClickTarget {
    /**
     * Maps ids of views that carry no binding expression to their slots in the bindings array; the
     * static block fills it so mapBindings can place those views in slots 18 to 26.
     */
    private static final SparseIntArray viewIdIndexMap = new SparseIntArray();
    /**
     * Each listener is a ClickAdapter carrying a number from 1 to 5 that handleClick switches on;
     * executeBindings decides which view each one is attached to.
     */
    private final View.OnClickListener clickListener1;
    private final View.OnClickListener clickListener2;
    private final View.OnClickListener clickListener3;
    private final View.OnClickListener clickListener4;
    private final View.OnClickListener clickListener5;
    /**
     * Views bound here but not passed to the super constructor: the root layout (slot 0), the
     * notification icon (slot 6) and the connect button (slot 7).
     */
    private final ConstraintLayout rootLayout;
    private final Button buttonConnect;
    private final ImageView imageNotificationIcon;
    /**
     * Starts with every bit set; the constructor's final invalidateAll replaces this with the
     * single full-invalidation bit 0x40000, which every mask in executeBindings contains.
     */
    private long dirtyFlags = -1L;

    public ConnectSettingsBinding(final DataBindingComponent bindingComponent, View root) {
        // Asks mapBindings for 27 slots, one for each view index the layout uses (0 to 26), and
        // supplies viewIdIndexMap for the views it finds by id.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 27, null, viewIdIndexMap));
    }

    private ConnectSettingsBinding(final DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 16 passed here is the number of LiveData fields this binding can observe, matching
        // the local field ids 0 to 15 handled in onFieldChange. The casts fix which slot feeds
        // which super-class view field, so slot numbers must stay in sync with the layout.
        super(bindingComponent, root, 16, (ConstraintLayout) bindings[18], (ImageView) bindings[19], (GlamConsumeButton) bindings[13], (Button) bindings[16], (View) bindings[21], (CircleImageView) bindings[1], (CircleImageView) bindings[10], (ImageView) bindings[20], (ImageView) bindings[22], (ConstraintLayout) bindings[8], (RelativeLayout) bindings[14], (ConstraintLayout) bindings[5], (RecyclerView) bindings[4], (GlamTagMessageView) bindings[17], (TextView) bindings[9], (TextView) bindings[25], (TextView) bindings[15], (GuideTextFieldMessageView) bindings[3], (TextView) bindings[12], (TextView) bindings[2], (TextView) bindings[11], (TextView) bindings[24], (TextView) bindings[23], (TextView) bindings[26]);
        // Clears the tag on each bound view, which held the marker used while mapping the layout.
        this.buttonConsume.setTag(null);
        this.buttonAction.setTag(null);
        this.imageProfileMain.setTag(null);
        this.imageProfileSub.setTag(null);
        this.layoutInfo.setTag(null);
        this.layoutProfile.setTag(null);
        this.layoutFooter.setTag(null);
        (this.rootLayout = (ConstraintLayout) bindings[0]).setTag(null);
        (this.imageNotificationIcon = (ImageView) bindings[6]).setTag(null);
        (this.buttonConnect = (Button) bindings[7]).setTag(null);
        this.listItems.setTag(null);
        this.viewTagMessage.setTag(null);
        this.textName.setTag(null);
        this.textLocation.setTag(null);
        this.viewGuideMessage.setTag(null);
        this.textStatus.setTag(null);
        this.textHeadline.setTag(null);
        this.textDescription.setTag(null);
        // Runs after the bound views' tags have been cleared and tags the root with this binding.
        this.setRootTag(root);
        // These numbers must match the cases in handleClick: 4 goes to buttonConsume, 1 to the
        // notification icon, 2 to the connect button, 5 to buttonAction and 3 to imageProfileSub.
        this.clickListener4 = new ClickAdapter(this, 4);
        this.clickListener1 = new ClickAdapter(this, 1);
        this.clickListener2 = new ClickAdapter(this, 2);
        this.clickListener5 = new ClickAdapter(this, 5);
        this.clickListener3 = new ClickAdapter(this, 3);
        // Runs last, so the first bind sees every view field and listener already assigned.
        this.invalidateAll();
    }

    /**
     * Receives the local field id that was used in updateLiveDataRegistration. Each case casts to
     * the type of LiveData registered under that id and lets its handler set the matching dirty
     * bit. Ids 3 and 12 both receive the LiveData returned by getInputVisibility, because
     * executeBindings registers that source twice. A false result for an unknown id reports that
     * no rebind is needed.
     */
    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        switch (localFieldId) {
            default: {
                return false;
            }
            case 0: {
                return this.onChangeIntegerField0((LiveData<Integer>) object, fieldId);
            }
            case 1: {
                return this.onChangeIntegerField1((LiveData<Integer>) object, fieldId);
            }
            case 2: {
                return this.onChangeIntegerField2((LiveData<Integer>) object, fieldId);
            }
            case 3: {
                return this.onChangeObservableField3((LiveData<Integer>) object, fieldId);
            }
            case 4: {
                return this.onChangeStringField4((LiveData<String>) object, fieldId);
            }
            case 5: {
                return this.onChangeBooleanField5((LiveData<Boolean>) object, fieldId);
            }
            case 6: {
                return this.onChangeObservableField6((MutableLiveData<MessageDialog>) object, fieldId);
            }
            case 7: {
                return this.onChangeStringField7((MutableLiveData<String>) object, fieldId);
            }
            case 8: {
                return this.onChangeStringField8((LiveData<String>) object, fieldId);
            }
            case 9: {
                return this.onChangeStringField9((LiveData<String>) object, fieldId);
            }
            case 10: {
                return this.onChangeIntegerField10((LiveData<Integer>) object, fieldId);
            }
            case 11: {
                return this.onChangeStringField11((LiveData<String>) object, fieldId);
            }
            case 12: {
                return this.onChangeIntegerField12((LiveData<Integer>) object, fieldId);
            }
            case 13: {
                return this.onChangeIntegerField13((LiveData<Integer>) object, fieldId);
            }
            case 14: {
                return this.onChangeIntegerField14((LiveData<Integer>) object, fieldId);
            }
            case 15: {
                return this.onChangeStringField15((LiveData<String>) object, fieldId);
            }
        }
    }

    /**
     * Setting the image loader only marks bit 0x10000, and the only mask that includes it is
     * 0x70010, so a new loader re-runs just the image load for imageProfileSub. For example,
     * 0x10000 & 0x60001 is 0, so visibilities are left alone.
     */
    @Override
    public void setViewModel(final ImageLoader viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            this.dirtyFlags |= 0x10000L;
        }
        // The id 4 here matches the id setVariable accepts for this variable.
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    /**
     * Marks bit 0x20000, which every per-field mask (0x60001, 0x70010, 0x68000 and the rest)
     * contains, so swapping the view model re-fetches and re-registers all sixteen LiveData
     * sources on the next bind. The listener block tests only 0x40000 and is not rerun;
     * handleClick reads the current profile at click time instead.
     */
    @Override
    public void setProfile(final ChatRoomViewModel profile) {
        this.profile = profile;
        synchronized (this) {
            this.dirtyFlags |= 0x20000L;
        }
        // The id 12 here matches the id setVariable accepts for the view model.
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    /**
     * True while any bit is set, including bits set by a change that arrived during an
     * executeBindings pass after its snapshot was taken.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0L;
        }
    }

    /**
     * Returns false for any id other than 4 or 12 and sets nothing, so the caller can tell the
     * variable was not recognised.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (4 == variableId) {
            setViewModel((ImageLoader) variable);
        }
        else if (12 == variableId) {
            setProfile((ChatRoomViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Replaces the flags rather than ORing into them: 262144 is 0x40000, the full-invalidation
     * bit. Every mask in executeBindings includes that bit, so the next pass recomputes every
     * value and reattaches the click listeners.
     */
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 262144L;
        }
        this.requestRebind();
    }

    /**
     * Marks bit 0x1 only when referenceCount is 0; any other value returns false and leaves the
     * flags untouched. The fifteen handlers below follow the same pattern, each with its own bit
     * from 0x2 to 0x8000.
     */
    private boolean onChangeIntegerField0(final LiveData<Integer> data, final int referenceCount) {
        if (referenceCount == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeIntegerField1(final LiveData<Integer> data, final int referenceCount) {
        if (referenceCount == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeIntegerField2(final LiveData<Integer> data, final int referenceCount) {
        if (referenceCount == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    /**
     * Receives the same getInputVisibility LiveData as field 12, but its bit 0x8 drives only the
     * footer visibility.
     */
    private boolean onChangeObservableField3(final LiveData<Integer> data, final int referenceCount) {
        if (referenceCount == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeStringField4(final LiveData<String> data, final int referenceCount) {
        if (referenceCount == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeBooleanField5(final LiveData<Boolean> data, final int referenceCount) {
        if (referenceCount == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x40 feeds only the TagMessageBindings call for viewTagMessage.
     */
    private boolean onChangeObservableField6(final MutableLiveData<MessageDialog> data, final int referenceCount) {
        if (referenceCount == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeStringField7(final MutableLiveData<String> data, final int referenceCount) {
        if (referenceCount == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeStringField8(final LiveData<String> data, final int referenceCount) {
        if (referenceCount == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeStringField9(final LiveData<String> data, final int referenceCount) {
        if (referenceCount == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeIntegerField10(final LiveData<Integer> data, final int referenceCount) {
        if (referenceCount == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeStringField11(final LiveData<String> data, final int referenceCount) {
        if (referenceCount == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeIntegerField12(final LiveData<Integer> data, final int referenceCount) {
        if (referenceCount == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeIntegerField13(final LiveData<Integer> data, final int referenceCount) {
        if (referenceCount == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x2000L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeIntegerField14(final LiveData<Integer> data, final int referenceCount) {
        if (referenceCount == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x4000L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeStringField15(final LiveData<String> data, final int referenceCount) {
        if (referenceCount == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x8000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Switches on the number each ClickAdapter was built with. The view model is read at click
     * time, so a click before setProfile, or after it is set to null, does nothing. Only case 4
     * passes the clicked view on.
     */
    @Override
    public final void handleClick(final int viewId, final View view) {
        switch (viewId) {
            case 1: {
                final ChatRoomViewModel profile = this.profile;
                if (profile != null) {
                    profile.closeNotificationSetting();
                }
                break;
            }
            case 2: {
                final ChatRoomViewModel profile2 = this.profile;
                if (profile2 != null) {
                    profile2.setNotificationEnabled();
                }
                break;
            }
            case 3: {
                final ChatRoomViewModel profile3 = this.profile;
                if (profile3 != null) {
                    profile3.checkPendingFlag();
                }
                break;
            }
            case 4: {
                final ChatRoomViewModel profile4 = this.profile;
                if (profile4 != null) {
                    profile4.onOpenClick(view);
                }
                break;
            }
            case 5: {
                final ChatRoomViewModel profile5 = this.profile;
                if (profile5 != null) {
                    profile5.unmatch();
                }
                break;
            }
        }
    }

    /**
     * Runs the bind pass in two phases. First, each group whose bits are set re-fetches its
     * LiveData from profile, updates the observer registration and copies the current value into a
     * local. Then each view setter runs under the same mask, so a view is only touched when its
     * inputs changed.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Copying and zeroing the field together under the lock means a change that lands during
        // this pass sets its bit in the field again and is handled by the next pass instead of
        // being lost.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        // Both variables are read once into locals, so one pass works with a single pair even if a
        // setter runs meanwhile.
        final ImageLoader viewModel = this.viewModel;
        final ChatRoomViewModel profile = this.profile;

        // Each IsNull flag records whether the LiveData or its value was missing; the conversion
        // step further down uses it to pick a default instead of unboxing null.
        Integer layoutBottomVisibilityValue = null;
        boolean layoutBottomVisibilityIsNull = false;
        Integer nameTextResValue = null;
        boolean nameTextResIsNull = false;
        Integer layoutInfoVisibilityValue = null;
        boolean layoutInfoVisibilityIsNull = false;
        Integer layoutFooterVisibilityValue = null;
        boolean layoutFooterVisibilityIsNull = false;
        String profileSubImageUrl = null;
        Boolean guideMessageEnabledValue = null;
        boolean guideMessageEnabledIsNull = false;
        MessageDialog tagMessage = null;
        String statusText = null;
        String locationText = null;
        String nameText = null;
        Integer guideMessageRes = null;
        String guideMessageHint = null;
        Integer listItemsVisibilityValue = null;
        boolean listItemsVisibilityIsNull = false;
        Integer statusVisibilityValue = null;
        boolean statusVisibilityIsNull = false;
        Integer profileMainVisibilityValue = null;
        boolean profileMainVisibilityIsNull = false;
        String headlineText = null;
        // 0x7FFFF covers every input bit, from the sixteen field bits up to the full-invalidation
        // bit; if none is set, nothing is fetched.
        if ((dirtyFlags & 0x7FFFFL) != 0x0L) {
            // Mask 0x60001 is field bit 0x1 plus the view model bit 0x20000 and the
            // full-invalidation bit 0x40000. Every per-field block below has this shape with its
            // own field bit.
            if ((dirtyFlags & 0x60001L) != 0x0L) {
                LiveData<Integer> layoutBottomVisibilityData = null;
                if (profile != null) {
                    layoutBottomVisibilityData = profile.getBottomVisibility();
                }
                // Passing null, when profile is null or returns no LiveData, drops any earlier
                // observation under id 0. Otherwise this binding observes the new source, and its
                // changes come back through onFieldChange with id 0.
                this.updateLiveDataRegistration(0, layoutBottomVisibilityData);
                if (layoutBottomVisibilityData != null) {
                    layoutBottomVisibilityValue = layoutBottomVisibilityData.getValue();
                }
                layoutBottomVisibilityIsNull = layoutBottomVisibilityValue == null;
                if ((dirtyFlags & 0x60001L) != 0x0L) {
                    if (layoutBottomVisibilityIsNull) {
                        dirtyFlags |= 0x1000000L;
                    } else {
                        dirtyFlags |= 0x800000L;
                    }
                }
            }

            if ((dirtyFlags & 0x60002L) != 0x0L) {
                LiveData<Integer> nameTextResData = null;
                if (profile != null) {
                    nameTextResData = profile.getNameTextRes();
                }
                this.updateLiveDataRegistration(1, nameTextResData);
                if (nameTextResData != null) {
                    nameTextResValue = nameTextResData.getValue();
                }
                nameTextResIsNull = nameTextResValue == null;
                if ((dirtyFlags & 0x60002L) != 0x0L) {
                    if (nameTextResIsNull) {
                        dirtyFlags |= 0x40000000L;
                    } else {
                        dirtyFlags |= 0x20000000L;
                    }
                }
            }

            if ((dirtyFlags & 0x60004L) != 0x0L) {
                LiveData<Integer> layoutInfoVisibilityData = null;
                if (profile != null) {
                    layoutInfoVisibilityData = profile.getConsumeVisibility();
                }
                this.updateLiveDataRegistration(2, layoutInfoVisibilityData);
                if (layoutInfoVisibilityData != null) {
                    layoutInfoVisibilityValue = layoutInfoVisibilityData.getValue();
                }
                layoutInfoVisibilityIsNull = layoutInfoVisibilityValue == null;
                if ((dirtyFlags & 0x60004L) != 0x0L) {
                    if (layoutInfoVisibilityIsNull) {
                        dirtyFlags |= 0x400000000L;
                    } else {
                        dirtyFlags |= 0x200000000L;
                    }
                }
            }

            // Footer visibility and the list visibility at field 12 both come from
            // getInputVisibility, registered under two ids so that both bits react to the same
            // change; the two differ only in their null default further down.
            if ((dirtyFlags & 0x60008L) != 0x0L) {
                LiveData<Integer> layoutFooterVisibilityData = null;
                if (profile != null) {
                    layoutFooterVisibilityData = profile.getInputVisibility();
                }
                this.updateLiveDataRegistration(3, layoutFooterVisibilityData);
                if (layoutFooterVisibilityData != null) {
                    layoutFooterVisibilityValue = layoutFooterVisibilityData.getValue();
                }
                layoutFooterVisibilityIsNull = layoutFooterVisibilityValue == null;
                if ((dirtyFlags & 0x60008L) != 0x0L) {
                    if (layoutFooterVisibilityIsNull) {
                        dirtyFlags |= 0x4000000L;
                    } else {
                        dirtyFlags |= 0x2000000L;
                    }
                }
            }

            // This is the only mask that also includes 0x10000, so the URL is re-read when the
            // image loader changes. A null value is passed on as it is.
            if ((dirtyFlags & 0x70010L) != 0x0L) {
                LiveData<String> profileSubImageUrlData = null;
                if (profile != null) {
                    profileSubImageUrlData = profile.getOpponentPictureUrl();
                }
                this.updateLiveDataRegistration(4, profileSubImageUrlData);

                if (profileSubImageUrlData != null) {
                    profileSubImageUrl = profileSubImageUrlData.getValue();
                }
            }

            if ((dirtyFlags & 0x60020L) != 0x0L) {
                LiveData<Boolean> guideMessageEnabledData = null;
                if (profile != null) {
                    guideMessageEnabledData = profile.getGuideMessageEnabled();
                }
                this.updateLiveDataRegistration(5, guideMessageEnabledData);

                if (guideMessageEnabledData != null) {
                    guideMessageEnabledValue = guideMessageEnabledData.getValue();
                }
                guideMessageEnabledIsNull = guideMessageEnabledValue == null;
                if ((dirtyFlags & 0x60020L) != 0x0L) {
                    if (guideMessageEnabledIsNull) {
                        dirtyFlags |= 0x100000L;
                    } else {
                        dirtyFlags |= 0x80000L;
                    }
                }
            }

            // Unlike the visibility fields, the tag message, the texts and the guide resource go
            // to their setters as fetched, null included.
            if ((dirtyFlags & 0x60040L) != 0x0L) {
                LiveData<MessageDialog> tagMessageData = null;
                if (profile != null) {
                    tagMessageData = profile.getToastEvent();
                }
                this.updateLiveDataRegistration(6, tagMessageData);

                if (tagMessageData != null) {
                    tagMessage = tagMessageData.getValue();
                }
            }

            if ((dirtyFlags & 0x60080L) != 0x0L) {
                LiveData<String> statusTextData = null;
                if (profile != null) {
                    statusTextData = profile.getSpecialMessage();
                }
                this.updateLiveDataRegistration(7, statusTextData);

                if (statusTextData != null) {
                    statusText = statusTextData.getValue();
                }

            }
            if ((dirtyFlags & 0x60100L) != 0x0L) {
                LiveData<String> locationTextData = null;
                if (profile != null) {
                    locationTextData = profile.getLocationText();
                }
                this.updateLiveDataRegistration(8, locationTextData);
                if (locationTextData != null) {
                    locationText = locationTextData.getValue();
                }

            }

            if ((dirtyFlags & 0x60200L) != 0x0L) {
                LiveData<String> nameTextData = null;
                if (profile != null) {
                    nameTextData = profile.getOpponentNickname();
                }
                this.updateLiveDataRegistration(9, nameTextData);

                if (nameTextData != null) {
                    nameText = nameTextData.getValue();
                }
            }

            if ((dirtyFlags & 0x60400L) != 0x0L) {
                LiveData<Integer> guideMessageResData = null;
                if (profile != null) {
                    guideMessageResData = profile.getGuideMessageRes();
                }
                this.updateLiveDataRegistration(10, guideMessageResData);
                if (guideMessageResData != null) {
                    guideMessageRes = guideMessageResData.getValue();
                }
            }

            if ((dirtyFlags & 0x60800L) != 0x0L) {
                LiveData<String> guideMessageHintData = null;
                if (profile != null) {
                    guideMessageHintData = profile.getTextFieldPlaceholder();
                }
                this.updateLiveDataRegistration(11, guideMessageHintData);

                if (guideMessageHintData != null) {
                    guideMessageHint = guideMessageHintData.getValue();
                }
            }

            if ((dirtyFlags & 0x61000L) != 0x0L) {
                LiveData<Integer> listItemsVisibilityData = null;
                if (profile != null) {
                    listItemsVisibilityData = profile.getInputVisibility();
                }
                this.updateLiveDataRegistration(12, listItemsVisibilityData);

                if (listItemsVisibilityData != null) {
                    listItemsVisibilityValue = listItemsVisibilityData.getValue();
                }
                listItemsVisibilityIsNull = listItemsVisibilityValue == null;
                if ((dirtyFlags & 0x61000L) != 0x0L) {
                    if (listItemsVisibilityIsNull) {
                        dirtyFlags |= 0x100000000L;
                    } else {
                        dirtyFlags |= 0x80000000L;
                    }
                }
            }

            if ((dirtyFlags & 0x62000L) != 0x0L) {
                LiveData<Integer> statusVisibilityData = null;
                if (profile != null) {
                    statusVisibilityData = profile.getSpecialMessageVisibility();
                }
                this.updateLiveDataRegistration(13, statusVisibilityData);

                if (statusVisibilityData != null) {
                    statusVisibilityValue = statusVisibilityData.getValue();
                }
                statusVisibilityIsNull = statusVisibilityValue == null;
                if ((dirtyFlags & 0x62000L) != 0x0L) {
                    if (statusVisibilityIsNull) {
                        dirtyFlags |= 0x400000L;
                    } else {
                        dirtyFlags |= 0x200000L;
                    }
                }
            }

            if ((dirtyFlags & 0x64000L) != 0x0L) {
                LiveData<Integer> profileMainVisibilityData = null;
                if (profile != null) {
                    profileMainVisibilityData = profile.getProfileMainVisibility();
                }
                this.updateLiveDataRegistration(14, profileMainVisibilityData);

                if (profileMainVisibilityData != null) {
                    profileMainVisibilityValue = profileMainVisibilityData.getValue();
                }
                profileMainVisibilityIsNull = profileMainVisibilityValue == null;
                if ((dirtyFlags & 0x64000L) != 0x0L) {
                    if (profileMainVisibilityIsNull) {
                        dirtyFlags |= 0x10000000L;
                    } else {
                        dirtyFlags |= 0x8000000L;
                    }
                }
            }

            if ((dirtyFlags & 0x68000L) != 0x0L) {
                LiveData<String> headlineTextData = null;
                if (profile != null) {
                    headlineTextData = profile.getHeadlineText();
                }
                this.updateLiveDataRegistration(15, headlineTextData);


                if (headlineTextData != null) {
                    headlineText = headlineTextData.getValue();
                }
            }
        }

        // a missing value enables the guide message and hides views (GONE, INVISIBLE for the list)
        boolean guideMessageEnabled = false;
        // Each default below is used only when its mask is set. When the mask is clear, the same
        // mask also skips the setter, so the starting 0 (View.VISIBLE for visibilities) never
        // reaches a view.
        if ((dirtyFlags & 0x60020L) != 0x0L) {
            guideMessageEnabled = guideMessageEnabledIsNull ? true : guideMessageEnabledValue.booleanValue();
        }
        int statusVisibility = 0;
        if ((dirtyFlags & 0x62000L) != 0x0L) {
            // Example: a LiveData holding 4 makes statusVisibility 4, while a null profile leaves
            // the value null, makes statusVisibilityIsNull true and gives 8.
            statusVisibility = statusVisibilityIsNull ? 8 : statusVisibilityValue.intValue();
        }
        int layoutBottomVisibility = 0;
        if ((dirtyFlags & 0x60001L) != 0x0L) {
            layoutBottomVisibility = layoutBottomVisibilityIsNull ? 8 : layoutBottomVisibilityValue.intValue();
        }
        int layoutFooterVisibility = 0;
        if ((dirtyFlags & 0x60008L) != 0x0L) {
            layoutFooterVisibility = layoutFooterVisibilityIsNull ? 8 : layoutFooterVisibilityValue.intValue();
        }
        int profileMainVisibility = 0;
        if ((dirtyFlags & 0x64000L) != 0x0L) {
            profileMainVisibility = profileMainVisibilityIsNull ? 8 : profileMainVisibilityValue.intValue();
        }
        int nameTextRes = 0;
        // A missing resource id leaves nameTextRes at 0, and IntBindingAdapter receives that 0.
        if ((dirtyFlags & 0x60002L) != 0x0L && !nameTextResIsNull) {
            nameTextRes = nameTextResValue.intValue();
        }
        int listItemsVisibility = 0;
        if ((dirtyFlags & 0x61000L) != 0x0L) {
            // The footer reads the same source but defaults to 8, so a null value hides the two
            // views differently: the list keeps its space in the layout and the footer does not.
            listItemsVisibility = listItemsVisibilityIsNull ? 4 : listItemsVisibilityValue.intValue();
        }
        int layoutInfoVisibility = 0;
        if ((dirtyFlags & 0x60004L) != 0x0L) {
            layoutInfoVisibility = layoutInfoVisibilityIsNull ? 8 : layoutInfoVisibilityValue.intValue();
        }
        // Listeners are attached only on a full invalidation, since the listener objects never
        // change; setProfile does not reattach them.
        if ((dirtyFlags & 0x40000L) != 0x0L) {
            this.buttonConsume.setOnClickListener(this.clickListener4);
            this.buttonAction.setOnClickListener(this.clickListener5);
            this.imageProfileSub.setOnClickListener(this.clickListener3);
            this.imageNotificationIcon.setOnClickListener(this.clickListener1);
            this.buttonConnect.setOnClickListener(this.clickListener2);
        }
        if ((dirtyFlags & 0x64000L) != 0x0L) {
            this.imageProfileMain.setVisibility(profileMainVisibility);
        }
        // ViewBindings.setImageUrl takes both the URL and the loader, so a change to either input
        // re-runs it.
        if ((dirtyFlags & 0x70010L) != 0x0L) {
            ViewBindings.setImageUrl(this.imageProfileSub, profileSubImageUrl, viewModel);
        }
        if ((dirtyFlags & 0x60004L) != 0x0L) {
            this.layoutInfo.setVisibility(layoutInfoVisibility);
        }
        if ((dirtyFlags & 0x60001L) != 0x0L) {
            this.layoutProfile.setVisibility(layoutBottomVisibility);
        }
        if ((dirtyFlags & 0x60008L) != 0x0L) {
            this.layoutFooter.setVisibility(layoutFooterVisibility);
        }
        if ((dirtyFlags & 0x61000L) != 0x0L) {
            this.listItems.setVisibility(listItemsVisibility);
        }
        if ((dirtyFlags & 0x60040L) != 0x0L) {
            TagMessageBindings.setTagMessage(this.viewTagMessage, tagMessage);
        }

        // textName has two setters. When bits 0x200 and 0x2 are both set, as after setProfile, the
        // resource-based call runs second.
        if ((dirtyFlags & 0x60200L) != 0x0L) {
            TextViewBindingAdapter.setText(this.textName, nameText);
        }
        if ((dirtyFlags & 0x60002L) != 0x0L) {
            IntBindingAdapter.setText(this.textName, nameTextRes);
        }
        if ((dirtyFlags & 0x60100L) != 0x0L) {
            TextViewBindingAdapter.setText(this.textLocation, locationText);
        }
        // The guide view takes three inputs from separate fields (5 for enabled, 11 for the hint,
        // 10 for the message resource). Each is applied only when its own bit, the view model bit
        // or the full-invalidation bit is set.
        if ((dirtyFlags & 0x60020L) != 0x0L) { this.viewGuideMessage.setEnabled(guideMessageEnabled); }
        if ((dirtyFlags & 0x60800L) != 0x0L) {
            GuideTextFieldMessageBindings.setHint(this.viewGuideMessage, guideMessageHint);
        }
        if ((dirtyFlags & 0x60400L) != 0x0L) {
            GuideTextFieldMessageBindings.setMessageRes(this.viewGuideMessage, guideMessageRes);
        }
        if ((dirtyFlags & 0x62000L) != 0x0L) {
            this.textStatus.setVisibility(statusVisibility);
        }
        if ((dirtyFlags & 0x60080L) != 0x0L) {
            TextViewBindingAdapter.setText(this.textStatus, statusText);
        }
        // Field 15's single value is written to both the headline view and the description view.
        if ((dirtyFlags & 0x68000L) != 0x0L) {
            TextViewBindingAdapter.setText(this.textHeadline, headlineText);
            TextViewBindingAdapter.setText(this.textDescription, headlineText);
        }
    }

    static {
        // Slots 18 to 26 hold views without bindings. They are found by id and handed to the super
        // constructor in this order: slot 18 as its first ConstraintLayout argument and slot 19 as
        // the ImageView after it.
        ConnectSettingsBinding.viewIdIndexMap.put(com.jallelor.cupist.R.id.actionbar, 18);
        ConnectSettingsBinding.viewIdIndexMap.put(com.jallelor.cupist.R.id.buttonBack, 19);
        ConnectSettingsBinding.viewIdIndexMap.put(com.jallelor.cupist.R.id.imageMenu, 20);
        ConnectSettingsBinding.viewIdIndexMap.put(com.jallelor.cupist.R.id.dividerTop, 21);
        ConnectSettingsBinding.viewIdIndexMap.put(com.jallelor.cupist.R.id.imageNotificationSetting, 22);
        ConnectSettingsBinding.viewIdIndexMap.put(com.jallelor.cupist.R.id.textNotificationSettingTitle, 23);
        ConnectSettingsBinding.viewIdIndexMap.put(com.jallelor.cupist.R.id.textNotificationSettingDescription, 24);
        ConnectSettingsBinding.viewIdIndexMap.put(com.jallelor.cupist.R.id.textConnectTitle, 25);
        ConnectSettingsBinding.viewIdIndexMap.put(com.jallelor.cupist.R.id.textRefundInfo, 26);
    }
}
