/*
 * Connects a photo editing screen's views to three bound variables through androidx data binding:
 * a ListModel, an ImageLoader and a PhotoEditorViewModel. Setters and LiveData change callbacks
 * only set bits in mDirtyFlags and request a rebind. executeBindings later takes and clears those
 * bits, re-reads and re-registers the affected LiveData, and updates only the views whose bits are
 * set. Six image slots each pair a source from getItem0 to getItem5 with a tint from getTab0Color
 * to getTab5Color, and a click that calls selectItem with the same index. Clicks go through
 * ClickAdapter instances keyed by callback id into handleClick, which forwards them to whichever
 * variable is set at that moment.
 */
package app.databinding;

import android.graphics.Rect;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import app.binding.ImageViewBindings;
import app.binding.BindingAdapters2;
import app.common.util.ImageLoader;
import app.photo.di.CropState;
import app.photo.di.PhotoEditorViewModel;
import app.ui.common.ClickAdapter;
import com.jallelor.cupist.R;
import com.pnikosis.materialishprogress.ProgressWheel;
import com.theartofdev.edmodo.cropper.CropImageView;
import photo.di.ListModel;

/**
 * The binding is also the ClickTarget that each of its ClickAdapter listeners calls back into, so
 * clicks are routed through the variables held here.
 */
public class ProfileDetailBinding3 extends BrabeRoEditorFragmentBinding implements ClickAdapter.ClickTarget {

    /**
     * Views without a binding expression are found by id rather than by tag. Each id maps to its
     * index in the objs array: slots 14 to 16, after the tagged views in slots 0 to 13.
     */
    private static final SparseIntArray sViewIds;

    static {
        sViewIds = new SparseIntArray();
        sViewIds.put(R.id.layoutTop, 14);
        sViewIds.put(R.id.progressBar, 15);
        sViewIds.put(R.id.layoutBottom, 16);
    }

    // views
    private final ConstraintLayout rootLayout;

    /**
     * Each listener is a ClickAdapter holding this binding and a callback id, and the number in
     * the field name is that id, which handleClick switches on. They are created once and attached
     * to views only on a full invalidation.
     */
    private final View.OnClickListener clickListener5;
    private final View.OnClickListener clickListener1;
    private final View.OnClickListener clickListener9;
    private final View.OnClickListener clickListener6;
    private final View.OnClickListener clickListener2;
    private final View.OnClickListener clickListener10;
    private final View.OnClickListener clickListener7;
    private final View.OnClickListener clickListener3;
    private final View.OnClickListener clickListener11;
    private final View.OnClickListener clickListener8;
    private final View.OnClickListener clickListener4;
    // runtime
    private long mDirtyFlags = -1L;

    // constructor
    public ProfileDetailBinding3(DataBindingComponent bindingComponent, View root) {
        // mapBindings walks the view tree once and fills an array of 17 slots, one per view used
        // here, finding slots 0 to 13 by tag and the rest through sViewIds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 17, null, sViewIds));
    }

    private ProfileDetailBinding3(DataBindingComponent bindingComponent, View root, Object[] objs) {
        // 16 is the count of local observable slots, 0 to 15, used by onFieldChange and
        // updateLiveDataRegistration. The casts fix which objs slot becomes which superclass view
        // field; for example, slot 3 is the CropImageView and slot 7 is layoutTools.
        super(bindingComponent, root, 16
                , (ImageView) objs[1]
                , (TextView) objs[2]
                , (TextView) objs[4]
                , (ImageView) objs[6]
                , (ImageView) objs[5]
                , (CropImageView) objs[3]
                , (ImageView) objs[8]
                , (ImageView) objs[9]
                , (ImageView) objs[10]
                , (ImageView) objs[11]
                , (ImageView) objs[12]
                , (ImageView) objs[13]
                , (ConstraintLayout) objs[16]
                , (ConstraintLayout) objs[7]
                , (ConstraintLayout) objs[14]
                , (ProgressWheel) objs[15]
        );
        // These tags only served to locate the views in mapBindings, and they are cleared once the
        // views are held in fields.
        this.imageBack.setTag(null);
        this.textAction.setTag(null);
        this.textTitle.setTag(null);
        this.imageDone.setTag(null);
        this.imageFilter.setTag(null);
        this.cropImage.setTag(null);
        this.imageFlip.setTag(null);
        this.imagePicture.setTag(null);
        this.imageReset.setTag(null);
        this.imageRotate.setTag(null);
        this.imageSelected.setTag(null);
        this.imageZoom.setTag(null);
        this.layoutTools.setTag(null);
        this.rootLayout = (ConstraintLayout) objs[0];
        this.rootLayout.setTag(null);
        // setRootTag stores this binding on the root view, so the binding can be looked up from
        // that view later.
        setRootTag(root);
        // listeners
        this.clickListener5 = new ClickAdapter(this, 5);
        // Callback ids 1 to 11 must match the cases in handleClick. The pairing with views is made
        // in executeBindings; for example, clickListener9 goes on imageRotate and leads to
        // selectItem(3).
        this.clickListener1 = new ClickAdapter(this, 1);
        this.clickListener9 = new ClickAdapter(this, 9);
        this.clickListener6 = new ClickAdapter(this, 6);
        this.clickListener2 = new ClickAdapter(this, 2);
        this.clickListener10 = new ClickAdapter(this, 10);
        this.clickListener7 = new ClickAdapter(this, 7);
        this.clickListener3 = new ClickAdapter(this, 3);
        this.clickListener11 = new ClickAdapter(this, 11);
        this.clickListener8 = new ClickAdapter(this, 8);
        this.clickListener4 = new ClickAdapter(this, 4);
        // Replaces the initial -1 with only the full invalidation bit 0x80000. Every mask tested
        // in executeBindings includes that bit, so the first pass binds every view and attaches
        // all listeners.
        invalidateAll();
    }

    /**
     * Each onChange method follows one pattern. Only fieldId 0, which marks the whole LiveData
     * value as changed, sets the method's bit and returns true, so a rebind is requested; any
     * other fieldId returns false. Here bit 0x8000 belongs to slot 15, the getTab0Color LiveData.
     * In executeBindings only the 0x98000 mask tests it, so only imageFlip's color filter is
     * redrawn.
     */
    private boolean onChangeRankData(LiveData<Integer> rankData, int fieldId) {
        if(fieldId == 0) {
            synchronized(this) {
                this.mDirtyFlags |= 0x8000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x40 is for slot 6, the getTab1Color LiveData; it refreshes only imagePicture's tint.
     */
    private boolean onChangeLikeCountData(LiveData<Integer> likeCountData, int fieldId) {
        if(fieldId == 0) {
            synchronized(this) {
                this.mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x4000 is for slot 14, getTab2Color; it refreshes imageReset's tint.
     */
    private boolean onChangeAgeData(LiveData<Integer> ageData, int fieldId) {
        if(fieldId == 0) {
            synchronized(this) {
                this.mDirtyFlags |= 0x4000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x20 is for slot 5, getTab3Color; it refreshes imageRotate's tint.
     */
    private boolean onChangeHeightData(LiveData<Integer> heightData, int fieldId) {
        if(fieldId == 0) {
            synchronized(this) {
                this.mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x2000 is for slot 13, getTab4Color; it refreshes imageSelected's tint.
     */
    private boolean onChangeWeightData(LiveData<Integer> weightData, int fieldId) {
        if(fieldId == 0) {
            synchronized(this) {
                this.mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x10 is for slot 4, getTab5Color; it refreshes imageZoom's tint.
     */
    private boolean onChangeScoreData(LiveData<Integer> scoreData, int fieldId) {
        if(fieldId == 0) {
            synchronized(this) {
                this.mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x4 is for slot 2, getMultiItemVisibility; it drives the visibility of layoutTools.
     */
    private boolean onChangeVisitData(LiveData<Integer> visitData, int fieldId) {
        if(fieldId == 0) {
            synchronized(this) {
                this.mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x200 is for slot 9, getItem0; it rebinds imageFlip's image source.
     */
    private boolean onChangeNameData(LiveData<CropState> nameData, int fieldId) {
        if(fieldId == 0) {
            synchronized(this) {
                this.mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x8 is for slot 3, getItem1; it rebinds imagePicture's image source.
     */
    private boolean onChangePhotoData(LiveData<CropState> photoData, int fieldId) {
        if(fieldId == 0) {
            synchronized(this) {
                this.mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x400 is for slot 10, getItem2; it rebinds imageReset's image source.
     */
    private boolean onChangeMessageData(LiveData<CropState> messageData, int fieldId) {
        if(fieldId == 0) {
            synchronized(this) {
                this.mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x1 is for slot 0, getItem3; it rebinds imageRotate's image source.
     */
    private boolean onChangeTitleData(LiveData<CropState> titleData, int fieldId) {
        if(fieldId == 0) {
            synchronized(this) {
                this.mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x100 is for slot 8, getItem4; it rebinds imageSelected's image source.
     */
    private boolean onChangeSubtitleData(LiveData<CropState> subtitleData, int fieldId) {
        if(fieldId == 0) {
            synchronized(this) {
                this.mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x2 is for slot 1, getItem5; it rebinds imageZoom's image source.
     */
    private boolean onChangeDescriptionData(LiveData<CropState> descriptionData, int fieldId) {
        if(fieldId == 0) {
            synchronized(this) {
                this.mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x800 is for slot 11, getCropBound on the PhotoEditorViewModel; it reapplies the crop
     * rectangle on cropImage.
     */
    private boolean onChangeBoundsData(LiveData<Rect> boundsData, int fieldId) {
        if(fieldId == 0) {
            synchronized(this) {
                this.mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x80 is for slot 7, getChanged; it decides whether textTitle is enabled.
     */
    private boolean onChangeEnabledData(LiveData<Boolean> enabledData, int fieldId) {
        if(fieldId == 0) {
            synchronized(this) {
                this.mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x1000 is for slot 12, getRotateDegree; it reapplies the rotation on cropImage.
     */
    private boolean onChangeCountData(LiveData<Integer> countData, int fieldId) {
        if(fieldId == 0) {
            synchronized(this) {
                this.mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }

    /**
     * The library calls this when an observed LiveData reports a change. localFieldId is the slot
     * given to updateLiveDataRegistration, so these cases must stay in step with the registration
     * calls in executeBindings. An unknown slot returns false and requests nothing.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch(localFieldId) {
            case 0:
                return onChangeTitleData((LiveData<CropState>) object, fieldId);
            case 1:
                return onChangeDescriptionData((LiveData<CropState>) object, fieldId);
            case 2:
                return onChangeVisitData((LiveData<Integer>) object, fieldId);
            case 3:
                return onChangePhotoData((LiveData<CropState>) object, fieldId);
            case 4:
                return onChangeScoreData((LiveData<Integer>) object, fieldId);
            case 5:
                return onChangeHeightData((LiveData<Integer>) object, fieldId);
            case 6:
                return onChangeLikeCountData((LiveData<Integer>) object, fieldId);
            case 7:
                return onChangeEnabledData((LiveData<Boolean>) object, fieldId);
            case 8:
                return onChangeSubtitleData((LiveData<CropState>) object, fieldId);
            case 9:
                return onChangeNameData((LiveData<CropState>) object, fieldId);
            case 10:
                return onChangeMessageData((LiveData<CropState>) object, fieldId);
            case 11:
                return onChangeBoundsData((LiveData<Rect>) object, fieldId);
            case 12:
                return onChangeCountData((LiveData<Integer>) object, fieldId);
            case 13:
                return onChangeWeightData((LiveData<Integer>) object, fieldId);
            case 14:
                return onChangeAgeData((LiveData<Integer>) object, fieldId);
            case 15:
                return onChangeRankData((LiveData<Integer>) object, fieldId);
        }
        return false;
    }

    /**
     * Bit 0x20000 is part of the six 0xB000x masks, because each image slot passes this loader to
     * setImageFromSource. A new loader therefore rebinds all six image sources, but no tint, click
     * or crop value. The id 4 matches the one setVariable maps to this setter.
     */
    @Override
    public void setViewModel(ImageLoader viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x20000L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    /**
     * Bit 0x10000 appears in every mask that reads a ListModel LiveData. A new editor therefore
     * re-reads and re-registers all thirteen of its slots, including the layoutTools visibility.
     * Clicks read the field at click time, so they use the new editor at once.
     */
    @Override
    public void setPictureEditor(ListModel pictureEditor) {
        this.pictureEditor = pictureEditor;
        synchronized(this) {
            this.mDirtyFlags |= 0x10000L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    /**
     * Bit 0x40000 belongs to the three masks for getChanged, getCropBound and getRotateDegree. A
     * new view model re-registers those three slots and updates textTitle's enabled state and the
     * crop view.
     */
    @Override
    public void setPictureViewModel(PhotoEditorViewModel pictureViewModel) {
        this.pictureViewModel = pictureViewModel;
        synchronized(this) {
            this.mDirtyFlags |= 0x40000L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    /**
     * Assigns rather than ORs, because 0x80000 alone already selects every branch in
     * executeBindings, so any pending bits add nothing.
     */
    public void invalidateAll() {
        synchronized(this) {
            this.mDirtyFlags = 0x80000L;
        }
        requestRebind();
    }

    /**
     * Each case reads the variable into a local and null-checks it when the click happens, so a
     * click while the variable is unset does nothing. Ids 1, 2 and 6 to 11 go to the ListModel,
     * and ids 3 to 5 go to the PhotoEditorViewModel.
     */
    @Override
    public final void handleClick(int callbackId, View view) {
        switch(callbackId) {
            case 1: {
                // ListModel
                ListModel pictureEditor = this.pictureEditor;
                if(pictureEditor != null) {
                    pictureEditor.emitResult();
                }
                break;
            }
            case 2: {
                // ListModel
                ListModel pictureEditor = this.pictureEditor;
                if(pictureEditor != null) {
                    pictureEditor.applyCropEdits();
                }
                break;
            }
            case 3: {
                // PhotoEditorViewModel
                PhotoEditorViewModel pictureViewModel = this.pictureViewModel;
                if(pictureViewModel != null) {
                    // Hands the bound CropImageView itself to the view model. textTitle carries
                    // this listener and is enabled only while getChanged holds true.
                    pictureViewModel.cropImage(this.cropImage);
                }
                break;
            }
            case 4: {
                // PhotoEditorViewModel
                PhotoEditorViewModel pictureViewModel = this.pictureViewModel;
                if(pictureViewModel != null) {
                    pictureViewModel.rotateLeft();
                }
                break;
            }
            case 5: {
                // PhotoEditorViewModel
                PhotoEditorViewModel pictureViewModel = this.pictureViewModel;
                if(pictureViewModel != null) {
                    pictureViewModel.rotateRight();
                }
                break;
            }
            case 6: {
                // ListModel
                ListModel pictureEditor = this.pictureEditor;
                if(pictureEditor != null) {
                    // The index matches the item slot of the clicked view: imageFlip shows
                    // getItem0 and selects 0, and so on up to imageZoom, which shows getItem5 and
                    // selects 5.
                    pictureEditor.selectItem(0);
                }
                break;
            }
            case 7: {
                // ListModel
                ListModel pictureEditor = this.pictureEditor;
                if(pictureEditor != null) {
                    pictureEditor.selectItem(1);
                }
                break;
            }
            case 8: {
                // ListModel
                ListModel pictureEditor = this.pictureEditor;
                if(pictureEditor != null) {
                    pictureEditor.selectItem(2);
                }
                break;
            }
            case 9: {
                // ListModel
                ListModel pictureEditor = this.pictureEditor;
                if(pictureEditor != null) {
                    pictureEditor.selectItem(3);
                }
                break;
            }
            case 10: {
                // ListModel
                ListModel pictureEditor = this.pictureEditor;
                if(pictureEditor != null) {
                    pictureEditor.selectItem(4);
                }
                break;
            }
            case 11: {
                // ListModel
                ListModel pictureEditor = this.pictureEditor;
                if(pictureEditor != null) {
                    pictureEditor.selectItem(5);
                }
                break;
            }
        }
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and cleared under the lock. A change that arrives while the views
        // are being updated then sets a fresh bit and triggers another pass instead of being lost.
        long dirtyFlags = 0L;
        synchronized(this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        // Each variable is read once into a local, so the whole pass works from one set of values
        // even if a setter runs during it.
        ListModel pictureEditor = this.pictureEditor;
        ImageLoader viewModel = this.viewModel;
        PhotoEditorViewModel pictureViewModel = this.pictureViewModel;
        // These defaults, null or false, are what the views receive when a variable or its
        // LiveData is absent or its branch is skipped.
        Integer visitData = null;
        boolean visitDataIsNull = false;
        int visitGone = 0;
        Integer scoreData = null;
        CropState titleData = null;
        CropState subtitleData = null;
        Integer likeCountData = null;
        CropState descriptionData = null;
        CropState nameData = null;
        Integer weightData = null;
        Integer rankData = null;
        Integer ageData = null;
        CropState photoData = null;
        CropState messageData = null;
        Integer heightData = null;
        // 0xBE77F combines the full, loader and editor bits with the thirteen ListModel slot bits.
        // It leaves out 0x80, 0x800 and 0x1000, which belong to the PhotoEditorViewModel. For
        // example, a lone 0x20000 from setViewModel enters this block but matches only the six
        // 0xB000x masks.
        if((0xBE77FL & dirtyFlags) != 0L) {
            // 0xB0001 is 0x80000 for full invalidation, 0x20000 for the loader, 0x10000 for the
            // editor and 0x1 for this slot. The loader bit is needed because this value is passed
            // to setImageFromSource together with viewModel.
            if((dirtyFlags & 0xB0001L) != 0L) {
                LiveData<CropState> titleData1 = pictureEditor != null ? pictureEditor.getItem3() : null;
                // Registering replaces any observer this slot held on an earlier LiveData, so
                // after the editor is swapped, only the new LiveData calls onFieldChange(0, ...).
                // A null LiveData just drops the old observer.
                updateLiveDataRegistration(0, titleData1);
                titleData = titleData1 != null ? titleData1.getValue() : null;
            }
            if((dirtyFlags & 0xB0002L) != 0L) {
                LiveData<CropState> descriptionData1 = pictureEditor != null ? pictureEditor.getItem5() : null;
                updateLiveDataRegistration(1, descriptionData1);
                descriptionData = descriptionData1 != null ? descriptionData1.getValue() : null;
            }
            // The visibility and tint masks leave out 0x20000, because these values do not depend
            // on the loader.
            if((dirtyFlags & 0x90004L) != 0L) {
                LiveData<Integer> visitData1 = pictureEditor != null ? pictureEditor.getMultiItemVisibility() : null;
                updateLiveDataRegistration(2, visitData1);
                visitData = visitData1 != null ? visitData1.getValue() : null;
                visitDataIsNull = visitData == null;
                if((dirtyFlags & 0x90004L) != 0L) {
                    if(visitDataIsNull) {
                        dirtyFlags |= 0x200000L;
                    }
                    else {
                        dirtyFlags |= 0x100000L;
                    }
                }
            }
            if((dirtyFlags & 0xB0008L) != 0L) {
                LiveData<CropState> photoData1 = pictureEditor != null ? pictureEditor.getItem1() : null;
                updateLiveDataRegistration(3, photoData1);
                photoData = photoData1 != null ? photoData1.getValue() : null;
            }
            if((dirtyFlags & 0x90010L) != 0L) {
                LiveData<Integer> scoreData1 = pictureEditor != null ? pictureEditor.getTab5Color() : null;
                updateLiveDataRegistration(4, scoreData1);
                scoreData = scoreData1 != null ? scoreData1.getValue() : null;
            }
            if((dirtyFlags & 0x90020L) != 0L) {
                LiveData<Integer> heightData1 = pictureEditor != null ? pictureEditor.getTab3Color() : null;
                updateLiveDataRegistration(5, heightData1);
                heightData = heightData1 != null ? heightData1.getValue() : null;
            }
            if((dirtyFlags & 0x90040L) != 0L) {
                LiveData<Integer> likeCountData1 = pictureEditor != null ? pictureEditor.getTab1Color() : null;
                updateLiveDataRegistration(6, likeCountData1);
                likeCountData = likeCountData1 != null ? likeCountData1.getValue() : null;
            }
            if((dirtyFlags & 0xB0100L) != 0L) {
                LiveData<CropState> subtitleData1 = pictureEditor != null ? pictureEditor.getItem4() : null;
                updateLiveDataRegistration(8, subtitleData1);
                subtitleData = subtitleData1 != null ? subtitleData1.getValue() : null;
            }
            if((dirtyFlags & 0xB0200L) != 0L) {
                LiveData<CropState> nameData1 = pictureEditor != null ? pictureEditor.getItem0() : null;
                updateLiveDataRegistration(9, nameData1);
                nameData = nameData1 != null ? nameData1.getValue() : null;
            }
            if((dirtyFlags & 0xB0400L) != 0L) {
                LiveData<CropState> messageData1 = pictureEditor != null ? pictureEditor.getItem2() : null;
                updateLiveDataRegistration(10, messageData1);
                messageData = messageData1 != null ? messageData1.getValue() : null;
            }
            if((dirtyFlags & 0x92000L) != 0L) {
                LiveData<Integer> weightData1 = pictureEditor != null ? pictureEditor.getTab4Color() : null;
                updateLiveDataRegistration(13, weightData1);
                weightData = weightData1 != null ? weightData1.getValue() : null;
            }
            if((dirtyFlags & 0x94000L) != 0L) {
                LiveData<Integer> ageData1 = pictureEditor != null ? pictureEditor.getTab2Color() : null;
                updateLiveDataRegistration(14, ageData1);
                ageData = ageData1 != null ? ageData1.getValue() : null;
            }
            if((dirtyFlags & 0x98000L) != 0L) {
                LiveData<Integer> rankData1 = pictureEditor != null ? pictureEditor.getTab0Color() : null;
                updateLiveDataRegistration(15, rankData1);
                rankData = rankData1 != null ? rankData1.getValue() : null;
            }
        }
        Integer countData = null;
        boolean enabledData = false;
        Rect boundsData = null;
        // 0xC1880 is the union of the three PhotoEditorViewModel masks below. None of their
        // LiveData is read unless its own bit, the view model bit or full invalidation is set.
        if((dirtyFlags & 0xC1880L) != 0L) {
            if((dirtyFlags & 0xC0080L) != 0L) {
                LiveData<Boolean> enabledData1 = pictureViewModel != null ? pictureViewModel.getChanged() : null;
                updateLiveDataRegistration(7, enabledData1);
                // safeUnbox turns a missing LiveData or a null value into false, which leaves
                // textTitle disabled.
                boolean safeUnboxEnabledData = ViewDataBinding.safeUnbox(enabledData1 != null ? enabledData1.getValue() : null);
                enabledData = safeUnboxEnabledData;
            }
            if((dirtyFlags & 0xC0800L) != 0L) {
                LiveData<Rect> boundsData1 = pictureViewModel != null ? pictureViewModel.getCropBound() : null;
                updateLiveDataRegistration(11, boundsData1);
                boundsData = boundsData1 != null ? boundsData1.getValue() : null;
            }
            if((dirtyFlags & 0xC1000L) != 0L) {
                LiveData<Integer> countData1 = pictureViewModel != null ? pictureViewModel.getRotateDegree() : null;
                updateLiveDataRegistration(12, countData1);
                countData = countData1 != null ? countData1.getValue() : null;
            }
        }
        // a missing visibility value leaves the items visible
        if((dirtyFlags & 0x90004L) != 0L) {
            // The LiveData value is passed to setVisibility as it is, so it is read as one of the
            // View visibility constants.
            visitGone = visitDataIsNull ? 0 : visitData.intValue();
        }
        // Listeners are attached only on full invalidation, because the listener objects never
        // change; setting a variable later does not reattach them.
        if((dirtyFlags & 0x80000L) != 0L) {
            this.imageBack.setOnClickListener(this.clickListener1);
            this.textAction.setOnClickListener(this.clickListener2);
            this.textTitle.setOnClickListener(this.clickListener3);
            this.imageDone.setOnClickListener(this.clickListener5);
            this.imageFilter.setOnClickListener(this.clickListener4);
            this.imageFlip.setOnClickListener(this.clickListener6);
            this.imagePicture.setOnClickListener(this.clickListener7);
            this.imageReset.setOnClickListener(this.clickListener8);
            this.imageRotate.setOnClickListener(this.clickListener9);
            this.imageSelected.setOnClickListener(this.clickListener10);
            this.imageZoom.setOnClickListener(this.clickListener11);
        }
        if((dirtyFlags & 0xC0080L) != 0L) {
            this.textTitle.setEnabled(enabledData);
        }
        if((dirtyFlags & 0xC0800L) != 0L) {
            // Crop rectangle and rotation go through separate adapters in BindingAdapters2 with
            // separate bits, so a new bound does not reapply the rotation, and a new rotation does
            // not reapply the bound.
            BindingAdapters2.bindCropRect(this.cropImage, boundsData);
        }
        if((dirtyFlags & 0xC1000L) != 0L) {
            BindingAdapters2.bindRotatedDegrees(this.cropImage, countData);
        }
        // Each image slot has two independent updates, tint and source. A change from getTab0Color
        // therefore leaves imageFlip's image untouched, and a change from getItem0 leaves its tint
        // untouched.
        if((dirtyFlags & 0x98000L) != 0L) {
            ImageViewBindings.setColorFilterColor(this.imageFlip, rankData);
        }
        if((dirtyFlags & 0xB0200L) != 0L) {
            ImageViewBindings.setImageFromSource(this.imageFlip, nameData, viewModel);
        }
        if((dirtyFlags & 0x90040L) != 0L) {
            ImageViewBindings.setColorFilterColor(this.imagePicture, likeCountData);
        }
        if((dirtyFlags & 0xB0008L) != 0L) {
            ImageViewBindings.setImageFromSource(this.imagePicture, photoData, viewModel);
        }
        if((dirtyFlags & 0x94000L) != 0L) {
            ImageViewBindings.setColorFilterColor(this.imageReset, ageData);
        }
        if((dirtyFlags & 0xB0400L) != 0L) {
            ImageViewBindings.setImageFromSource(this.imageReset, messageData, viewModel);
        }
        if((dirtyFlags & 0x90020L) != 0L) {
            ImageViewBindings.setColorFilterColor(this.imageRotate, heightData);
        }
        if((dirtyFlags & 0xB0001L) != 0L) {
            ImageViewBindings.setImageFromSource(this.imageRotate, titleData, viewModel);
        }
        if((dirtyFlags & 0x92000L) != 0L) {
            ImageViewBindings.setColorFilterColor(this.imageSelected, weightData);
        }
        if((dirtyFlags & 0xB0100L) != 0L) {
            ImageViewBindings.setImageFromSource(this.imageSelected, subtitleData, viewModel);
        }
        if((dirtyFlags & 0x90010L) != 0L) {
            ImageViewBindings.setColorFilterColor(this.imageZoom, scoreData);
        }
        if((dirtyFlags & 0xB0002L) != 0L) {
            ImageViewBindings.setImageFromSource(this.imageZoom, descriptionData, viewModel);
        }
        if((0x90004L & dirtyFlags) != 0L) {
            this.layoutTools.setVisibility(visitGone);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        // Returns true from construction until the first executeBindings clears the bits, and
        // again whenever a setter or LiveData change sets a bit.
        synchronized(this) {
            return mDirtyFlags != 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (4 == variableId) {
            setViewModel((ImageLoader) variable);
        }
        else if (8 == variableId) {
            setPictureEditor((ListModel) variable);
        }
        else if (12 == variableId) {
            setPictureViewModel((PhotoEditorViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

}
