/*
 * Binds a photo-picker screen to two variables: a presenter that supplies the folder list and
 * selected folder index, and a fragment state that supplies upload progress, visibilities and a
 * message event. Each observable fills one numbered slot; a change sets one bit in mDirtyFlags,
 * and the variable setters and invalidateAll set wider bits. executeBindings snapshots the bits,
 * re-reads the sources whose masks match, works out each view's value with its null fallback, and
 * applies it. Spinner selections flow back into the presenter through an inverse listener, and
 * clicks on two views reach the fragment state through handleClick.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.jallelor.cupist.opensources.com.aakira.expandablelayout.ExpandableLinearLayout;
import com.jallelor.cupist.opensources.com.miao.freesizedraggablelayout.FreeSizeDraggableLayout;
import com.jallelor.cupist.opensources.org.angmarch.views.NiceSpinner;
import com.jallelor.cupist.ui.widget.GlamTagMessageView;
import com.jallelor.cupist.ui.widget.LinkTextView;

import java.util.List;

import app.base.MessageDialog;
import app.binding.SpinnerBindings;
import app.binding.TagMessageBindings;
import app.photo.di.PhotoSelectViewModel;
import app.ui.common.ClickAdapter;
import app.livedata.SingleLiveEvent;
import glam.photo.GlamPhotoFolder;
import photo.di.PhotoSelectHandler;

public class PhotoSelectBinding extends PictureSelectBinding implements ClickAdapter.ClickTarget {

    /**
     * Maps the ids of views with no binding expressions to slots 8 to 16; slots 0 to 7 are the
     * views the constructor untags.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.jallelor.cupist.R.id.actionbar, 8);
        sViewsWithIds.put(com.jallelor.cupist.R.id.layoutExpandablePhoto, 9);
        sViewsWithIds.put(com.jallelor.cupist.R.id.textTitle, 10);
        sViewsWithIds.put(com.jallelor.cupist.R.id.layoutPhotoSelected, 11);
        sViewsWithIds.put(com.jallelor.cupist.R.id.linkGuideLine, 12);
        sViewsWithIds.put(com.jallelor.cupist.R.id.layoutSpinner, 13);
        sViewsWithIds.put(com.jallelor.cupist.R.id.layoutAnchor, 14);
        sViewsWithIds.put(com.jallelor.cupist.R.id.layoutBottom, 15);
        sViewsWithIds.put(com.jallelor.cupist.R.id.recyclerView, 16);
    }
    // Inverse Binding Event Handlers
    private InverseBindingListener observableIntListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Reads the index from the spinner when the listener fires, not from the LiveData, so
            // the value written is what the user picked.
            int value = SpinnerBindings.getSelectedIndex(spinner);
            PhotoSelectViewModel presenter = PhotoSelectBinding.this.presenter;
            boolean presenterJavaLangObjectNull = false;

            // With no presenter, or with a null index LiveData, the selection is dropped and
            // nothing is written.
            presenterJavaLangObjectNull = (presenter) != (null);
            if (presenterJavaLangObjectNull) {
                androidx.lifecycle.MutableLiveData<Integer> presenterSelectedFolderIndex = null;
                boolean presenterSelectedFolderIndexJavaLangObjectNull = false;

                // read presenter.SelectedFolderIndex
                presenterSelectedFolderIndex = presenter.getSelectedFolderIndex();
                presenterSelectedFolderIndexJavaLangObjectNull = (presenterSelectedFolderIndex) != (null);
                if(presenterSelectedFolderIndexJavaLangObjectNull) {
                    // write the spinner selection back into presenter.SelectedFolderIndex
                    presenterSelectedFolderIndex.setValue(value);
                }
            }
        }
    };
    /**
     * Bits: 0x1 upload progress (slot 0), 0x2 selected folder index (slot 1), 0x4 replace
     * visibility (slot 2), 0x8 loading visibility (slot 3), 0x10 folders (slot 4), 0x20 message
     * event (slot 5), 0x40 select visibility (slot 6), 0x80 presenter, 0x100 fragment state, 0x200
     * full invalidate.
     */
    private long mDirtyFlags = -1L;
    // views
    private final ConstraintLayout rootLayout12;
    private final ProgressBar progressBar;
    // listeners
    private final View.OnClickListener mCallback22;
    private final View.OnClickListener mCallback23;

    public PhotoSelectBinding(DataBindingComponent bindingComponent, View root) {
        // 17 is the size of the bindings array: eight tagged views plus the nine ids listed above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, null, sViewsWithIds));
    }

    /**
     * As with every onChange handler here, only fieldId 0, the whole-value change, sets the slot's
     * bit and returns true.
     */
    private boolean onChangeMediaList(androidx.lifecycle.MutableLiveData<List<GlamPhotoFolder>> MediaList, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSelectedIndex(androidx.lifecycle.MutableLiveData<Integer> SelectedIndex, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeCount(androidx.lifecycle.MutableLiveData<Integer> Count, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLoadingState(SingleLiveEvent<MessageDialog> LoadingState, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDuration(LiveData<Integer> Duration, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeAlpha(androidx.lifecycle.MutableLiveData<Float> Alpha, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeRemaining(LiveData<Integer> Remaining, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot numbers must match those passed to updateLiveDataRegistration in executeBindings: 0
        // upload progress, 1 index, 2 replace, 3 loading, 4 folders, 5 message, 6 select.
        switch (localFieldId) {
            case 0 :
                return onChangeAlpha((androidx.lifecycle.MutableLiveData<Float>) object, fieldId);
            case 1 :
                return onChangeSelectedIndex((androidx.lifecycle.MutableLiveData<Integer>) object, fieldId);
            case 2 :
                return onChangeRemaining((LiveData<Integer>) object, fieldId);
            case 3 :
                return onChangeCount((androidx.lifecycle.MutableLiveData<Integer>) object, fieldId);
            case 4 :
                return onChangeMediaList((androidx.lifecycle.MutableLiveData<List<GlamPhotoFolder>>) object, fieldId);
            case 5 :
                return onChangeLoadingState((SingleLiveEvent<MessageDialog>) object, fieldId);
            case 6 :
                return onChangeDuration((LiveData<Integer>) object, fieldId);
        }
        return false;
    }

    @Override
    public void setPresenter(PhotoSelectViewModel Presenter) {
        this.presenter = Presenter;
        synchronized(this) {
            // 0x80 re-reads only the presenter's sources, the folders and the selected index; 3 is
            // the presenter's id in setVariable.
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    @Override
    public void setFragmentState(PhotoSelectHandler FragmentState) {
        this.fragmentState = FragmentState;
        synchronized(this) {
            // 0x100 re-reads every fragment-state source but not the presenter's; 12 is its id in
            // setVariable.
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    public void invalidateAll() {
        synchronized(this) {
                // 0x200 lies in every mask and is the only bit that attaches click and spinner
                // listeners, so it is set once by the constructor and again on any later
                // invalidate.
                mDirtyFlags = 0x200L;
        }
        requestRebind();
    }

    // callback impls
    @Override
    public final void handleClick(int sourceId , View callbackArg_0) {
        // Source id 1 comes from imageView and dismisses; source id 2 comes from actionButton and
        // confirms. A click with no fragment state set does nothing.
        switch(sourceId) {
            case 2: {
                // localize variables for thread safety
                PhotoSelectHandler fragmentState = this.fragmentState;
                boolean fragmentStateJavaLangObjectNull = (fragmentState) != (null);
                if (fragmentStateJavaLangObjectNull) {
                    fragmentState.confirm(false);
                }
                break;
            }
            case 1: {
                // localize variables for thread safety
                PhotoSelectHandler fragmentState = this.fragmentState;
                boolean fragmentStateJavaLangObjectNull = (fragmentState) != (null);
                if (fragmentStateJavaLangObjectNull) {
                    fragmentState.dismiss();
                }
                break;
            }
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copies and clears the flags under the lock; bits set while the pass runs wait for
            // the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        PhotoSelectViewModel presenter = this.presenter;
        PhotoSelectHandler fragmentState = this.fragmentState;
        Integer presenterSelectedFolderIndexValue = null;
        List<GlamPhotoFolder> presenterMediaListValue = null;
        Float fragmentStateAlphaValue = null;
        boolean fragmentStateAlphaNull = false;
        Integer fragmentStateRemainingValue = null;
        boolean fragmentStateRemainingNull = false;
        Integer fragmentStateCountValue = null;
        boolean fragmentStateCountNull = false;
        MessageDialog fragmentStateLoadingStateValue = null;
        Integer fragmentStateDurationValue = null;
        boolean fragmentStateDurationNull = false;

        // 0x292 is 0x2 or 0x10 plus 0x80 (presenter) and 0x200 (invalidate): the presenter-driven
        // block.
        if ((dirtyFlags & 0x292L) != 0) {
            if ((dirtyFlags & 0x282L) != 0) {
                LiveData<Integer> selectedIndex = null;
                if (presenter != null) {
                    selectedIndex = presenter.getSelectedFolderIndex();
                }
                // Re-registering moves slot 1's observer to the current presenter's LiveData; a
                // null presenter registers null and the index stays null.
                updateLiveDataRegistration(1, selectedIndex);

                if (selectedIndex != null) {
                    presenterSelectedFolderIndexValue = selectedIndex.getValue();
                }
            }
            if ((dirtyFlags & 0x290L) != 0) {
                LiveData<List<GlamPhotoFolder>> mediaList = null;
                if (presenter != null) {
                    mediaList = presenter.getFolders();
                }
                updateLiveDataRegistration(4, mediaList);

                if (mediaList != null) {
                    presenterMediaListValue = mediaList.getValue();
                }
            }
        }
        // 0x36d is 0x1, 0x4, 0x8, 0x20 and 0x40 plus 0x100 (fragment state) and 0x200: the
        // fragment-state-driven block.
        if ((dirtyFlags & 0x36dL) != 0) {
            if ((dirtyFlags & 0x301L) != 0) {
                LiveData<Float> fragmentStateAlpha = null;
                if (fragmentState != null) {
                    fragmentStateAlpha = fragmentState.getUploadProgress();
                }
                // Slot 0 watches getUploadProgress, whose value becomes the frame container's
                // alpha.
                updateLiveDataRegistration(0, fragmentStateAlpha);

                if (fragmentStateAlpha != null) {
                    fragmentStateAlphaValue = fragmentStateAlpha.getValue();
                }
                // Records whether the value is missing so the fallback below can avoid unboxing
                // null; the same pattern is used for the remaining three integer sources.
                fragmentStateAlphaNull = fragmentStateAlphaValue == null;
                if((dirtyFlags & 0x301L) != 0) {
                    dirtyFlags |= fragmentStateAlphaNull ? 0x20000L : 0x10000L;
                }
            }
            if ((dirtyFlags & 0x304L) != 0) {
                LiveData<Integer> fragmentStateRemaining = null;
                if (fragmentState != null) {
                    fragmentStateRemaining = fragmentState.getReplaceVisibility();
                }
                updateLiveDataRegistration(2, fragmentStateRemaining);

                if (fragmentStateRemaining != null) {
                    fragmentStateRemainingValue = fragmentStateRemaining.getValue();
                }
                fragmentStateRemainingNull = fragmentStateRemainingValue == null;
                if((dirtyFlags & 0x304L) != 0) {
                    dirtyFlags |= fragmentStateRemainingNull ? 0x2000L : 0x1000L;
                }
            }
            if ((dirtyFlags & 0x308L) != 0) {
                LiveData<Integer> fragmentStateCount = null;
                if (fragmentState != null) {
                    fragmentStateCount = fragmentState.getLoadingVisibility();
                }
                updateLiveDataRegistration(3, fragmentStateCount);

                if (fragmentStateCount != null) {
                    fragmentStateCountValue = fragmentStateCount.getValue();
                }
                fragmentStateCountNull = fragmentStateCountValue == null;
                if((dirtyFlags & 0x308L) != 0) {
                    dirtyFlags |= fragmentStateCountNull ? 0x800L : 0x400L;
                }
            }
            if ((dirtyFlags & 0x320L) != 0) {
                SingleLiveEvent<MessageDialog> fragmentStateLoadingState = null;
                if (fragmentState != null) {
                    // The message event feeds the tag message view; its current value is read like
                    // any other LiveData.
                    fragmentStateLoadingState = fragmentState.getMessageEvent();
                }
                updateLiveDataRegistration(5, fragmentStateLoadingState);

                if (fragmentStateLoadingState != null) {
                    fragmentStateLoadingStateValue = fragmentStateLoadingState.getValue();
                }
            }
            if ((dirtyFlags & 0x340L) != 0) {
                LiveData<Integer> fragmentStateDuration = null;
                if (fragmentState != null) {
                    fragmentStateDuration = fragmentState.getSelectVisibility();
                }
                updateLiveDataRegistration(6, fragmentStateDuration);

                if (fragmentStateDuration != null) {
                    fragmentStateDurationValue = fragmentStateDuration.getValue();
                }
                fragmentStateDurationNull = fragmentStateDurationValue == null;
                if((dirtyFlags & 0x340L) != 0) {
                    dirtyFlags |= fragmentStateDurationNull ? 0x8000L : 0x4000L;
                }
            }
        }
        long countDirty = dirtyFlags & 0x308L;
        // The loading LiveData holds a View visibility constant used as is, for example
        // View.INVISIBLE gives an invisible bar; a null value gives GONE, and when bit 0x8 is
        // clear the 0 is never applied.
        int progressBarVisibility = countDirty != 0 ? fragmentStateCountNull ? View.GONE : fragmentStateCountValue.intValue() : 0;
        long remainingDirty = dirtyFlags & 0x304L;
        // a missing value leaves the container at 0 (visible)
        int frameContainerVisibility = remainingDirty != 0 && !fragmentStateRemainingNull ? fragmentStateRemainingValue.intValue() : 0;
        long durationDirty = dirtyFlags & 0x340L;
        // If select visibility is dirty and null, the subtitle stays GONE; if it has a value, that
        // constant is used; if not dirty, 0 is stored but not applied because setVisibility below
        // runs only when dirty.
        int subtitleVisibility = View.GONE;
        if (durationDirty != 0) {
            if (!fragmentStateDurationNull) {
                subtitleVisibility = fragmentStateDurationValue;
            }
        } else {
            subtitleVisibility = 0;
        }
        long alphaDirty = dirtyFlags & 0x301L;
        // A missing upload progress gives alpha 0.0F, which makes the frame container fully
        // transparent.
        float frameContainerAlpha = alphaDirty != 0 ? !fragmentStateAlphaNull ? fragmentStateAlphaValue.floatValue() : 0.0F : 0.0F;

        // Listeners are attached only on a full invalidate, so replacing the presenter or fragment
        // state keeps the existing ones; the click callbacks read fragmentState when clicked.
        if ((dirtyFlags & 0x200L) != 0) {
            this.imageView.setOnClickListener(mCallback22);
            this.actionButton.setOnClickListener(mCallback23);
            SpinnerBindings.setOnItemSelectedListener(this.spinner, observableIntListener);
        }
        // View.setAlpha exists only from API level 11, so older builds skip the alpha update.
        if (alphaDirty != 0 && ViewDataBinding.getBuildSdkInt() >= 11) {
            this.frameContainer.setAlpha(frameContainerAlpha);
        }
        if (remainingDirty != 0) {
            this.frameContainer.setVisibility(frameContainerVisibility);
        }
        if (countDirty != 0) {
            this.progressBar.setVisibility(progressBarVisibility);
        }
        if ((dirtyFlags & 0x290L) != 0) {
            // The folder list is applied before the selected index, so on a pass where both
            // changed, the index is set against the new list.
            SpinnerBindings.setDataSource(this.spinner, presenterMediaListValue);
        }
        if ((dirtyFlags & 0x282L) != 0) {
            SpinnerBindings.setSelectedIndex(this.spinner, presenterSelectedFolderIndexValue);
        }
        if ((dirtyFlags & 0x320L) != 0) {
            // A null message value is passed on as null whenever bit 0x20, 0x100 or 0x200 is set.
            TagMessageBindings.setTagMessage(this.tagMessageView, fragmentStateLoadingStateValue);
        }
        if (durationDirty != 0) {
            this.subtitleView.setVisibility(subtitleVisibility);
        }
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
        if (3 == variableId) {
            setPresenter((PhotoSelectViewModel) variable);
        }
        else if (12 == variableId) {
            setFragmentState((PhotoSelectHandler) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    private PhotoSelectBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 7 is the number of observer slots, 0 to 6, used in executeBindings.
        super(bindingComponent, root, 7
            , (ConstraintLayout) bindings[8]
            , (ImageView) bindings[1]
            , (Button) bindings[5]
            , (View) bindings[14]
            , (LinearLayout) bindings[15]
            , (ExpandableLinearLayout) bindings[9]
            , (FreeSizeDraggableLayout) bindings[11]
            , (ConstraintLayout) bindings[13]
            , (FrameLayout) bindings[3]
            , (LinkTextView) bindings[12]
            , (NiceSpinner) bindings[4]
            , (RecyclerView) bindings[16]
            , (GlamTagMessageView) bindings[6]
            , (TextView) bindings[10]
            , (TextView) bindings[2]
        );
        // Clears the tags mapBindings used to find these views, so they are not read as binding
        // markers later.
        this.imageView.setTag(null);
        this.actionButton.setTag(null);
        this.frameContainer.setTag(null);
        this.rootLayout12 = (ConstraintLayout) bindings[0];
        this.rootLayout12.setTag(null);
        this.progressBar = (ProgressBar) bindings[7];
        this.progressBar.setTag(null);
        this.spinner.setTag(null);
        this.tagMessageView.setTag(null);
        this.subtitleView.setTag(null);
        setRootTag(root);
        // listeners
        mCallback22 = new ClickAdapter(this, 1);
        mCallback23 = new ClickAdapter(this, 2);
        // Must run after the callbacks are created, because the first pass attaches mCallback22
        // and mCallback23.
        invalidateAll();
    }
}
