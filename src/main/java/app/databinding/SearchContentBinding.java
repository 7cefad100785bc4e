/*
 * Connects an editor layout to an EditorController presenter and an ImageLoader. Fourteen of the
 * presenter's LiveData values drive the action bar, the edit text, the tag view and several
 * visibilities, while taps on the image views, edits and selection changes in the edit text call
 * back into the presenter. Each observed LiveData owns one bit in mDirtyFlags, from 0x1 to 0x2000.
 * The view model owns 0x4000, the presenter 0x8000 and a full invalidate 0x10000. A change sets
 * its bit and requests a rebind, and executeBindings refreshes only the views whose masks share a
 * bit with the flags.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import androidx.databinding.adapters.TextViewBindingAdapter;
import app.binding.ActionbarBindings;
import app.binding.EditTextBindings;
import app.binding.ViewBindings;
import app.binding.TagMessageBindings;
import app.binding.TagViewBindings;
import app.ui.common.ClickAdapter;
import app.ui.common.SelectionChangeAdapter;
import app.ui.common.TextChangeDetailAdapter;
import app.base.MessageDialog;
import app.community.post.EditorController;
import app.livedata.Event;
import app.common.util.ImageLoader;
import app.listeners.IntPairListener;
import app.listeners.TextRangeListener;
import glam.photo.ImageSource;

import com.jallelor.cupist.R;
import com.jallelor.cupist.opensources.com.cunoraz.tagview.Tag;
import com.jallelor.cupist.opensources.com.cunoraz.tagview.TagView;
import com.jallelor.cupist.ui.widget.GlamNewActionbar;

import java.util.List;

public class SearchContentBinding extends CommunityEditorFragmentBinding implements SelectionChangeAdapter.SelectionChangeTarget, ClickAdapter.ClickTarget, TextChangeDetailAdapter.TextChangeDetailTarget  {

    /**
     * Views found by id take slots 14 to 19, and slots 0 to 13 are views found through their
     * binding tags.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.layoutBottom, 14);
        sViewsWithIds.put(R.id.layoutButtons, 15);
        sViewsWithIds.put(R.id.searchRecyclerView, 16);
        sViewsWithIds.put(R.id.border, 17);
        sViewsWithIds.put(R.id.scrollview, 18);
        sViewsWithIds.put(R.id.view_divider_context, 19);
    }
    /**
     * Views that the superclass does not expose, each taken from its slot in the constructor.
     */
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    private final com.jallelor.cupist.ui.widget.GlamTagMessageView tagMessageView;
    private final android.view.View dividerView;
    private final android.view.View borderView;
    private final androidx.constraintlayout.widget.ConstraintLayout bottomLayout;
    /**
     * The number given to each adapter matches the sourceId that its handle method switches on: 1
     * to 4 for clicks, 5 for detailed text changes and 6 for selection changes.
     */
    private final IntPairListener mCallback6;
    private final android.view.View.OnClickListener mCallback2;
    private final android.view.View.OnClickListener mCallback4;
    private final android.view.View.OnClickListener mCallback3;
    private final TextRangeListener mCallback5;
    private final android.view.View.OnClickListener mCallback1;
    // Writes the edited text back into the presenter's content text
    private InverseBindingListener textWatcherCallback = new InverseBindingListener() {
        @Override
        public void onChange() {
            java.lang.String presenterLOCallbackArg0o1 = null;
            boolean presenterJavaLangObjectNull = false;
            androidx.lifecycle.MutableLiveData<java.lang.String> presenterI = null;
            boolean presenterILOCallbackArg0JavaLangObjectNull = false;
            // The current text is read before the null checks. When the presenter or its article
            // LiveData is null, the edit is not written anywhere.
            presenterLOCallbackArg0o1 = TextViewBindingAdapter.getTextString(editText);
            EditorController presenter = SearchContentBinding.this.mPresenter;

            presenterJavaLangObjectNull = (presenter) != (null);
            if (presenterJavaLangObjectNull) {
                presenterI = presenter.getArticle();

                presenterILOCallbackArg0JavaLangObjectNull = (presenterI) != (null);
                if (presenterILOCallbackArg0JavaLangObjectNull) {
                    // setValue must run on the main thread. It fires the slot 7 observer, which
                    // rebinds the edit text, and TextViewBindingAdapter.setText skips text that
                    // has not changed, so the round trip stops there.
                    presenterI.setValue(presenterLOCallbackArg0o1);
                }
            }
        }
    };

    public SearchContentBinding(DataBindingComponent bindingComponent, View root) {
        // mapBindings fills a 20-slot array, which the private constructor below unpacks by index.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 20, null, sViewsWithIds));
    }
    private SearchContentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The count 14 is the number of LiveData slots observed and matches ids 0 to 13 in
        // onFieldChange. The view arguments follow the superclass's parameter order, not slot
        // order.
        super(bindingComponent, root, 14
            , (com.jallelor.cupist.ui.widget.GlamNewActionbar) bindings[1]
            , (android.view.View) bindings[17]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[8]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[14]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[15]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
            , (com.jallelor.cupist.opensources.com.cunoraz.tagview.TagView) bindings[2]
            , (androidx.core.widget.NestedScrollView) bindings[18]
            , (androidx.recyclerview.widget.RecyclerView) bindings[16]
            , (com.jallelor.cupist.ui.widget.GlamSelectionWordEditText) bindings[11]
            , (android.view.View) bindings[19]
            );
        // Clearing each tag removes the binding tag that mapBindings used to find the view.
        this.actionbar.setTag(null);
        this.imageFirst.setTag(null);
        this.imageSecond.setTag(null);
        this.imageThird.setTag(null);
        this.imageFourth.setTag(null);
        this.imageFifth.setTag(null);
        this.layoutThird.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.tagMessageView = (com.jallelor.cupist.ui.widget.GlamTagMessageView) bindings[12];
        this.tagMessageView.setTag(null);
        this.dividerView = (android.view.View) bindings[13];
        this.dividerView.setTag(null);
        this.borderView = (android.view.View) bindings[3];
        this.borderView.setTag(null);
        this.bottomLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[6];
        this.bottomLayout.setTag(null);
        this.tagView.setTag(null);
        this.editText.setTag(null);
        // setRootTag ties the root view to this binding, so the binding can be looked up from the
        // view.
        setRootTag(root);
        // The adapters are created before invalidateAll, so they exist by the time the first bind
        // attaches them.
        mCallback6 = new SelectionChangeAdapter(this, 6);
        mCallback2 = new ClickAdapter(this, 2);
        mCallback4 = new ClickAdapter(this, 4);
        mCallback3 = new ClickAdapter(this, 3);
        mCallback5 = new TextChangeDetailAdapter(this, 5);
        mCallback1 = new ClickAdapter(this, 1);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                // The bit 0x10000 is in every mask tested in executeBindings, so this value alone
                // makes the next bind re-evaluate every expression and attach the listeners.
                mDirtyFlags = 65536l;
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

    /**
     * Variable id 4 takes an ImageLoader and id 12 an EditorController. The casts throw
     * ClassCastException for other types, and any other id returns false without changing
     * anything.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (4 == variableId) {
            setViewModel((ImageLoader) variable);
        }
        else if (12 == variableId) {
            setPresenter((EditorController) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * The bit 0x4000 appears only in the image-source mask 0x1c004, so a new loader rebinds
     * imageFifth alone.
     */
    @Override
    public void setViewModel(ImageLoader viewModel) {
        this.mViewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4000l;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }
    /**
     * The bit 0x8000 is in every presenter mask, so a new presenter re-reads all fourteen LiveData
     * values and moves every observer registration over to the new presenter's LiveData.
     */
    @Override
    public void setPresenter(EditorController presenter) {
        this.mPresenter = presenter;
        synchronized(this) {
            mDirtyFlags |= 0x8000l;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    /**
     * localFieldId is the slot passed to updateLiveDataRegistration in executeBindings, and slot n
     * sets dirty bit 1 << n, for example slot 3 sets 0x8. An unknown slot returns false and
     * requests nothing.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeCountData((androidx.lifecycle.LiveData) object, fieldId);
            case 1 :
                return onChangeStringLiveData((androidx.lifecycle.LiveData) object, fieldId);
            case 2 :
                return onChangeMatchDataFlag((androidx.lifecycle.LiveData) object, fieldId);
            case 3 :
                return onChangeIntegerLiveData((androidx.lifecycle.MutableLiveData) object, fieldId);
            case 4 :
                return onChangeFloatData((androidx.lifecycle.MutableLiveData) object, fieldId);
            case 5 :
                return onChangeIntegerData((androidx.lifecycle.LiveData) object, fieldId);
            case 6 :
                return onChangeIntegerDataSecond((androidx.lifecycle.LiveData) object, fieldId);
            case 7 :
                return onChangeStringData((androidx.lifecycle.LiveData) object, fieldId);
            case 8 :
                return onChangeActionbarLiveData((androidx.lifecycle.LiveData) object, fieldId);
            case 9 :
                return onChangeVisibilityLiveData((androidx.lifecycle.MutableLiveData) object, fieldId);
            case 10 :
                return onChangeActionbarData((androidx.lifecycle.LiveData) object, fieldId);
            case 11 :
                return onChangeEventData((androidx.lifecycle.MutableLiveData) object, fieldId);
            case 12 :
                return onChangeTagListLiveData((androidx.lifecycle.LiveData) object, fieldId);
            case 13 :
                return onChangeVisibilityData((androidx.lifecycle.MutableLiveData) object, fieldId);
        }
        return false;
    }
    /**
     * Slot 0 holds presenter.getImageVisibility(), which drives layoutThird's visibility. LiveData
     * observers report changes with fieldId 0, so any other fieldId leaves the flags as they are
     * and returns false, and no rebind follows.
     */
    private boolean onChangeCountData(androidx.lifecycle.LiveData<java.lang.Integer> CountData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1l;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 1 holds presenter.getHintText(), which supplies the edit text hint.
     */
    private boolean onChangeStringLiveData(androidx.lifecycle.LiveData<java.lang.String> StringLiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2l;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 2 holds presenter.getSelectedImage(), which supplies imageFifth's source.
     */
    private boolean onChangeMatchDataFlag(androidx.lifecycle.LiveData<ImageSource> MatchDataFlag, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4l;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 3 holds presenter.getScrollVisibility(), which drives borderView's visibility.
     */
    private boolean onChangeIntegerLiveData(androidx.lifecycle.MutableLiveData<java.lang.Integer> IntegerLiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8l;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 4 holds presenter.getScrollAlpha(), which sets the action bar content alpha.
     */
    private boolean onChangeFloatData(androidx.lifecycle.MutableLiveData<java.lang.Float> FloatData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10l;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 5 holds presenter.getAttachmentVisibility(), which drives imageSecond's visibility.
     */
    private boolean onChangeIntegerData(androidx.lifecycle.LiveData<java.lang.Integer> IntegerData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20l;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 6 holds presenter.getTagViewVisibility(), which drives tagView's visibility.
     */
    private boolean onChangeIntegerDataSecond(androidx.lifecycle.LiveData<java.lang.Integer> IntegerDataSecond, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40l;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 7 holds presenter.getArticle(), which supplies the edit text's text and receives edits
     * through textWatcherCallback.
     */
    private boolean onChangeStringData(androidx.lifecycle.LiveData<java.lang.String> StringData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80l;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 8 holds presenter.getActionbar(), which supplies the action bar's primary item.
     */
    private boolean onChangeActionbarLiveData(androidx.lifecycle.LiveData<GlamNewActionbar.BarItem> ActionbarLiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100l;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 9 holds presenter.getHashTagSuggestionVisibility(), which drives bottomLayout's
     * visibility.
     */
    private boolean onChangeVisibilityLiveData(androidx.lifecycle.MutableLiveData<java.lang.Integer> VisibilityLiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x200l;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 10 holds presenter.getActionbarMediator(), which supplies the action bar's single item.
     */
    private boolean onChangeActionbarData(androidx.lifecycle.LiveData<GlamNewActionbar.BarItem> ActionbarData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x400l;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 11 holds presenter.getErrorEvent(), which is passed to tagMessageView.
     */
    private boolean onChangeEventData(androidx.lifecycle.MutableLiveData<Event<MessageDialog>> EventData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x800l;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 12 holds presenter.getTagList(), which supplies the tags shown in tagView.
     */
    private boolean onChangeTagListLiveData(androidx.lifecycle.LiveData<java.util.List<Tag>> TagListLiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000l;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 13 holds presenter.getContentVisibility(), which drives dividerView's visibility.
     */
    private boolean onChangeVisibilityData(androidx.lifecycle.MutableLiveData<java.lang.Integer> VisibilityData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000l;
            }
            return true;
        }
        return false;
    }

    /**
     * Called for each text change through mCallback5, the only adapter that targets this method,
     * so sourceId is not checked. The four values go to onArticleTextChanged unchanged, and the
     * change is dropped when there is no presenter.
     */
    @Override
    public final void handleTextChangedDetailed(int sourceId , java.lang.CharSequence callbackArg_0, java.lang.Integer callbackArg_1, java.lang.Integer callbackArg_2, java.lang.Integer callbackArg_3) {
        EditorController presenter = this.mPresenter;
        boolean presenterJavaLangObjectNull = false;

        presenterJavaLangObjectNull = (presenter) != (null);
        if (presenterJavaLangObjectNull) {
            presenter.onArticleTextChanged(callbackArg_0, callbackArg_1, callbackArg_2, callbackArg_3);
        }
    }
    /**
     * Copying and zeroing the flags inside the lock means a change that arrives during the bind
     * sets fresh bits for the next pass and is not lost.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ImageLoader viewModel = this.mViewModel;
        EditorController presenter = this.mPresenter;
        java.lang.Integer layoutThirdVisibilityValue = null;
        boolean layoutThirdVisibilityNull = false;
        java.lang.String hint = null;
        ImageSource imageSource = null;
        java.lang.Integer borderVisibilityValue = null;
        boolean borderVisibilityNull = false;
        float actionbarAlpha = 0.0f;
        java.lang.Integer imageSecondVisibilityValue = null;
        boolean imageSecondVisibilityNull = false;
        java.lang.Integer tagViewVisibilityValue = null;
        boolean tagViewVisibilityNull = false;
        java.lang.String contentText = null;
        TagView.OnTagClickListener onTagClickListener = null;
        GlamNewActionbar.BarItem primaryItem = null;
        java.lang.Integer bottomLayoutVisibilityValue = null;
        boolean bottomLayoutVisibilityNull = false;
        GlamNewActionbar.BarItem singleItem = null;
        Event<MessageDialog> tagMessageEvent = null;
        List<Tag> tags = null;
        java.lang.Integer dividerVisibilityValue = null;
        boolean dividerVisibilityNull = false;

        // Every LiveData read is skipped when none of bits 0 to 16 is set.
        if ((dirtyFlags & 0x1ffffl) != 0) {
            if ((dirtyFlags & 0x18001l) != 0) {
                // With no presenter, null is registered in the slot, which drops the observer on
                // the previous LiveData. The value then stays null, so layoutThird ends up GONE.
                LiveData<java.lang.Integer> layoutThirdVisibilityData = presenter != null ? presenter.getImageVisibility() : null;
                updateLiveDataRegistration(0, layoutThirdVisibilityData);
                if (layoutThirdVisibilityData != null) {
                    layoutThirdVisibilityValue = layoutThirdVisibilityData.getValue();
                }
                layoutThirdVisibilityNull = layoutThirdVisibilityValue == null;
                dirtyFlags |= layoutThirdVisibilityNull ? 0x1000000l : 0x800000l;
            }
            if ((dirtyFlags & 0x18002l) != 0) {
                // A null hint reaches setHint as null and clears the hint.
                LiveData<java.lang.String> hintData = presenter != null ? presenter.getHintText() : null;
                updateLiveDataRegistration(1, hintData);
                if (hintData != null) {
                    hint = hintData.getValue();
                }
            }
            if ((dirtyFlags & 0x1c004l) != 0) {
                // This read also runs when only the view model changes, because the mask includes
                // 0x4000 and the loader is passed together with the source.
                LiveData<ImageSource> imageSourceData = presenter != null ? presenter.getSelectedImage() : null;
                updateLiveDataRegistration(2, imageSourceData);
                if (imageSourceData != null) {
                    imageSource = imageSourceData.getValue();
                }
            }
            if ((dirtyFlags & 0x18008l) != 0) {
                LiveData<java.lang.Integer> borderVisibilityData = presenter != null ? presenter.getScrollVisibility() : null;
                updateLiveDataRegistration(3, borderVisibilityData);
                if (borderVisibilityData != null) {
                    borderVisibilityValue = borderVisibilityData.getValue();
                }
                borderVisibilityNull = borderVisibilityValue == null;
                dirtyFlags |= borderVisibilityNull ? 0x400000l : 0x200000l;
            }
            if ((dirtyFlags & 0x18010l) != 0) {
                LiveData<java.lang.Float> actionbarAlphaData = presenter != null ? presenter.getScrollAlpha() : null;
                updateLiveDataRegistration(4, actionbarAlphaData);
                // safeUnbox turns a missing Float into 0.0f, so with no presenter or no value the
                // action bar content alpha is set to 0.
                actionbarAlpha = ViewDataBinding.safeUnbox(actionbarAlphaData != null ? actionbarAlphaData.getValue() : null);
            }
            if ((dirtyFlags & 0x18020l) != 0) {
                LiveData<java.lang.Integer> imageSecondVisibilityData = presenter != null ? presenter.getAttachmentVisibility() : null;
                updateLiveDataRegistration(5, imageSecondVisibilityData);
                if (imageSecondVisibilityData != null) {
                    imageSecondVisibilityValue = imageSecondVisibilityData.getValue();
                }
                imageSecondVisibilityNull = imageSecondVisibilityValue == null;
                dirtyFlags |= imageSecondVisibilityNull ? 0x40000l : 0x20000l;
            }
            if ((dirtyFlags & 0x18040l) != 0) {
                LiveData<java.lang.Integer> tagViewVisibilityData = presenter != null ? presenter.getTagViewVisibility() : null;
                updateLiveDataRegistration(6, tagViewVisibilityData);
                if (tagViewVisibilityData != null) {
                    tagViewVisibilityValue = tagViewVisibilityData.getValue();
                }
                tagViewVisibilityNull = tagViewVisibilityValue == null;
                dirtyFlags |= tagViewVisibilityNull ? 0x10000000l : 0x8000000l;
            }
            if ((dirtyFlags & 0x18080l) != 0) {
                LiveData<java.lang.String> contentTextData = presenter != null ? presenter.getArticle() : null;
                updateLiveDataRegistration(7, contentTextData);
                if (contentTextData != null) {
                    contentText = contentTextData.getValue();
                }
            }
            // The tag click listener comes from a plain getter, not from LiveData, so it is read
            // again only on a full invalidate or a new presenter, never when a LiveData value
            // changes.
            if ((dirtyFlags & 0x18000l) != 0 && presenter != null) {
                onTagClickListener = presenter.getTagClickListener();
            }
            if ((dirtyFlags & 0x18100l) != 0) {
                LiveData<GlamNewActionbar.BarItem> primaryItemData = presenter != null ? presenter.getActionbar() : null;
                updateLiveDataRegistration(8, primaryItemData);
                if (primaryItemData != null) {
                    primaryItem = primaryItemData.getValue();
                }
            }
            if ((dirtyFlags & 0x18200l) != 0) {
                LiveData<java.lang.Integer> bottomLayoutVisibilityData = presenter != null ? presenter.getHashTagSuggestionVisibility() : null;
                updateLiveDataRegistration(9, bottomLayoutVisibilityData);
                if (bottomLayoutVisibilityData != null) {
                    bottomLayoutVisibilityValue = bottomLayoutVisibilityData.getValue();
                }
                bottomLayoutVisibilityNull = bottomLayoutVisibilityValue == null;
                dirtyFlags |= bottomLayoutVisibilityNull ? 0x100000l : 0x80000l;
            }
            if ((dirtyFlags & 0x18400l) != 0) {
                LiveData<GlamNewActionbar.ActionbarState> singleItemData = presenter != null ? presenter.getActionbarMediator() : null;
                updateLiveDataRegistration(10, singleItemData);
                if (singleItemData != null) {
                    singleItem = (GlamNewActionbar.BarItem) singleItemData.getValue();
                }
            }
            if ((dirtyFlags & 0x18800l) != 0) {
                LiveData<Event<MessageDialog>> tagMessageEventData = presenter != null ? presenter.getErrorEvent() : null;
                updateLiveDataRegistration(11, tagMessageEventData);
                if (tagMessageEventData != null) {
                    tagMessageEvent = tagMessageEventData.getValue();
                }
            }
            if ((dirtyFlags & 0x19000l) != 0) {
                LiveData<List<Tag>> tagsData = presenter != null ? presenter.getTagList() : null;
                updateLiveDataRegistration(12, tagsData);
                if (tagsData != null) {
                    tags = tagsData.getValue();
                }
            }
            if ((dirtyFlags & 0x1a000l) != 0) {
                LiveData<java.lang.Integer> dividerVisibilityData = presenter != null ? presenter.getContentVisibility() : null;
                updateLiveDataRegistration(13, dividerVisibilityData);
                if (dividerVisibilityData != null) {
                    dividerVisibilityValue = dividerVisibilityData.getValue();
                }
                dividerVisibilityNull = dividerVisibilityValue == null;
                dirtyFlags |= dividerVisibilityNull ? 0x4000000l : 0x2000000l;
            }
        }
        // A missing visibility value hides the view
        int imageSecondVisibility = 0;
        // Each local defaults to 0, but it is applied only under the same mask that computed it,
        // so an unset 0 is never written. For example, a value of View.INVISIBLE (4) is applied as
        // 4.
        if ((dirtyFlags & 0x18020l) != 0) {
            imageSecondVisibility = imageSecondVisibilityNull ? View.GONE : imageSecondVisibilityValue.intValue();
        }
        int bottomLayoutVisibility = 0;
        if ((dirtyFlags & 0x18200l) != 0) {
            bottomLayoutVisibility = bottomLayoutVisibilityNull ? View.GONE : bottomLayoutVisibilityValue.intValue();
        }
        int borderVisibility = 0;
        if ((dirtyFlags & 0x18008l) != 0) {
            borderVisibility = borderVisibilityNull ? View.GONE : borderVisibilityValue.intValue();
        }
        int layoutThirdVisibility = 0;
        if ((dirtyFlags & 0x18001l) != 0) {
            layoutThirdVisibility = layoutThirdVisibilityNull ? View.GONE : layoutThirdVisibilityValue.intValue();
        }
        int dividerVisibility = 0;
        if ((dirtyFlags & 0x1a000l) != 0) {
            dividerVisibility = dividerVisibilityNull ? View.GONE : dividerVisibilityValue.intValue();
        }
        int tagViewVisibility = 0;
        if ((dirtyFlags & 0x18040l) != 0) {
            tagViewVisibility = tagViewVisibilityNull ? View.GONE : tagViewVisibilityValue.intValue();
        }
        if ((dirtyFlags & 0x18100l) != 0) {
            // The action bar takes updates in this order: primary item, single item, then alpha.
            // Each one runs only when its own slot, the presenter bit or the full-invalidate bit
            // is dirty.
            ActionbarBindings.setPrimaryItem(this.actionbar, primaryItem);
        }
        if ((dirtyFlags & 0x18400l) != 0) {
            ActionbarBindings.setSingleItem(this.actionbar, singleItem);
        }
        if ((dirtyFlags & 0x18010l) != 0) {
            ActionbarBindings.setContentAlpha(this.actionbar, actionbarAlpha);
        }
        // Listeners are attached only on a full invalidate, normally once after construction.
        // Presenter changes do not re-attach them, because the callbacks read this.mPresenter at
        // event time.
        if ((0x10000l & dirtyFlags) != 0) {
            this.imageFirst.setOnClickListener(mCallback2);
            this.imageSecond.setOnClickListener(mCallback1);
            this.imageThird.setOnClickListener(mCallback3);
            this.imageFourth.setOnClickListener(mCallback4);
            EditTextBindings.addTextChangedListener(this.editText, mCallback5);
            EditTextBindings.setOnSelectionChangedListener(this.editText, mCallback6);
            // Only the after-change slot is given, which wires textWatcherCallback. This sits
            // beside the EditTextBindings listener, so a single edit reaches both
            // onArticleTextChanged and the article LiveData.
            TextViewBindingAdapter.setTextWatcher(this.editText, null, null, null, textWatcherCallback);
        }
        if ((dirtyFlags & 0x18020l) != 0) {
            this.imageSecond.setVisibility(imageSecondVisibility);
        }
        if ((dirtyFlags & 0x1c004l) != 0) {
            // Runs with a null imageSource too, for example before a presenter is set. What that
            // shows depends on ViewBindings.
            ViewBindings.setImageSource(this.imageFifth, imageSource, viewModel);
        }
        if ((dirtyFlags & 0x18001l) != 0) {
            this.layoutThird.setVisibility(layoutThirdVisibility);
        }
        if ((dirtyFlags & 0x18800l) != 0) {
            TagMessageBindings.setTagMessageFromProvider(this.tagMessageView, tagMessageEvent);
        }
        if ((dirtyFlags & 0x1a000l) != 0) {
            this.dividerView.setVisibility(dividerVisibility);
        }
        if ((dirtyFlags & 0x18008l) != 0) {
            this.borderView.setVisibility(borderVisibility);
        }
        if ((dirtyFlags & 0x18200l) != 0) {
            this.bottomLayout.setVisibility(bottomLayoutVisibility);
        }
        if ((dirtyFlags & 0x18040l) != 0) {
            this.tagView.setVisibility(tagViewVisibility);
        }
        if ((dirtyFlags & 0x19000l) != 0) {
            // A null list is passed when there is no presenter or no value.
            TagViewBindings.bindTags(this.tagView, tags);
        }
        if ((dirtyFlags & 0x18000l) != 0) {
            // When the presenter is null, null is passed as the listener.
            TagViewBindings.bindOnTagClickListener(this.tagView, onTagClickListener);
        }
        if ((dirtyFlags & 0x18002l) != 0) {
            this.editText.setHint(hint);
        }
        if ((dirtyFlags & 0x18080l) != 0) {
            // Together with textWatcherCallback, this forms the two-way binding of the article
            // text.
            TextViewBindingAdapter.setText(this.editText, contentText);
        }
    }
    /**
     * Routes by sourceId. 1 (imageSecond) and 4 (imageFourth) both fire the gallery event, 2
     * (imageFirst) fires the hashtag button event and 3 (imageThird) clears the selected image.
     * With no presenter, a click does nothing.
     */
    @Override
    public final void handleClick(int sourceId, android.view.View callbackArg_0) {
        EditorController presenter = this.mPresenter;
        boolean presenterJavaLangObjectNull = false;
        switch(sourceId) {
            case 3: {
                presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {
                    presenter.clearSelectedImage();
                }
                break;
            }
            case 1: {
                presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {
                    presenter.getGalleryEvent().call();
                }
                break;
            }
            case 4: {
                presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {
                    presenter.getGalleryEvent().call();
                }
                break;
            }
            case 2: {
                presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {
                    presenter.getHashTagButtonEvent().call();
                }
                break;
            }
        }
    }
    /**
     * Forwards the two selection values from mCallback6 to presenter.onSelectionChanged unchanged,
     * and drops them when there is no presenter.
     */
    @Override
    public final void handleSelectionChange(int sourceId , java.lang.Integer callbackArg_0, java.lang.Integer callbackArg_1) {
        EditorController presenter = this.mPresenter;
        boolean presenterJavaLangObjectNull = false;

        presenterJavaLangObjectNull = (presenter) != (null);
        if (presenterJavaLangObjectNull) {
            presenter.onSelectionChanged(callbackArg_0, callbackArg_1);
        }
    }
    /**
     * Starts with every bit set, and the constructor's invalidateAll replaces that with 0x10000
     * before the first bind.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
}
