/*
 * Binds a hash-tag feed view model to a layout with an action bar, a title text view, a tag
 * message view and a clickable layout. Each LiveData the binding reads gets a local slot 0–3, and
 * a change in slot n sets dirty bit 1 << n through onFieldChange. setViewModel sets 0x10 and
 * invalidateAll sets 0x20. executeBindings takes and clears the bits under the lock, re-reads only
 * the LiveData whose masks match, and pushes the values to the views through binding adapters. A
 * click on the clickable layout reaches handleClick through a ClickAdapter and calls publishCursor
 * on the view model.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.ui.common.ClickAdapter;

import com.jallelor.cupist.R;
import com.jallelor.cupist.ui.widget.GlamTagMessageView;

public class DetailActionbarBinding extends CommunityHashTagFeedFragmentBinding implements ClickAdapter.ClickTarget {
    
    /**
     * Maps two views that have ids to slots 5 and 6 of the array filled by mapBindings; the other
     * slots 0–4 come from tagged views.
     */
    private static final SparseIntArray sViewsWithIds;
    
    private final ConstraintLayout rootLayout;
    
    private final GlamTagMessageView tagMessageView;
    
    private final ConstraintLayout clickableLayout;
    
    private final View.OnClickListener clickListener;
    /**
     * Starts with every bit set, but the constructor's invalidateAll call replaces it with 0x20
     * before any bind runs.
     */
    private long dirtyFlags = -1L;
    
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.recyclerView, 5);
        sViewsWithIds.put(R.id.textButtonText, 6);
    }

    public DetailActionbarBinding(DataBindingComponent bindingComponent, View root) {
        // mapBindings fills a 7-slot array, indices 0 to 6, which the private constructor casts
        // into typed views.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, null, sViewsWithIds));
    }

    private DetailActionbarBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 is the number of local observable slots, matching cases 0–3 in onFieldChange;
        // array slots 1, 5, 3 and 6 go to the superclass view fields.
        super(bindingComponent, root, 4
                , (com.jallelor.cupist.ui.widget.GlamNewActionbar) bindings[1]
                , (androidx.recyclerview.widget.RecyclerView) bindings[5]
                , (android.widget.TextView) bindings[3]
                , (android.widget.TextView) bindings[6]
                );
        
        this.actionbar.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.clickableLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[2];
        this.clickableLayout.setTag(null);
        this.tagMessageView = (com.jallelor.cupist.ui.widget.GlamTagMessageView) bindings[4];
        this.tagMessageView.setTag(null);
        this.titleView.setTag(null);
        setRootTag(root);
        
        // One listener instance is made here and only attached in executeBindings when bit 0x20 is
        // set; handleClick does not check its source id 1.
        this.clickListener = new app.ui.common.ClickAdapter(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: 0x20 alone forces a full rebind, because every mask
                // tested in executeBindings (0x20, 0x30, 0x31, 0x32, 0x34, 0x38) contains it.
                dirtyFlags = 0x20L;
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

    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
            // 12 is the binding id of the viewModel variable
            if (12 == variableId) {
                setViewModel((app.hashtag.HashTagFeedViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(app.hashtag.HashTagFeedViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized(this) {
                // Bit 0x10 is inside 0x30, 0x31, 0x32, 0x34 and 0x38, so a new view model re-reads
                // and re-registers all four LiveData and the cursor, but does not reattach the
                // click listener, which needs 0x20.
                dirtyFlags |= 0x10L;
        }
        // notify observers of the viewModel variable
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot number passed to updateLiveDataRegistration in executeBindings;
        // a true result tells the base class the change needs a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelPageState((androidx.lifecycle.MutableLiveData<app.livedata.Event<app.base.MessageDialog>>) object, fieldId);
            case 1 :
                return onChangeViewModelHashTagTitle((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewModelActionbar((androidx.lifecycle.LiveData<com.jallelor.cupist.ui.widget.GlamNewActionbar.BarItem>) object, fieldId);
            case 3 :
                return onChangeViewModelScrollAlpha((androidx.lifecycle.MutableLiveData<java.lang.Float>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelPageState(androidx.lifecycle.MutableLiveData<app.livedata.Event<app.base.MessageDialog>> ViewModelPageState, int fieldId) {
        // fieldId 0 means the LiveData value itself changed; bit 0x1 later matches only the 0x31
        // branch, so just the tag message view is refreshed.
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelHashTagTitle(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelHashTagTitle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelActionbar(androidx.lifecycle.LiveData<com.jallelor.cupist.ui.widget.GlamNewActionbar.BarItem> ViewModelActionbar, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelScrollAlpha(androidx.lifecycle.MutableLiveData<java.lang.Float> ViewModelScrollAlpha, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // Example: a new scroll alpha sets 0x8, and of the masks in executeBindings
                    // only 0x38 matches, so setContentAlpha is the only setter that runs.
                    dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Flags are copied and zeroed under the lock, so a LiveData change arriving during this
        // pass sets fresh bits for the next pass instead of being wiped.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelHashTagTitle = null;
        java.lang.String viewModelHashTagTitleGetValue = null;
        com.jallelor.cupist.ui.widget.GlamNewActionbar.BarItem viewModelActionbarGetValue = null;
        java.lang.String viewModelCursor = null;
        app.livedata.Event<app.base.MessageDialog> viewModelPageStateGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.Float> viewModelScrollAlpha = null;
        float viewModelScrollAlphaGetValue = 0f;
        androidx.lifecycle.MutableLiveData<app.livedata.Event<app.base.MessageDialog>> viewModelPageState = null;
        app.hashtag.HashTagFeedViewModel viewModel = mViewModel;
        androidx.lifecycle.LiveData<com.jallelor.cupist.ui.widget.GlamNewActionbar.BarItem> viewModelActionbar = null;

        if ((dirtyFlags & 0x3fL) != 0) {


            // With a null view model every value stays at its default (null, or 0f for the alpha),
            // and those defaults are still pushed to the views below.
            if (((dirtyFlags & 0x30L) != 0) && (viewModel != null)) {
                    // read viewModel.cursor
                    viewModelCursor = viewModel.getCursor();
            }
            if ((dirtyFlags & 0x31L) != 0) {


                if (viewModel != null) {
                    // read viewModel.pageState
                    viewModelPageState = viewModel.getToastEvent();
                }

                    // Called even when the LiveData is null, so slot 0 follows the current view
                    // model; the slot number must match case 0 in onFieldChange.
                    updateLiveDataRegistration(0, viewModelPageState);


                if (viewModelPageState != null) {
                    // read viewModel.pageState.getValue()
                    viewModelPageStateGetValue = viewModelPageState.getValue();
                }
            }
            if ((dirtyFlags & 0x32L) != 0) {


                if (viewModel != null) {
                    // read viewModel.hashTagTitle
                    viewModelHashTagTitle = viewModel.getHashtagTitleLiveData();
                }

                    updateLiveDataRegistration(1, viewModelHashTagTitle);


                if (viewModelHashTagTitle != null) {
                    // read viewModel.hashTagTitle.getValue()
                    viewModelHashTagTitleGetValue = viewModelHashTagTitle.getValue();
                }
            }
            if ((dirtyFlags & 0x34L) != 0) {


                if (viewModel != null) {
                    // read viewModel.actionbar
                    viewModelActionbar = viewModel.getActionbarLiveData();
                }

                    updateLiveDataRegistration(2, viewModelActionbar);


                if (viewModelActionbar != null) {
                    // read viewModel.actionbar.getValue()
                    viewModelActionbarGetValue = viewModelActionbar.getValue();
                }
            }
            if ((dirtyFlags & 0x38L) != 0) {


                if (viewModel != null) {
                    // read viewModel.scrollAlpha
                    viewModelScrollAlpha = viewModel.getScrollAlphaLiveData();
                }

                    updateLiveDataRegistration(3, viewModelScrollAlpha);


                if (viewModelScrollAlpha != null) {
                    // read viewModel.scrollAlpha.getValue()
                    viewModelScrollAlphaGetValue = ViewDataBinding.safeUnbox(viewModelScrollAlpha.getValue());
                }
            }
        }
        // batch finished
        if ((dirtyFlags & 0x34L) != 0) {

            // Setters run after all reads, each gated by the same mask as its read, so a view is
            // only touched when one of its inputs changed.
            app.binding.ActionbarBindings.setPrimaryItem(this.actionbar, viewModelActionbarGetValue);
        }
        if ((dirtyFlags & 0x38L) != 0) {

            app.binding.ActionbarBindings.setContentAlpha(this.actionbar, viewModelScrollAlphaGetValue);
        }
        if ((dirtyFlags & 0x32L) != 0) {

            app.binding.ActionbarBindings.setTitle(this.actionbar, viewModelHashTagTitleGetValue);
        }
        if ((dirtyFlags & 0x20L) != 0) {

            // Only bit 0x20 attaches the listener, so this runs on the first bind and after
            // invalidateAll, not on view-model changes.
            this.clickableLayout.setOnClickListener(this.clickListener);
        }
        if ((dirtyFlags & 0x31L) != 0) {

            app.binding.TagMessageBindings.setTagMessageFromProvider(this.tagMessageView, viewModelPageStateGetValue);
        }
        if ((dirtyFlags & 0x30L) != 0) {

            // The title view shows the view model's cursor, read only when the view model itself
            // changed or on a full rebind.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, viewModelCursor);
        }
    }

    // callback impls
    @Override
    public final void handleClick(int sourceId , android.view.View callbackArg_0) {
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        app.hashtag.HashTagFeedViewModel viewModel = mViewModel;



        viewModelJavaLangObjectNull = (viewModel) != (null);
        // Clicks that arrive before a view model is set do nothing.
        if (viewModelJavaLangObjectNull) {


            viewModel.publishCursor();
        }
    }
    /* flag mapping
        flag 0 (0x1L): viewModel.pageState
        flag 1 (0x2L): viewModel.hashTagTitle
        flag 2 (0x4L): viewModel.actionbar
        flag 3 (0x8L): viewModel.scrollAlpha
        flag 4 (0x10L): viewModel
        flag 5 (0x20L): null
    flag mapping end*/
}
