/*
 * Connects ten LiveData values and two plain values from a SingleViewModel, plus an ImageLoader,
 * to the action bar, edit text, send button, profile image, two layouts and message view. A change
 * from any source only sets a bit in mDirtyFlags and asks for a rebind. executeBindings later
 * takes and clears those bits, reruns just the blocks whose masks they hit, and re-registers each
 * LiveData observer as it reads the value. onFieldChange routes each observer callback to the
 * handler for its slot, while the two setters mark the view-model bits. Button clicks reach
 * handleClick through the ClickAdapter made in the constructor.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import app.base.MessageDialog;
import app.binding.ActionbarBindings;
import app.binding.TagMessageBindings;
import app.binding.EditTextBindings2;
import app.binding.ViewBindings;
import app.common.util.ImageLoader;
import app.livedata.Event;
import single.SingleViewModel;
import app.listeners.TextInputListener;
import app.ui.common.ClickAdapter;

import com.jallelor.cupist.ui.widget.GlamNewActionbar;
import com.jallelor.cupist.ui.widget.GlamTagMessageView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

/**
 * Binds the search screen: the action bar, the input field, the profile image, the visibility of
 * two layouts and the message view. Values come from a SingleViewModel, and images load through an
 * ImageLoader.
 */
public class SearchListBinding extends CommunitySingleBinding implements ClickAdapter.ClickTarget {

    /**
     * Views found by id instead of by binding tag, mapped to their index in the array mapBindings
     * returns: recyclerView lands at 8 and textWarning at 9.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(com.jallelor.cupist.R.id.recyclerView, 8);
        sViewsWithIds.put(com.jallelor.cupist.R.id.textWarning, 9);
    }
    private final ConstraintLayout rootLayout;
    private final GlamTagMessageView messageView;
    private final View.OnClickListener clickCallback;

    /**
     * mapBindings walks root and fills a ten-slot array. Slots 0 to 7 come from the views' binding
     * tags and slots 8 and 9 from the ids in sViewsWithIds; the private constructor then unpacks
     * the array.
     */
    public SearchListBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, null, sViewsWithIds));
    }
    private SearchListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The count of 10 gives one observer slot to each LiveData registered in executeBindings,
        // slots 0 to 9. The views exposed as superclass fields are taken from their array indices.
        super(bindingComponent, root, 10
            , (GlamNewActionbar) bindings[1]
            , (ImageButton) bindings[4]
            , (AppCompatEditText) bindings[5]
            , (CircleImageView) bindings[3]
            , (ConstraintLayout) bindings[2]
            , (LinearLayout) bindings[6]
            , (RecyclerView) bindings[8]
            , (TextView) bindings[9]
            );
        // Resets the tags that mapBindings read to locate these views.
        this.actionbar.setTag(null);
        this.imageButton.setTag(null);
        this.editText.setTag(null);
        this.profileImage.setTag(null);
        this.layout.setTag(null);
        this.linearLayout.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.messageView = (GlamTagMessageView) bindings[7];
        this.messageView.setTag(null);
        // Stores this binding on the root view so the framework can find the binding from the
        // view.
        setRootTag(root);
        // Source id 1 is handed back to handleClick as sourceId, which is ignored there.
        clickCallback = new ClickAdapter(this, 1);
        // Runs last, after every view and the click callback exist, because the rebind it requests
        // reads all of them.
        invalidateAll();
    }

    /**
     * Replaces any pending bits with just bit 12 (0x1000) rather than OR-ing it in. Every mask
     * tested in executeBindings contains 0x1000, so this one bit reruns every block, including the
     * click-listener assignment guarded by 0x1000 alone.
     */
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1000L;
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
        if (4 == variableId) {
            setCommunityViewModel((ImageLoader) variable);
        }
        else if (12 == variableId) {
            setPostViewModel((SingleViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object variable, int bindingComponentLayoutId) {
        switch (localFieldId) {
            case 0 :
                return onChangeName((LiveData<java.lang.String>) variable, bindingComponentLayoutId);
            case 1 :
                return onChangeTitle((LiveData<java.lang.String>) variable, bindingComponentLayoutId);
            case 2 :
                return onChangeActionbar((LiveData<GlamNewActionbar.BarItem>) variable, bindingComponentLayoutId);
            case 3 :
                return onChangeItems((LiveData<List<GlamNewActionbar.BarItem>>) variable, bindingComponentLayoutId);
            case 4 :
                return onChangeColor((androidx.lifecycle.MutableLiveData<java.lang.Integer>) variable, bindingComponentLayoutId);
            case 5 :
                return onChangeVisible((LiveData<java.lang.Boolean>) variable, bindingComponentLayoutId);
            case 6 :
                return onChangeError((androidx.lifecycle.MutableLiveData<Event<MessageDialog>>) variable, bindingComponentLayoutId);
            case 7 :
                return onChangeCount((LiveData<java.lang.Integer>) variable, bindingComponentLayoutId);
            case 8 :
                return onChangeProgress((androidx.lifecycle.MutableLiveData<java.lang.Float>) variable, bindingComponentLayoutId);
            case 9 :
                return onChangeHint((androidx.lifecycle.MutableLiveData<java.lang.String>) variable, bindingComponentLayoutId);
        }
        return false;
    }
    /**
     * Slot 0, the LiveData whose value becomes editText's hint. LiveData observers report field id
     * 0, so only that id sets 0x1 and returns true; any other id leaves the flags alone.
     */
    private boolean onChangeName(LiveData<java.lang.String> NameValue, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Slot 1, the action bar title. It sets 0x2, which appears only in the 0x1802 mask.
     */
    private boolean onChangeTitle(LiveData<java.lang.String> TitleValue, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Slot 2, the action bar's primary item. It sets 0x4, which reruns the 0x1804 block.
     */
    private boolean onChangeActionbar(LiveData<GlamNewActionbar.BarItem> ActionbarValue, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Slot 3, the action bar item list. It sets 0x8 for the 0x1808 block.
     */
    private boolean onChangeItems(LiveData<List<GlamNewActionbar.BarItem>> ItemsValue, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Slot 4, read from getProgressVisibility and applied as linearLayout's visibility. It sets
     * 0x10 for the 0x1810 block.
     */
    private boolean onChangeColor(androidx.lifecycle.MutableLiveData<java.lang.Integer> ColorValue, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x10L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Slot 5, isSendEnabled, which drives imageButton's enabled state. It sets 0x20.
     */
    private boolean onChangeVisible(LiveData<java.lang.Boolean> VisibleValue, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x20L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Slot 6, the Event shown in messageView. It sets 0x40.
     */
    private boolean onChangeError(androidx.lifecycle.MutableLiveData<Event<MessageDialog>> ErrorValue, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x40L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Slot 7, getCommentInputVisibility, applied as layout's visibility. It sets 0x80.
     */
    private boolean onChangeCount(LiveData<java.lang.Integer> CountValue, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x80L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Slot 8, the action bar content alpha. It sets 0x100.
     */
    private boolean onChangeProgress(androidx.lifecycle.MutableLiveData<java.lang.Float> ProgressValue, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x100L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Slot 9, getCommentInput, whose value becomes editText's text. It sets 0x200.
     */
    private boolean onChangeHint(androidx.lifecycle.MutableLiveData<java.lang.String> HintValue, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x200L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public void setCommunityViewModel(ImageLoader CommunityViewModel) {
        this.communityViewModel = CommunityViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x400L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }
    @Override
    public void setPostViewModel(SingleViewModel PostViewModel) {
        this.postViewModel = PostViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x800L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Override
    public final void handleClick(int sourceId , android.view.View callbackArg_0) {
        SingleViewModel postViewModel = this.postViewModel;
        boolean postViewModelJavaLangObjectNull = false;

        postViewModelJavaLangObjectNull = (postViewModel) != (null);
        if (postViewModelJavaLangObjectNull) {
            postViewModel.send();
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ImageLoader communityViewModel = this.communityViewModel;
        SingleViewModel postViewModel = this.postViewModel;
        java.lang.String nameValue = null;
        java.lang.String titleValue = null;
        GlamNewActionbar.BarItem actionbarItem = null;
        List<GlamNewActionbar.BarItem> itemsValue = null;
        java.lang.Integer colorValue = null;
        boolean colorNull = false;
        java.lang.Boolean visibleValue = null;
        boolean visibleNull = false;
        Event errorValue = null;
        java.lang.Integer countValue = null;
        boolean countNull = false;
        float progressValueFloat = 0;
        java.lang.String hintValue = null;
        java.lang.String profileImageUrlPostViewModelGetProfileImageUrl = null;
        TextInputListener textInputListenerPostViewModelGetTextInputListener = null;

        // 0x1fff covers bits 0 to 12, which are all the bits mDirtyFlags can hold.
        if ((dirtyFlags & 0x1fffL) != 0) {


            if ((dirtyFlags & 0x1801L) != 0) {
                    LiveData<java.lang.String> name = null;
                    if (postViewModel != null) {
                        // read postViewModel.name
                        name = postViewModel.getCommentHint();
                    }
                    // Registration runs even for a null LiveData, so losing the view model also
                    // detaches the old slot-0 observer. A non-null value moves the observer onto
                    // the new LiveData.
                    updateLiveDataRegistration(0, name);


                    if (name != null) {
                        // read postViewModel.name.getValue()
                        nameValue = name.getValue();
                    }
            }
            // profileImageUrl is a plain value with no observer. A change in it shows only after a
            // setter or invalidateAll marks 0x400, 0x800 or 0x1000.
            if ((dirtyFlags & 0x1c00L) != 0) {

                    if (postViewModel != null) {
                        // read postViewModel.profileImageUrl
                        profileImageUrlPostViewModelGetProfileImageUrl = postViewModel.profileImageUrl();
                    }
            }
            // The text listener is likewise read once per post-view-model change or invalidateAll,
            // not observed.
            if ((dirtyFlags & 0x1800L) != 0) {

                    if (postViewModel != null) {
                        // read postViewModel.textInputListener
                        textInputListenerPostViewModelGetTextInputListener = postViewModel.getTextChangedListener();
                    }
            }
            if ((dirtyFlags & 0x1802L) != 0) {

                    LiveData<java.lang.String> title = null;
                    if (postViewModel != null) {
                        // read postViewModel.title
                        title = postViewModel.getActionbarTitle();
                    }
                    updateLiveDataRegistration(1, title);


                    if (title != null) {
                        // read postViewModel.title.getValue()
                        titleValue = title.getValue();
                    }
            }
            if ((dirtyFlags & 0x1804L) != 0) {

                    LiveData<GlamNewActionbar.BarItem> actionbar = null;
                    if (postViewModel != null) {
                        // read postViewModel.actionbarItem
                        actionbar = postViewModel.getActionbarActions();
                    }
                    updateLiveDataRegistration(2, actionbar);


                    if (actionbar != null) {
                        // read postViewModel.actionbarItem.getValue()
                        actionbarItem = actionbar.getValue();
                    }
            }
            if ((dirtyFlags & 0x1808L) != 0) {

                    LiveData<List<GlamNewActionbar.BarItem>> items = null;
                    if (postViewModel != null) {
                        // read postViewModel.items
                        items = postViewModel.getActionbarItems();
                    }
                    updateLiveDataRegistration(3, items);


                    if (items != null) {
                        // read postViewModel.items.getValue()
                        itemsValue = items.getValue();
                    }
            }
            if ((dirtyFlags & 0x1810L) != 0) {

                    LiveData color = null;
                    if (postViewModel != null) {
                        // read postViewModel.color
                        color = postViewModel.getProgressVisibility();
                    }
                    updateLiveDataRegistration(4, color);


                    if (color != null) {
                        // read postViewModel.color.getValue()
                        colorValue = (java.lang.Integer) color.getValue();
                    }

                    colorNull = (colorValue) == (null);
                // Records which branch was taken in bit 18 (null) or bit 17 (not null) of the
                // local copy only. These bits lie above 0x1fff and never reach mDirtyFlags.
                if((dirtyFlags & 0x1810L) != 0) {
                    if(colorNull) {
                            dirtyFlags |= 0x40000L;
                    }
                    else {
                            dirtyFlags |= 0x20000L;
                    }
                }
            }
            if ((dirtyFlags & 0x1820L) != 0) {

                    LiveData<java.lang.Boolean> visible = null;
                    if (postViewModel != null) {
                        // read postViewModel.visible
                        visible = postViewModel.isSendEnabled();
                    }
                    updateLiveDataRegistration(5, visible);


                    if (visible != null) {
                        // read postViewModel.visible.getValue()
                        visibleValue = visible.getValue();
                    }

                    // Same null tracking as the color block, in bits 14 (null) and 13 (not null).
                    visibleNull = (visibleValue) == (null);
                if((dirtyFlags & 0x1820L) != 0) {
                    if(visibleNull) {
                            dirtyFlags |= 0x4000L;
                    }
                    else {
                            dirtyFlags |= 0x2000L;
                    }
                }
            }
            if ((dirtyFlags & 0x1840L) != 0) {

                    LiveData error = null;
                    if (postViewModel != null) {
                        // read postViewModel.messageEvent
                        error = postViewModel.getActionbarState();
                    }
                    updateLiveDataRegistration(6, error);


                    if (error != null) {
                        // read postViewModel.messageEvent.getValue()
                        errorValue = (Event) error.getValue();
                    }
            }
            if ((dirtyFlags & 0x1880L) != 0) {

                    LiveData<java.lang.Integer> count = null;
                    if (postViewModel != null) {
                        // read postViewModel.count
                        count = postViewModel.getCommentInputVisibility();
                    }
                    updateLiveDataRegistration(7, count);


                    if (count != null) {
                        // read postViewModel.count.getValue()
                        countValue = count.getValue();
                    }

                    // Null tracking for the visibility count, in bits 16 (null) and 15 (not null).
                    countNull = (countValue) == (null);
                if((dirtyFlags & 0x1880L) != 0) {
                    if(countNull) {
                            dirtyFlags |= 0x10000L;
                    }
                    else {
                            dirtyFlags |= 0x8000L;
                    }
                }
            }
            if ((dirtyFlags & 0x1900L) != 0) {

                    LiveData progress = null;
                    if (postViewModel != null) {
                        // read postViewModel.progress
                        progress = postViewModel.getScrollAlpha();
                    }
                    // safeUnbox below turns a missing LiveData or a null value into 0f, so the
                    // action bar content alpha becomes 0 instead of failing.
                    updateLiveDataRegistration(8, progress);

                // read ViewDataBinding.safeUnbox(postViewModel.progress.getValue())
                progressValueFloat = ViewDataBinding.safeUnbox(progress != null ? (java.lang.Float) progress.getValue() : null);
            }
            if ((dirtyFlags & 0x1a00L) != 0) {

                    LiveData hint = null;
                    if (postViewModel != null) {
                        // read postViewModel.hint
                        hint = postViewModel.getCommentInput();
                    }
                    updateLiveDataRegistration(9, hint);


                    if (hint != null) {
                        // read postViewModel.hint.getValue()
                        hintValue = (java.lang.String) hint.getValue();
                    }
            }
        }
        // a missing value keeps the button enabled and hides the views
        boolean imageButtonEnabled = (dirtyFlags & 0x1820L) != 0 ? (visibleNull ? true : visibleValue.booleanValue()) : false;
        // The Integer goes to setVisibility unchanged, so it must be View.VISIBLE (0), INVISIBLE
        // (4) or GONE (8). For example, 8 hides layout, and null also yields GONE. The fallback 0
        // is never applied, because setVisibility runs under the same mask.
        int layoutVisibility = (dirtyFlags & 0x1880L) != 0 ? (countNull ? View.GONE : countValue.intValue()) : 0;
        // Same rule for linearLayout, fed by getProgressVisibility.
        int linearLayoutVisibility = (dirtyFlags & 0x1810L) != 0 ? (colorNull ? View.GONE : colorValue.intValue()) : 0;
        if ((dirtyFlags & 0x1804L) != 0) {
            ActionbarBindings.setPrimaryItem(this.actionbar, actionbarItem);
        }
        if ((dirtyFlags & 0x1808L) != 0) {
            ActionbarBindings.setItems(this.actionbar, itemsValue);
        }
        if ((dirtyFlags & 0x1900L) != 0) {
            ActionbarBindings.setContentAlpha(this.actionbar, progressValueFloat);
        }
        if ((dirtyFlags & 0x1802L) != 0) {
            ActionbarBindings.setTitle(this.actionbar, titleValue);
        }
        // Only bit 0x1000 attaches the listener, so it is set once per invalidateAll and stays
        // through view-model swaps.
        if ((dirtyFlags & 0x1000L) != 0) {
            this.imageButton.setOnClickListener(clickCallback);
        }
        if ((dirtyFlags & 0x1820L) != 0) {
            this.imageButton.setEnabled(imageButtonEnabled);
        }
        // TextViewBindingAdapter.setText skips the write when editText already shows equal text.
        // Echoing typed input back through getCommentInput therefore does not reset the field.
        if ((dirtyFlags & 0x1a00L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.editText, hintValue);
        }
        if ((dirtyFlags & 0x1801L) != 0) {
            this.editText.setHint(nameValue);
        }
        if ((dirtyFlags & 0x1800L) != 0) {
            // Runs after the text and hint, so on the first pass the initial text is in place
            // before the listener is bound.
            EditTextBindings2.bindTextInput(this.editText, textInputListenerPostViewModelGetTextInputListener);
        }
        if ((dirtyFlags & 0x1c00L) != 0) {
            // The URL and the ImageLoader travel together. The 0x1c00 mask reruns this when either
            // view model changes.
            ViewBindings.setImageUrl(this.profileImage, profileImageUrlPostViewModelGetProfileImageUrl, communityViewModel);
        }
        if ((dirtyFlags & 0x1880L) != 0) {
            this.layout.setVisibility(layoutVisibility);
        }
        if ((dirtyFlags & 0x1810L) != 0) {
            this.linearLayout.setVisibility(linearLayoutVisibility);
        }
        if ((dirtyFlags & 0x1840L) != 0) {
            // Receives the raw Event, or null when there is no view model or no value.
            TagMessageBindings.setTagMessageFromProvider(this.messageView, errorValue);
        }
    }
    /**
     * Pending-change bits, read and cleared under this binding's lock. Bits 0 to 9 come from the
     * LiveData slots, 10 and 11 from the two setters and 12 from invalidateAll. The all-ones start
     * value is overwritten by invalidateAll before construction ends.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): name
        flag 1 (0x2L): title
        flag 2 (0x4L): actionbar
        flag 3 (0x8L): items
        flag 4 (0x10L): color
        flag 5 (0x20L): visible
        flag 6 (0x40L): error
        flag 7 (0x80L): count
        flag 8 (0x100L): progress
        flag 9 (0x200L): hint
        flag 10 (0x400L): communityViewModel
        flag 11 (0x800L): postViewModel
        flag 12 (0x1000L): null
        flag 13 (0x2000L): visible value is not null
        flag 14 (0x4000L): visible value is null
        flag 15 (0x8000L): count value is not null
        flag 16 (0x10000L): count value is null
        flag 17 (0x20000L): color value is not null
        flag 18 (0x40000L): color value is null
    flag mapping end*/
}
