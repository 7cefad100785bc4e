/*
 * Binds a row layout of eight views to a NearbyViewModel, whose five LiveData sources feed four
 * text views and an avatar image, and to an ImageLoader that the avatar's image-URL binding also
 * uses. Setters and LiveData callbacks only set bits in mDirtyFlags under the instance lock and
 * request a rebind; executeBindings later takes and clears those bits and re-reads just the
 * sources whose masks match. Two click listeners carry source ids 1 and 2, and handleClick routes
 * each id to a call on the current NearbyViewModel.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Binds one list header row to a NearbyViewModel and an ImageLoader; each LiveData field has its own
 * dirty bit so that only views whose source changed get rewritten.
 */
public class LorreVikItemBinding extends NearbyListHeaderBinding implements app.ui.common.ClickAdapter.ClickTarget {

    /**
     * Null because no view is looked up by resource id; all eight views come from mapBindings'
     * slots 0 to 7.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;
    @NonNull
    private final android.widget.TextView titleView;
    // listeners
    private final android.view.View.OnClickListener secondClickListener;
        /**
         * Both listeners are created once in the constructor and attached to views only when the
         * invalidate-all bit 0x80 is processed.
         */
        private final android.view.View.OnClickListener firstClickListener;

    public LorreVikItemBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, null, sViewsWithIds));
    }
    private LorreVikItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 5 is the number of LiveData fields observed, local ids 0 to 4, matching the cases of
        // onFieldChange; slots 1, 3, 4, 5, 6 and 7 go to the superclass by position, while slots 0
        // and 2 stay here as rootLayout and titleView.
        super(bindingComponent, root, 5
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.ImageView) bindings[3]
            , (de.hdodenhof.circleimageview.CircleImageView) bindings[4]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[7]
            );
        this.headerLayout.setTag(null);
        this.iconImage.setTag(null);
        this.avatarImage.setTag(null);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleView = (android.widget.TextView) bindings[2];
        this.titleView.setTag(null);
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        this.countText.setTag(null);
        // Ties the root view to this binding so the binding can later be found from that view.
        setRootTag(root);
        // listeners
        secondClickListener = new app.ui.common.ClickAdapter(this, 2);
        // The second argument is the sourceId that handleClick dispatches on: 1 for this listener,
        // which goes on the header layout, and 2 for the icon image's listener.
        firstClickListener = new app.ui.common.ClickAdapter(this, 1);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0x80 is set, yet that suffices: every read and write mask in
                // executeBindings (0xc1, 0xc2, 0xc4, 0xe8, 0xd0 and 0x80) contains it, e.g. 0x80 &
                // 0xc1 = 0x80. This also replaces the all-ones initial value of mDirtyFlags.
                mDirtyFlags = 0x80L;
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
        // Variable id 4 carries the ImageLoader and 12 the NearbyViewModel; any other id changes
        // nothing and returns false, and an object of the wrong type fails at the cast with
        // ClassCastException.
        if (4 == variableId) {
            setViewModel((app.common.util.ImageLoader) variable);
        }
        else if (12 == variableId) {
            setUserModel((nearby.NearbyViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable app.common.util.ImageLoader ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x20 appears only in the 0xe8 mask, so a new ImageLoader rebinds just the avatar
            // image and leaves the text views alone.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }
    @Override
    public void setUserModel(@Nullable nearby.NearbyViewModel UserModel) {
        this.mUserModel = UserModel;
        synchronized(this) {
            // Bit 0x40 is in every data mask, so replacing the NearbyViewModel re-reads all five
            // sources and re-registers their observers under the same local ids.
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the index passed to updateLiveDataRegistration in executeBindings, so id
        // n maps to dirty bit 1<<n, from 0 to 0x1 up to 4 to 0x10; an unknown id returns false and
        // marks nothing.
        switch (localFieldId) {
            case 0 :
                return onChangeTitleText((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeHintText((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeDetailText((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeSubtitleText((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeLabelText((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeTitleText(androidx.lifecycle.LiveData<java.lang.String> TitleText, int fieldId) {
        // Only fieldId 0, a change of the whole LiveData value, marks the bit; any other field id
        // returns false and causes no rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeHintText(androidx.lifecycle.LiveData<java.lang.String> HintText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDetailText(androidx.lifecycle.LiveData<java.lang.String> DetailText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSubtitleText(androidx.lifecycle.LiveData<java.lang.String> SubtitleText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLabelText(androidx.lifecycle.MutableLiveData<java.lang.String> LabelText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and cleared in one locked step, so a change that arrives while
        // binding runs sets fresh bits for the next pass rather than being wiped unseen.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // viewModel
        @Nullable app.common.util.ImageLoader viewModel = this.mViewModel;
        // userModel
        @Nullable nearby.NearbyViewModel userModel = this.mUserModel;
        // userModel.label
        @Nullable androidx.lifecycle.LiveData<java.lang.String> userLabelText = null;
        // userModel.label.value
        @Nullable java.lang.String userLabelStringText = null;
        // userModel.title
        @Nullable androidx.lifecycle.LiveData<java.lang.String> userTitleTextText = null;
        // userModel.title.value
        @Nullable java.lang.String userTitleTextText_1 = null;
        // userModel.hint
        @Nullable androidx.lifecycle.LiveData<java.lang.String> userHintTextText = null;
        // userModel.hint.value
        @Nullable java.lang.String userHintTextText_1 = null;
        // userModel.detail
        @Nullable androidx.lifecycle.LiveData<java.lang.String> userDetailTextText = null;
        // userModel.detail.value
        @Nullable java.lang.String userDetailTextText_1 = null;
        // userModel.subtitle
        @Nullable androidx.lifecycle.LiveData<java.lang.String> userSubtitleTextText = null;
        // userModel.subtitle.value
        @Nullable java.lang.String userSubtitleTextText_1 = null;

        if ((dirtyFlags & 0xffL) != 0) {
            // 0xc1 = 0x80 | 0x40 | 0x01: the getLocationTextSource source is re-read on a full
            // invalidate, a new NearbyViewModel, or a change of the LiveData held under local id
            // 0.
            if ((dirtyFlags & 0xc1L) != 0) {

                    if (userModel != null) {
                        // read userModel.title
                        userTitleTextText = userModel.getLocationTextSource();
                    }
                    // Registration runs even when the source is null, so with no model the
                    // observer held under id 0 is dropped and the text view later receives null.
                    updateLiveDataRegistration(0, userTitleTextText);

                    if (userTitleTextText != null) {
                        // read userModel.title.value
                        userTitleTextText_1 = userTitleTextText.getValue();
                    }
            }
            if ((dirtyFlags & 0xc2L) != 0) {

                    if (userModel != null) {
                        // read userModel.hint
                        userHintTextText = userModel.getProfileNameSource();
                    }
                    updateLiveDataRegistration(1, userHintTextText);

                    if (userHintTextText != null) {
                        // read userModel.hint.value
                        userHintTextText_1 = userHintTextText.getValue();
                    }
            }
            if ((dirtyFlags & 0xc4L) != 0) {

                    if (userModel != null) {
                        // read userModel.detail
                        userDetailTextText = userModel.getTitleSource();
                    }
                    updateLiveDataRegistration(2, userDetailTextText);

                    if (userDetailTextText != null) {
                        // read userModel.detail.value
                        userDetailTextText_1 = userDetailTextText.getValue();
                    }
            }
            // 0xe8 adds bit 0x20 because the avatar write needs both this source's value and the
            // ImageLoader; e.g. setViewModel alone gives 0x20 & 0xe8 = 0x20, so this block runs
            // while every other mask tests zero.
            if ((dirtyFlags & 0xe8L) != 0) {

                    if (userModel != null) {
                        // read userModel.subtitle
                        userSubtitleTextText = userModel.getProfileImageSource();
                    }
                    updateLiveDataRegistration(3, userSubtitleTextText);

                    if (userSubtitleTextText != null) {
                        // read userModel.subtitle.value
                        userSubtitleTextText_1 = userSubtitleTextText.getValue();
                    }
            }
            if ((dirtyFlags & 0xd0L) != 0) {

                    if (userModel != null) {
                        // read userModel.label
                        userLabelText = userModel.getProfileAgeSource();
                    }
                    updateLiveDataRegistration(4, userLabelText);

                    if (userLabelText != null) {
                        // read userModel.label.value
                        userLabelStringText = userLabelText.getValue();
                    }
            }
        }
        // The listener objects never change, so they are attached only on a full invalidate rather
        // than on each data change.
        if ((dirtyFlags & 0x80L) != 0) {

                this.headerLayout.setOnClickListener(firstClickListener);
                this.iconImage.setOnClickListener(secondClickListener);
        }
        if ((dirtyFlags & 0xe8L) != 0) {

            // Passes the image source's value together with the ImageLoader; either may be null
            // when no model or loader has been set.
            app.binding.ViewBindings.setImageUrl(this.avatarImage, userSubtitleTextText_1, viewModel);
        }
        if ((dirtyFlags & 0xc4L) != 0) {

            // Each view is written under the same mask that guarded the read of its value:
            // titleView takes getTitleSource, titleText getProfileNameSource, subtitleText
            // getLocationTextSource and countText getProfileAgeSource.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, userDetailTextText_1);
        }
        if ((dirtyFlags & 0xc2L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, userHintTextText_1);
        }
        if ((dirtyFlags & 0xc1L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitleText, userTitleTextText_1);
        }
        if ((dirtyFlags & 0xd0L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.countText, userLabelStringText);
        }
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // userModel
        @Nullable nearby.NearbyViewModel userModel = this.mUserModel;
        // userModel != null
        boolean userModelJavaLangObjectNull = false;



        // Reached through source id 2, the icon image's listener; the model is read once and a
        // click before any NearbyViewModel is set does nothing.
        userModelJavaLangObjectNull = (userModel) != (null);
        if (userModelJavaLangObjectNull) {

            userModel.requestLocation();
        }
    }
    private void _internalCallbackOnClick1(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // userModel
        @Nullable nearby.NearbyViewModel userModel = this.mUserModel;
        // userModel != null
        boolean userModelJavaLangObjectNull = false;



        userModelJavaLangObjectNull = (userModel) != (null);
        if (userModelJavaLangObjectNull) {

            // The header layout's listener, source id 1, ends here and hands the clicked view to
            // onClickRefresh.
            userModel.onClickRefresh(callbackArg_0);
        }
    }
    private void _internalCallbackOnClick2(int sourceId , android.view.View callbackArg_0) {
        // Source ids other than 1 and 2 match no case and are ignored.
        switch(sourceId) {
            case 2: {
                _internalCallbackOnClick(sourceId , callbackArg_0);
                break;
            }
            case 1: {
                _internalCallbackOnClick1(sourceId , callbackArg_0);
                break;
            }
        }
    }
        /**
         * Entry point for both ClickAdapter listeners; the sourceId chosen in the constructor
         * decides which model call runs.
         */
        @Override
        public final void handleClick(int sourceId, android.view.View callbackArg_0) {
            _internalCallbackOnClick2(sourceId , callbackArg_0);
        }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
