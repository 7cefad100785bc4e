/*
 * Binds the store event-banner screen's views to a StoreViewModel and an ImageLoader, using a bit
 * set of dirty flags. Setters and LiveData change callbacks only set bits under this object's lock
 * and request a rebind. executeBindings later takes and clears all bits at once, re-reads only the
 * LiveData whose bits are set, re-registers observers on them, and pushes the values into text,
 * image, visibility and tag-message views. Two click listeners route through handleClick to the
 * view model. The constructor must finish mapping views before invalidateAll schedules the first
 * full pass.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import app.base.MessageDialog;
import app.binding.ViewBindings;
import app.binding.TagMessageBindings;
import app.common.util.ImageLoader;
import app.ui.common.ClickAdapter;
import app.livedata.Event;
import store.StoreViewModel;

import com.jallelor.cupist.opensources.com.zanlabs.widget.infiniteviewpager.MeasuredInfiniteViewPager;
import com.jallelor.cupist.opensources.com.zanlabs.widget.infiniteviewpager.indicator.CirclePageIndicator;
import com.jallelor.cupist.ui.widget.GlamTagMessageView;

/**
 * Fields such as imageBackground, scrollView, storeViewModel and storeListViewModel are inherited
 * from StoreFragmentBinding. This class adds the dirty bits, the listeners and the views the
 * parent constructor is not given.
 */
public class EventBannerFragmentBinding extends StoreFragmentBinding implements ClickAdapter.ClickTarget {

    /**
     * Assigns fixed slots in the bindings array to views found by id. Slots 15 to 21 come after
     * slots 0 to 14, which the private constructor reads for the other views.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.jallelor.cupist.R.id.layout_target_event_point_product_cyan, 15);
        sViewsWithIds.put(com.jallelor.cupist.R.id.layout_target_event_point_product_sky, 16);
        sViewsWithIds.put(com.jallelor.cupist.R.id.viewPagerBanner, 17);
        sViewsWithIds.put(com.jallelor.cupist.R.id.indicatorBanner, 18);
        sViewsWithIds.put(com.jallelor.cupist.R.id.dummyView, 19);
        sViewsWithIds.put(com.jallelor.cupist.R.id.layout_target_event_header, 20);
        sViewsWithIds.put(com.jallelor.cupist.R.id.recycler_view, 21);
    }
    // views
    private final FrameLayout rootContainer;
    /**
     * These views are held only by this class. progressBar and layoutBanner get visibility updates
     * in executeBindings, while rootContainer and layoutContainer only have their tags cleared.
     */
    private final LinearLayout layoutContainer;
    private final ProgressBar progressBar;
    private final ConstraintLayout layoutBanner;
    // listeners
    private final android.view.View.OnClickListener firstClickListener;
    private final android.view.View.OnClickListener secondClickListener;

    public EventBannerFragmentBinding(DataBindingComponent bindingComponent, View root) {
        // mapBindings fills a 22-slot array from the view tree. Of these slots, the private
        // constructor null-checks only 15 and 16, the two included PurchaseItem layouts.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 22, null, sViewsWithIds));
    }
    private EventBannerFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 11 is the number of LiveData observer slots. It matches the local field ids 0 to 10 used
        // by onFieldChange and updateLiveDataRegistration.
        super(bindingComponent, root, 11
            , (ImageView) bindings[1]
            , (TextView) bindings[2]
            , (View) bindings[19]
            , (ImageView) bindings[6]
            , (CirclePageIndicator) bindings[18]
            , (ConstraintLayout) bindings[5]
            , (ConstraintLayout) bindings[9]
            , (ConstraintLayout) bindings[20]
            , (bindings[15] != null) ? PurchaseItemBinding.bind((View) bindings[15]) : null
            , (bindings[16] != null) ? PurchaseItemBinding.bind((View) bindings[16]) : null
            , (RecyclerView) bindings[21]
            , (NestedScrollView) bindings[3]
            , (GlamTagMessageView) bindings[13]
            , (TextView) bindings[7]
            , (TextView) bindings[8]
            , (TextView) bindings[10]
            , (TextView) bindings[11]
            , (MeasuredInfiniteViewPager) bindings[17]
            );
        // Each mapped view's tag is cleared so the marker the layout left for binding lookup does
        // not stay on the view.
        this.imageBackground.setTag(null);
        this.textTitle.setTag(null);
        this.imageSlide.setTag(null);
        this.layoutMain.setTag(null);
        this.layoutBottom.setTag(null);
        this.rootContainer = (FrameLayout) bindings[0];
        this.rootContainer.setTag(null);
        this.layoutContainer = (LinearLayout) bindings[12];
        this.layoutContainer.setTag(null);
        this.progressBar = (ProgressBar) bindings[14];
        this.progressBar.setTag(null);
        this.layoutBanner = (ConstraintLayout) bindings[4];
        this.layoutBanner.setTag(null);
        this.scrollView.setTag(null);
        this.tagMessageView.setTag(null);
        this.textFirst.setTag(null);
        this.textSecond.setTag(null);
        this.textThird.setTag(null);
        this.textFourth.setTag(null);
        // Stores this binding on the root so the binding can be recovered from the view.
        setRootTag(root);
        // listeners
        firstClickListener = new ClickAdapter(this, 1);
        secondClickListener = new ClickAdapter(this, 2);
        // Only schedules the first bind; no view changes until executeBindings runs.
        invalidateAll();
    }

    /**
     * This assigns rather than ORs, and sets only 0x2000. Every section mask in executeBindings
     * (0x3001, 0x3810 and so on) includes 0x2000, so this one bit forces a full pass. It is also
     * the only bit that attaches the click listeners. Every read and write of mDirtyFlags happens
     * while holding this object's lock.
     */
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 8192L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Any nonzero bit means executeBindings still has work, including a bit set by a LiveData
        // change.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Routes a variable by its id: 4 goes to setListViewModel and 12 goes to setStoreViewModel.
     * Any other id changes nothing and returns false, so a caller binding by id can tell the
     * variable was not taken.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (4 == variableId) {
            setListViewModel((ImageLoader) variable);
        }
        else if (12 == variableId) {
            setStoreViewModel((StoreViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Bit 0x800 appears only in the image mask 0x3810, so swapping the loader reloads only
     * imageSlide. For example, 0x800 & 0x3810 is nonzero, while 0x800 & 0x3001 is zero, so the
     * price text is left as is.
     */
    @Override
    public void setListViewModel(ImageLoader listViewModel) {
        this.storeListViewModel = listViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x800L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }
    /**
     * Bit 0x1000 is in every section mask. A new view model therefore re-reads all eleven
     * LiveData, re-registers observers on the new objects and refreshes every value-bound view,
     * but leaves the click listeners alone.
     */
    @Override
    public void setStoreViewModel(StoreViewModel storeViewModel) {
        this.storeViewModel = storeViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1000L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    /**
     * Called when a LiveData registered under a local field id changes; the id selects the
     * handler. Each handler sets one bit in field-id order: 0 sets 0x1, 1 sets 0x2, and so on up
     * to 10, which sets 0x400. Returning true makes the base class request a rebind; an unknown id
     * returns false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangePriceText((LiveData<String>) object, fieldId);
            case 1 :
                return onChangeEventComment((LiveData<String>) object, fieldId);
            case 2 :
                return onChangeProgressState((androidx.lifecycle.MutableLiveData<Integer>) object, fieldId);
            case 3 :
                return onChangeGemCount((LiveData<String>) object, fieldId);
            case 4 :
                return onChangeEventImagePath((LiveData<String>) object, fieldId);
            case 5 :
                return onChangeTargetVisibility((LiveData<Integer>) object, fieldId);
            case 6 :
                return onChangeInitialCount((LiveData<Integer>) object, fieldId);
            case 7 :
                return onChangeNonSpecialVisibility((LiveData<Integer>) object, fieldId);
            case 8 :
                return onChangeSpecialVisibility((LiveData<Integer>) object, fieldId);
            case 9 :
                return onChangeDialogState((androidx.lifecycle.MutableLiveData<Event<MessageDialog>>) object, fieldId);
            case 10 :
                return onChangeCountdownText((LiveData<String>) object, fieldId);
        }
        return false;
    }
    /**
     * Only field id 0, the id a LiveData value change is reported under, marks the bit; any other
     * id is ignored and returns false. The ten handlers below follow the same pattern, each with
     * its own bit.
     */
    private boolean onChangePriceText(LiveData<String> priceText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeEventComment(LiveData<String> eventComment, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeProgressState(androidx.lifecycle.MutableLiveData<Integer> progressState, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeGemCount(LiveData<String> gemCount, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeEventImagePath(LiveData<String> eventImagePath, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTargetVisibility(LiveData<Integer> targetVisibility, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeInitialCount(LiveData<Integer> initialCount, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeNonSpecialVisibility(LiveData<Integer> nonSpecialVisibility, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSpecialVisibility(LiveData<Integer> specialVisibility, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDialogState(androidx.lifecycle.MutableLiveData<Event<MessageDialog>> dialogState, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeCountdownText(LiveData<String> countdownText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and cleared in one locked step. A change that arrives while the
        // views are being updated sets a fresh bit and triggers another pass instead of being
        // lost.
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        // Both variables are read once into locals, so every section of this pass uses the same
        // pair of objects.
        ImageLoader listViewModel = storeListViewModel;
        StoreViewModel viewModel = storeViewModel;
        String priceText;
        String eventComment;
        Integer progressState;
        boolean progressStateNull;
        String gemCount;
        boolean gemCountNull;
        String eventImagePath;
        Integer targetVisibility;
        boolean targetVisibilityNull;
        Integer initialCount;
        boolean initialCountNull;
        Integer nonSpecialVisibility;
        boolean nonSpecialVisibilityNull;
        Integer specialVisibility;
        boolean specialVisibilityNull;
        Event<MessageDialog> dialogState;
        String countdownText;

        // 0x3fff covers the bits 0x1 to 0x2000, which are all the bits a setter, change handler or
        // invalidateAll can set. When none of them is set, every value stays null or false and no
        // view is touched below.
        if ((dirtyFlags & 0x3fffL) != 0L) {
            if ((dirtyFlags & 0x3001L) != 0L) {
                // A null view model or a null LiveData gives a null value. Registering null in a
                // slot drops that slot's old observer, and a new object replaces it, so the
                // binding stops listening to a previous view model's data.
                LiveData<String> priceTextData = viewModel != null ? viewModel.getPriceText() : null;
                updateLiveDataRegistration(0, priceTextData);
                priceText = priceTextData != null ? priceTextData.getValue() : null;
            } else {
                priceText = null;
            }
            if ((dirtyFlags & 0x3002L) != 0L) {
                LiveData<String> eventCommentData = viewModel != null ? viewModel.getEventDetail() : null;
                updateLiveDataRegistration(1, eventCommentData);
                eventComment = eventCommentData != null ? eventCommentData.getValue() : null;
            } else {
                eventComment = null;
            }
            if ((dirtyFlags & 0x3004L) != 0L) {
                LiveData<Integer> progressStateData = viewModel != null ? viewModel.getProgressLiveData() : null;
                updateLiveDataRegistration(2, progressStateData);
                progressState = progressStateData != null ? progressStateData.getValue() : null;
                progressStateNull = progressState == null;
                dirtyFlags |= progressStateNull ? 0x200000L : 0x100000L;
            } else {
                progressState = null;
                progressStateNull = false;
            }
            if ((dirtyFlags & 0x3008L) != 0L) {
                LiveData<String> gemCountData = viewModel != null ? viewModel.getCountLiveData() : null;
                updateLiveDataRegistration(3, gemCountData);
                gemCount = gemCountData != null ? gemCountData.getValue() : null;
                gemCountNull = gemCount == null;
                dirtyFlags |= gemCountNull ? 0x2000000L : 0x1000000L;
            } else {
                gemCount = null;
                gemCountNull = false;
            }
            // Because 0x3810 includes the loader bit 0x800, this section also re-runs when only
            // the image loader changed, even though the image path did not.
            if ((dirtyFlags & 0x3810L) != 0L) {
                LiveData<String> eventImagePathData = viewModel != null ? viewModel.getEventImage() : null;
                updateLiveDataRegistration(4, eventImagePathData);
                eventImagePath = eventImagePathData != null ? eventImagePathData.getValue() : null;
            } else {
                eventImagePath = null;
            }
            if ((dirtyFlags & 0x3020L) != 0L) {
                LiveData<Integer> targetVisibilityData = viewModel != null ? viewModel.getTargetFirstOrWelcome() : null;
                updateLiveDataRegistration(5, targetVisibilityData);
                targetVisibility = targetVisibilityData != null ? targetVisibilityData.getValue() : null;
                targetVisibilityNull = targetVisibility == null;
                dirtyFlags |= targetVisibilityNull ? 0x800000L : 0x400000L;
            } else {
                targetVisibility = null;
                targetVisibilityNull = false;
            }
            if ((dirtyFlags & 0x3040L) != 0L) {
                LiveData<Integer> initialCountData = viewModel != null ? viewModel.getEmptyCount() : null;
                updateLiveDataRegistration(6, initialCountData);
                initialCount = initialCountData != null ? initialCountData.getValue() : null;
                initialCountNull = initialCount == null;
                dirtyFlags |= initialCountNull ? 0x8000L : 0x4000L;
            } else {
                initialCount = null;
                initialCountNull = false;
            }
            if ((dirtyFlags & 0x3080L) != 0L) {
                LiveData<Integer> nonSpecialVisibilityData = viewModel != null ? viewModel.getShowEventView() : null;
                updateLiveDataRegistration(7, nonSpecialVisibilityData);
                nonSpecialVisibility = nonSpecialVisibilityData != null ? nonSpecialVisibilityData.getValue() : null;
                nonSpecialVisibilityNull = nonSpecialVisibility == null;
                dirtyFlags |= nonSpecialVisibilityNull ? 0x20000L : 0x10000L;
            } else {
                nonSpecialVisibility = null;
                nonSpecialVisibilityNull = false;
            }
            if ((dirtyFlags & 0x3100L) != 0L) {
                LiveData<Integer> specialVisibilityData = viewModel != null ? viewModel.getShowSpecialView() : null;
                updateLiveDataRegistration(8, specialVisibilityData);
                specialVisibility = specialVisibilityData != null ? specialVisibilityData.getValue() : null;
                specialVisibilityNull = specialVisibility == null;
                dirtyFlags |= specialVisibilityNull ? 0x80000L : 0x40000L;
            } else {
                specialVisibility = null;
                specialVisibilityNull = false;
            }
            if ((dirtyFlags & 0x3200L) != 0L) {
                LiveData<Event<MessageDialog>> dialogStateData = viewModel != null ? viewModel.getDialogState() : null;
                updateLiveDataRegistration(9, dialogStateData);
                dialogState = dialogStateData != null ? dialogStateData.getValue() : null;
            } else {
                dialogState = null;
            }
            if ((dirtyFlags & 0x3400L) != 0L) {
                LiveData<String> countdownTextData = viewModel != null ? viewModel.getRemainTime() : null;
                updateLiveDataRegistration(10, countdownTextData);
                countdownText = countdownTextData != null ? countdownTextData.getValue() : null;
            } else {
                countdownText = null;
            }
        } else {
            priceText = null;
            eventComment = null;
            progressState = null;
            progressStateNull = false;
            gemCount = null;
            gemCountNull = false;
            eventImagePath = null;
            targetVisibility = null;
            targetVisibilityNull = false;
            initialCount = null;
            initialCountNull = false;
            nonSpecialVisibility = null;
            nonSpecialVisibilityNull = false;
            specialVisibility = null;
            specialVisibilityNull = false;
            dialogState = null;
            countdownText = null;
        }

        // a missing visibility value hides the view
        long initialCountDirty = dirtyFlags & 0x3040L;
        // The 0 used when a section is clean is never applied, because each setVisibility below
        // checks the same mask. For example, with dirtyFlags 0x80, layoutMainVisibility is read
        // from the LiveData, while scrollViewVisibility stays 0 and the scroll view is left
        // untouched.
        int scrollViewVisibility = initialCountDirty != 0L ? (initialCountNull ? View.GONE : initialCount.intValue()) : 0;
        long nonSpecialVisibilityDirty = dirtyFlags & 0x3080L;
        int layoutMainVisibility = nonSpecialVisibilityDirty != 0L ? (nonSpecialVisibilityNull ? View.GONE : nonSpecialVisibility.intValue()) : 0;
        long specialVisibilityDirty = dirtyFlags & 0x3100L;
        int layoutBannerVisibility = specialVisibilityDirty != 0L ? (specialVisibilityNull ? View.GONE : specialVisibility.intValue()) : 0;
        long progressStateDirty = dirtyFlags & 0x3004L;
        int progressBarVisibility = progressStateDirty != 0L ? (progressStateNull ? View.GONE : progressState.intValue()) : 0;
        long targetVisibilityDirty = dirtyFlags & 0x3020L;
        int layoutBottomVisibility = targetVisibilityDirty != 0L ? (targetVisibilityNull ? View.GONE : targetVisibility.intValue()) : 0;
        long gemCountDirty = dirtyFlags & 0x3008L;
        // A null gem count is shown as the string "0", unlike the other texts, which pass null
        // straight to setText.
        String gemCountText = gemCountDirty != 0L ? (gemCountNull ? "0" : gemCount) : null;

        // Only invalidateAll sets 0x2000, so listeners are attached on the first pass and after
        // each full invalidation, never on ordinary data changes.
        if ((dirtyFlags & 0x2000L) != 0L) {
            this.imageBackground.setOnClickListener(firstClickListener);
            this.textTitle.setOnClickListener(secondClickListener);
        }
        if (gemCountDirty != 0L) {
            // The gem count is written into textTitle, the same view that carries the second click
            // listener.
            TextViewBindingAdapter.setText(this.textTitle, gemCountText);
        }
        if ((dirtyFlags & 0x3810L) != 0L) {
            // The path and the loader are both passed as they are, null included; what happens on
            // null is decided by ViewBindings.setImageUrl.
            ViewBindings.setImageUrl(this.imageSlide, eventImagePath, listViewModel);
        }
        if (nonSpecialVisibilityDirty != 0L) {
            this.layoutMain.setVisibility(layoutMainVisibility);
        }
        if (targetVisibilityDirty != 0L) {
            this.layoutBottom.setVisibility(layoutBottomVisibility);
        }
        if (progressStateDirty != 0L) {
            this.progressBar.setVisibility(progressBarVisibility);
        }
        if (specialVisibilityDirty != 0L) {
            this.layoutBanner.setVisibility(layoutBannerVisibility);
        }
        if (initialCountDirty != 0L) {
            this.scrollView.setVisibility(scrollViewVisibility);
        }
        if ((dirtyFlags & 0x3200L) != 0L) {
            // The current Event is passed even when it is null. The same Event object is passed
            // again whenever bit 0x1000 or 0x2000 forces this section without the dialog LiveData
            // changing.
            TagMessageBindings.setTagMessageFromProvider(this.tagMessageView, dialogState);
        }
        if ((dirtyFlags & 0x3400L) != 0L) {
            // One countdown value fills both textFirst and textFourth.
            TextViewBindingAdapter.setText(this.textFirst, countdownText);
            TextViewBindingAdapter.setText(this.textFourth, countdownText);
        }
        if ((dirtyFlags & 0x3002L) != 0L) {
            TextViewBindingAdapter.setText(this.textSecond, eventComment);
        }
        if ((dirtyFlags & 0x3001L) != 0L) {
            TextViewBindingAdapter.setText(this.textThird, priceText);
        }
    }

    /**
     * Receives the ids given to ClickAdapter in the constructor. Id 1, from imageBackground, calls
     * refresh; id 2, from textTitle, calls selectMode("gem"). When no view model is set, a click
     * does nothing, and any other id is ignored.
     */
    @Override
    public final void handleClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        StoreViewModel storeViewModel = this.storeViewModel;
        boolean storeViewModelJavaLangObjectNull = false;
        switch(sourceId) {
            case 1: {
                storeViewModelJavaLangObjectNull = (storeViewModel != null);
                if (storeViewModelJavaLangObjectNull) {
                    storeViewModel.refresh();
                }
                break;
            }
            case 2: {
                storeViewModelJavaLangObjectNull = (storeViewModel != null);
                if (storeViewModelJavaLangObjectNull) {
                    storeViewModel.selectMode("gem");
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
