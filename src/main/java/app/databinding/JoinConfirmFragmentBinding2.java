/*
 * Binds the join-confirm screen to a JoinConfirmViewModel and a JoinConfirmFragment. Setters and
 * invalidateAll set dirty bits and request a rebind. executeBindings then reads four LiveData from
 * the view model, registers observers on them in slots 0 to 3, and writes the values to the title
 * and subtitle texts, the confirm button's enabled state and the progress bar's visibility.
 * Observer callbacks return through onFieldChange, which sets the bit of the one LiveData that
 * changed. Clicks go through two ClickAdapters into handleClick, which calls the view model or the
 * fragment according to the source id.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import androidx.databinding.adapters.TextViewBindingAdapter;
import app.ui.common.ClickAdapter;

import com.jallelor.cupist.R;
import com.jallelor.cupist.authorization.join.JoinConfirmFragment;
import com.jallelor.cupist.ui.widget.GlamTagMessageView;
import com.jallelor.cupist.ui.widget.MatchingCardView;

import app.join.di.JoinConfirmViewModel;

public class JoinConfirmFragmentBinding2 extends JoinConfirmFragmentBinding implements ClickAdapter.ClickTarget {

    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slots 6 to 8 hold views located by id. Slots 0 to 5 hold the root and the views whose
        // tags the constructor clears, all within the 9 slots given to mapBindings.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.cardview, 6);
        sViewsWithIds.put(R.id.matchingCardView, 7);
        sViewsWithIds.put(R.id.tag_message, 8);
    }
    @NonNull
    private final ProgressBar progressBar;
    /**
     * This listener is set on buttonConfirm and built with source id 1, so a confirm click runs
     * joinComplete on the view model.
     */
    @Nullable
    private final View.OnClickListener mCallback2;
    /**
     * This listener is set on textDescription and built with source id 2, so a description click
     * runs openEditProfile on the fragment.
     */
    @Nullable
    private final View.OnClickListener mCallback1;

    public JoinConfirmFragmentBinding2(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, null, sViewsWithIds));
    }

    private boolean onChangeLoadingData(MutableLiveData<Integer> LoadingData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeEnabledData(LiveData<Boolean> EnabledData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTitleData(LiveData<String> TitleData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeBodyData(LiveData<String> BodyData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slots match the updateLiveDataRegistration calls: 0 holds getTitle, 1 getConfirmed, 2
     * getLoadingVisibility and 3 getSubtitle. Each handler sets its own bit (0x1, 0x2, 0x4 or
     * 0x8), and only when fieldId is 0.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeBodyData((LiveData<String>) object, fieldId);
            case 1 :
                return onChangeEnabledData((LiveData<Boolean>) object, fieldId);
            case 2 :
                return onChangeLoadingData((MutableLiveData<Integer>) object, fieldId);
            case 3 :
                return onChangeTitleData((LiveData<String>) object, fieldId);
        }
        return false;
    }

    @Override
    public void setFragment(@Nullable JoinConfirmFragment fragment) {
        this.mFragment = fragment;
        // Bit 0x10 is in none of the masks executeBindings tests, so the rebind this requests
        // updates no view. The fragment is read only when the description text is clicked.
        synchronized(this) {
            dirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public void setViewModel(@Nullable JoinConfirmViewModel viewModel) {
        this.mViewModel = viewModel;
        // Bit 0x20 is part of every LiveData mask (0x61, 0x62, 0x64, 0x68). A new view model
        // therefore makes the next pass fetch all four LiveData and move each observer to them.
        synchronized(this) {
            dirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    public void invalidateAll() {
        synchronized(this) {
            // Bit 0x40 also falls in every LiveData mask and alone selects attaching the two click
            // listeners, so this pass redoes everything. Called from the constructor, it replaces
            // the initial -1.
            dirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public final void handleClick(int sourceId, View callbackArg_0) {
        // sourceId comes from the ClickAdapter that received the click: 1 for the confirm button,
        // 2 for the description text. Each case does nothing if its target is null.
        switch(sourceId) {
            case 1: {
                JoinConfirmViewModel viewModel = this.mViewModel;
                if (viewModel != null) {
                    viewModel.joinComplete();
                }
                break;
            }
            case 2: {
                JoinConfirmFragment fragment = this.mFragment;
                if (fragment != null) {
                    fragment.openEditProfile();
                }
                break;
            }
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // The flags are copied and cleared under the lock, so bits set during the pass trigger
        // another pass.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        JoinConfirmViewModel viewModel = this.mViewModel;
        String bodyDataValue;
        boolean enabledDataValue;
        boolean loadingDataValueNull;
        String titleDataValue;
        Integer loadingDataValue;

        // The outer mask 0x6f is the union of the four LiveData masks. For example, flags 0x8
        // after a subtitle change enter only the 0x68 block; the other values keep their defaults
        // and are not written to any view.
        if ((dirtyFlags & 0x6fL) != 0) {
            if ((dirtyFlags & 0x61L) != 0) {
                LiveData<String> bodyData = null;
                if (viewModel != null) {
                    bodyData = viewModel.getTitle();
                }
                // Registering null when there is no view model removes the observer an earlier
                // model left in slot 0.
                updateLiveDataRegistration(0, bodyData);
                if (bodyData != null) {
                    bodyDataValue = bodyData.getValue();
                } else {
                    bodyDataValue = null;
                }
            } else {
                bodyDataValue = null;
            }
            if ((dirtyFlags & 0x62L) != 0) {
                LiveData<Boolean> enabledData = null;
                if (viewModel != null) {
                    enabledData = viewModel.getConfirmed();
                }
                updateLiveDataRegistration(1, enabledData);
                // safeUnbox turns a missing Boolean into false, so the confirm button stays
                // disabled until the LiveData holds true.
                enabledDataValue = ViewDataBinding.safeUnbox(enabledData != null ? enabledData.getValue() : null);
            } else {
                enabledDataValue = false;
            }
            if ((dirtyFlags & 0x64L) != 0) {
                MutableLiveData<Integer> loadingData = null;
                if (viewModel != null) {
                    loadingData = viewModel.getLoadingVisibility();
                }
                updateLiveDataRegistration(2, loadingData);
                if (loadingData != null) {
                    loadingDataValue = loadingData.getValue();
                } else {
                    loadingDataValue = null;
                }
                loadingDataValueNull = loadingDataValue == null;
                if (loadingDataValueNull) {
                    dirtyFlags |= 0x100L;
                } else {
                    dirtyFlags |= 0x80L;
                }
            } else {
                loadingDataValue = null;
                loadingDataValueNull = false;
            }
            if ((dirtyFlags & 0x68L) != 0) {
                LiveData<String> titleData = null;
                if (viewModel != null) {
                    titleData = viewModel.getSubtitle();
                }
                updateLiveDataRegistration(3, titleData);
                if (titleData != null) {
                    titleDataValue = titleData.getValue();
                } else {
                    titleDataValue = null;
                }
            } else {
                titleDataValue = null;
            }
        } else {
            titleDataValue = null;
            bodyDataValue = null;
            enabledDataValue = false;
            loadingDataValue = null;
            loadingDataValueNull = false;
        }
        // a missing value hides the progress bar
        int loadingVisibility = (dirtyFlags & 0x64L) != 0
                ? (loadingDataValueNull ? View.GONE : loadingDataValue.intValue()) : 0;
        // Listeners are attached only on a full pass (bit 0x40), which the constructor triggers
        // through invalidateAll.
        if ((dirtyFlags & 0x40L) != 0) {
            this.textDescription.setOnClickListener(mCallback1);
            this.buttonConfirm.setOnClickListener(mCallback2);
        }
        if ((dirtyFlags & 0x62L) != 0) {
            this.buttonConfirm.setEnabled(enabledDataValue);
        }
        // A non-null value is used as the visibility constant itself, so the LiveData must hold
        // View.VISIBLE, View.INVISIBLE or View.GONE.
        if ((dirtyFlags & 0x64L) != 0) {
            this.progressBar.setVisibility(loadingVisibility);
        }
        if ((dirtyFlags & 0x68L) != 0) {
            // textSubtitle receives the value of getSubtitle, held in titleDataValue.
            TextViewBindingAdapter.setText(this.textSubtitle, titleDataValue);
        }
        if ((dirtyFlags & 0x61L) != 0) {
            // textTitle receives the value of getTitle, held in bodyDataValue. The adapter skips
            // the update when the text is unchanged.
            TextViewBindingAdapter.setText(this.textTitle, bodyDataValue);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // This stays true until a pass clears the field, and becomes true again after any
            // setter or observer callback.
            if (dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Id 2 sets the fragment and id 12 sets the view model. Any other id returns false.
        if (2 == variableId) {
            setFragment((JoinConfirmFragment) variable);
        }
        else if (12 == variableId) {
            setViewModel((JoinConfirmViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    private JoinConfirmFragmentBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 is the number of observed slots used in executeBindings. The progress bar in slot
        // 5 is kept in this class rather than passed to the base.
        super(bindingComponent, root, 4
            , (TextView) bindings[4]
            , (Button) bindings[3]
            , (CardView) bindings[6]
            , (ConstraintLayout) bindings[0]
            , (MatchingCardView) bindings[7]
            , (GlamTagMessageView) bindings[8]
            , (TextView) bindings[2]
            , (TextView) bindings[1]
            );
        this.textDescription.setTag(null);
        this.buttonConfirm.setTag(null);
        this.layoutContent.setTag(null);
        this.progressBar = (ProgressBar) bindings[5];
        this.progressBar.setTag(null);
        this.textSubtitle.setTag(null);
        this.textTitle.setTag(null);
        setRootTag(root);
        // The source ids given here are the values handleClick switches on, and they are swapped
        // relative to the field numbers.
        this.mCallback2 = new ClickAdapter(this, 1);
        this.mCallback1 = new ClickAdapter(this, 2);
        invalidateAll();
    }

    // -1 marks every binding as dirty until the first pass
    private  long dirtyFlags = 0xffffffffffffffffL;
}
