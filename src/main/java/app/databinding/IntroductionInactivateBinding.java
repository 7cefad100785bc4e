/*
 * Connects the matching home screen's view model to its views. Four LiveData values from the model
 * set the visibility of a status text, a content block and a note banner, and the message shown in
 * a tag view. Three listeners forward taps back to the model. Each LiveData is registered under
 * local field id 0 to 3, and a change to it sets its own dirty bit. executeBindings then re-reads
 * only the values whose bits are set and writes only the views those values feed. setViewModel and
 * invalidateAll set bits that every value's mask includes, which forces all four to be re-read.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.binding.NoteBannerBindings;
import app.binding.TagMessageBindings;
import app.ui.common.ClickAdapter;
import app.ui.common.IndexedInvoker;
import app.livedata.Event;
import matching.main.MainMatchingViewModel;
import app.base.MessageDialog;

import com.jallelor.cupist.R;
import com.jallelor.cupist.ui.widget.GlamNoteBanner;
import com.jallelor.cupist.ui.widget.GlamTagMessageView;

public class IntroductionInactivateBinding extends HomeMatchingFragmentBinding implements ClickAdapter.ClickTarget, IndexedInvoker.ItemResolver {

    /**
     * Named views that take no bound values sit at slots 6 to 10 of the mapped array. Slots 0 to 5
     * hold the root and the views that receive values or listeners.
     */
    private static final SparseIntArray sViewIds;
    static {
        sViewIds = new SparseIntArray();
        sViewIds.put(R.id.recyclerRefreshLayout, 6);
        sViewIds.put(R.id.recyclerView, 7);
        sViewIds.put(R.id.imageIntroductionInactivate, 8);
        sViewIds.put(R.id.textIntroductionInactivateNotice, 9);
        sViewIds.put(R.id.textIntroductionInactivateNoticeSub, 10);
    }
    // views
    private final FrameLayout rootLayout;
    private final GlamTagMessageView tagMessage;
    private final ConstraintLayout constraintLayout;
    // listeners
    private final View.OnClickListener backClickListener;
    /**
     * A no-argument Kotlin function rather than a View listener, because the note banner's action
     * binding takes that callback type.
     */
    private final kotlin.jvm.functions.Function0<kotlin.Unit> textClickListener;
    private final View.OnClickListener doneClickListener;

    @Override
    public final kotlin.Unit resolve(int type) {
        final MainMatchingViewModel vm = viewModel;
        final boolean viewModelIsNotNull = (vm) != null;

        if (viewModelIsNotNull) {
                vm.sendCloseEvent();
        }

        return null;
    }
    @Override
    public final void handleClick(final int type, final View v) {
        final MainMatchingViewModel vm = viewModel;
        final boolean viewModelIsNotNull = (vm) != null;

        switch(type) {
            case 1: {
                if (viewModelIsNotNull) {
                        vm.sendReloadEvent();
                }

                break;
            }
            case 2: {
                if (viewModelIsNotNull) {
                        vm.activate();
                }

                break;
            }
        }
    }
    @Override
    protected void executeBindings() {
        long _dirtyFlags;
        // Copies and clears the flags under the lock. A change that arrives during the pass sets a
        // fresh bit for the next pass instead of being lost.
        synchronized (this) {
            _dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        final MainMatchingViewModel vm = viewModel;
        Event toDialog = null;
        Integer userIntroduceVisibility = null;
        Integer needUpdateVisibility;
        boolean needUpdateVisibilityIsNull;
        boolean userIntroduceVisibilityIsNull;
        Boolean loading;
        boolean loadingIsNull;
        // 0x3f covers all six flag bits. When none is set, every value stays null and no view
        // below is written.
        if ((_dirtyFlags & 0x3fL) != 0L) {
            // 0x31 combines the need-update bit, the view model bit and the initial bit. The value
            // is therefore re-read when it changes, when the model is replaced, or on the first
            // pass.
            final long needUpdateFlags = _dirtyFlags & 0x31L;
            if (needUpdateFlags != 0L) {
                LiveData needUpdateData = vm != null ? vm.getNeedUpdateVisibility() : null;
                // Registers this LiveData under local field 0 so its changes reach onFieldChange
                // case 0. When the model is null, null is passed and the value stays null.
                updateLiveDataRegistration(0, needUpdateData);
                needUpdateVisibility = needUpdateData != null ? (Integer) needUpdateData.getValue() : null;
                needUpdateVisibilityIsNull = needUpdateVisibility == null;
                if (needUpdateFlags != 0L) {
                    _dirtyFlags |= needUpdateVisibilityIsNull ? 512L : 256L;
                }
            } else {
                needUpdateVisibility = null;
                needUpdateVisibilityIsNull = false;
            }
            // Same pattern for flag 1 and field 1: 0x32 combines its own bit, the model bit and
            // the initial bit.
            final long userIntroduceFlags = _dirtyFlags & 0x32L;
            if (userIntroduceFlags != 0L) {
                LiveData userIntroduceData = vm != null ? vm.getUserIntroduceVisibility() : null;
                updateLiveDataRegistration(1, userIntroduceData);
                userIntroduceVisibility = userIntroduceData != null ? (Integer) userIntroduceData.getValue() : null;
                userIntroduceVisibilityIsNull = userIntroduceVisibility == null;
                if (userIntroduceFlags != 0L) {
                    _dirtyFlags |= userIntroduceVisibilityIsNull ? 128L : 64L;
                }
            } else {
                userIntroduceVisibility = null;
                userIntroduceVisibilityIsNull = false;
            }
            // Same pattern for flag 2 and field 2, using mask 0x34.
            final long loadingFlags = _dirtyFlags & 0x34L;
            if (loadingFlags != 0L) {
                LiveData loadingData = vm != null ? vm.getLoading() : null;
                updateLiveDataRegistration(2, loadingData);
                loading = loadingData != null ? (Boolean) loadingData.getValue() : null;
                loadingIsNull = loading == null;
                if (loadingFlags != 0L) {
                    _dirtyFlags |= loadingIsNull ? 2048L : 1024L;
                }
            } else {
                loading = null;
                loadingIsNull = false;
            }
            // Flag 3 and field 3, using mask 0x38. The dialog event is passed to the tag view as
            // it is, including null.
            if ((_dirtyFlags & 0x38L) != 0L) {
                LiveData tagMessageData = vm != null ? vm.getDialogEvent() : null;
                updateLiveDataRegistration(3, tagMessageData);
                if (tagMessageData != null) {
                    toDialog = (Event) tagMessageData.getValue();
                }
            }
        } else {
            toDialog = null;
            needUpdateVisibility = null;
            loading = null;
            needUpdateVisibilityIsNull = false;
            userIntroduceVisibilityIsNull = false;
            loadingIsNull = false;
        }

        // a missing visibility value hides the view
        int statusTextVisibility = 8;
        // A null value gives GONE. Otherwise the model's integer goes straight to setVisibility,
        // so for example a value of 4 makes the block INVISIBLE. The fallback 0 is never applied,
        // because the setter below checks the same mask.
        final int constraintLayoutVisibility = (_dirtyFlags & 0x32L) != 0L
                ? userIntroduceVisibilityIsNull ? 8 : userIntroduceVisibility.intValue() : 0;
        final int noteBannerVisibility = (_dirtyFlags & 0x31L) != 0L
                ? needUpdateVisibilityIsNull ? 8 : needUpdateVisibility.intValue() : 0;
        final long statusFlags = _dirtyFlags & 0x34L;
        if (statusFlags != 0L) {
            // A null loading value counts as false. If loading is true the visibility becomes 0
            // and the text is shown. If it is false or null the visibility stays 8 and the text is
            // hidden.
            final boolean isLoading = loadingIsNull ? false : loading;
            if (statusFlags != 0L) {
                _dirtyFlags |= isLoading ? 8192L : 4096L;
            }
            if (isLoading) {
                statusTextVisibility = 0;
            }
        } else {
            // This 0 is never written, because the setter below needs one of the 0x34 bits.
            statusTextVisibility = 0;
        }

        // Listeners are attached only on the initial pass (0x20). Replacing the view model does
        // not reattach them, because the click handlers read viewModel when the tap happens.
        if ((_dirtyFlags & 0x20L) != 0) {
                this.startButton.setOnClickListener(this.backClickListener);
                this.statusText.setOnClickListener(this.doneClickListener);
                NoteBannerBindings.setOnActionClickListener(this.noteBanner, this.textClickListener);
        }
        // Each view is written only when a bit feeding it is set. For example, a change to loading
        // alone sets 0x4, which passes only this check, so just the status text visibility is
        // rewritten.
        if ((_dirtyFlags & 0x34L) != 0) {
            this.statusText.setVisibility(statusTextVisibility);
        }
        if ((_dirtyFlags & 0x38L) != 0) {
            TagMessageBindings.setTagMessageFromProvider(this.tagMessage, toDialog);
        }
        if ((_dirtyFlags & 0x32L) != 0) {
            this.constraintLayout.setVisibility(constraintLayoutVisibility);
        }
        if ((_dirtyFlags & 0x31L) != 0) {
            this.noteBanner.setVisibility(noteBannerVisibility);
        }
    }
    // dirty flag
    private   long dirtyFlags = -0x1L;
    /* flag mapping
        flag 0 (0x1L): viewModel.needUpdateVisibility
        flag 1 (0x2L): viewModel.userIntroduceVisibility
        flag 2 (0x4L): viewModel.loading
        flag 3 (0x8L): viewModel.tagMessage
        flag 4 (0x10L): viewModel
        flag 5 (0x20L): initial binding
    flag mapping end*/
    public IntroductionInactivateBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Eleven slots: 0 to 5 for the root and the bound views, 6 to 10 for the ids in sViewIds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, null, sViewIds)
                );
    }
    private IntroductionInactivateBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Four local fields, one for each LiveData registration id 0 to 3. The casts depend on the
        // layout placing each view type at these slots.
        super(bindingComponent, root, 4
                , (Button) bindings[4]
                , (TextView) bindings[1]
                , (ImageView) bindings[8]
                , (SwipeRefreshLayout) bindings[6]
                , (RecyclerView) bindings[7]
                , (TextView) bindings[9]
                , (TextView) bindings[10]
                , (GlamNoteBanner) bindings[5]
                );
        // Clears the tags that mapBindings used to locate the bound views.
        this.startButton.setTag(null);
        this.statusText.setTag(null);
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.tagMessage = (GlamTagMessageView) bindings[2];
        this.tagMessage.setTag(null);
        this.constraintLayout = (ConstraintLayout) bindings[3];
        this.constraintLayout.setTag(null);
        this.noteBanner.setTag(null);
        setRootTag(root);
        // listeners
        backClickListener = new ClickAdapter(this, 2);
        textClickListener = new IndexedInvoker(this, 3);
        doneClickListener = new ClickAdapter(this, 1);
        invalidateAll();
    }
    @SuppressWarnings("unchecked")
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the id given to updateLiveDataRegistration: 0 is need-update visibility,
        // 1 is user-introduce visibility, 2 is loading, and 3 is the dialog event. Any other id
        // returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeOffset((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 1 :
                return onChangeLimit((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 2 :
                return onChangeEnabled((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 3 :
                return onChangeItems((androidx.lifecycle.MutableLiveData<Event<MessageDialog>>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeOffset(androidx.lifecycle.MutableLiveData<Integer> liveData, int fieldId) {
        // Only fieldId 0 is handled. It sets dirty bit 0x1 and returns true so the base class
        // schedules a rebind. Other ids return false.
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        dirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeLimit(androidx.lifecycle.MutableLiveData<Integer> liveData, int fieldId) {
        // Same pattern as above for field 1, setting bit 0x2.
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        dirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeEnabled(androidx.lifecycle.MutableLiveData<Boolean> liveData, int fieldId) {
        // Same pattern for field 2, setting bit 0x4.
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        dirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeItems(androidx.lifecycle.MutableLiveData<Event<MessageDialog>> liveData, int fieldId) {
        // Same pattern for field 3, setting bit 0x8.
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        dirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including the all-ones starting value.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // 12 is the id this binding uses for its view model, the same id passed to
        // notifyPropertyChanged in setViewModel.
        if (12 == variableId) {
            setViewModel((MainMatchingViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
    public void invalidateAll() {
        synchronized(this) {
            // Assigns rather than ORs. 0x20 on its own is enough, because every mask tested in
            // executeBindings includes it.
            dirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public void setViewModel(MainMatchingViewModel ViewModel) {
        // Stored before bit 0x10 is set, so the next pass reads the new model. That bit makes all
        // four LiveData values be re-read and re-registered, while the listeners keep their first
        // attachment.
        this.viewModel = ViewModel;
        synchronized(this) {
            dirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }
}
