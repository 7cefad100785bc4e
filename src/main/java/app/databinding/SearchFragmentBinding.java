/*
 * Binds a search screen's views to a ProfileDetailViewModel. Fourteen LiveData values from the
 * view model drive the text, enabled state, visibility and progress of the views, and three click
 * listeners forward taps back to the view model. Each LiveData owns one bit in mDirtyFlags, which
 * its onChange method sets when the value changes; setViewModel and invalidateAll set wider bits
 * that mark every value stale. executeBindings then reads and clears the flags under the object's
 * lock. It re-reads and re-registers only the LiveData whose bit, or a wider bit, is set, and
 * writes results only to the views those bits cover.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import androidx.databinding.adapters.TextViewBindingAdapter;
import app.base.MessageDialog;
import app.binding.ProgressBindings;
import app.binding.TagMessageBindings;
import app.livedata.Event;
import app.profile.search.ProfileDetailViewModel;
import app.ui.common.ClickAdapter;

import com.jallelor.cupist.R;
import com.jallelor.cupist.ui.widget.GlamBackPressEditText;
import com.jallelor.cupist.ui.widget.GlamTagMessageView;
import com.google.android.material.progressindicator.LinearProgressIndicator;

public class SearchFragmentBinding extends ProfileInputSearchFragmentBinding implements ClickAdapter.ClickTarget {

    /**
     * Maps layout view ids to slots in the bindings array for views located by id rather than by
     * binding tag. Slots 13 to 17 are filled this way, and all five are handed to the superclass
     * constructor.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.actionbar, 13);
        sViewsWithIds.put(R.id.layoutTop, 14);
        sViewsWithIds.put(R.id.imageSearch, 15);
        sViewsWithIds.put(R.id.editText, 16);
        sViewsWithIds.put(R.id.recyclerView, 17);
    }
    @NonNull
    private final ConstraintLayout rootLayout2;
    @NonNull
    private final View layoutTop;
    @NonNull
    private final ProgressBar progressBar;
    /**
     * The three listeners are created once in the constructor, and each wraps this binding with a
     * distinct source id.
     */
    @Nullable
    private final View.OnClickListener onSearchClickListener;
    @NonNull
    private final ImageView imageSearch;
    @Nullable
    private final View.OnClickListener onActionClickListener;
    @NonNull
    private final GlamTagMessageView tagMessageView;
    @Nullable
    private final View.OnClickListener onImageClickListener;
    @Nullable
    private final RadioItemBinding includedBinding;
    /**
     * Pending-work bits. Bit 1 << n marks local field n (0 to 13; for example 0x400 for field 10),
     * 0x4000 marks a new view model and 0x8000 a full invalidation. The field starts at all ones,
     * but the constructor's invalidateAll replaces that with 0x8000 before any binding pass runs.
     */
    private long mDirtyFlags = -1L;

    /**
     * Locates up to 18 views under root into an Object array, either by binding tag or through
     * sViewsWithIds, and hands that array to the private constructor.
     */
    public SearchFragmentBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 18, null, sViewsWithIds));
    }

    private SearchFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 14 is the number of observable local fields. It matches cases 0 to 13 in
        // onFieldChange and the registration slots used in executeBindings.
        super(bindingComponent, root, 14
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[13]
                , (android.widget.Button) bindings[8]
                , (com.jallelor.cupist.ui.widget.GlamBackPressEditText) bindings[16]
                , (android.widget.ImageView) bindings[3]
                , (android.widget.ImageView) bindings[15]
                , (android.widget.LinearLayout) bindings[5]
                , (android.widget.LinearLayout) bindings[4]
                , (android.widget.LinearLayout) bindings[14]
                , (com.google.android.material.progressindicator.LinearProgressIndicator) bindings[7]
                , (androidx.recyclerview.widget.RecyclerView) bindings[17]
                , (androidx.recyclerview.widget.RecyclerView) bindings[9]
                , (android.widget.TextView) bindings[2]
        );
        // Clears the tags of the views mapped from tagged slots once mapping is done.
        this.buttonSearch.setTag(null);
        this.imageClear.setTag(null);
        this.layoutLeft.setTag(null);
        this.layoutCenter.setTag(null);
        this.rootLayout2 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout2.setTag(null);
        this.imageSearch = (android.widget.ImageView) bindings[1];
        this.imageSearch.setTag(null);
        this.tagMessageView = (com.jallelor.cupist.ui.widget.GlamTagMessageView) bindings[10];
        this.tagMessageView.setTag(null);
        this.progressBar = (android.widget.ProgressBar) bindings[11];
        this.progressBar.setTag(null);
        // Slot 12 holds an included layout's root. When present it is wrapped in its own binding;
        // otherwise the field stays null.
        this.includedBinding = bindings[12] != null ? RadioItemBinding.bind((View) bindings[12]) : null;
        this.layoutTop = (View) bindings[6];
        this.layoutTop.setTag(null);
        this.progressIndicator.setTag(null);
        this.recyclerResult.setTag(null);
        this.textEmpty.setTag(null);
        // Tags the root with this binding so the binding can later be found from the view.
        setRootTag(root);
        // listeners
        this.onSearchClickListener = new ClickAdapter(this, 3);
        this.onActionClickListener = new ClickAdapter(this, 2);
        this.onImageClickListener = new ClickAdapter(this, 1);
        // Sets the full-invalidation bit and schedules the first binding pass, which is also the
        // pass that attaches the listeners.
        invalidateAll();
    }

    /**
     * Every onChange method follows this shape: it marks only its own field's bit (here 0x400 = 1
     * << 10 for local field 10) and returns true. Any fieldId other than 0 leaves the flags alone
     * and returns false.
     */
    private boolean onChangeTitleState(LiveData<Integer> mTitleState, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 0x400L;
        }
        return true;
    }

    private boolean onChangePageState(LiveData<Integer> mPageState, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 0x200L;
        }
        return true;
    }

    private boolean onChangeCountState(LiveData<Integer> mCountState, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 0x4L;
        }
        return true;
    }

    private boolean onChangeEnabledState(LiveData<Boolean> mEnabledState, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 0x40L;
        }
        return true;
    }

    private boolean onChangeQueryState(LiveData<String> mQueryState, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 0x2L;
        }
        return true;
    }

    private boolean onChangeResultState(LiveData<Integer> mResultState, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 0x800L;
        }
        return true;
    }

    private boolean onChangeErrorState(LiveData<Integer> mErrorState, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 0x2000L;
        }
        return true;
    }

    private boolean onChangeLoadingState(LiveData<Integer> mLoadingState, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 0x100L;
        }
        return true;
    }

    private boolean onChangeVisibleState(LiveData<Integer> mVisibleState, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 0x10L;
        }
        return true;
    }

    private boolean onChangeSelectedState(LiveData<Integer> mSelectedState, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 0x80L;
        }
        return true;
    }

    private boolean onChangeItemsState(LiveData<Integer> mItemsState, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 0x1L;
        }
        return true;
    }

    private boolean onChangeCursorState(LiveData<Integer> mCursorState, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 0x8L;
        }
        return true;
    }

    /**
     * Unlike the others, this takes a MutableLiveData of Event. Its bit 0x1000 is read in
     * executeBindings under mask 0xd000, which also covers a new view model and full invalidation.
     */
    private boolean onChangeMessageState(MutableLiveData<Event<MessageDialog>> mMessageState, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 0x1000L;
        }
        return true;
    }

    private boolean onChangeSubtitleState(LiveData<String> mSubtitleState, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 0x20L;
        }
        return true;
    }

    /**
     * Routes a change from the observable registered in slot localFieldId to its handler. Slots
     * match the indices passed to updateLiveDataRegistration: slot 0 is getSubmitVisibility, slot
     * 12 the error event and slot 13 the step index. Unknown slots return false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeItemsState((LiveData) object, fieldId);
            case 1:
                return onChangeQueryState((LiveData) object, fieldId);
            case 2:
                return onChangeCountState((LiveData) object, fieldId);
            case 3:
                return onChangeCursorState((LiveData) object, fieldId);
            case 4:
                return onChangeVisibleState((LiveData) object, fieldId);
            case 5:
                return onChangeSubtitleState((LiveData) object, fieldId);
            case 6:
                return onChangeEnabledState((LiveData) object, fieldId);
            case 7:
                return onChangeSelectedState((LiveData) object, fieldId);
            case 8:
                return onChangeLoadingState((LiveData) object, fieldId);
            case 9:
                return onChangePageState((LiveData) object, fieldId);
            case 10:
                return onChangeTitleState((LiveData) object, fieldId);
            case 11:
                return onChangeResultState((LiveData) object, fieldId);
            case 12:
                return onChangeMessageState((MutableLiveData) object, fieldId);
            case 13:
                return onChangeErrorState((LiveData) object, fieldId);
        }
        return false;
    }

    /**
     * Stores the model first, then sets 0x4000, which every value mask in executeBindings
     * includes, so all fourteen values are re-read and re-registered on the next pass. 12 is the
     * same id that setVariable accepts. Click listeners are not re-attached because handleClick
     * reads this.viewModel at click time.
     */
    @Override
    public void setViewModel(@Nullable ProfileDetailViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            this.mDirtyFlags |= 0x4000L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    /**
     * Replaces the flags with 0x8000 instead of ORing into them. Every mask in executeBindings
     * contains 0x8000, so this refreshes every view and also re-attaches the click listeners,
     * which only this bit triggers.
     */
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 0x8000L;
        }
        requestRebind();
    }

    /**
     * Reads the current view model at click time, so while it is null a tap does nothing.
     */
    @Override
    public final void handleClick(int sourceId, View view) {
        switch (sourceId) {
            case 1: {
                ProfileDetailViewModel viewModel = this.viewModel;
                boolean viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.onBackPressed();
                }
                break;
            }
            case 2: {
                ProfileDetailViewModel viewModel = this.viewModel;
                boolean viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.clearSearch();
                }
                break;
            }
            case 3: {
                ProfileDetailViewModel viewModel = this.viewModel;
                boolean viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.edit();
                }
                break;
            }
        }
    }

    /**
     * Runs one binding pass. Example: if only the query LiveData changed, the flags are 0x2, so
     * only the 0xc002 block re-reads getButtonText and only buttonSearch's text is set. A new view
     * model (0x4000) matches every value mask, including 0xd000 and 0xe000, but not the listener
     * bit 0x8000.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Takes the flags and zeroes them under the same lock the onChange methods use. A change
        // that arrives while views are being written therefore sets a fresh bit for the next pass
        // instead of being lost.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        ProfileDetailViewModel viewModel = this.viewModel;
        boolean itemsNull;
        String queryValue;
        Integer visibleValue;
        Integer itemsValue;
        Boolean enabledValue;
        boolean selectedNull;
        Integer selectedValue;
        Integer pageValue;
        boolean titleNull;
        Integer titleValue;
        Integer resultValue;
        int errorValue;
        Integer countValue;
        boolean pageNull;
        Integer cursorValue;
        Event messageValue;
        int loadingValue;
        boolean countNull;
        boolean resultNull;
        boolean visibleNull;
        boolean enabledNull;
        boolean cursorNull;
        String subtitleValue;

        // 0xffff covers the sixteen low bits, meaning the fourteen fields plus 0x4000 and 0x8000.
        // With none of them set, no LiveData is read and the defaults in the else branch are used.
        if ((dirtyFlags & 0xffffL) != 0) {
            // Each block below repeats this pattern for one LiveData. It runs when the field's own
            // bit, 0x4000 or 0x8000 is set; it fetches the LiveData from the view model,
            // re-registers it in the slot equal to its bit index, and reads its current value.
            // Here slot 0 uses getSubmitVisibility, whose value ends up on recyclerResult.
            if ((dirtyFlags & 0xc001L) != 0) {
                LiveData<Integer> itemsState;
                if (viewModel != null) {
                    itemsState = viewModel.getSubmitVisibility();
                } else {
                    itemsState = null;
                }
                // Moves the observer in slot 0 to the current LiveData. Passing null when there is
                // no view model drops the previous observation.
                updateLiveDataRegistration(0, itemsState);
                if (itemsState != null) {
                    itemsValue = itemsState.getValue();
                } else {
                    itemsValue = null;
                }
                // The null test is kept so that later steps never unbox a missing value.
                itemsNull = itemsValue == null;
                if ((dirtyFlags & 0xc001L) != 0) {
                    dirtyFlags |= itemsNull ? 0x80000000L : 0x40000000L;
                }
            } else {
                itemsValue = null;
                itemsNull = false;
            }
            if ((dirtyFlags & 0xc002L) != 0) {
                LiveData queryState;
                if (viewModel != null) {
                    queryState = viewModel.getButtonText();
                } else {
                    queryState = null;
                }
                updateLiveDataRegistration(1, queryState);
                if (queryState != null) {
                    queryValue = (String) queryState.getValue();
                } else {
                    queryValue = null;
                }
            } else {
                queryValue = null;
            }
            if ((dirtyFlags & 0xc004L) != 0) {
                LiveData<Integer> countState;
                if (viewModel != null) {
                    countState = viewModel.getLoadingVisibility();
                } else {
                    countState = null;
                }
                updateLiveDataRegistration(2, countState);
                if (countState != null) {
                    countValue = countState.getValue();
                } else {
                    countValue = null;
                }
                countNull = countValue == null;
                if ((dirtyFlags & 0xc004L) != 0) {
                    dirtyFlags |= countNull ? 0x200000L : 0x100000L;
                }
            } else {
                countValue = null;
                countNull = false;
            }
            if ((dirtyFlags & 0xc008L) != 0) {
                LiveData cursorState;
                if (viewModel != null) {
                    cursorState = viewModel.getCustomJobVisibility();
                } else {
                    cursorState = null;
                }
                updateLiveDataRegistration(3, cursorState);
                if (cursorState != null) {
                    cursorValue = (Integer) cursorState.getValue();
                } else {
                    cursorValue = null;
                }
                cursorNull = cursorValue == null;
                if ((dirtyFlags & 0xc008L) != 0) {
                    dirtyFlags |= cursorNull ? 0x20000L : 0x10000L;
                }
            } else {
                cursorValue = null;
                cursorNull = false;
            }
            if ((dirtyFlags & 0xc010L) != 0) {
                LiveData<Integer> visibleState;
                if (viewModel != null) {
                    visibleState = viewModel.getModeVisibility();
                } else {
                    visibleState = null;
                }
                updateLiveDataRegistration(4, visibleState);
                if (visibleState != null) {
                    visibleValue = visibleState.getValue();
                } else {
                    visibleValue = null;
                }
                visibleNull = visibleValue == null;
                if ((dirtyFlags & 0xc010L) != 0) {
                    dirtyFlags |= visibleNull ? 0x80000L : 0x40000L;
                }
            } else {
                visibleValue = null;
                visibleNull = false;
            }
            if ((dirtyFlags & 0xc020L) != 0) {
                LiveData<String> subtitleState;
                if (viewModel != null) {
                    subtitleState = viewModel.getTitle();
                } else {
                    subtitleState = null;
                }
                updateLiveDataRegistration(5, subtitleState);
                if (subtitleState != null) {
                    subtitleValue = subtitleState.getValue();
                } else {
                    subtitleValue = null;
                }
            } else {
                subtitleValue = null;
            }
            if ((dirtyFlags & 0xc040L) != 0) {
                LiveData enabledState;
                if (viewModel != null) {
                    enabledState = viewModel.getHasSelection();
                } else {
                    enabledState = null;
                }
                updateLiveDataRegistration(6, enabledState);
                if (enabledState != null) {
                    enabledValue = (Boolean) enabledState.getValue();
                } else {
                    enabledValue = null;
                }
                enabledNull = enabledValue == null;
                if ((dirtyFlags & 0xc040L) != 0) {
                    dirtyFlags |= enabledNull ? 0x200000000L : 0x100000000L;
                }
            } else {
                enabledValue = null;
                enabledNull = false;
            }
            if ((dirtyFlags & 0xc080L) != 0) {
                LiveData<Integer> selectedState;
                if (viewModel != null) {
                    selectedState = viewModel.getClearButtonVisibility();
                } else {
                    selectedState = null;
                }
                updateLiveDataRegistration(7, selectedState);
                if (selectedState != null) {
                    selectedValue = selectedState.getValue();
                } else {
                    selectedValue = null;
                }
                selectedNull = selectedValue == null;
                if ((dirtyFlags & 0xc080L) != 0) {
                    dirtyFlags |= selectedNull ? 0x2000000L : 0x1000000L;
                }
            } else {
                selectedValue = null;
                selectedNull = false;
            }
            if ((dirtyFlags & 0xc100L) != 0) {
                LiveData<Integer> loadingState;
                if (viewModel != null) {
                    loadingState = viewModel.getStageCount();
                } else {
                    loadingState = null;
                }
                updateLiveDataRegistration(8, loadingState);
                // safeUnbox turns a null value, or a missing LiveData, into 0, so setMax receives
                // 0 instead of throwing on unboxing.
                loadingValue = ViewDataBinding.safeUnbox(loadingState != null ? loadingState.getValue() : null);
            } else {
                loadingValue = 0;
            }
            if ((dirtyFlags & 0xc200L) != 0) {
                LiveData pageState;
                if (viewModel != null) {
                    pageState = viewModel.getSkipVisibility();
                } else {
                    pageState = null;
                }
                updateLiveDataRegistration(9, pageState);
                if (pageState != null) {
                    pageValue = (Integer) pageState.getValue();
                } else {
                    pageValue = null;
                }
                pageNull = pageValue == null;
                if ((dirtyFlags & 0xc200L) != 0) {
                    dirtyFlags |= pageNull ? 0x800000L : 0x400000L;
                }
            } else {
                pageValue = null;
                pageNull = false;
            }
            if ((dirtyFlags & 0xc400L) != 0) {
                LiveData titleState;
                if (viewModel != null) {
                    titleState = viewModel.getToolbarVisibility();
                } else {
                    titleState = null;
                }
                updateLiveDataRegistration(10, titleState);
                if (titleState != null) {
                    titleValue = (Integer) titleState.getValue();
                } else {
                    titleValue = null;
                }
                titleNull = titleValue == null;
                if ((dirtyFlags & 0xc400L) != 0) {
                    dirtyFlags |= titleNull ? 0x8000000L : 0x4000000L;
                }
            } else {
                titleValue = null;
                titleNull = false;
            }
            if ((dirtyFlags & 0xc800L) != 0) {
                LiveData<Integer> resultState;
                if (viewModel != null) {
                    resultState = viewModel.getEmptyStateVisibility();
                } else {
                    resultState = null;
                }
                updateLiveDataRegistration(11, resultState);
                if (resultState != null) {
                    resultValue = resultState.getValue();
                } else {
                    resultValue = null;
                }
                resultNull = resultValue == null;
                if ((dirtyFlags & 0xc800L) != 0) {
                    dirtyFlags |= resultNull ? 0x20000000L : 0x10000000L;
                }
            } else {
                resultValue = null;
                resultNull = false;
            }
            // The event uses mask 0xd000, which is its own bit 0x1000 plus 0x4000 and 0x8000. The
            // step index below uses 0xe000 with bit 0x2000, matching the bits set by
            // onChangeMessageState and onChangeErrorState.
            if ((dirtyFlags & 0xd000L) != 0) {
                LiveData messageState;
                if (viewModel != null) {
                    messageState = viewModel.getErrorEvent();
                } else {
                    messageState = null;
                }
                updateLiveDataRegistration(12, messageState);
                if (messageState != null) {
                    messageValue = (Event) messageState.getValue();
                } else {
                    messageValue = null;
                }
            } else {
                messageValue = null;
            }
            if ((dirtyFlags & 0xe000L) != 0) {
                LiveData<Integer> errorState;
                if (viewModel != null) {
                    errorState = viewModel.getStepIndex();
                } else {
                    errorState = null;
                }
                updateLiveDataRegistration(13, errorState);
                errorValue = ViewDataBinding.safeUnbox(errorState != null ? errorState.getValue() : null);
            } else {
                errorValue = 0;
            }
        } else {
            errorValue = 0;
            loadingValue = 0;
            pageNull = false;
            selectedNull = false;
            itemsNull = false;
            messageValue = null;
            cursorValue = null;
            subtitleValue = null;
            queryValue = null;
            countNull = false;
            cursorNull = false;
            visibleValue = null;
            enabledNull = false;
            countValue = null;
            visibleNull = false;
            selectedValue = null;
            resultNull = false;
            enabledValue = null;
            itemsValue = null;
            pageValue = null;
            titleValue = null;
            titleNull = false;
            resultValue = null;
        }

        // a missing value hides the view (8 == View.GONE)
        int layoutCenterVisibility = (dirtyFlags & 0xc008L) != 0 ? (cursorNull ? 8 : cursorValue.intValue()) : 0;
        // The 0 placeholders used when a bit is clear are never applied, since each setVisibility
        // below checks the same mask. Example: getModeVisibility holding 4 makes progressIndicator
        // INVISIBLE, while holding null makes it GONE.
        int progressIndicatorVisibility;
        if ((dirtyFlags & 0xc010L) != 0) {
            if (visibleNull) {
                progressIndicatorVisibility = 8;
            } else {
                progressIndicatorVisibility = visibleValue;
            }
        } else {
            progressIndicatorVisibility = 0;
        }
        int progressBarVisibility = (dirtyFlags & 0xc004L) != 0 ? (countNull ? 8 : countValue.intValue()) : 0;
        int layoutLeftVisibility = (dirtyFlags & 0xc200L) != 0 ? (pageNull ? 8 : pageValue.intValue()) : 0;
        int imageClearVisibility = (dirtyFlags & 0xc080L) != 0 ? (selectedNull ? 8 : selectedValue.intValue()) : 0;
        int layoutTopVisibility;
        if ((dirtyFlags & 0xc400L) != 0) {
            layoutTopVisibility = titleNull ? 8 : titleValue.intValue();
        } else {
            layoutTopVisibility = 0;
        }
        int buttonSearchVisibility;
        if ((dirtyFlags & 0xc800L) != 0) {
            buttonSearchVisibility = resultNull ? 8 : resultValue.intValue();
        } else {
            buttonSearchVisibility = 0;
        }
        int recyclerResultsVisibility;
        if ((dirtyFlags & 0xc001L) != 0) {
            recyclerResultsVisibility = itemsNull ? 8 : itemsValue.intValue();
        } else {
            recyclerResultsVisibility = 0;
        }
        // Parsed as (mask set && value not null) ? value : false, so a null getHasSelection value
        // disables buttonSearch.
        boolean buttonSearchEnabled = (dirtyFlags & 0xc040L) != 0 && !enabledNull ? enabledValue.booleanValue() : false;

        // Each view write is guarded by the mask of the value it uses, so a pass touches only the
        // views whose sources changed or were invalidated.
        if ((dirtyFlags & 0xc800L) != 0) {
            this.buttonSearch.setVisibility(buttonSearchVisibility);
        }
        // Listeners are attached only on full invalidation (0x8000), and the constructor's
        // invalidateAll guarantees that bit for the first pass.
        if ((dirtyFlags & 0x8000L) != 0) {
            this.buttonSearch.setOnClickListener(onSearchClickListener);
            this.imageClear.setOnClickListener(onActionClickListener);
            this.imageSearch.setOnClickListener(onImageClickListener);
        }
        if ((dirtyFlags & 0xc002L) != 0) {
            // buttonSearch shows the getButtonText value. A null value, as with a missing view
            // model, goes through the same setter.
            TextViewBindingAdapter.setText(this.buttonSearch, queryValue);
        }
        if ((dirtyFlags & 0xc040L) != 0) {
            this.buttonSearch.setEnabled(buttonSearchEnabled);
        }
        if ((dirtyFlags & 0xc080L) != 0) {
            this.imageClear.setVisibility(imageClearVisibility);
        }
        if ((dirtyFlags & 0xc200L) != 0) {
            this.layoutLeft.setVisibility(layoutLeftVisibility);
        }
        if ((dirtyFlags & 0xc008L) != 0) {
            this.layoutCenter.setVisibility(layoutCenterVisibility);
        }
        if ((dirtyFlags & 0xd000L) != 0) {
            // Passes the current Event, possibly null, to the message view whenever the error
            // event changes or a new model arrives.
            TagMessageBindings.setTagMessageFromProvider(this.tagMessageView, messageValue);
        }
        if ((dirtyFlags & 0xc004L) != 0) {
            this.progressBar.setVisibility(progressBarVisibility);
        }
        if ((dirtyFlags & 0xc400L) != 0) {
            this.layoutTop.setVisibility(layoutTopVisibility);
        }
        if ((dirtyFlags & 0xe000L) != 0) {
            // Progress comes from getStepIndex and the maximum from getStageCount. Each is
            // refreshed only under its own mask, so either can change without rewriting the other,
            // and null values arrive as 0.
            ProgressBindings.setProgress(this.progressIndicator, errorValue);
        }
        if ((dirtyFlags & 0xc100L) != 0) {
            ProgressBindings.setMax(this.progressIndicator, loadingValue);
        }
        if ((dirtyFlags & 0xc010L) != 0) {
            this.progressIndicator.setVisibility(progressIndicatorVisibility);
        }
        if ((dirtyFlags & 0xc001L) != 0) {
            this.recyclerResult.setVisibility(recyclerResultsVisibility);
        }
        if ((dirtyFlags & 0xc020L) != 0) {
            TextViewBindingAdapter.setText(this.textEmpty, subtitleValue);
        }
    }

    /**
     * True while any bit is set, including the 0x8000 left by invalidateAll before the first pass.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    /**
     * Accepts only variable id 12, the view model. Any other id returns false to show the variable
     * was not applied.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (12 == variableId) {
            setViewModel((ProfileDetailViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
