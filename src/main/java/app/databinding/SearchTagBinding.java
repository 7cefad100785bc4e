/*
 * Binds the community search screen to a CommunitySearchViewModel: an action bar, a search field
 * with a clear icon, a tag view, a scrollable content area, a dimming overlay and a message view.
 * Six LiveData values from the view model are observed in local slots 0 to 5, and each slot owns
 * one dirty bit from 0x1 to 0x20. Bit 0x40 marks a new view model and 0x80 a full invalidation.
 * executeBindings snapshots the bits, re-reads only the sources whose mask shares a set bit, and
 * then applies each group of view updates under that same mask, so one LiveData change touches
 * only its own views.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import app.base.MessageDialog;
import app.binding.ActionbarBindings;
import app.binding.EditTextBindings2;
import app.binding.TagMessageBindings;
import app.binding.TagViewBindings;
import app.listeners.TextInputListener;
import app.search.di.CommunitySearchViewModel;
import com.jallelor.cupist.R;
import com.jallelor.cupist.opensources.com.cunoraz.tagview.Tag;
import com.jallelor.cupist.opensources.com.cunoraz.tagview.TagView;
import com.jallelor.cupist.ui.widget.GlamNewActionbar;
import com.jallelor.cupist.ui.widget.GlamTagMessageView;
import app.livedata.Event;

import java.util.List;

public class SearchTagBinding extends CommunitySearchFragmentBinding {

    /**
     * Views that have ids but no binding expressions; mapBindings places them at slots 8 to 10,
     * after the eight bound views at 0 to 7.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.coordinatorLayout, 8);
        sViewsWithIds.put(R.id.recyclerView, 9);
        sViewsWithIds.put(R.id.appbarLayout, 10);
    }
    /**
     * -1 sets every bit so the binding counts as pending until the constructor's invalidateAll
     * replaces the flags with 0x80.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final View mboundView6;
    @NonNull
    private final androidx.core.widget.NestedScrollView mboundView2;
    @NonNull
    private final GlamTagMessageView mboundView7;

    public SearchTagBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills an 11-slot array: slots 0 to 7 come from the tagged views and slots 8
        // to 10 from sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, null, sViewsWithIds));
    }
    private SearchTagBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Six local fields, one for each observed LiveData slot; the superclass receives the views
        // it exposes as fields, such as actionBar, searchEditText, searchIcon and tagView.
        super(bindingComponent, root, 6
            , (com.jallelor.cupist.ui.widget.GlamNewActionbar) bindings[1]
            , (com.google.android.material.appbar.AppBarLayout) bindings[10]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[8]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[4]
            , (android.widget.ImageView) bindings[5]
            , (androidx.recyclerview.widget.RecyclerView) bindings[9]
            , (com.jallelor.cupist.opensources.com.cunoraz.tagview.TagView) bindings[3]
            );
        // The inherited views lose their layout tags here as well, the same as the locally held
        // mboundView fields.
        this.actionBar.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (androidx.core.widget.NestedScrollView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView6 = (View) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (com.jallelor.cupist.ui.widget.GlamTagMessageView) bindings[7];
        this.mboundView7.setTag(null);
        this.searchEditText.setTag(null);
        this.searchIcon.setTag(null);
        this.tagView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                // Assigns 0x80 rather than ORing it in: every mask tested in executeBindings
                // includes 0x80, so the next pass re-reads all sources and re-applies every view.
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
        // Only variable id 12 is accepted, and it is cast to CommunitySearchViewModel, so a value
        // of another type throws ClassCastException.
        if (12 == variableId) {
            setViewModel((CommunitySearchViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable CommunitySearchViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x40 is also part of every mask, so a new view model, including null, refreshes all
            // listeners, registrations and values.
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot to bit: 0 to 0x1, 1 to 0x2, 2 to 0x4, 3 to 0x8, 4 to 0x10, 5 to 0x20. Go by what
        // executeBindings registers, not by the handler names; for example slot 0 holds
        // getEmptyVisibilityLiveData.
        switch (localFieldId) {
            case 0 :
                return onChangeSelectedIndex((androidx.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
            case 1 :
                return onChangeViewModelState((androidx.lifecycle.MutableLiveData<Event<MessageDialog>>) object, fieldId);
            case 2 :
                return onChangeTags((androidx.lifecycle.LiveData<java.util.List<com.jallelor.cupist.opensources.com.cunoraz.tagview.Tag>>) object, fieldId);
            case 3 :
                return onChangeItemCount((androidx.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
            case 4 :
                return onChangeScrollOffset((androidx.lifecycle.LiveData<java.lang.Float>) object, fieldId);
            case 5 :
                return onChangeTitle((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeSelectedIndex(androidx.lifecycle.LiveData<java.lang.Integer> SelectedIndex, int fieldId) {
        // Only field id 0, a change of the whole LiveData value, marks the slot dirty; returning
        // true lets the framework request a rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelState(androidx.lifecycle.MutableLiveData<Event<MessageDialog>> ViewModelState, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTags(androidx.lifecycle.LiveData<java.util.List<com.jallelor.cupist.opensources.com.cunoraz.tagview.Tag>> Tags, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeItemCount(androidx.lifecycle.LiveData<java.lang.Integer> ItemCount, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeScrollOffset(androidx.lifecycle.LiveData<java.lang.Float> ScrollOffset, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTitle(androidx.lifecycle.MutableLiveData<java.lang.String> Title, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Snapshot and clear under the lock, so a LiveData change that arrives during this
            // pass sets new bits for the next pass instead of being lost.
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // viewModel
        app.search.di.CommunitySearchViewModel viewModel = this.mViewModel;
        // viewModel.getTagClickListener()
        TagView.OnTagClickListener viewModelTagClickListener = null;
        // viewModel.getPrimaryAction()
        GlamNewActionbar.IconItem viewModelPrimaryAction = null;
        // viewModel.getSearchIconClickListener()
        View.OnClickListener viewModelSearchIconClickListener = null;
        // viewModel.getTitle()
        java.lang.String viewModelTitle = null;
        // viewModel.getConfirmTextEditActionListener()
        TextInputListener viewModelConfirmTextEditActionListener = null;
        // viewModel.getSearchIconVisibility().getValue()
        java.lang.Integer viewModelSearchIconVisibilityGetValue = null;
        // viewModel.getSearchIconVisibility().getValue() == null
        boolean viewModelSearchIconVisibilityGetValueNull = false;
        // viewModel.getToastEvents().getValue()
        Event<MessageDialog> viewModelToastEventsGetValue = null;
        // viewModel.getTags().getValue()
        List<Tag> viewModelTagsGetValue = null;
        // viewModel.getContentVisibility().getValue()
        java.lang.Integer viewModelContentVisibilityGetValue = null;
        // viewModel.getContentVisibility().getValue() == null
        boolean viewModelContentVisibilityGetValueNull = false;
        // viewModel.getDimAlpha().getValue()
        java.lang.Float viewModelDimAlphaGetValue = null;
        // viewModel.getDimAlpha().getValue() == null
        boolean viewModelDimAlphaGetValueNull = false;
        // viewModel.getSearchText().getValue()
        java.lang.String viewModelSearchTextGetValue = null;
        // 0xff covers bits 0x1 to 0x80; when none is set nothing is read here, and every apply
        // step below is skipped as well.
        if ((dirtyFlags & 0xffL) != 0) {


            // These plain getters are read only for a new view model or a full invalidation. With
            // a null view model they stay null, and the 0xc0 apply step then sets null listeners,
            // title and action item.
            if ((dirtyFlags & 0xc0L) != 0 && viewModel != null) {
                    // read viewModel.getTagClickListener()
                    viewModelTagClickListener = viewModel.getOnTagClickListener();
                    // read viewModel.getPrimaryAction()
                    viewModelPrimaryAction = viewModel.getActionBarConfig();
                    // read viewModel.getSearchIconClickListener()
                    viewModelSearchIconClickListener = viewModel.getClearClickListener();
                    // read viewModel.getTitle()
                    viewModelTitle = viewModel.getRecommendedHashTagsResourceTitleString();
                    // read viewModel.getConfirmTextEditActionListener()
                    viewModelConfirmTextEditActionListener = viewModel.getTextWatcherCallback();
            }
            // 0xc1 means the search icon visibility LiveData changed (0x1), or the view model or
            // everything changed.
            if ((dirtyFlags & 0xc1L) != 0) {
                // viewModel.getSearchIconVisibility()
                LiveData<java.lang.Integer> viewModelSearchIconVisibility = null;

                if (viewModel != null) {
                    // read viewModel.getSearchIconVisibility()
                    viewModelSearchIconVisibility = viewModel.getEmptyVisibilityLiveData();
                }
                // Registering null drops the old observer, so switching to a null view model stops
                // updates from the previous one.
                updateLiveDataRegistration(0, viewModelSearchIconVisibility);


                if (viewModelSearchIconVisibility != null) {
                    // read viewModel.getSearchIconVisibility().getValue()
                    viewModelSearchIconVisibilityGetValue = viewModelSearchIconVisibility.getValue();
                }


                // read viewModel.getSearchIconVisibility().getValue() == null
                viewModelSearchIconVisibilityGetValueNull = (viewModelSearchIconVisibilityGetValue) == (null);
            if((dirtyFlags & 0xc1L) != 0) {
                if(viewModelSearchIconVisibilityGetValueNull) {
                        dirtyFlags |= 0x800L;
                }
                else {
                        dirtyFlags |= 0x400L;
                }
            }
            }
            if ((dirtyFlags & 0xc2L) != 0) {
                // viewModel.getToastEvents()
                LiveData<Event<MessageDialog>> viewModelToastEvents = null;

                if (viewModel != null) {
                    // read viewModel.getToastEvents()
                    viewModelToastEvents = viewModel.getActionBarStateLiveData();
                }
                updateLiveDataRegistration(1, viewModelToastEvents);


                if (viewModelToastEvents != null) {
                    // read viewModel.getToastEvents().getValue()
                    viewModelToastEventsGetValue = viewModelToastEvents.getValue();
                }
            }
            // Worked case: a tags change sets only 0x4, and of the masks 0xc0, 0xc1, 0xc2, 0xc4,
            // 0xc8, 0xd0 and 0xe0 only 0xc4 shares a bit with it, so only the tags are re-read and
            // only bindTags runs.
            if ((dirtyFlags & 0xc4L) != 0) {
                // viewModel.getTags()
                LiveData<List<Tag>> viewModelTags = null;

                if (viewModel != null) {
                    // read viewModel.getTags()
                    viewModelTags = viewModel.getTagsLiveData();
                }
                updateLiveDataRegistration(2, viewModelTags);


                if (viewModelTags != null) {
                    // read viewModel.getTags().getValue()
                    viewModelTagsGetValue = viewModelTags.getValue();
                }
            }
            if ((dirtyFlags & 0xc8L) != 0) {
                // viewModel.getContentVisibility()
                LiveData<java.lang.Integer> viewModelContentVisibility = null;

                if (viewModel != null) {
                    // read viewModel.getContentVisibility()
                    viewModelContentVisibility = viewModel.getEmptyStateLiveData();
                }
                updateLiveDataRegistration(3, viewModelContentVisibility);


                if (viewModelContentVisibility != null) {
                    // read viewModel.getContentVisibility().getValue()
                    viewModelContentVisibilityGetValue = viewModelContentVisibility.getValue();
                }


                // read viewModel.getContentVisibility().getValue() == null
                viewModelContentVisibilityGetValueNull = (viewModelContentVisibilityGetValue) == (null);
            if((dirtyFlags & 0xc8L) != 0) {
                if(viewModelContentVisibilityGetValueNull) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }
            }
            }
            if ((dirtyFlags & 0xd0L) != 0) {
                // viewModel.getDimAlpha()
                LiveData<java.lang.Float> viewModelDimAlpha = null;

                if (viewModel != null) {
                    // read viewModel.getDimAlpha()
                    viewModelDimAlpha = viewModel.getAlphaLiveData();
                }
                updateLiveDataRegistration(4, viewModelDimAlpha);


                if (viewModelDimAlpha != null) {
                    // read viewModel.getDimAlpha().getValue()
                    viewModelDimAlphaGetValue = viewModelDimAlpha.getValue();
                }


                // read viewModel.getDimAlpha().getValue() == null
                viewModelDimAlphaGetValueNull = (viewModelDimAlphaGetValue) == (null);
            if((dirtyFlags & 0xd0L) != 0) {
                if(viewModelDimAlphaGetValueNull) {
                        dirtyFlags |= 0x2000L;
                }
                else {
                        dirtyFlags |= 0x1000L;
                }
            }
            }
            if ((dirtyFlags & 0xe0L) != 0) {
                // viewModel.getSearchText()
                LiveData<java.lang.String> viewModelSearchText = null;

                if (viewModel != null) {
                    // read viewModel.getSearchText()
                    viewModelSearchText = viewModel.getKeywordState();
                }
                updateLiveDataRegistration(5, viewModelSearchText);


                if (viewModelSearchText != null) {
                    // read viewModel.getSearchText().getValue()
                    viewModelSearchTextGetValue = viewModelSearchText.getValue();
                }
            }
        }
        // a missing content visibility leaves the container visible
        int viewModelContentVisibilityValue = ((dirtyFlags & 0xc8L) != 0 && !viewModelContentVisibilityGetValueNull)
                ? viewModelContentVisibilityGetValue.intValue() : 0;
        // a missing search icon visibility hides the icon
        int viewModelSearchIconVisibilityValue = (dirtyFlags & 0xc1L) != 0
                ? (viewModelSearchIconVisibilityGetValueNull ? 8 : viewModelSearchIconVisibilityGetValue.intValue()) : 0;
        // A null alpha becomes 0.0F, so the overlay turns fully transparent. When 0xd0 is clear,
        // 0.0F is computed but never applied, because the setAlpha step checks the same mask.
        float viewModelDimAlphaValue = (dirtyFlags & 0xd0L) != 0
                ? (!viewModelDimAlphaGetValueNull ? viewModelDimAlphaGetValue.floatValue() : 0.0F) : 0.0F;
        // batch finished
        if ((dirtyFlags & 0xc0L) != 0) {

            // Action bar, text input and click listeners are applied only on a new view model or a
            // full invalidation, since none of these values come from LiveData.
            ActionbarBindings.setPrimaryItem(this.actionBar, viewModelPrimaryAction);
            ActionbarBindings.setTitle(this.actionBar, viewModelTitle);
            EditTextBindings2.bindTextInput(this.searchEditText, viewModelConfirmTextEditActionListener);
            this.searchIcon.setOnClickListener(viewModelSearchIconClickListener);
            TagViewBindings.bindOnTagClickListener(this.tagView, viewModelTagClickListener);
        }
        if ((dirtyFlags & 0xe0L) != 0) {

            // TextViewBindingAdapter.setText leaves the field alone when its text already matches,
            // so echoing typed input back does not reset the cursor.
            TextViewBindingAdapter.setText(this.searchEditText, viewModelSearchTextGetValue);
        }
        if ((dirtyFlags & 0xc1L) != 0) {

            // setVisibility takes the View constants VISIBLE, INVISIBLE or GONE, so the LiveData
            // value must be one of them.
            this.searchIcon.setVisibility(viewModelSearchIconVisibilityValue);
        }
        if ((dirtyFlags & 0xc8L) != 0) {

            this.mboundView2.setVisibility(viewModelContentVisibilityValue);
        }
        // View.setAlpha needs API 11, so on older platforms the overlay alpha stays unchanged.
        if ((dirtyFlags & 0xd0L) != 0 && ViewDataBinding.getBuildSdkInt() >= 11) {

            this.mboundView6.setAlpha(viewModelDimAlphaValue);
        }
        if ((dirtyFlags & 0xc2L) != 0) {

            // The event may be null when there is no view model, no LiveData or no value yet, and
            // it is passed on unchanged.
            TagMessageBindings.setTagMessageFromProvider(this.mboundView7, viewModelToastEventsGetValue);
        }
        if ((dirtyFlags & 0xc4L) != 0) {

            // Receives the current tag list, or null when the view model, the LiveData or its
            // value is missing.
            TagViewBindings.bindTags(this.tagView, viewModelTagsGetValue);
        }
    }
}
