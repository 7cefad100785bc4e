/*
 * Binds a terms-agreement layout to a TermsViewModel: six LiveData<Boolean> sources drive six
 * check boxes, and an error event drives a tag message view. Six click listeners, carrying source
 * ids 1 to 6, sit on five row layouts and the terms layout, and handleClick maps each id to
 * onTypeToggled with one TermType. Setters and LiveData callbacks only set bits in mDirtyFlags
 * under the instance lock and request a rebind; executeBindings takes and clears the bits,
 * re-reads only the matching sources and writes only their views.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Implementing ClickTarget lets this binding receive the clicks of the ClickAdapter listeners it
 * builds around itself.
 */
public class TermsAgreementBinding extends RegisterTermsFragmentBinding implements app.ui.common.ClickAdapter.ClickTarget {

    /**
     * Maps eight resource ids (action bar, back button and six term texts) to slots 14 to 21 of
     * the array mapBindings fills; those views are passed to the superclass and never written by
     * executeBindings.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(com.jallelor.cupist.R.id.actionbar, 14);
        sViewsWithIds.put(com.jallelor.cupist.R.id.buttonBack, 15);
        sViewsWithIds.put(com.jallelor.cupist.R.id.textServiceTerms, 16);
        sViewsWithIds.put(com.jallelor.cupist.R.id.textPrivacyTerms, 17);
        sViewsWithIds.put(com.jallelor.cupist.R.id.textLocationTerms, 18);
        sViewsWithIds.put(com.jallelor.cupist.R.id.textSensitiveTerms, 19);
        sViewsWithIds.put(com.jallelor.cupist.R.id.textMarketingTerms, 20);
        sViewsWithIds.put(com.jallelor.cupist.R.id.textHintMarketingTerms, 21);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout contentFrame;
    /**
     * messageView and termsLayout are kept in this class; messageView shows the error event and
     * termsLayout carries the total listener.
     */
    @NonNull
    private final com.jallelor.cupist.ui.widget.GlamTagMessageView messageView;
    @NonNull
    private final android.widget.LinearLayout termsLayout;
    // listeners
    private final android.view.View.OnClickListener sensitiveListener;
        /**
         * Listener source ids are service 1, privacy 2, location 3, sensitive 4, marketing 5 and
         * total 6; these are the ids handleClick switches on.
         */
        private final android.view.View.OnClickListener marketingListener;
        private final android.view.View.OnClickListener totalListener;
        private final android.view.View.OnClickListener privacyListener;
        private final android.view.View.OnClickListener serviceListener;
        private final android.view.View.OnClickListener locationListener;

    public TermsAgreementBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 22 is the slot count: slots 0 to 13 for the views this layout binds and slots 14 to 21
        // for the id-mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 22, null, sViewsWithIds));
    }
    private TermsAgreementBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 7 is the number of observed LiveData fields, local ids 0 to 6, matching
        // onFieldChange's cases; slots 0, 1 and 12 stay here as contentFrame, messageView and
        // termsLayout, and every other slot goes to the superclass by position.
        super(bindingComponent, root, 7
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[14]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.CheckBox) bindings[7]
            , (android.widget.CheckBox) bindings[11]
            , (android.widget.CheckBox) bindings[5]
            , (android.widget.CheckBox) bindings[9]
            , (android.widget.CheckBox) bindings[3]
            , (android.widget.CheckBox) bindings[13]
            , (android.widget.LinearLayout) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[10]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[16]
            );
        this.checkBoxOne.setTag(null);
        this.checkBoxTwo.setTag(null);
        this.checkBoxThree.setTag(null);
        this.checkBoxFour.setTag(null);
        this.checkBoxFive.setTag(null);
        this.checkBoxSix.setTag(null);
        this.layoutOne.setTag(null);
        this.layoutTwo.setTag(null);
        this.layoutThree.setTag(null);
        this.layoutFour.setTag(null);
        this.layoutFive.setTag(null);
        this.contentFrame = (android.widget.FrameLayout) bindings[0];
        this.contentFrame.setTag(null);
        this.messageView = (com.jallelor.cupist.ui.widget.GlamTagMessageView) bindings[1];
        this.messageView.setTag(null);
        this.termsLayout = (android.widget.LinearLayout) bindings[12];
        this.termsLayout.setTag(null);
        // Ties the root view to this binding so the binding can later be found from that view.
        setRootTag(root);
        // listeners
        sensitiveListener = new app.ui.common.ClickAdapter(this, 4);
        marketingListener = new app.ui.common.ClickAdapter(this, 5);
        totalListener = new app.ui.common.ClickAdapter(this, 6);
        privacyListener = new app.ui.common.ClickAdapter(this, 2);
        serviceListener = new app.ui.common.ClickAdapter(this, 1);
        locationListener = new app.ui.common.ClickAdapter(this, 3);
        // Starts with a full invalidation so the first pass binds every check box and the message
        // view and attaches all six listeners.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x100 alone suffices: the read phase tests 0x1ff and every per-view mask
                // (0x181 to 0x1c0, and 0x100 itself) contains it. This also replaces the all-ones
                // initial flag value.
                mDirtyFlags = 0x100L;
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
        // Only variable id 12 is accepted; any other id returns false without touching state, and
        // an object that is not a TermsViewModel fails at the cast with ClassCastException.
        if (12 == variableId) {
            setViewModel((terms.TermsViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable terms.TermsViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // Bit 0x80 is in every data mask, so a new TermsViewModel re-reads all seven sources
            // and re-registers their observers, while the listeners, guarded by 0x100 alone, are
            // not reattached.
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The dirty bit follows localFieldId, not the handler's name: id n sets 1<<n, and n is the
        // index executeBindings registered. For example id 1 holds getSensitiveAgreed and sets
        // 0x2, which selects the 0x182 block and rewrites checkBoxFour; id 4 holds
        // getCheckedAllTerms and sets 0x10 for checkBoxSix.
        switch (localFieldId) {
            case 0 :
                return onChangeServiceTerms((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangePrivacyTerms((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeLocationTerms((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 3 :
                return onChangeSensitiveTerms((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 4 :
                return onChangeHintMarketing((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 5 :
                return onChangeMarketingTerms((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 6 :
                return onChangeDetail((app.livedata.SingleLiveEvent<app.livedata.Event<app.base.MessageDialog>>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeServiceTerms(androidx.lifecycle.LiveData<java.lang.Boolean> ServiceTerms, int fieldId) {
        // Only fieldId 0, a change of the whole LiveData value, marks the bit; other field ids
        // return false and trigger nothing.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangePrivacyTerms(androidx.lifecycle.LiveData<java.lang.Boolean> PrivacyTerms, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLocationTerms(androidx.lifecycle.LiveData<java.lang.Boolean> LocationTerms, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSensitiveTerms(androidx.lifecycle.LiveData<java.lang.Boolean> SensitiveTerms, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeHintMarketing(androidx.lifecycle.LiveData<java.lang.Boolean> HintMarketing, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeMarketingTerms(androidx.lifecycle.LiveData<java.lang.Boolean> MarketingTerms, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDetail(app.livedata.SingleLiveEvent<app.livedata.Event<app.base.MessageDialog>> Detail, int fieldId) {
        // Local id 6 is the error event source; its bit 0x40 reaches only the 0x1c0 block that
        // updates messageView.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and zeroing the flags in one locked step means a change arriving during the pass
        // sets new bits for the next pass instead of being cleared unseen.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // viewModel
        @Nullable terms.TermsViewModel viewModel = this.viewModel;
        // viewModelServiceTerms
        @Nullable androidx.lifecycle.LiveData<java.lang.Boolean> viewModelServiceTerms = null;
        // viewModelSensitiveTerms
        @Nullable androidx.lifecycle.LiveData<java.lang.Boolean> viewModelSensitiveTerms = null;
        // viewModelLocationTerms
        @Nullable androidx.lifecycle.LiveData<java.lang.Boolean> viewModelLocationTerms = null;
        // viewModelMarketingTerms
        @Nullable androidx.lifecycle.LiveData<java.lang.Boolean> viewModelMarketingTerms = null;
        // viewModelTotalTerms
        @Nullable androidx.lifecycle.LiveData<java.lang.Boolean> viewModelTotalTerms = null;
        // viewModelPrivacyTerms
        @Nullable androidx.lifecycle.LiveData<java.lang.Boolean> viewModelPrivacyTerms = null;
        // viewModelDetail
        @Nullable app.livedata.SingleLiveEvent<app.livedata.Event<app.base.MessageDialog>> viewModelDetail = null;
        // safeUnbox(viewModelSensitiveTerms.value)
        boolean viewModelSensitiveTermsAndroidDatabindingViewDataBindingSafeUnboxViewModelSensitiveTerms2 = false;
        // safeUnbox(viewModelTotalTerms.value)
        boolean viewModelTotalTermsAndroidDatabindingViewDataBindingSafeUnboxViewModelTotalTerms2 = false;
        // safeUnbox(viewModelPrivacyTerms.value)
        boolean viewModelPrivacyTermsAndroidDatabindingViewDataBindingSafeUnboxViewModelPrivacyTerms2 = false;
        // safeUnbox(viewModelServiceTerms.value)
        boolean viewModelServiceTermsAndroidDatabindingViewDataBindingSafeUnboxViewModelServiceTerms2 = false;
        // safeUnbox(viewModelLocationTerms.value)
        boolean viewModelLocationTermsAndroidDatabindingViewDataBindingSafeUnboxViewModelLocationTerms2 = false;
        // safeUnbox(viewModelMarketingTerms.value)
        boolean viewModelMarketingTermsAndroidDatabindingViewDataBindingSafeUnboxViewModelMarketingTerms2 = false;
        // viewModelDetail.value
        @Nullable app.livedata.Event<app.base.MessageDialog> detailContent = null;

        // 0x1ff spans all nine bits from 0x1 to 0x100; with none set, no source is read.
        if ((dirtyFlags & 0x1ffL) != 0) {


            // Each read mask is 0x180 (model replaced or full invalidate) plus one local-field
            // bit; here 0x181 adds 0x1 for getServiceAgreed under local id 0.
            if ((dirtyFlags & 0x181L) != 0) {

                    // With no model every source stays null, and each check box falls through to
                    // false.
                    if (viewModel != null) {
                        // read viewModel.serviceTerms
                        viewModelServiceTerms = viewModel.getServiceAgreed();
                    }
                    // Registering under id 0 even with a null source drops any observer held for
                    // an earlier model; safeUnbox then turns a missing LiveData or a null value
                    // into false, so the box is unchecked.
                    updateLiveDataRegistration(0, viewModelServiceTerms);
                    // read safeUnbox(viewModel.serviceTerms.value)
                    viewModelServiceTermsAndroidDatabindingViewDataBindingSafeUnboxViewModelServiceTerms2 = androidx.databinding.ViewDataBinding.safeUnbox(viewModelServiceTerms != null ? viewModelServiceTerms.getValue() : null);
            }
            if ((dirtyFlags & 0x182L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.sensitiveTerms
                        viewModelSensitiveTerms = viewModel.getSensitiveAgreed();
                    }
                    updateLiveDataRegistration(1, viewModelSensitiveTerms);
                    // read safeUnbox(viewModel.sensitiveTerms.value)
                    viewModelSensitiveTermsAndroidDatabindingViewDataBindingSafeUnboxViewModelSensitiveTerms2 = androidx.databinding.ViewDataBinding.safeUnbox(viewModelSensitiveTerms != null ? viewModelSensitiveTerms.getValue() : null);
            }
            if ((dirtyFlags & 0x184L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.locationTerms
                        viewModelLocationTerms = viewModel.getLocationAgreed();
                    }
                    updateLiveDataRegistration(2, viewModelLocationTerms);
                    // read safeUnbox(viewModel.locationTerms.value)
                    viewModelLocationTermsAndroidDatabindingViewDataBindingSafeUnboxViewModelLocationTerms2 = androidx.databinding.ViewDataBinding.safeUnbox(viewModelLocationTerms != null ? viewModelLocationTerms.getValue() : null);
            }
            if ((dirtyFlags & 0x188L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.marketingTerms
                        viewModelMarketingTerms = viewModel.getMarketingAgreed();
                    }
                    updateLiveDataRegistration(3, viewModelMarketingTerms);
                    // read safeUnbox(viewModel.marketingTerms.value)
                    viewModelMarketingTermsAndroidDatabindingViewDataBindingSafeUnboxViewModelMarketingTerms2 = androidx.databinding.ViewDataBinding.safeUnbox(viewModelMarketingTerms != null ? viewModelMarketingTerms.getValue() : null);
            }
            // 0x190 ties local id 4 to getCheckedAllTerms, the value shown by checkBoxSix.
            if ((dirtyFlags & 0x190L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.totalTerms
                        viewModelTotalTerms = viewModel.getCheckedAllTerms();
                    }
                    updateLiveDataRegistration(4, viewModelTotalTerms);
                    // read safeUnbox(viewModel.totalTerms.value)
                    viewModelTotalTermsAndroidDatabindingViewDataBindingSafeUnboxViewModelTotalTerms2 = androidx.databinding.ViewDataBinding.safeUnbox(viewModelTotalTerms != null ? viewModelTotalTerms.getValue() : null);
            }
            if ((dirtyFlags & 0x1a0L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.privacyTerms
                        viewModelPrivacyTerms = viewModel.getPrivacyAgreed();
                    }
                    updateLiveDataRegistration(5, viewModelPrivacyTerms);
                    // read safeUnbox(viewModel.privacyTerms.value)
                    viewModelPrivacyTermsAndroidDatabindingViewDataBindingSafeUnboxViewModelPrivacyTerms2 = androidx.databinding.ViewDataBinding.safeUnbox(viewModelPrivacyTerms != null ? viewModelPrivacyTerms.getValue() : null);
            }
            // Unlike the Boolean sources, the event value is passed on as is and stays null when
            // there is no model, no event source or no value.
            if ((dirtyFlags & 0x1c0L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.detail
                        viewModelDetail = viewModel.getErrorEvent();
                    }
                    updateLiveDataRegistration(6, viewModelDetail);

                    if (viewModelDetail != null) {
                        // read viewModel.detail.value
                        detailContent = viewModelDetail.getValue();
                    }
            }
        }
        // Each write uses the mask of the read that produced its value: checkBoxOne shows
        // location, Two marketing, Three privacy, Four sensitive, Five service and Six all terms.
        // For example a privacy change under local id 5 sets 0x20; 0x20 & 0x1a0 is nonzero while
        // the other box masks test zero, so only checkBoxThree is rewritten.
        if ((dirtyFlags & 0x184L) != 0) {

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.checkBoxOne, viewModelLocationTermsAndroidDatabindingViewDataBindingSafeUnboxViewModelLocationTerms2);
        }
        if ((dirtyFlags & 0x188L) != 0) {

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.checkBoxTwo, viewModelMarketingTermsAndroidDatabindingViewDataBindingSafeUnboxViewModelMarketingTerms2);
        }
        if ((dirtyFlags & 0x1a0L) != 0) {

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.checkBoxThree, viewModelPrivacyTermsAndroidDatabindingViewDataBindingSafeUnboxViewModelPrivacyTerms2);
        }
        if ((dirtyFlags & 0x182L) != 0) {

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.checkBoxFour, viewModelSensitiveTermsAndroidDatabindingViewDataBindingSafeUnboxViewModelSensitiveTerms2);
        }
        if ((dirtyFlags & 0x181L) != 0) {

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.checkBoxFive, viewModelServiceTermsAndroidDatabindingViewDataBindingSafeUnboxViewModelServiceTerms2);
        }
        if ((dirtyFlags & 0x190L) != 0) {

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.checkBoxSix, viewModelTotalTermsAndroidDatabindingViewDataBindingSafeUnboxViewModelTotalTerms2);
        }
        // The listener objects never change, so they are attached only on a full invalidate:
        // layoutOne gets location, layoutTwo marketing, layoutThree privacy, layoutFour sensitive,
        // layoutFive service and termsLayout the total listener.
        if ((dirtyFlags & 0x100L) != 0) {

                this.layoutOne.setOnClickListener(locationListener);
                this.layoutTwo.setOnClickListener(marketingListener);
                this.layoutThree.setOnClickListener(privacyListener);
                this.layoutFour.setOnClickListener(sensitiveListener);
                this.layoutFive.setOnClickListener(serviceListener);
                this.termsLayout.setOnClickListener(totalListener);
        }
        if ((dirtyFlags & 0x1c0L) != 0) {

            // Hands the current Event, possibly null, to the tag-message binding adapter for
            // messageView.
            app.binding.TagMessageBindings.setTagMessageFromProvider(this.messageView, detailContent);
        }
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel
        @Nullable terms.TermsViewModel viewModel = this.viewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        // Each callback reads the model field once and skips the toggle when no TermsViewModel is
        // set, so clicks before setViewModel do nothing; this one runs for source id 5, the
        // marketing listener on layoutTwo.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {

            viewModel.onTypeToggled(app.terms.TermType.Marketing);
        }
    }
    private void _internalCallbackOnClick1(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel
        @Nullable terms.TermsViewModel viewModel = this.viewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {

            // Source id 2, the privacy listener on layoutThree.
            viewModel.onTypeToggled(app.terms.TermType.Privacy);
        }
    }
    private void _internalCallbackOnClick2(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel
        @Nullable terms.TermsViewModel viewModel = this.viewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {

            // Source id 3, the location listener on layoutOne.
            viewModel.onTypeToggled(app.terms.TermType.Location);
        }
    }
    private void _internalCallbackOnClick3(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel
        @Nullable terms.TermsViewModel viewModel = this.viewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {

            // Source id 4, the sensitive listener on layoutFour.
            viewModel.onTypeToggled(app.terms.TermType.Sensitive);
        }
    }
    private void _internalCallbackOnClick4(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel
        @Nullable terms.TermsViewModel viewModel = this.viewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {

            // Source id 1, the service listener on layoutFive.
            viewModel.onTypeToggled(app.terms.TermType.Service);
        }
    }
    private void _internalCallbackOnClick5(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel
        @Nullable terms.TermsViewModel viewModel = this.viewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {

            // Source id 6, the total listener on termsLayout.
            viewModel.onTypeToggled(app.terms.TermType.Total);
        }
    }
    private void _internalCallbackOnClick6(int sourceId , android.view.View callbackArg_0) {
        // Maps each source id to its callback; ids outside 1 to 6 match no case and are ignored.
        switch(sourceId) {
            case 5: {
                _internalCallbackOnClick(sourceId , callbackArg_0);
                break;
            }
            case 2: {
                _internalCallbackOnClick1(sourceId , callbackArg_0);
                break;
            }
            case 3: {
                _internalCallbackOnClick2(sourceId , callbackArg_0);
                break;
            }
            case 4: {
                _internalCallbackOnClick3(sourceId , callbackArg_0);
                break;
            }
            case 1: {
                _internalCallbackOnClick4(sourceId , callbackArg_0);
                break;
            }
            case 6: {
                _internalCallbackOnClick5(sourceId , callbackArg_0);
                break;
            }
        }
    }
        @Override
        public final void handleClick(int sourceId, android.view.View callbackArg_0) {
            // Routes the sourceId given to each ClickAdapter in the constructor through the
            // dispatch switch.
            _internalCallbackOnClick6(sourceId , callbackArg_0);
        }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
