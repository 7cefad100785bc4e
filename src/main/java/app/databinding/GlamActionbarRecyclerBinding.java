/*
 * Binds a hash tag view model to an action bar, a tag message view, a content layout, a title text
 * and a clickable layout. Setters and LiveData change callbacks only set bits in dirtyFlags and
 * request a rebind. executeBindings later takes those bits, re-reads just the LiveData they touch,
 * keeps each observer slot pointing at the current LiveData object, and pushes the values to the
 * views. A click on the clickable layout goes through a ClickAdapter into handleClick, which
 * forwards it to the view model.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.ui.common.ClickAdapter;
import com.jallelor.cupist.R;

public class GlamActionbarRecyclerBinding extends HashTagFragmentBinding implements ClickAdapter.ClickTarget {

    /**
     * Maps ids of views that carry no binding tag to their slot in the mapBindings array:
     * recyclerView goes to slot 6 and textButtonText to slot 7.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.recyclerView, 6);
        sViewsWithIds.put(R.id.textButtonText, 7);
    }
    // views
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    private final androidx.constraintlayout.widget.ConstraintLayout clickableLayout;
    private final com.jallelor.cupist.ui.widget.GlamTagMessageView tagMessageView;
    private final android.widget.LinearLayout contentLayout;
    private final android.view.View.OnClickListener clickListener;
    /**
     * Pending work as bits: 0x1 loading state, 0x2 keyword LiveData, 0x4 action bar, 0x8 messages
     * and 0x10 scroll alpha each mark one observed LiveData; 0x20 marks a new view model and 0x40
     * means rebind everything. The -1 start value is replaced by 0x40 when the constructor calls
     * invalidateAll.
     */
    private long dirtyFlags = -1L;

    /**
     * Overwrites rather than ORs the flags; 0x40 alone is enough because every mask tested in
     * executeBindings includes 0x40.
     */
    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public void setViewModel (@Nullable app.hashtag.HashTagViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            dirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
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
        return false;
    }

    /**
     * This and the four handlers below react only to fieldId 0, setting their own LiveData's bit
     * and returning true; any other fieldId returns false and leaves the flags unchanged.
     */
    private boolean onChangeViewModelScrollAlpha(androidx.lifecycle.MutableLiveData<java.lang.Float> ViewModelScrollAlpha, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelActionBar(androidx.lifecycle.LiveData<com.jallelor.cupist.ui.widget.GlamNewActionbar.BarItem> ViewModelActionBar, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelKeywordLiveData(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelKeywordLiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMessages(androidx.lifecycle.MutableLiveData<app.livedata.Event<app.base.MessageDialog>> ViewModelMessages, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelLoadingState(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelLoadingState, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelLoadingState((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelKeywordLiveData((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewModelActionBar((androidx.lifecycle.LiveData<com.jallelor.cupist.ui.widget.GlamNewActionbar.BarItem>) object, fieldId);
            case 3 :
                return onChangeViewModelMessages((androidx.lifecycle.MutableLiveData<app.livedata.Event<app.base.MessageDialog>>) object, fieldId);
            case 4 :
                return onChangeViewModelScrollAlpha((androidx.lifecycle.MutableLiveData<java.lang.Float>) object, fieldId);
        }
        return false;
    }



    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing the flags in one locked step means a change that arrives while the
        // views are being updated sets fresh bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.String viewModelKeywordGetValue = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelLoadingState = null;
        java.lang.Boolean viewModelLoadingStateGetValue = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelLoadingStateGetValue = false;
        androidx.lifecycle.MutableLiveData<app.livedata.Event<app.base.MessageDialog>> viewModelMessages = null;
        float viewModelScrollAlphaSafeUnboxViewModelScrollAlphaGetVa = 0f;
        java.lang.String viewModelKeywordLiveData = null;
        com.jallelor.cupist.ui.widget.GlamNewActionbar.BarItem viewModelActionBarGetValue = null;
        app.livedata.Event<app.base.MessageDialog> viewModelMessagesGetValue = null;
        java.lang.Float viewModelScrollAlphaGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.Float> viewModelScrollAlpha = null;
        app.hashtag.HashTagViewModel viewModel = this.viewModel;
        androidx.lifecycle.LiveData<com.jallelor.cupist.ui.widget.GlamNewActionbar.BarItem> viewModelActionBar = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelKeywordLiveDataJavaLangString = null;
        int androidxDatabindingViewDataBindingSafeUnboxViewModelLoadingStateGetValueViewVISIBLEViewGONE = 0;

        if ((dirtyFlags & 0x7fL) != 0) {


            // Runs on a loading state change (0x1), a new model (0x20) or a full rebind (0x40).
            // With a null model the LiveData stays null and safeUnbox turns the missing value into
            // false, so the content layout ends up GONE.
            if ((dirtyFlags & 0x61L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.loadingState
                        viewModelLoadingState = viewModel.getLoadingState();
                    }
                    // Registering before reading keeps slot 0 observing whichever LiveData the
                    // current model returns, and a null argument drops any earlier observer in
                    // that slot.
                    updateLiveDataRegistration(0, viewModelLoadingState);


                    if (viewModelLoadingState != null) {
                        // read viewModel.loadingState.getValue()
                        viewModelLoadingStateGetValue = viewModelLoadingState.getValue();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.loadingState.getValue())
                    androidxDatabindingViewDataBindingSafeUnboxViewModelLoadingStateGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelLoadingStateGetValue);
                if((dirtyFlags & 0x61L) != 0) {
                    if(androidxDatabindingViewDataBindingSafeUnboxViewModelLoadingStateGetValue) {
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                    }
                }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.loadingState.getValue()) ? View.VISIBLE : View.GONE
                    androidxDatabindingViewDataBindingSafeUnboxViewModelLoadingStateGetValueViewVISIBLEViewGONE = ((androidxDatabindingViewDataBindingSafeUnboxViewModelLoadingStateGetValue) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            if ((dirtyFlags & 0x62L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.keywordLiveData
                        viewModelKeywordLiveDataJavaLangString = viewModel.getKeywordLiveData();
                    }
                    updateLiveDataRegistration(1, viewModelKeywordLiveDataJavaLangString);


                    if (viewModelKeywordLiveDataJavaLangString != null) {
                        // read viewModel.keywordLiveData.getValue()
                        viewModelKeywordLiveData = viewModelKeywordLiveDataJavaLangString.getValue();
                    }
            }
            if ((dirtyFlags & 0x64L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.actionBar
                        viewModelActionBar = viewModel.getActionBar();
                    }
                    updateLiveDataRegistration(2, viewModelActionBar);


                    if (viewModelActionBar != null) {
                        // read viewModel.actionBar.getValue()
                        viewModelActionBarGetValue = viewModelActionBar.getValue();
                    }
            }
            // getKeyword is read with no LiveData registration, so the title text view refreshes
            // only when a new model is set or everything is rebound, never on a change of its own.
            if ((dirtyFlags & 0x60L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.keyword
                        viewModelKeywordGetValue = viewModel.getKeyword();
                    }
            }
            if ((dirtyFlags & 0x68L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.messages
                        viewModelMessages = viewModel.getMessages();
                    }
                    updateLiveDataRegistration(3, viewModelMessages);


                    if (viewModelMessages != null) {
                        // read viewModel.messages.getValue()
                        viewModelMessagesGetValue = viewModelMessages.getValue();
                    }
            }
            // A null model or a null value unboxes to 0f, so setContentAlpha then receives 0f.
            if ((dirtyFlags & 0x70L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.scrollAlpha
                        viewModelScrollAlpha = viewModel.getScrollAlpha();
                    }
                    updateLiveDataRegistration(4, viewModelScrollAlpha);


                    if (viewModelScrollAlpha != null) {
                        // read viewModel.scrollAlpha.getValue()
                        viewModelScrollAlphaGetValue = viewModelScrollAlpha.getValue();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.scrollAlpha.getValue())
                    viewModelScrollAlphaSafeUnboxViewModelScrollAlphaGetVa = androidx.databinding.ViewDataBinding.safeUnbox(viewModelScrollAlphaGetValue);
            }
        }
        // The apply steps test the same masks as the reads above, so each setter runs only when
        // the value it uses was just read; for example, a pass with flags 0x10 alone calls only
        // setContentAlpha.
        if ((dirtyFlags & 0x62L) != 0) {

            app.binding.ActionbarBindings.setTitle(this.actionbar, viewModelKeywordLiveData);
        }
        if ((dirtyFlags & 0x64L) != 0) {

            app.binding.ActionbarBindings.setPrimaryItem(this.actionbar, viewModelActionBarGetValue);
        }
        if ((dirtyFlags & 0x70L) != 0) {

            app.binding.ActionbarBindings.setContentAlpha(this.actionbar, viewModelScrollAlphaSafeUnboxViewModelScrollAlphaGetVa);
        }
        // The listener is final, so it is attached only on a full rebind (0x40), which the
        // constructor triggers through invalidateAll.
        if ((dirtyFlags & 0x40L) != 0) {

            this.clickableLayout.setOnClickListener(this.clickListener);
        }
        if ((dirtyFlags & 0x68L) != 0) {

            app.binding.TagMessageBindings.setTagMessageFromProvider(this.tagMessageView, viewModelMessagesGetValue);
        }
        // With a loading value of true this sets View.VISIBLE; false, null or a null model give
        // View.GONE.
        if ((dirtyFlags & 0x61L) != 0) {

            this.contentLayout.setVisibility(androidxDatabindingViewDataBindingSafeUnboxViewModelLoadingStateGetValueViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x60L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, viewModelKeywordGetValue);
        }
    }

    // Listeners
    @Override
    public final void handleClick(int sourceId, android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        app.hashtag.HashTagViewModel viewModel = this.viewModel;



        // sourceId is not checked, so every click routed here from the adapter created with id 1
        // acts the same, and a click while no model is set does nothing.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {



            viewModel.postCurrentTag();
        }
    }

    /**
     * mapBindings collects 8 views: slots 0 to 5 from tagged views in the layout and slots 6 and 7
     * from the id table above.
     */
    public GlamActionbarRecyclerBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, null, sViewsWithIds));
    }

    private GlamActionbarRecyclerBinding(DataBindingComponent bindingComponent, View root, Object bindings[]) {
        // The 5 is the number of LiveData observer slots, matching slots 0 to 4 in executeBindings
        // and onFieldChange.
        super(bindingComponent, root, 5
            , (com.jallelor.cupist.ui.widget.GlamNewActionbar) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[6]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[7]
            );
        // Clears the binding tags that mapBindings used on the tagged views; setRootTag then links
        // the root view to this binding.
        this.actionbar.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.clickableLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[2];
        this.clickableLayout.setTag(null);
        this.tagMessageView = (com.jallelor.cupist.ui.widget.GlamTagMessageView) bindings[4];
        this.tagMessageView.setTag(null);
        this.contentLayout = (android.widget.LinearLayout) bindings[5];
        this.contentLayout.setTag(null);
        this.titleView.setTag(null);
        setRootTag(root);
        // listeners
        this.clickListener = new app.ui.common.ClickAdapter(this, 1);
        invalidateAll();
    }
}
