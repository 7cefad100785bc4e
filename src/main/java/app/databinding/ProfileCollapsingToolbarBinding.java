/*
 * Binds a user profile view model and an image loader to a collapsing-toolbar profile screen: a
 * picture pager with its bar indicator, an avatar image, a name text and a tag message view.
 * Setters and LiveData callbacks only set bits in dirtyFlags and request a rebind. executeBindings
 * takes and clears those bits under the lock, re-reads the observed LiveData the bits touch,
 * re-points their observer slots, and pushes the values into the views and binding adapters. The
 * pager's edit-profile listener is a ClickAdapter that calls back into handleClick, which forwards
 * to the view model.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jallelor.cupist.R;

public class ProfileCollapsingToolbarBinding extends app.databinding.UserProfileDialogBinding implements app.ui.common.ClickAdapter.ClickTarget {

    /**
     * Maps ids of views without binding tags to slots 6 through 11 of the mapBindings array; slots
     * 0 to 5 come from tagged views.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.profileRecyclerView, 6);
        sViewsWithIds.put(R.id.appBarLayout, 7);
        sViewsWithIds.put(R.id.collapsing_toolbar, 8);
        sViewsWithIds.put(R.id.backgroundActionBar, 9);
        sViewsWithIds.put(R.id.backgroundDivider, 10);
        sViewsWithIds.put(R.id.toolbar, 11);
    }
    private final android.view.View.OnClickListener clickListener;
    /**
     * Bits 0x1 getPhotos, 0x2 getAvatarUrl, 0x4 getPagerEvent, 0x8 getToastMessage, 0x10
     * getContentVisibility and 0x20 getNameText each mark one observed LiveData (slots 0 to 5);
     * 0x40 marks a new image loader, 0x80 a new view model and 0x100 a full rebind.
     */
    private long dirtyFlags = -1L;
    @Override
    public void setUser (@Nullable app.common.util.ImageLoader User) {
        this.mUser = User;
        synchronized(this) {
            dirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }
    @Override
    public void setViewModel (@Nullable app.profile.UserProfileViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            dirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    /**
     * Replaces the flags with 0x100, which every mask includes, so the next pass redoes every read
     * and every view update, including the one-time indicator and listener wiring.
     */
    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x100L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (4 == variableId) {
            setUser((app.common.util.ImageLoader) variable);
        }
        else if (12 == variableId) {
            setViewModel((app.profile.UserProfileViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * This and the five handlers below react only to fieldId 0, setting their own LiveData's bit
     * and returning true; any other fieldId returns false.
     */
    private boolean onChangeViewModelProfile(androidx.lifecycle.MutableLiveData<app.base.MessageDialog> ViewModelProfile, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelCount(androidx.lifecycle.LiveData<java.lang.Integer> ViewModelCount, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelName(androidx.lifecycle.LiveData<java.lang.String> ViewModelName, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelTags(androidx.lifecycle.LiveData<java.util.List<java.lang.String>> ViewModelTags, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSubtitle(androidx.lifecycle.LiveData<java.lang.String> ViewModelSubtitle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelStatus(androidx.lifecycle.MutableLiveData<app.livedata.Event<java.lang.Integer>> ViewModelStatus, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelTags((androidx.lifecycle.LiveData<java.util.List<java.lang.String>>) object, fieldId);
            case 1 :
                return onChangeViewModelSubtitle((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewModelStatus((androidx.lifecycle.MutableLiveData<app.livedata.Event<java.lang.Integer>>) object, fieldId);
            case 3 :
                return onChangeViewModelProfile((androidx.lifecycle.MutableLiveData<app.base.MessageDialog>) object, fieldId);
            case 4 :
                return onChangeViewModelCount((androidx.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
            case 5 :
                return onChangeViewModelName((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }



    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the flags together under the lock means bits set while the views are
        // being updated survive for the next pass.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.util.List<java.lang.String> viewModelTagsGetValue = null;
        int viewModelPagerPosition = 0;
        app.common.util.ImageLoader user = this.mUser;
        app.profile.UserProfileViewModel viewModel = this.mViewModel;
        app.base.MessageDialog viewModelProfileGetValue = null;
        java.lang.Integer viewModelCountGetValue = null;
        int viewModelCountIntValue = 0;
        androidx.lifecycle.LiveData<java.util.List<java.lang.String>> viewModelTags = null;
        boolean viewModelCountJavaLangObjectNull = false;
        androidx.lifecycle.LiveData<java.lang.Integer> viewModelCount = null;
        java.lang.String viewModelNameGetValue = null;
        androidx.lifecycle.MutableLiveData<app.base.MessageDialog> viewModelProfile = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelName = null;
        java.lang.String viewModelSubtitleGetValue = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelSubtitle = null;
        androidx.lifecycle.LiveData<app.livedata.Event<java.lang.Integer>> viewModelStatus = null;
        app.livedata.Event<java.lang.Integer> viewModelStatusGetValue = null;

        if ((dirtyFlags & 0x1ffL) != 0) {


            // getSelectedPictureIndex is a plain read with no observer, so a changed index reaches
            // the pager only when the photos change, a new model is set or everything is rebound.
            if ((dirtyFlags & 0x181L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.pictures
                        viewModelTags = viewModel.getPhotos();
                        // read viewModel.pagerPosition
                        viewModelPagerPosition = viewModel.getSelectedPictureIndex();
                    }
                    updateLiveDataRegistration(0, viewModelTags);


                    if (viewModelTags != null) {
                        // read viewModel.pictures.getValue()
                        viewModelTagsGetValue = viewModelTags.getValue();
                    }
            }
            // The mask also holds the loader bit 0x40 because setImageUrl takes both this URL and
            // the loader; with a null model the URL is null.
            if ((dirtyFlags & 0x1c2L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.subtitle
                        viewModelSubtitle = viewModel.getAvatarUrl();
                    }
                    updateLiveDataRegistration(1, viewModelSubtitle);


                    if (viewModelSubtitle != null) {
                        // read viewModel.subtitle.getValue()
                        viewModelSubtitleGetValue = viewModelSubtitle.getValue();
                    }
            }
            if ((dirtyFlags & 0x184L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.status
                        viewModelStatus = viewModel.getPagerEvent();
                    }
                    updateLiveDataRegistration(2, viewModelStatus);


                    if (viewModelStatus != null) {
                        // read viewModel.status.getValue()
                        viewModelStatusGetValue = viewModelStatus.getValue();
                    }
            }
            if ((dirtyFlags & 0x188L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.profileEvent
                        viewModelProfile = viewModel.getToastMessage();
                    }
                    updateLiveDataRegistration(3, viewModelProfile);

                if (viewModelProfile != null) {
                    // read viewModel.profileEvent.getValue()
                    viewModelProfileGetValue = viewModelProfile.getValue();
                }
            }
            if ((dirtyFlags & 0x190L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.count
                        viewModelCount = viewModel.getContentVisibility();
                    }
                    updateLiveDataRegistration(4, viewModelCount);


                    if (viewModelCount != null) {
                        // read viewModel.count.getValue()
                        viewModelCountGetValue = viewModelCount.getValue();
                    }


                    // read viewModel.count.getValue() == null
                    viewModelCountJavaLangObjectNull = (viewModelCountGetValue) == (null);
                if((dirtyFlags & 0x190L) != 0) {
                    if(viewModelCountJavaLangObjectNull) {
                            dirtyFlags |= 0x400L;
                    }
                    else {
                            dirtyFlags |= 0x200L;
                    }
                }
            }
            if ((dirtyFlags & 0x1a0L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.name
                        viewModelName = viewModel.getNameText();
                    }
                    updateLiveDataRegistration(5, viewModelName);


                    if (viewModelName != null) {
                        // read viewModel.name.getValue()
                        viewModelNameGetValue = viewModelName.getValue();
                    }
            }
        }
        // A null value or a null model falls back to 0, which is View.VISIBLE; a value of 8 would
        // be passed on as View.GONE.
        if ((dirtyFlags & 0x190L) != 0) {
            // the count value is used directly as the indicator's visibility
            viewModelCountIntValue = ((viewModelCountJavaLangObjectNull) ? (0) : (viewModelCountGetValue.intValue()));
        }
        if ((dirtyFlags & 0x1c2L) != 0) {

            app.binding.ViewBindings.setImageUrl(this.avatarImage, viewModelSubtitleGetValue, user);
        }
        if ((dirtyFlags & 0x190L) != 0) {

            this.pagerIndicator.setVisibility(viewModelCountIntValue);
        }
        // Runs on a new loader (0x40) or a full rebind (0x100) but not on a new model, since the
        // loader is its only input.
        if ((dirtyFlags & 0x140L) != 0) {

            app.binding.PicturePagerBindings.bindImageLoader(this.picturePager, user);
        }
        // Only 0x100 triggers this, so the indicator and listener are wired by the constructor's
        // invalidateAll and again only by a later invalidateAll.
        if ((dirtyFlags & 0x100L) != 0) {

            app.binding.PicturePagerBindings.bindIndicator(this.picturePager, this.pagerIndicator);
            app.binding.PicturePagerBindings.bindEditProfileListener(this.picturePager, this.clickListener);
        }
        // The Event from getPagerEvent passes to the pager unchanged, and is null when no model is
        // set.
        if ((dirtyFlags & 0x184L) != 0) {

            app.binding.PicturePagerBindings.setEvent(this.picturePager, viewModelStatusGetValue);
        }
        if ((dirtyFlags & 0x181L) != 0) {

            app.binding.PicturePagerBindings.bindPictures(this.picturePager, viewModelTagsGetValue, viewModelPagerPosition);
        }
        if ((dirtyFlags & 0x188L) != 0) {

            app.binding.TagMessageBindings.setTagMessage(this.tagMessageView, viewModelProfileGetValue);
        }
        if ((dirtyFlags & 0x1a0L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameView, viewModelNameGetValue);
        }
    }

    // Listeners
    @Override
    public final void handleClick(int sourceId, android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel
        app.profile.UserProfileViewModel viewModel = this.mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        // Reads the model once; with no model the click is dropped, otherwise it calls openPhoto.
        // sourceId is not checked.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {



            viewModel.openPhoto();
        }
    }

    public ProfileCollapsingToolbarBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // 12 views in total: slots 0 to 5 from tagged layout views and 6 to 11 from the id table.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 12, null, sViewsWithIds));
    }

    private ProfileCollapsingToolbarBinding(DataBindingComponent bindingComponent, View root, Object bindings[]) {
        // 6 is the number of LiveData observer slots, matching slots 0 to 5; the views are passed
        // in the superclass's parameter order, not slot order.
        super(bindingComponent, root, 6
            , (com.google.android.material.appbar.AppBarLayout) bindings[7]
            , (android.view.View) bindings[9]
            , (android.view.View) bindings[10]
            , (com.google.android.material.appbar.CollapsingToolbarLayout) bindings[8]
            , (de.hdodenhof.circleimageview.CircleImageView) bindings[4]
            , (com.jallelor.cupist.ui.widget.pager.BarPagerIndicator) bindings[3]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]
            , (com.jallelor.cupist.ui.widget.profile.PicturePagerView) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[6]
            , (com.jallelor.cupist.ui.widget.GlamTagMessageView) bindings[1]
            , (android.widget.TextView) bindings[5]
            , (androidx.appcompat.widget.Toolbar) bindings[11]
            );
        // Tags are cleared only on the tagged views in slots 0 to 5; the views found by id are
        // left as they are.
        this.avatarImage.setTag(null);
        this.pagerIndicator.setTag(null);
        this.coordinatorLayout.setTag(null);
        this.picturePager.setTag(null);
        this.tagMessageView.setTag(null);
        this.nameView.setTag(null);
        setRootTag(root);
        // listeners
        this.clickListener = new app.ui.common.ClickAdapter(this, 1);
        invalidateAll();
    }
}
