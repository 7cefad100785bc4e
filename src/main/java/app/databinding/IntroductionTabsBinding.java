/*
 * Binds a home screen header, made of tabs, a note banner, notice images and a tag message, to a
 * HomeViewModel. Six LiveData values from the view model each drive one view: five set a
 * visibility and one supplies the tag message shown in textNoticeBanner. Each LiveData slot, the
 * view model variable and a full rebind own one bit of mDirtyFlags; setters and change callbacks
 * set bits under the lock, and executeBindings clears them, re-reads the LiveData whose masks are
 * hit and updates only the matching views. Two click listeners route through handleClick and the
 * note banner action through resolve.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LiveData;
import androidx.viewpager2.widget.ViewPager2;

import app.binding.NoteBannerBindings;
import app.binding.TagMessageBindings;
import app.ui.common.ClickAdapter;
import app.ui.common.IndexedInvoker;
import app.base.MessageDialog;
import app.livedata.Event;
import kotlin.jvm.functions.Function0;
import home.HomeViewModel;
import kotlin.Unit;

import com.jallelor.cupist.R;
import com.jallelor.cupist.community.ui.main.PaddingOffsetTabLayout;
import com.jallelor.cupist.ui.widget.GlamNoteBanner;
import com.jallelor.cupist.ui.widget.GlamTagMessageView;

public class IntroductionTabsBinding extends MainHomeFragmentBinding implements ClickAdapter.ClickTarget, IndexedInvoker.ItemResolver {
    /**
     * Slots 9 to 13 of the mapBindings array are filled by id rather than by binding tag; the
     * private constructor passes them on to the superclass.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.viewPager, 9);
        sViewsWithIds.put(R.id.tabContainer, 10);
        sViewsWithIds.put(R.id.imageIntroductionInactivate, 11);
        sViewsWithIds.put(R.id.textIntroductionInactivateNotice, 12);
        sViewsWithIds.put(R.id.textIntroductionInactivateNoticeSub, 13);
    }
    /**
     * Bit layout: 0x1 to 0x20 are LiveData slots 0 to 5 in onFieldChange order, 0x40 is a new view
     * model, 0x80 a full rebind from invalidateAll.
     */
    private long mDirtyFlags = -1L;
    // views
    private final ImageView imageNotice;
    private final ImageView imageIntroductionInactive;
    private final GlamTagMessageView textNoticeBanner;
    private final ConstraintLayout layoutTabContainer;
    // listeners
    private final View.OnClickListener onBackClickListener;
    private final Function0<Unit> onTabSelectedListener;
    private final View.OnClickListener onCloseClickListener;

    public IntroductionTabsBinding(DataBindingComponent bindingComponent, View root) {
        // Asks mapBindings for 14 slots, one more than the highest index, 13, used by
        // sViewsWithIds and the constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, null, sViewsWithIds));
    }
    private IntroductionTabsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 6 is the number of LiveData slots, matching registrations 0 to 5 in executeBindings and
        // the six cases in onFieldChange.
        super(bindingComponent, root, 6
            , (Button) bindings[7]
            , (ImageButton) bindings[3]
            , (ImageView) bindings[11]
            , (ConstraintLayout) bindings[0]
            , (ConstraintLayout) bindings[10]
            , (PaddingOffsetTabLayout) bindings[1]
            , (TextView) bindings[12]
            , (TextView) bindings[13]
            , (GlamNoteBanner) bindings[8]
            , (ViewPager2) bindings[9]
            );
        // Clears the binding tags that mapBindings used to locate each tagged view.
        this.actionButton.setTag(null);
        this.backButton.setTag(null);
        this.headerLayout.setTag(null);
        this.imageNotice = (ImageView) bindings[2];
        this.imageNotice.setTag(null);
        this.imageIntroductionInactive = (ImageView) bindings[4];
        this.imageIntroductionInactive.setTag(null);
        this.textNoticeBanner = (GlamTagMessageView) bindings[5];
        this.textNoticeBanner.setTag(null);
        this.layoutTabContainer = (ConstraintLayout) bindings[6];
        this.layoutTabContainer.setTag(null);
        this.tabLayout.setTag(null);
        this.noteBanner.setTag(null);
        // Stores this binding on the root view so DataBindingUtil can look it up from the root.
        setRootTag(root);
        // listeners
        onBackClickListener = new ClickAdapter(this, 2);
        onTabSelectedListener = new IndexedInvoker(this, 3);
        onCloseClickListener = new ClickAdapter(this, 1);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
            // Assigns rather than ORs: every mask in executeBindings includes 0x80, so this single
            // bit refreshes every view and reattaches all three listeners.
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
        // Id 12 is the one setViewModel passes to notifyPropertyChanged; any other id returns
        // false, telling the caller this layout has no such variable.
        if (12 == variableId) {
            setViewModel((HomeViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration: 0 getNavigationVisibility,
        // 1 getMatchBadgeVisibility, 2 getUpdateVisibility, 3 getIntroductionVisibility, 4
        // getMessages, 5 getVisibility.
        switch (localFieldId) {
            case 0 :
                return onChangeSelectedTab((LiveData<Integer>) object, fieldId);
            case 1 :
                return onChangeCurrentPage((androidx.lifecycle.MutableLiveData<Integer>) object, fieldId);
            case 2 :
                return onChangePageCount((androidx.lifecycle.MutableLiveData<Integer>) object, fieldId);
            case 3 :
                return onChangeTabCount((androidx.lifecycle.MutableLiveData<Integer>) object, fieldId);
            case 4 :
                return onChangeTabItems((androidx.lifecycle.MutableLiveData<Event<MessageDialog>>) object, fieldId);
            case 5 :
                return onChangeTabTitle((LiveData<Integer>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeSelectedTab(LiveData<Integer> ViewModelSelectedTab, int fieldId) {
        // Only fieldId 0, a change of the LiveData value as a whole, sets a bit; any other id
        // returns false and requests no rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeCurrentPage(androidx.lifecycle.MutableLiveData<Integer> ViewModelCurrentPage, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangePageCount(androidx.lifecycle.MutableLiveData<Integer> ViewModelPageCount, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTabCount(androidx.lifecycle.MutableLiveData<Integer> ViewModelTabCount, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTabItems(androidx.lifecycle.MutableLiveData<Event<MessageDialog>> ViewModelTabItems, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTabTitle(LiveData<Integer> ViewModelTabTitle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(HomeViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // 0x40 is part of every per-view mask, so a new view model makes executeBindings
            // re-read all six LiveData and re-register each slot on the new object.
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }
    /**
     * Serves the note banner's action listener. Whatever the index, it calls requestReload when a
     * view model is set, and it returns null in every case.
     */
    @Override
    public final Unit resolve(int arg) {
        HomeViewModel viewModel = this.viewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = viewModel != null;
        if (viewModelJavaLangObjectNull) {
            viewModel.requestReload();
        }

        return null;
    }
    /**
     * Id 1, the listener set on backButton, calls onIntroductionClicked; id 2, the one set on
     * actionButton, calls dismissMatchBadge; any other id, or a null view model, does nothing.
     */
    @Override
    public final void handleClick(int arg, View callbackArg_0) {
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        HomeViewModel viewModel = null;

        switch(arg) {
            case 1: {
                viewModel = this.viewModel;
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                // viewModel.onIntroductionClicked()
                if (viewModelJavaLangObjectNull) {
                    viewModel.onIntroductionClicked();
                }
                break;
            }
            case 2: {
                viewModel = this.viewModel;
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                // viewModel.dismissMatchBadge()
                if (viewModelJavaLangObjectNull) {
                    viewModel.dismissMatchBadge();
                }
                break;
            }
        }
    }
    /**
     * Example: getMatchBadgeVisibility emits 8 (View.GONE); onChangeCurrentPage sets 0x2, only the
     * 0xc2 block re-reads its LiveData, and noteBanner.setVisibility(8) is the only view call.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshots and clears the bits under the lock, so a change arriving mid-bind sets a fresh
        // bit for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // viewModel
        HomeViewModel viewModel = this.viewModel;
        // viewModel.tab.getValue()
        Integer viewModelTabGetValue;
        boolean viewModelTabGetValueNull;
        // viewModel.matchBadgeVisibility.getValue()
        Integer viewModelMatchBadgeVisibilityGetValue;
        boolean viewModelMatchBadgeVisibilityGetValueNull;
        // viewModel.introduction.getValue()
        Integer viewModelIntroductionGetValue;
        boolean viewModelIntroductionGetValueNull;
        // viewModel.introductionVisibility.getValue()
        Integer viewModelIntroductionVisibilityGetValue;
        boolean viewModelIntroductionVisibilityGetValueNull;
        // viewModel.messages.getValue()
        Event viewModelMessagesGetValue;
        // viewModel.visibility.getValue()
        Integer viewModelVisibilityGetValue;
        boolean viewModelVisibilityGetValueNull;

        // 0xff covers all eight input bits; if none is set, every value takes the default from the
        // else branch, and no setter below runs.
        if ((dirtyFlags & 0xffL) != 0) {

            if ((dirtyFlags & 0xc1L) != 0) {
                LiveData<Integer> viewModelSelectedTab;
                if (viewModel != null) {
                    viewModelSelectedTab = viewModel.getNavigationVisibility();
                } else {
                    viewModelSelectedTab = null;
                }
                // With no view model this passes null, dropping any earlier registration in slot 0
                // so the old LiveData no longer triggers rebinds.
                updateLiveDataRegistration(0, viewModelSelectedTab);
                if (viewModelSelectedTab != null) {
                    viewModelTabGetValue = viewModelSelectedTab.getValue();
                } else {
                    viewModelTabGetValue = null;
                }
                // True both when there is no view model and when the LiveData holds null;
                // tabLayoutVisibility reads it to avoid unboxing null.
                viewModelTabGetValueNull = viewModelTabGetValue == null;
                if ((dirtyFlags & 0xc1L) != 0) {
                    dirtyFlags |= viewModelTabGetValueNull ? 0x20000L : 0x10000L;
                }
            } else {
                viewModelTabGetValue = null;
                viewModelTabGetValueNull = false;
            }

            if ((dirtyFlags & 0xc2L) != 0) {
                LiveData viewModelMatchBadgeVisibility;
                if (viewModel != null) {
                    viewModelMatchBadgeVisibility = viewModel.getMatchBadgeVisibility();
                } else {
                    viewModelMatchBadgeVisibility = null;
                }
                updateLiveDataRegistration(1, viewModelMatchBadgeVisibility);
                if (viewModelMatchBadgeVisibility != null) {
                    viewModelMatchBadgeVisibilityGetValue = (Integer) viewModelMatchBadgeVisibility.getValue();
                } else {
                    viewModelMatchBadgeVisibilityGetValue = null;
                }
                viewModelMatchBadgeVisibilityGetValueNull = viewModelMatchBadgeVisibilityGetValue == null;
                if ((dirtyFlags & 0xc2L) != 0) {
                    dirtyFlags |= viewModelMatchBadgeVisibilityGetValueNull ? 0x800L : 0x400L;
                }
            } else {
                viewModelMatchBadgeVisibilityGetValue = null;
                viewModelMatchBadgeVisibilityGetValueNull = false;
            }

            if ((dirtyFlags & 0xc4L) != 0) {
                LiveData viewModelIntroduction;
                if (viewModel != null) {
                    viewModelIntroduction = viewModel.getUpdateVisibility();
                } else {
                    viewModelIntroduction = null;
                }
                updateLiveDataRegistration(2, viewModelIntroduction);
                if (viewModelIntroduction != null) {
                    viewModelIntroductionGetValue = (Integer) viewModelIntroduction.getValue();
                } else {
                    viewModelIntroductionGetValue = null;
                }
                viewModelIntroductionGetValueNull = viewModelIntroductionGetValue == null;
                if ((dirtyFlags & 0xc4L) != 0) {
                    dirtyFlags |= viewModelIntroductionGetValueNull ? 0x200L : 0x100L;
                }
            } else {
                viewModelIntroductionGetValue = null;
                viewModelIntroductionGetValueNull = false;
            }

            if ((dirtyFlags & 0xc8L) != 0) {
                LiveData viewModelIntroductionVisibility;
                if (viewModel != null) {
                    viewModelIntroductionVisibility = viewModel.getIntroductionVisibility();
                } else {
                    viewModelIntroductionVisibility = null;
                }
                updateLiveDataRegistration(3, viewModelIntroductionVisibility);
                if (viewModelIntroductionVisibility != null) {
                    viewModelIntroductionVisibilityGetValue = (Integer) viewModelIntroductionVisibility.getValue();
                } else {
                    viewModelIntroductionVisibilityGetValue = null;
                }
                viewModelIntroductionVisibilityGetValueNull = viewModelIntroductionVisibilityGetValue == null;
                if ((dirtyFlags & 0xc8L) != 0) {
                    dirtyFlags |= viewModelIntroductionVisibilityGetValueNull ? 0x8000L : 0x4000L;
                }
            } else {
                viewModelIntroductionVisibilityGetValue = null;
                viewModelIntroductionVisibilityGetValueNull = false;
            }

            if ((dirtyFlags & 0xd0L) != 0) {
                LiveData viewModelMessages;
                if (viewModel != null) {
                    viewModelMessages = viewModel.getMessages();
                } else {
                    viewModelMessages = null;
                }
                updateLiveDataRegistration(4, viewModelMessages);
                if (viewModelMessages != null) {
                    // The Event is passed on as is, not unboxed, so a null view model, LiveData or
                    // value all reach TagMessageBindings as null.
                    viewModelMessagesGetValue = (Event) viewModelMessages.getValue();
                } else {
                    viewModelMessagesGetValue = null;
                }
            } else {
                viewModelMessagesGetValue = null;
            }

            if ((dirtyFlags & 0xe0L) != 0) {
                LiveData<Integer> viewModelVisibility;
                if (viewModel != null) {
                    viewModelVisibility = viewModel.getVisibility();
                } else {
                    viewModelVisibility = null;
                }
                updateLiveDataRegistration(5, viewModelVisibility);
                if (viewModelVisibility != null) {
                    viewModelVisibilityGetValue = viewModelVisibility.getValue();
                } else {
                    viewModelVisibilityGetValue = null;
                }
                viewModelVisibilityGetValueNull = viewModelVisibilityGetValue == null;
                if ((dirtyFlags & 0xe0L) != 0) {
                    dirtyFlags |= viewModelVisibilityGetValueNull ? 0x2000L : 0x1000L;
                }
            } else {
                viewModelVisibilityGetValue = null;
                viewModelVisibilityGetValueNull = false;
            }
        }
        else {
            viewModelVisibilityGetValue = null;
            viewModelTabGetValue = null;
            viewModelMessagesGetValue = null;
            viewModelIntroductionVisibilityGetValue = null;
            viewModelMatchBadgeVisibilityGetValue = null;
            viewModelIntroductionGetValue = null;
            viewModelTabGetValueNull = false;
            viewModelIntroductionVisibilityGetValueNull = false;
            viewModelIntroductionGetValueNull = false;
            viewModelMatchBadgeVisibilityGetValueNull = false;
            viewModelVisibilityGetValueNull = false;
        }
        // a missing value hides the view, except for the tab layout, which stays visible
        int layoutTabContainerVisibility = (dirtyFlags & 0xc4L) != 0
                ? (viewModelIntroductionGetValueNull ? View.GONE : viewModelIntroductionGetValue.intValue()) : 0;
        int noteBannerVisibility = (dirtyFlags & 0xc2L) != 0
                ? (viewModelMatchBadgeVisibilityGetValueNull ? View.GONE : viewModelMatchBadgeVisibilityGetValue.intValue()) : 0;
        int imageNoticeVisibility = (dirtyFlags & 0xe0L) != 0
                ? (viewModelVisibilityGetValueNull ? View.GONE : viewModelVisibilityGetValue.intValue()) : 0;
        // Starts at View.GONE so a null value keeps the image hidden; unboxing happens only after
        // the null check, and the 0 in the else branch is never used because the setter shares the
        // 0xc8 mask.
        int imageIntroductionInactiveVisibility = View.GONE;
        if ((dirtyFlags & 0xc8L) != 0) {
            if (!viewModelIntroductionVisibilityGetValueNull) {
                imageIntroductionInactiveVisibility = viewModelIntroductionVisibilityGetValue;
            }
        } else {
            imageIntroductionInactiveVisibility = 0;
        }
        // Example: a null tab value stops the && before intValue() and yields 0, View.VISIBLE; a
        // stored 4 makes the tab layout invisible.
        int tabLayoutVisibility = (dirtyFlags & 0xc1L) != 0 && !viewModelTabGetValueNull ? viewModelTabGetValue.intValue() : 0;

        // actionButton gets the listener built with id 2, backButton the one with id 1, and the
        // note banner the invoker with id 3.
        if ((dirtyFlags & 0x80L) != 0) {
            this.actionButton.setOnClickListener(onBackClickListener);
            this.backButton.setOnClickListener(onCloseClickListener);
            NoteBannerBindings.setOnActionClickListener(this.noteBanner, onTabSelectedListener);
        }
        if ((dirtyFlags & 0xe0L) != 0) {
            this.imageNotice.setVisibility(imageNoticeVisibility);
        }
        if ((dirtyFlags & 0xc8L) != 0) {
            this.imageIntroductionInactive.setVisibility(imageIntroductionInactiveVisibility);
        }
        if ((dirtyFlags & 0xd0L) != 0) {
            // Receives null when there is no view model, no LiveData or no value.
            TagMessageBindings.setTagMessageFromProvider(this.textNoticeBanner, viewModelMessagesGetValue);
        }
        if ((dirtyFlags & 0xc4L) != 0) {
            this.layoutTabContainer.setVisibility(layoutTabContainerVisibility);
        }
        // As with the other setters, the mask matches the one that computed the value, so the
        // fallback 0 above never reaches the view.
        if ((dirtyFlags & 0xc1L) != 0) {
            this.tabLayout.setVisibility(tabLayoutVisibility);
        }
        if ((dirtyFlags & 0xc2L) != 0) {
            this.noteBanner.setVisibility(noteBannerVisibility);
        }
    }
}
