/*
 * Binds a profile input layout to an InputAdditionalViewModel, moving fourteen LiveData sources
 * into a button, text views, a progress bar, a progress indicator, a layout, a divider and a tag
 * message view. It also routes two clicks back to the view model. Each source change reaches
 * onFieldChange, which sets that source's bit. executeBindings takes and clears the bits under the
 * lock, re-reads and re-registers only the dirty sources, and replaces null values with GONE,
 * false or 0. It then writes only the views whose groups changed. Click listeners are attached
 * only on a pass that follows invalidateAll.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import app.base.MessageDialog;
import app.binding.ProgressBindings;
import app.binding.TagMessageBindings;
import androidx.databinding.adapters.TextViewBindingAdapter;
import app.di.dialog.InputAdditionalViewModel;
import app.livedata.Event;
import app.ui.common.ClickAdapter;

import com.jallelor.cupist.ui.widget.GlamBackPressEditText;
import com.jallelor.cupist.ui.widget.GlamTagMessageView;
import com.google.android.flexbox.FlexboxLayout;
import com.google.android.material.progressindicator.LinearProgressIndicator;

/**
 * Receives clicks from its two ClickAdapter listeners through handleClick, told apart by the id
 * each adapter was built with.
 */
public class TagEditBinding extends ProfileInputAdditionalBinding implements ClickAdapter.ClickTarget {
    /**
     * Gives the layout ids of views without a binding tag their slots, 11 to 15, in the array
     * built by mapBindings.
     */
    private static final SparseIntArray sViewIds;
    /**
     * Built with id 1 and attached to imageView, so its clicks call proceed(false).
     */
    private final View.OnClickListener clickListenerOne;
    /**
     * Built with id 2 and attached to button, so its clicks call onNext.
     */
    private final View.OnClickListener clickListenerTwo;
    private final ConstraintLayout mRoot;
    /**
     * Bits 1 through 8192 mark observer slots 0 to 13, 16384 (0x4000) marks a new view model and
     * 32768 (0x8000) marks invalidateAll. The field starts with every bit set, but the
     * constructor's invalidateAll reduces it to 32768.
     */
    private long mDirtyFlags = -1;
    private final View dividerView;
    private final ProgressBar progressBar;
    private final GlamTagMessageView tagMessageView;
    private final TextView titleView;

    public TagEditBinding(DataBindingComponent dataBindingComponent, View view) {
        // mapBindings fills a 16-entry array, with tagged views in slots 0 to 10 and the sViewIds
        // views in slots 11 to 15.
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 16, null, sViewIds));
    }

    @Override // app.databinding.ProfileInputAdditionalBinding
    public void setViewModel(InputAdditionalViewModel inputAdditionalViewModel) {
        // Bit 0x4000 is in every group mask, so a new model re-reads and re-registers all fourteen
        // sources and refreshes every bound view. It does not match the 0x8000 test, so the click
        // listeners are not attached again.
        this.viewModel = inputAdditionalViewModel;
        synchronized (this) {
            this.mDirtyFlags |= 16384;
        }
        // Notifies with variable id 12, the id that setVariable accepts, before scheduling a
        // rebind.
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Leaves only bit 0x8000. Every group mask includes that bit, and only that bit
            // attaches the click listeners.
            this.mDirtyFlags = 32768L;
        }
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    protected boolean onFieldChange(int localFieldId, Object obj, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeTitleText((androidx.lifecycle.LiveData) obj, fieldId);
            case 1:
                return onChangeTotalCount((LiveData) obj, fieldId);
            case 2:
                return onChangeCurrentPage((LiveData) obj, fieldId);
            case 3:
                return onChangeMinCount((LiveData) obj, fieldId);
            case 4:
                return onChangeErrorText((LiveData) obj, fieldId);
            case 5:
                return onChangeEnabledState((LiveData) obj, fieldId);
            case 6:
                return onChangeTagText((LiveData) obj, fieldId);
            case 7:
                return onChangeProgressValue((LiveData) obj, fieldId);
            case 8:
                return onChangeSelectedIndex((androidx.lifecycle.LiveData) obj, fieldId);
            case 9:
                return onChangeMaxCount((LiveData) obj, fieldId);
            case 10:
                return onChangeLimitValue((LiveData) obj, fieldId);
            case 11:
                return onChangeResultState((androidx.lifecycle.MutableLiveData) obj, fieldId);
            case 12:
                return onChangeHintText((LiveData) obj, fieldId);
            case 13:
                return onChangeFooterCount((LiveData) obj, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeTitleText(androidx.lifecycle.LiveData<String> titleText, int fieldId) {
        // As in every handler here, only field id 0 counts. Any other id returns false and
        // schedules nothing.
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        return true;
    }

    private boolean onChangeTotalCount(LiveData<Integer> liveData, int fieldId) {
        // Bit 2 comes from slot 1, the loading visibility source, and redoes the progress bar's
        // visibility through mask 0xc002.
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        return true;
    }

    private boolean onChangeCurrentPage(LiveData<Integer> liveData, int fieldId) {
        // Bit 4 comes from slot 2 and redoes the progress indicator's visibility through mask
        // 0xc004.
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 4;
        }
        return true;
    }

    private boolean onChangeMinCount(LiveData<Integer> liveData, int fieldId) {
        // Bit 8 comes from slot 3 and redoes the visibility of textViewSecond through mask 0xc008.
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 8;
        }
        return true;
    }

    private boolean onChangeErrorText(LiveData<String> liveData, int fieldId) {
        // Bit 16 comes from slot 4, the section title, and redoes the text of textViewThird
        // through mask 0xc010.
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 16;
        }
        return true;
    }

    private boolean onChangeEnabledState(LiveData<Boolean> liveData, int fieldId) {
        // Bit 32 comes from slot 5 and redoes the button's enabled state through mask 0xc020.
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 32;
        }
        return true;
    }

    private boolean onChangeTagText(LiveData<String> liveData, int fieldId) {
        // Bit 64 comes from slot 6, the guide text, and redoes the text of textViewSecond through
        // mask 0xc040.
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 64;
        }
        return true;
    }

    private boolean onChangeProgressValue(LiveData<Integer> liveData, int fieldId) {
        // Bit 128 comes from slot 7, the stage count, and redoes the progress indicator's maximum
        // through mask 0xc080.
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 128;
        }
        return true;
    }

    private boolean onChangeSelectedIndex(androidx.lifecycle.LiveData<Integer> selectedIndex, int fieldId) {
        // Bit 256 comes from slot 8 and redoes the visibility of linearLayout through mask 0xc100.
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 256;
        }
        return true;
    }

    private boolean onChangeMaxCount(LiveData<Integer> liveData, int fieldId) {
        // Bit 512 comes from slot 9, the current index source, and redoes the visibility of
        // dividerView through mask 0xc200.
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 512;
        }
        return true;
    }

    private boolean onChangeLimitValue(LiveData<Integer> liveData, int fieldId) {
        // Bit 1024 comes from slot 10 and redoes the button's visibility through mask 0xc400.
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1024;
        }
        return true;
    }

    private boolean onChangeResultState(androidx.lifecycle.MutableLiveData<Event<MessageDialog>> resultState, int fieldId) {
        // Bit 2048 comes from slot 11, the message event, and re-sends it to the tag message view
        // through mask 0xc800.
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 2048;
        }
        return true;
    }

    private boolean onChangeHintText(LiveData<String> liveData, int fieldId) {
        // Bit 4096 (0x1000) comes from slot 12 and redoes the text of titleView through mask
        // 0xd000.
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 4096;
        }
        return true;
    }

    private boolean onChangeFooterCount(LiveData<Integer> liveData, int fieldId) {
        // Bit 8192 (0x2000) comes from slot 13 and redoes the progress indicator's progress
        // through mask 0xe000.
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 8192;
        }
        return true;
    }

    @Override // app.ui.common.ClickAdapter.ClickTarget
    public final void handleClick(int sourceId, View view) {
        if (sourceId != 1) {
            if (sourceId == 2) {
                InputAdditionalViewModel inputAdditionalViewModel = this.viewModel;
                if (inputAdditionalViewModel != null) {
                    inputAdditionalViewModel.onNext();
                    return;
                }
                return;
            }
            return;
        }
        InputAdditionalViewModel inputAdditionalViewModel2 = this.viewModel;
        if (inputAdditionalViewModel2 != null) {
            inputAdditionalViewModel2.proceed(false);
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    protected void executeBindings() {
        long dirtyFlags;
        // The flags are copied and cleared under the lock the change handlers use, so a change
        // made during this pass sets a new bit and schedules another pass.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        InputAdditionalViewModel inputAdditionalViewModel = this.viewModel;
        String buttonText;
        Integer progressBarVisibilityValue;
        boolean progressBarVisibilityMissing;
        Integer progressIndicatorVisibilityValue;
        boolean progressIndicatorVisibilityMissing;
        Integer secondTextVisibilityValue;
        boolean secondTextVisibilityMissing;
        String thirdText;
        Boolean buttonEnabledValue;
        boolean buttonEnabledMissing;
        String secondText;
        int progressMax;
        Integer layoutVisibilityValue;
        boolean layoutVisibilityMissing;
        Integer dividerVisibilityValue;
        boolean dividerVisibilityMissing;
        Integer buttonVisibilityValue;
        boolean buttonVisibilityMissing;
        Event tagMessageEvent;
        String titleText;
        int progress;
        // 0xffff covers all fourteen source bits plus 0x4000 and 0x8000. If none is set, every
        // local takes its default, and because each write below has its own mask, no view is
        // touched.
        if ((0xffffL & dirtyFlags) != 0L) {
            // Each group mask is 0xc000 plus one source bit, so a new model or invalidateAll
            // redoes every group, while one LiveData change redoes only its own group. Example:
            // flags = 1 gives 1 & 0xc001 = 1 and 1 & 0xc002 = 0, so only the button label is read.
            if ((dirtyFlags & 0xc001L) != 0L) {
                LiveData buttonTextData;
                if (inputAdditionalViewModel != null) {
                    buttonTextData = inputAdditionalViewModel.getButtonLabel();
                } else {
                    buttonTextData = null;
                }
                // Registering even a null source replaces the observer in that slot, so after a
                // model swap the old model's LiveData no longer triggers rebinds.
                updateLiveDataRegistration(0, buttonTextData);
                if (buttonTextData != null) {
                    buttonText = (String) buttonTextData.getValue();
                } else {
                    buttonText = null;
                }
            } else {
                buttonText = null;
            }
            long progressBarDirty = dirtyFlags & 0xc002L;
            if (progressBarDirty != 0L) {
                LiveData<Integer> progressBarData;
                if (inputAdditionalViewModel != null) {
                    progressBarData = inputAdditionalViewModel.getLoadingVisibility();
                } else {
                    progressBarData = null;
                }
                updateLiveDataRegistration(1, progressBarData);
                if (progressBarData != null) {
                    progressBarVisibilityValue = progressBarData.getValue();
                } else {
                    progressBarVisibilityValue = null;
                }
                // A null value is recorded as missing, so the visibility computed below falls back
                // to 8 (GONE) and a null Integer is never unboxed.
                progressBarVisibilityMissing = progressBarVisibilityValue == null;
                if (progressBarDirty != 0L) {
                    dirtyFlags |= progressBarVisibilityMissing ? 524288L : 262144L;
                }
            } else {
                progressBarVisibilityValue = null;
                progressBarVisibilityMissing = false;
            }
            long progressIndicatorDirty = dirtyFlags & 0xc004L;
            if (progressIndicatorDirty != 0L) {
                LiveData<Integer> progressIndicatorData;
                if (inputAdditionalViewModel != null) {
                    progressIndicatorData = inputAdditionalViewModel.getMissionJoinVisibility();
                } else {
                    progressIndicatorData = null;
                }
                updateLiveDataRegistration(2, progressIndicatorData);
                if (progressIndicatorData != null) {
                    progressIndicatorVisibilityValue = progressIndicatorData.getValue();
                } else {
                    progressIndicatorVisibilityValue = null;
                }
                progressIndicatorVisibilityMissing = progressIndicatorVisibilityValue == null;
                if (progressIndicatorDirty != 0L) {
                    dirtyFlags |= progressIndicatorVisibilityMissing ? 131072L : 65536L;
                }
            } else {
                progressIndicatorVisibilityValue = null;
                progressIndicatorVisibilityMissing = false;
            }
            long secondTextVisibilityDirty = dirtyFlags & 0xc008L;
            if (secondTextVisibilityDirty != 0L) {
                LiveData<Integer> secondTextVisibilityData;
                if (inputAdditionalViewModel != null) {
                    secondTextVisibilityData = inputAdditionalViewModel.getLifeStyleVisibility();
                } else {
                    secondTextVisibilityData = null;
                }
                updateLiveDataRegistration(3, secondTextVisibilityData);
                if (secondTextVisibilityData != null) {
                    secondTextVisibilityValue = secondTextVisibilityData.getValue();
                } else {
                    secondTextVisibilityValue = null;
                }
                secondTextVisibilityMissing = secondTextVisibilityValue == null;
                if (secondTextVisibilityDirty != 0L) {
                    dirtyFlags |= secondTextVisibilityMissing ? 536870912L : 268435456L;
                }
            } else {
                secondTextVisibilityValue = null;
                secondTextVisibilityMissing = false;
            }
            if ((dirtyFlags & 0xc010L) != 0L) {
                LiveData<String> thirdTextData;
                if (inputAdditionalViewModel != null) {
                    thirdTextData = inputAdditionalViewModel.getSectionTitle();
                } else {
                    thirdTextData = null;
                }
                updateLiveDataRegistration(4, thirdTextData);
                if (thirdTextData != null) {
                    thirdText = thirdTextData.getValue();
                } else {
                    thirdText = null;
                }
            } else {
                thirdText = null;
            }
            long buttonEnabledDirty = dirtyFlags & 0xc020L;
            if (buttonEnabledDirty != 0L) {
                LiveData<Boolean> buttonEnabledData;
                if (inputAdditionalViewModel != null) {
                    buttonEnabledData = inputAdditionalViewModel.getHasItems();
                } else {
                    buttonEnabledData = null;
                }
                updateLiveDataRegistration(5, buttonEnabledData);
                if (buttonEnabledData != null) {
                    buttonEnabledValue = buttonEnabledData.getValue();
                } else {
                    buttonEnabledValue = null;
                }
                buttonEnabledMissing = buttonEnabledValue == null;
                if (buttonEnabledDirty != 0L) {
                    dirtyFlags |= buttonEnabledMissing ? 134217728L : 67108864L;
                }
            } else {
                buttonEnabledValue = null;
                buttonEnabledMissing = false;
            }
            if ((dirtyFlags & 0xc040L) != 0L) {
                LiveData<String> secondTextData;
                if (inputAdditionalViewModel != null) {
                    secondTextData = inputAdditionalViewModel.getGuideText();
                } else {
                    secondTextData = null;
                }
                updateLiveDataRegistration(6, secondTextData);
                if (secondTextData != null) {
                    secondText = secondTextData.getValue();
                } else {
                    secondText = null;
                }
            } else {
                secondText = null;
            }
            if ((dirtyFlags & 0xc080L) != 0L) {
                LiveData<Integer> progressMaxData;
                if (inputAdditionalViewModel != null) {
                    progressMaxData = inputAdditionalViewModel.getStageCount();
                } else {
                    progressMaxData = null;
                }
                updateLiveDataRegistration(7, progressMaxData);
                // safeUnbox turns a null Integer into 0, so a missing view model or an empty stage
                // count gives a maximum of 0.
                progressMax = ViewDataBinding.safeUnbox(progressMaxData != null ? progressMaxData.getValue() : null);
            } else {
                progressMax = 0;
            }
            long layoutDirty = dirtyFlags & 0xc100L;
            if (layoutDirty != 0L) {
                LiveData layoutVisibilityData;
                if (inputAdditionalViewModel != null) {
                    layoutVisibilityData = inputAdditionalViewModel.getMissionVisibility();
                } else {
                    layoutVisibilityData = null;
                }
                updateLiveDataRegistration(8, layoutVisibilityData);
                if (layoutVisibilityData != null) {
                    // The raw LiveData is cast, so this source must hold an Integer for the cast
                    // to succeed.
                    layoutVisibilityValue = (Integer) layoutVisibilityData.getValue();
                } else {
                    layoutVisibilityValue = null;
                }
                layoutVisibilityMissing = layoutVisibilityValue == null;
                if (layoutDirty != 0L) {
                    dirtyFlags |= layoutVisibilityMissing ? 2097152L : 1048576L;
                }
            } else {
                layoutVisibilityValue = null;
                layoutVisibilityMissing = false;
            }
            long dividerDirty = dirtyFlags & 0xc200L;
            if (dividerDirty != 0L) {
                LiveData<Integer> dividerVisibilityData;
                if (inputAdditionalViewModel != null) {
                    dividerVisibilityData = inputAdditionalViewModel.getCurrentIndex();
                } else {
                    dividerVisibilityData = null;
                }
                updateLiveDataRegistration(9, dividerVisibilityData);
                if (dividerVisibilityData != null) {
                    dividerVisibilityValue = dividerVisibilityData.getValue();
                } else {
                    dividerVisibilityValue = null;
                }
                dividerVisibilityMissing = dividerVisibilityValue == null;
                if (dividerDirty != 0L) {
                    dirtyFlags |= dividerVisibilityMissing ? 8388608L : 4194304L;
                }
            } else {
                dividerVisibilityValue = null;
                dividerVisibilityMissing = false;
            }
            long buttonVisibilityDirty = dirtyFlags & 0xc400L;
            if (buttonVisibilityDirty != 0L) {
                LiveData<Integer> buttonVisibilityData;
                if (inputAdditionalViewModel != null) {
                    buttonVisibilityData = inputAdditionalViewModel.getActionVisibility();
                } else {
                    buttonVisibilityData = null;
                }
                updateLiveDataRegistration(10, buttonVisibilityData);
                if (buttonVisibilityData != null) {
                    buttonVisibilityValue = buttonVisibilityData.getValue();
                } else {
                    buttonVisibilityValue = null;
                }
                buttonVisibilityMissing = buttonVisibilityValue == null;
                if (buttonVisibilityDirty != 0L) {
                    dirtyFlags |= buttonVisibilityMissing ? 33554432L : 16777216L;
                }
            } else {
                buttonVisibilityValue = null;
                buttonVisibilityMissing = false;
            }
            if ((dirtyFlags & 0xc800L) != 0L) {
                LiveData tagMessageData;
                if (inputAdditionalViewModel != null) {
                    tagMessageData = inputAdditionalViewModel.getMessageEvent();
                } else {
                    tagMessageData = null;
                }
                updateLiveDataRegistration(11, tagMessageData);
                if (tagMessageData != null) {
                    // The event is handed on as it is; a null event also reaches
                    // TagMessageBindings when this group is dirty.
                    tagMessageEvent = (Event) tagMessageData.getValue();
                } else {
                    tagMessageEvent = null;
                }
            } else {
                tagMessageEvent = null;
            }
            if ((dirtyFlags & 0xd000L) != 0L) {
                LiveData<String> titleTextData;
                if (inputAdditionalViewModel != null) {
                    titleTextData = inputAdditionalViewModel.getTitleText();
                } else {
                    titleTextData = null;
                }
                updateLiveDataRegistration(12, titleTextData);
                if (titleTextData != null) {
                    titleText = titleTextData.getValue();
                } else {
                    titleText = null;
                }
            } else {
                titleText = null;
            }
            if ((dirtyFlags & 0xe000L) != 0L) {
                LiveData<Integer> progressData;
                if (inputAdditionalViewModel != null) {
                    progressData = inputAdditionalViewModel.getMissionOnBoardingVisibility();
                } else {
                    progressData = null;
                }
                updateLiveDataRegistration(13, progressData);
                Integer progressValue = null;
                if (progressData != null) {
                    progressValue = progressData.getValue();
                }
                // The same rule turns a null progress value into 0.
                progress = ViewDataBinding.safeUnbox(progressValue);
            } else {
                progress = 0;
            }
        } else {
            buttonText = null;
            titleText = null;
            tagMessageEvent = null;
            progressBarVisibilityValue = null;
            progressIndicatorVisibilityValue = null;
            secondText = null;
            secondTextVisibilityValue = null;
            buttonEnabledValue = null;
            layoutVisibilityValue = null;
            dividerVisibilityValue = null;
            buttonVisibilityValue = null;
            thirdText = null;
            progress = 0;
            progressMax = 0;
            dividerVisibilityMissing = false;
            progressIndicatorVisibilityMissing = false;
            secondTextVisibilityMissing = false;
            buttonEnabledMissing = false;
            progressBarVisibilityMissing = false;
            buttonVisibilityMissing = false;
            layoutVisibilityMissing = false;
        }
        // The masks are computed again from the flags left by the branch above. The derived value
        // is used only when the same mask is dirty below, so the default 0 for a clean group is
        // never written.
        long progressIndicatorDirty = dirtyFlags & 0xc004L;
        int progressIndicatorVisibility;
        if (progressIndicatorDirty != 0L) {
            if (progressIndicatorVisibilityMissing) {
                progressIndicatorVisibility = 8;
            } else {
                // A missing value gives 8 (GONE). Any present Integer, for example 0 (VISIBLE), is
                // unboxed and passed to setVisibility unchanged.
                progressIndicatorVisibility = progressIndicatorVisibilityValue;
            }
        } else {
            progressIndicatorVisibility = 0;
        }
        long progressBarDirty = dirtyFlags & 0xc002L;
        // A clean group gives 0 and is never written, a missing value gives 8, and any other value
        // is the Integer from the LiveData.
        int progressBarVisibility = progressBarDirty != 0L ? progressBarVisibilityMissing ? 8 : progressBarVisibilityValue.intValue() : 0;
        long layoutDirty = dirtyFlags & 0xc100L;
        int layoutVisibility;
        if (layoutDirty != 0L) {
            layoutVisibility = layoutVisibilityMissing ? 8 : layoutVisibilityValue.intValue();
        } else {
            layoutVisibility = 0;
        }
        long dividerDirty = dirtyFlags & 0xc200L;
        int dividerVisibility = dividerDirty != 0L ? dividerVisibilityMissing ? 8 : dividerVisibilityValue.intValue() : 0;
        long buttonVisibilityDirty = dirtyFlags & 0xc400L;
        int buttonVisibility;
        if (buttonVisibilityDirty != 0L) {
            buttonVisibility = buttonVisibilityMissing ? 8 : buttonVisibilityValue.intValue();
        } else {
            buttonVisibility = 0;
        }
        long buttonEnabledDirty = dirtyFlags & 0xc020L;
        // A clean group or a missing Boolean gives false, so the button stays disabled until its
        // source holds true.
        boolean buttonEnabled = buttonEnabledDirty != 0L && !buttonEnabledMissing ? buttonEnabledValue.booleanValue() : false;
        long secondTextVisibilityDirty = dirtyFlags & 0xc008L;
        int secondTextVisibility;
        if (secondTextVisibilityDirty != 0L) {
            secondTextVisibility = secondTextVisibilityMissing ? 8 : secondTextVisibilityValue.intValue();
        } else {
            secondTextVisibility = 0;
        }
        // Listeners are set only while bit 0x8000 is set, which the constructor's invalidateAll
        // ensures on the first pass.
        if ((dirtyFlags & 0x8000L) != 0L) {
            this.imageView.setOnClickListener(this.clickListenerOne);
            this.button.setOnClickListener(this.clickListenerTwo);
        }
        if (buttonVisibilityDirty != 0L) {
            // The button gets three separate writes, for visibility, text and enabled state, each
            // behind its own mask, so a change in one source leaves the other two as they are.
            this.button.setVisibility(buttonVisibility);
        }
        if ((dirtyFlags & 0xc001L) != 0L) {
            TextViewBindingAdapter.setText(this.button, buttonText);
        }
        if (buttonEnabledDirty != 0L) {
            this.button.setEnabled(buttonEnabled);
        }
        if (layoutDirty != 0L) {
            this.linearLayout.setVisibility(layoutVisibility);
        }
        if (progressBarDirty != 0L) {
            this.progressBar.setVisibility(progressBarVisibility);
        }
        if ((0xd000L & dirtyFlags) != 0L) {
            TextViewBindingAdapter.setText(this.titleView, titleText);
        }
        if (dividerDirty != 0L) {
            this.dividerView.setVisibility(dividerVisibility);
        }
        if ((0xc800L & dirtyFlags) != 0L) {
            TagMessageBindings.setTagMessageFromProvider(this.tagMessageView, tagMessageEvent);
        }
        if ((0xe000L & dirtyFlags) != 0L) {
            // The progress value and the maximum go through ProgressBindings separately, each only
            // when its own source or a full rebind is dirty.
            ProgressBindings.setProgress(this.progressIndicator, progress);
        }
        if ((0xc080L & dirtyFlags) != 0L) {
            ProgressBindings.setMax(this.progressIndicator, progressMax);
        }
        if (progressIndicatorDirty != 0L) {
            this.progressIndicator.setVisibility(progressIndicatorVisibility);
        }
        if ((dirtyFlags & 0xc040L) != 0L) {
            // textViewSecond takes its text from slot 6 and its visibility from slot 3, so either
            // one can change without the other.
            TextViewBindingAdapter.setText(this.textViewSecond, secondText);
        }
        if (secondTextVisibilityDirty != 0L) {
            this.textViewSecond.setVisibility(secondTextVisibility);
        }
        if ((dirtyFlags & 0xc010L) != 0L) {
            TextViewBindingAdapter.setText(this.textViewThird, thirdText);
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean hasPendingBindings() {
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            if (dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (12 == variableId) {
            setViewModel((InputAdditionalViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    private TagEditBinding(DataBindingComponent dataBindingComponent, View view, Object[] objArr) {
        // Passes 14 as the number of observer slots, matching slots 0 to 13 in executeBindings,
        // and hands the shared views to the parent from their fixed array slots.
        super(dataBindingComponent, view, 14, (ConstraintLayout) objArr[11], (TextView) objArr[14], (ImageView) objArr[1], (Button) objArr[8], (GlamBackPressEditText) objArr[13], (FlexboxLayout) objArr[15], (LinearLayout) objArr[5], (LinearProgressIndicator) objArr[7], (ScrollView) objArr[12], (TextView) objArr[3], (TextView) objArr[4]);
        // Clears the tags that mapBindings used to locate the bound views, for the parent's views
        // and for this class's own.
        this.imageView.setTag(null);
        this.button.setTag(null);
        this.linearLayout.setTag(null);
        ConstraintLayout constraintLayout = (ConstraintLayout) objArr[0];
        this.mRoot = constraintLayout;
        constraintLayout.setTag(null);
        ProgressBar progressBar = (ProgressBar) objArr[10];
        this.progressBar = progressBar;
        progressBar.setTag(null);
        TextView textView = (TextView) objArr[2];
        this.titleView = textView;
        textView.setTag(null);
        View view2 = (View) objArr[6];
        this.dividerView = view2;
        view2.setTag(null);
        GlamTagMessageView glamTagMessageView = (GlamTagMessageView) objArr[9];
        this.tagMessageView = glamTagMessageView;
        glamTagMessageView.setTag(null);
        this.progressIndicator.setTag(null);
        this.textViewSecond.setTag(null);
        this.textViewThird.setTag(null);
        // setRootTag links this binding to its root view so that it can be found from that view
        // later.
        setRootTag(view);
        // The click adapters are built before invalidateAll, so the first pass, which sees bit
        // 0x8000, finds both listeners ready to attach.
        this.clickListenerOne = new ClickAdapter(this, 1);
        this.clickListenerTwo = new ClickAdapter(this, 2);
        invalidateAll();
    }

    static {
        // Views reached only by layout id, not by a binding tag, are given slots 11 to 15 here.
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewIds = sparseIntArray;
        sparseIntArray.put(com.jallelor.cupist.R.id.actionbar, 11);
        sparseIntArray.put(com.facebook.R.id.scrollView, 12);
        sparseIntArray.put(com.jallelor.cupist.R.id.editTextCustom, 13);
        sparseIntArray.put(com.jallelor.cupist.R.id.buttonAdd, 14);
        sparseIntArray.put(com.jallelor.cupist.R.id.layoutAttraction, 15);
    }
}
