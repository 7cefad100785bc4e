/*
 * Binds an identification screen to an IdentificationViewModel. Nine LiveData values drive a
 * two-row button, two guide text fields, a tag message view, a RecyclerView and a link text view,
 * while text edits and a link click go back to the view model. Each LiveData has a local slot from
 * 0 to 8 and a dirty bit from 0x1 to 0x100; replacing the view model sets 0x200 and a full rebind
 * sets 0x400. executeBindings re-fetches and re-registers only the LiveData whose masks match,
 * then updates only the matching views.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import app.base.MessageDialog;
import app.binding.GuideTextFieldBindings;
import app.binding.LinkTextViewBindings;
import app.binding.TagMessageBindings;
import app.ui.common.ClickAdapter;
import app.ui.common.TextChangeAdapter;
import app.livedata.Event;
import app.listeners.TextListener;
import com.jallelor.cupist.authorization.identification.ui.IdentificationViewModel;

import com.jallelor.cupist.R;
import com.jallelor.cupist.ui.widget.GlamActionbar;
import com.jallelor.cupist.ui.widget.GlamTagMessageView;
import com.jallelor.cupist.ui.widget.GuideTextFieldView;
import com.jallelor.cupist.ui.widget.LinkTextView;
import com.jallelor.cupist.ui.widget.TwoRowButton;

public class TagMessageFragmentBinding extends IdentificationFragmentBinding
        implements TextChangeAdapter.TextChangeTarget, ClickAdapter.ClickTarget {

    /**
     * Slots 7 to 9 hold views that the constructor passes to the base class and that no binding
     * expression ever updates.
     */
    private static final SparseIntArray viewIdMap = new SparseIntArray();

    static {
        viewIdMap.put(R.id.actionbar, 7);
        viewIdMap.put(R.id.layoutTop, 8);
        viewIdMap.put(R.id.layoutBottom, 9);
    }

    /**
     * Kept here rather than in the base class; messageView receives the Event taken from
     * getEmailErrorState.
     */
    private final ConstraintLayout rootLayout;
    private final GlamTagMessageView messageView;
    private final TextListener inputListener;
    private final TextListener subtitleInputListener;
    private final View.OnClickListener clickListener;
    /**
     * Bits are 0x1 getEmailLinkText, 0x2 getEmailGuideText, 0x4 getLoginButtonText, 0x8
     * getErrorText, 0x10 getEmailErrorState, 0x20 getInvalidVisibility, 0x40 getMessageText, 0x80
     * getValidVisibility, 0x100 getNextButtonEnabled, 0x200 view model replaced and 0x400 full
     * rebind. All access happens inside synchronized(this).
     */
    private long dirtyFlags = -1L;

    public TagMessageFragmentBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view,
                ViewDataBinding.mapBindings(bindingComponent, view, 10, null, viewIdMap));
    }

    /**
     * Like every onChange method in this file, it acts only on field id 0, sets its single bit
     * (0x4, the button title) and returns true so the base class schedules a rebind. Other ids
     * return false.
     */
    private boolean onChangeButtonTitle(LiveData<String> observable, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x80 controls the visibility of guideField2.
     */
    private boolean onChangeSecondFieldVisibility(LiveData<Integer> observable, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x8 controls the helper text of guideField1.
     */
    private boolean onChangeFirstHelperText(LiveData<String> observable, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x10 controls the MessageDialog event shown by messageView.
     */
    private boolean onChangeMessage(MutableLiveData<Event<MessageDialog>> observable, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x20 controls the visibility of recyclerView.
     */
    private boolean onChangeListVisibility(LiveData<Integer> observable, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x100 controls whether twoRowButton is enabled.
     */
    private boolean onChangeSubmitEnabled(LiveData<Boolean> observable, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x2 controls the header text of linkTextView.
     */
    private boolean onChangeHeaderText(LiveData<String> observable, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x1 controls the link text of linkTextView.
     */
    private boolean onChangeLinkText(LiveData<String> observable, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x40 controls the helper text of guideField2.
     */
    private boolean onChangeSecondHelperText(MutableLiveData<String> observable, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local ids follow the updateLiveDataRegistration slots in executeBindings, and each bit is 1
     * shifted left by the id: slot 4 gives 0x10 and slot 8 gives 0x100. A new observed value needs
     * a case here, a bit and a mask in executeBindings.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeLinkText((LiveData<String>) object, fieldId);
            case 1 :
                return onChangeHeaderText((LiveData<String>) object, fieldId);
            case 2 :
                return onChangeButtonTitle((LiveData<String>) object, fieldId);
            case 3 :
                return onChangeFirstHelperText((LiveData<String>) object, fieldId);
            case 4 :
                return onChangeMessage((MutableLiveData<Event<MessageDialog>>) object, fieldId);
            case 5 :
                return onChangeListVisibility((LiveData<Integer>) object, fieldId);
            case 6 :
                return onChangeSecondHelperText((MutableLiveData<String>) object, fieldId);
            case 7 :
                return onChangeSecondFieldVisibility((LiveData<Integer>) object, fieldId);
            case 8 :
                return onChangeSubmitEnabled((LiveData<Boolean>) object, fieldId);
            default :
                return false;
        }
    }

    /**
     * Marks 0x200, which every LiveData mask includes. All nine LiveData are then fetched from the
     * new view model, or unregistered when it is null. Id 12 is the same id setVariable accepts.
     */
    @Override
    public void setViewModel(IdentificationViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    /**
     * Replaces all bits with 0x400. Every mask tested in executeBindings includes 0x400, so the
     * next pass rebinds every value and attaches the listeners.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x400L;
        }
        requestRebind();
    }

    /**
     * Id 1 comes from the listener on guideField1 and calls onEmailChanged; id 2 comes from
     * guideField2 and calls onPasswordChanged. Edits made while no view model is set are dropped.
     */
    @Override
    public final void handleTextChanged(int sourceId, CharSequence text) {
        boolean viewModelJavaLangObjectNull = false;
        switch (sourceId) {
            case 2 : {
                IdentificationViewModel viewModel = this.mViewModel;
                viewModelJavaLangObjectNull = (viewModel != null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.onPasswordChanged(text);
                }
                break;
            }
            case 1 : {
                IdentificationViewModel viewModel = this.mViewModel;
                viewModelJavaLangObjectNull = (viewModel != null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.onEmailChanged(text);
                }
                break;
            }
        }
    }

    /**
     * sourceId is not checked. The only ClickAdapter is created with id 3 for linkTextView's link,
     * and every click calls onLoginClicked whenever a view model is present.
     */
    @Override
    public final void handleClick(int sourceId, View view) {
        boolean viewModelJavaLangObjectNull = false;
        {
            IdentificationViewModel viewModel = this.mViewModel;
            viewModelJavaLangObjectNull = (viewModel != null);
            if (viewModelJavaLangObjectNull) {
                viewModel.onLoginClicked();
            }
        }
    }

    /**
     * Flags are copied and zeroed under the lock first, so bits set by LiveData during the pass
     * schedule another pass. Follow the getter calls, not the local variable names, to see which
     * value reaches which view.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        String viewModelSubtitle = null;
        String buttonTitle = null;
        int viewModelRecipientsVisibility = 0;
        IdentificationViewModel viewModel = this.mViewModel;
        Integer viewModelRecipientsVisibilityJavaLangObjectNull = null;
        String textFieldTitleHelperText = null;
        Event<MessageDialog> viewModelMessagesGetIfNotHandled = null;
        LiveData<String> viewModelSubtitleObservableField = null;
        Integer viewModelTitleVisibilityJavaLangObjectNull = null;
        LiveData<String> viewModelTagmessageGetObservableField = null;
        boolean twoRowButtonEnabled = false;
        LiveData<String> viewModelButtonTitleObservableField = null;
        String viewModelMessages = null;
        String viewModelTagmessageGet = null;
        LiveData<Integer> viewModelRecipientsVisibilityObservableField = null;
        LiveData<String> viewModelTitleObservableField = null;
        MutableLiveData<String> viewModelMessagesObservableField = null;
        LiveData<Boolean> viewModelSubmitReadyObservableField = null;
        LiveData<Integer> viewModelTitleVisibilityObservableField = null;
        MutableLiveData<Event<MessageDialog>> viewModelMessagesObservableField1 = null;
        int viewModelTitleVisibility = 0;
        Boolean viewModelSubmitReady = null;
        // 0x7ff covers every bit, and each inner mask is 0x600 plus one LiveData bit. For example,
        // a change to getMessageText sets only 0x40, so only the 0x640 block fetches, and
        // guideField2's helper text is the only view updated.
        if ((dirtyFlags & 0x7ff) != 0) {
            if ((dirtyFlags & 0x601) != 0) {
                if (viewModel != null) {
                    viewModelTagmessageGetObservableField = viewModel.getEmailLinkText();
                }
                // With no view model this passes null, which removes the listener held in slot 0.
                updateLiveDataRegistration(0, viewModelTagmessageGetObservableField);
                if (viewModelTagmessageGetObservableField != null) {
                    viewModelTagmessageGet = viewModelTagmessageGetObservableField.getValue();
                }
            }
            if ((dirtyFlags & 0x602) != 0) {
                if (viewModel != null) {
                    viewModelSubtitleObservableField = viewModel.getEmailGuideText();
                }
                updateLiveDataRegistration(1, viewModelSubtitleObservableField);
                if (viewModelSubtitleObservableField != null) {
                    viewModelSubtitle = viewModelSubtitleObservableField.getValue();
                }
            }
            if ((dirtyFlags & 0x604) != 0) {
                if (viewModel != null) {
                    viewModelTitleObservableField = viewModel.getLoginButtonText();
                }
                updateLiveDataRegistration(2, viewModelTitleObservableField);
                if (viewModelTitleObservableField != null) {
                    buttonTitle = viewModelTitleObservableField.getValue();
                }
            }
            if ((dirtyFlags & 0x608) != 0) {
                if (viewModel != null) {
                    viewModelButtonTitleObservableField = viewModel.getErrorText();
                }
                updateLiveDataRegistration(3, viewModelButtonTitleObservableField);
                if (viewModelButtonTitleObservableField != null) {
                    textFieldTitleHelperText = viewModelButtonTitleObservableField.getValue();
                }
            }
            if ((dirtyFlags & 0x610) != 0) {
                if (viewModel != null) {
                    viewModelMessagesObservableField1 = viewModel.getEmailErrorState();
                }
                updateLiveDataRegistration(4, viewModelMessagesObservableField1);
                if (viewModelMessagesObservableField1 != null) {
                    viewModelMessagesGetIfNotHandled = viewModelMessagesObservableField1.getValue();
                }
            }
            if ((dirtyFlags & 0x620) != 0) {
                if (viewModel != null) {
                    viewModelRecipientsVisibilityObservableField = viewModel.getInvalidVisibility();
                }
                updateLiveDataRegistration(5, viewModelRecipientsVisibilityObservableField);
                if (viewModelRecipientsVisibilityObservableField != null) {
                    viewModelRecipientsVisibilityJavaLangObjectNull =
                            viewModelRecipientsVisibilityObservableField.getValue();
                }
                // safeUnbox maps a null Integer to 0, which is View.VISIBLE, so recyclerView is
                // shown while the value is missing.
                viewModelTitleVisibility = ViewDataBinding.safeUnbox(viewModelRecipientsVisibilityJavaLangObjectNull);
            }
            if ((dirtyFlags & 0x640) != 0) {
                if (viewModel != null) {
                    viewModelMessagesObservableField = viewModel.getMessageText();
                }
                updateLiveDataRegistration(6, viewModelMessagesObservableField);
                if (viewModelMessagesObservableField != null) {
                    viewModelMessages = viewModelMessagesObservableField.getValue();
                }
            }
            if ((dirtyFlags & 0x680) != 0) {
                if (viewModel != null) {
                    viewModelTitleVisibilityObservableField = viewModel.getValidVisibility();
                }
                updateLiveDataRegistration(7, viewModelTitleVisibilityObservableField);
                if (viewModelTitleVisibilityObservableField != null) {
                    viewModelTitleVisibilityJavaLangObjectNull = viewModelTitleVisibilityObservableField.getValue();
                }
                // Same fallback for guideField2: a missing value gives 0, which makes it visible.
                viewModelRecipientsVisibility = ViewDataBinding.safeUnbox(viewModelTitleVisibilityJavaLangObjectNull);
            }
            if ((dirtyFlags & 0x700) != 0) {
                if (viewModel != null) {
                    viewModelSubmitReadyObservableField = viewModel.getNextButtonEnabled();
                }
                updateLiveDataRegistration(8, viewModelSubmitReadyObservableField);
                if (viewModelSubmitReadyObservableField != null) {
                    viewModelSubmitReady = viewModelSubmitReadyObservableField.getValue();
                }
                // A missing value unboxes to false, which leaves the button disabled.
                twoRowButtonEnabled = ViewDataBinding.safeUnbox(viewModelSubmitReady);
            }
        }
        if ((dirtyFlags & 0x700) != 0) {
            this.twoRowButton.setEnabled(twoRowButtonEnabled);
        }
        if ((dirtyFlags & 0x604) != 0) {
            this.twoRowButton.setTitle(buttonTitle);
        }
        if ((dirtyFlags & 0x608) != 0) {
            GuideTextFieldBindings.setHelperText(this.guideField1, textFieldTitleHelperText);
        }
        // Listeners are attached only on a full rebind, and the constructor's invalidateAll makes
        // the first pass one.
        if ((dirtyFlags & 0x400) != 0) {
            GuideTextFieldBindings.addTextChangedListener(this.guideField1, this.inputListener);
            GuideTextFieldBindings.addTextChangedListener(this.guideField2, this.subtitleInputListener);
            LinkTextViewBindings.setOnLinkTextClickListener(this.linkTextView, this.clickListener);
        }
        if ((dirtyFlags & 0x680) != 0) {
            this.guideField2.setVisibility(viewModelRecipientsVisibility);
        }
        if ((dirtyFlags & 0x640) != 0) {
            GuideTextFieldBindings.setHelperText(this.guideField2, viewModelMessages);
        }
        if ((dirtyFlags & 0x610) != 0) {
            // Passes the Event itself, which may be null.
            TagMessageBindings.setTagMessageFromProvider(this.messageView, viewModelMessagesGetIfNotHandled);
        }
        if ((dirtyFlags & 0x620) != 0) {
            this.recyclerView.setVisibility(viewModelTitleVisibility);
        }
        if ((dirtyFlags & 0x602) != 0) {
            LinkTextViewBindings.setHeaderText(this.linkTextView, viewModelSubtitle);
        }
        if ((dirtyFlags & 0x601) != 0) {
            LinkTextViewBindings.setLinkText(this.linkTextView, viewModelTagmessageGet);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (12 == variableId) {
            setViewModel((IdentificationViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Passes 9 local fields, one per observed LiveData. Slots 1 and 2 are the guide fields, 3 the
     * list, 4 the button, 5 the link text, 6 the message view, 0 the root, and 7 to 9 come from
     * viewIdMap. The listeners must be built before invalidateAll, because the first pass attaches
     * them.
     */
    private TagMessageFragmentBinding(DataBindingComponent bindingComponent, View view, Object[] mapBindings) {
        super(bindingComponent, view, 9, (GlamActionbar) mapBindings[7],
                (TwoRowButton) mapBindings[4],
                (GuideTextFieldView) mapBindings[1], (GuideTextFieldView) mapBindings[2],
                (LinearLayout) mapBindings[9],
                (LinearLayout) mapBindings[8],
                (RecyclerView) mapBindings[3], (LinkTextView) mapBindings[5]);
        this.twoRowButton.setTag(null);
        this.guideField1.setTag(null);
        this.guideField2.setTag(null);
        this.rootLayout = (ConstraintLayout) mapBindings[0];
        this.rootLayout.setTag(null);
        this.messageView = (GlamTagMessageView) mapBindings[6];
        this.messageView.setTag(null);
        this.recyclerView.setTag(null);
        this.linkTextView.setTag(null);
        setRootTag(view);
        this.inputListener = new TextChangeAdapter(this, 1);
        this.clickListener = new ClickAdapter(this, 3);
        this.subtitleInputListener = new TextChangeAdapter(this, 2);
        invalidateAll();
    }
}
