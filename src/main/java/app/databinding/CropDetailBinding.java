/*
 * Binds a crop editor screen's views to three models: an editor list model, an image loader and a
 * photo editor view model. Setters and LiveData change callbacks only set bits in dirtyFlags and
 * request a rebind. executeBindings later takes and clears those bits, re-reads only the LiveData
 * whose own bit or owning model's bit is set, and pushes the values into colour filters, image
 * sources, crop bounds, rotation, enabled state and spinner visibility. Clicks travel through
 * ClickAdapter instances, each carrying a source id, into handleClick, which forwards them to the
 * editor model or the view model when that model is set.
 */
package app.databinding;

import android.graphics.Rect;
import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.jallelor.cupist.R;
import com.theartofdev.edmodo.cropper.CropImageView;

import app.binding.BindingAdapters2;
import app.binding.ImageViewBindings;
import app.ui.common.ClickAdapter;
import photo.di.ListModel;
import app.photo.di.CropState;
import app.photo.di.PhotoEditorViewModel;
import app.common.util.ImageLoader;

public class CropDetailBinding extends PictureEditorFragmentBinding implements ClickAdapter.ClickTarget {

    /**
     * Gives mapBindings the array index for three views found by id: layoutTop at 14, progressBar
     * at 15 and layoutBottom at 16, inside the 17-slot array the public constructor asks for.
     */
    private static final SparseIntArray sIdIndexMap;

    static {
        sIdIndexMap = new SparseIntArray();
        sIdIndexMap.put(R.id.layoutTop, 14);
        sIdIndexMap.put(R.id.progressBar, 15);
        sIdIndexMap.put(R.id.layoutBottom, 16);
    }

    private final ConstraintLayout rootLayout;
    private final View.OnClickListener imageOverlayClickListener;
    private final View.OnClickListener textSubtitleClickListener;
    private final View.OnClickListener imageBackClickListener;
    private final View.OnClickListener imageAnchorClickListener;
    private final View.OnClickListener imageCameraClickListener;
    private final View.OnClickListener textTitleClickListener;
    private final View.OnClickListener imageLeftClickListener;
    private final View.OnClickListener imageGuideClickListener;
    private final View.OnClickListener imageFlipClickListener;
    private final View.OnClickListener imageRemoveClickListener;
    private final View.OnClickListener imageSelectedClickListener;
    /**
     * Bit set of pending work: bits 0x1 to 0x8000 mark LiveData slots 0 to 15 (slot n is 1 << n),
     * 0x10000 the editor model, 0x20000 the photo model, 0x40000 the view model and 0x80000 a full
     * rebind. It starts at -1, so hasPendingBindings reports true until the constructor's
     * invalidateAll narrows it to 0x80000. After construction every read and write of the field
     * happens under the lock on this.
     */
    private long dirtyFlags = -1L;

    /**
     * Fills an array of 17 views, indices 0 to 16, from root and hands it to the private
     * constructor, which casts each index to the view type it expects.
     */
    public CropDetailBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 17, null, sIdIndexMap));
    }

    /**
     * Passes 16 as the local field count, one for each LiveData slot that onFieldChange handles (0
     * to 15). Index 0 of bindings is the root ConstraintLayout, which this class keeps itself
     * instead of passing it to the parent.
     */
    private CropDetailBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 16
                , (android.widget.ImageView) bindings[1]
                , (android.widget.TextView) bindings[2]
                , (android.widget.TextView) bindings[4]
                , (android.widget.ImageView) bindings[6]
                , (android.widget.ImageView) bindings[5]
                , (CropImageView) bindings[3]
                , (android.widget.ImageView) bindings[8]
                , (android.widget.ImageView) bindings[9]
                , (android.widget.ImageView) bindings[10]
                , (android.widget.ImageView) bindings[11]
                , (android.widget.ImageView) bindings[12]
                , (android.widget.ImageView) bindings[13]
                , (ConstraintLayout) bindings[16]
                , (ConstraintLayout) bindings[7]
                , (ConstraintLayout) bindings[14]
                , (com.pnikosis.materialishprogress.ProgressWheel) bindings[15]
        );
        // Clears the tag on each of the thirteen views that executeBindings writes to; rootLayout
        // gets the same treatment once it is read from index 0.
        this.imageBack.setTag(null);
        this.textTitle.setTag(null);
        this.textSubtitle.setTag(null);
        this.imageGuide.setTag(null);
        this.imageCamera.setTag(null);
        this.cropImage.setTag(null);
        this.imageSelected.setTag(null);
        this.imageRemove.setTag(null);
        this.imageOverlay.setTag(null);
        this.imageAnchor.setTag(null);
        this.imageRotate.setTag(null);
        this.imageFlip.setTag(null);
        this.layoutSpinner.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Stores this binding on root so it can be looked up from that view later.
        setRootTag(root);
        // Each ClickAdapter carries the source id that handleClick switches on, and ids 1 to 11
        // each appear once. imageLeftClickListener, id 10, is the one set on imageRotate in
        // executeBindings.
        this.imageOverlayClickListener = new ClickAdapter(this, 8);
        this.textSubtitleClickListener = new ClickAdapter(this, 3);
        this.imageBackClickListener = new ClickAdapter(this, 1);
        this.imageAnchorClickListener = new ClickAdapter(this, 9);
        this.imageCameraClickListener = new ClickAdapter(this, 4);
        this.textTitleClickListener = new ClickAdapter(this, 2);
        this.imageLeftClickListener = new ClickAdapter(this, 10);
        this.imageGuideClickListener = new ClickAdapter(this, 5);
        this.imageFlipClickListener = new ClickAdapter(this, 11);
        this.imageRemoveClickListener = new ClickAdapter(this, 7);
        this.imageSelectedClickListener = new ClickAdapter(this, 6);
        // Forces the first executeBindings pass to run every branch, including the one that
        // attaches the click listeners.
        invalidateAll();
    }

    /**
     * True while any bit is set, including the -1 held before invalidateAll runs.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    /**
     * Routes a variable id to its setter: 4 for the photo model, 8 for the editor model and 12 for
     * the view model; the setters pass the same ids to notifyPropertyChanged. Any other id returns
     * false and changes nothing, while a value of the wrong type for a known id throws
     * ClassCastException from the cast.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (4 == variableId) {
            setPhotoModel((ImageLoader) variable);
        }
        else if (8 == variableId) {
            setEditorModel((ListModel) variable);
        }
        else if (12 == variableId) {
            setViewModel((PhotoEditorViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * fieldId is the local slot a LiveData was registered under and fieldId2 the changed property
     * id. Each handler sets bit 1 << slot only when fieldId2 is 0 and then returns true; an
     * unknown slot or any other property id returns false. For example, a change on slot 11, the
     * crop bound, sets 0x800.
     */
    @Override
    protected boolean onFieldChange(int fieldId, Object observable, int fieldId2) {
        switch (fieldId) {
            case 0:
                return onChangeTopImage((LiveData<CropState>) observable, fieldId2);
            case 1:
                return onChangeName((LiveData<CropState>) observable, fieldId2);
            case 2:
                return onChangeProgress((LiveData<Integer>) observable, fieldId2);
            case 3:
                return onChangeRightImage((LiveData<CropState>) observable, fieldId2);
            case 4:
                return onChangeCount((LiveData<Integer>) observable, fieldId2);
            case 5:
                return onChangeSubtitle((LiveData<Integer>) observable, fieldId2);
            case 6:
                return onChangeCoverPoint((LiveData<Integer>) observable, fieldId2);
            case 7:
                return onChangeVisible((LiveData<Boolean>) observable, fieldId2);
            case 8:
                return onChangeTitle((LiveData<CropState>) observable, fieldId2);
            case 9:
                return onChangeLeftImage((LiveData<CropState>) observable, fieldId2);
            case 10:
                return onChangeBottomImage((LiveData<CropState>) observable, fieldId2);
            case 11:
                return onChangeRect((LiveData<Rect>) observable, fieldId2);
            case 12:
                return onChangeAlpha((LiveData<Integer>) observable, fieldId2);
            case 13:
                return onChangeMaxCount((LiveData<Integer>) observable, fieldId2);
            case 14:
                return onChangeTitleAlpha((LiveData<Integer>) observable, fieldId2);
            case 15:
                return onChangeStatusCode((LiveData<Integer>) observable, fieldId2);
        }
        return false;
    }

    /**
     * Handler for slot 0; it and the fifteen below differ only in the bit they set, which is
     * always 1 << slot. The current value is not read here, since executeBindings fetches it again
     * from the model.
     */
    private boolean onChangeTopImage(LiveData<CropState> TopImage, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeName(LiveData<CropState> Name, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeProgress(LiveData<Integer> Progress, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeRightImage(LiveData<CropState> RightImage, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeCount(LiveData<Integer> Count, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeSubtitle(LiveData<Integer> Subtitle, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeCoverPoint(LiveData<Integer> CoverPoint, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeVisible(LiveData<Boolean> Visible, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeTitle(LiveData<CropState> Title, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeLeftImage(LiveData<CropState> LeftImage, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeBottomImage(LiveData<CropState> BottomImage, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeRect(LiveData<Rect> Rect, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeAlpha(LiveData<Integer> Alpha, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeMaxCount(LiveData<Integer> MaxCount, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x2000L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeTitleAlpha(LiveData<Integer> TitleAlpha, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x4000L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeStatusCode(LiveData<Integer> StatusCode, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x8000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Replaces rather than ORs the flags with 0x80000, which every mask tested in executeBindings
     * includes, so the next pass refreshes all views and reattaches the click listeners; slot bits
     * set earlier are covered by that full pass.
     */
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x80000L;
        }
        requestRebind();
    }

    /**
     * Sets only bit 0x20000, which is part of each CropState mask (0xb0001, 0xb0002, 0xb0008,
     * 0xb0100, 0xb0200, 0xb0400) but of no Integer mask, so a new photo model redraws the six
     * image sources and leaves the colour filters alone.
     */
    @Override
    public void setPhotoModel(ImageLoader photoModel) {
        this.mPhotoModel = photoModel;
        synchronized (this) {
            dirtyFlags |= 0x20000L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    /**
     * Bit 0x10000 is in every editor-side mask, so the next pass re-fetches all thirteen editor
     * LiveData from the new model and moves their registrations. With a null model the slots are
     * left unobserved and the views receive null values, with 0 for the spinner visibility.
     */
    @Override
    public void setEditorModel(ListModel editorModel) {
        this.mEditorModel = editorModel;
        synchronized (this) {
            dirtyFlags |= 0x10000L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    /**
     * Bit 0x40000 reaches only the three view-model masks (0xc0080, 0xc0800, 0xc1000), so only the
     * enabled state of textSubtitle, the crop rect and the rotation are refreshed.
     */
    @Override
    public void setViewModel(PhotoEditorViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 0x40000L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    /**
     * Copies and clears the flags under the lock, so a change arriving while views are being
     * updated sets a fresh bit for the next pass instead of being lost. The model fields are read
     * once into locals. Each LiveData is re-read only when its slot bit, its model's bit or the
     * full-rebind bit is set, and values start as null, false or 0 and stay that way when the
     * model or the LiveData is missing.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        ListModel editorModel = this.mEditorModel;
        ImageLoader photoModel = this.mPhotoModel;
        PhotoEditorViewModel viewModel = this.mViewModel;
        boolean boolViewModelChanged = false;
        Rect CropBoundViewModel = null;
        CropState TopImageEditorModel = null;
        CropState NamePhotoModel = null;
        int ProgressEditorModelVIEWVISIBLEViewModelAnimationVISIBLEVISIBLEINVISIBLE = 0;
        CropState RightImagePhotoModel = null;
        Integer Count = null;
        Integer SubtitlePhotoModelUserViewModelProfilePROFILEPhotoModel = null;
        Integer CoverPointPhotoModelEDITINGColorUtilTRANSPARENTViewModelTextonclickDISABLEDColorUtilTEXTENABLED = null;
        Integer ProgressEditorModelNull = null;
        CropState LeftImagePhotoModel = null;
        CropState BottomImageBlankBottomCellColorProfileItemDef_3photoModel = null;
        CropState TopImageBlankTopCellColorProfileItemDef_3photoModel = null;
        Integer MaxCount = null;
        Integer TitleAlphaPhotoModelUserViewModelGuide = null;
        Integer StatusCodePhotoModelEDITINGColorUtilLIGHTGREYPhotoModelCOMPLETEDColorUtilNORMALviewModelEMPTYColorUtilORANGEColorUtilLIGHTGREY = null;
        boolean ChangedViewModel = false;
        Integer RotateDegreeViewModel = null;

        // Editor-model block: 0xbe77f is the union of the thirteen editor slot bits (0 to 6, 8 to
        // 10, 13 to 15) with 0x10000, 0x20000 and 0x80000, leaving out slots 7, 11 and 12 and the
        // view-model bit.
        if ((dirtyFlags & 0xbe77fL) != 0) {


            // CropState masks combine the slot bit with the editor, photo and full-rebind bits,
            // since setImageFromSource below also takes photoModel. For example, 0xb0001 is slot 0
            // (0x1) plus 0x10000, 0x20000 and 0x80000.
            if ((dirtyFlags & 0xb0001L) != 0) {
                LiveData<CropState> TopImage = (editorModel != null) ? editorModel.getItem3() : null;
                // Moves slot 0's observer to the LiveData just fetched; with a null LiveData the
                // slot is left unobserved.
                updateLiveDataRegistration(0, TopImage);


                if (TopImage != null) {
                    TopImageEditorModel = TopImage.getValue();
                }
            }
            if ((dirtyFlags & 0xb0002L) != 0) {
                LiveData<CropState> Name = (editorModel != null) ? editorModel.getItem5() : null;
                updateLiveDataRegistration(1, Name);


                if (Name != null) {
                    NamePhotoModel = Name.getValue();
                }
            }
            // Integer masks such as 0x90004 leave out the photo-model bit, because these values
            // are used without photoModel.
            if ((dirtyFlags & 0x90004L) != 0) {
                LiveData<Integer> Progress = (editorModel != null) ? editorModel.getMultiItemVisibility() : null;
                updateLiveDataRegistration(2, Progress);


                if (Progress != null) {
                    ProgressEditorModelNull = Progress.getValue();
                }


                // The null check comes before intValue, which would throw on a null Integer.
                boolean ProgressEditorModelNullJavaLangObjectNull = (ProgressEditorModelNull) == (null);
                if ((dirtyFlags & 0x90004L) != 0) {
                    if (ProgressEditorModelNullJavaLangObjectNull) {
                        dirtyFlags |= 0x200000L;
                    } else {
                        dirtyFlags |= 0x100000L;
                    }
                }


                // without a value the spinner layout stays visible, otherwise the value is its visibility
                ProgressEditorModelVIEWVISIBLEViewModelAnimationVISIBLEVISIBLEINVISIBLE = ((ProgressEditorModelNullJavaLangObjectNull) ? (0) : (ProgressEditorModelNull.intValue()));
            }
            if ((dirtyFlags & 0xb0008L) != 0) {
                LiveData<CropState> RightImage = (editorModel != null) ? editorModel.getItem1() : null;
                updateLiveDataRegistration(3, RightImage);


                if (RightImage != null) {
                    RightImagePhotoModel = RightImage.getValue();
                }
            }
            if ((dirtyFlags & 0x90010L) != 0) {
                LiveData<Integer> Count1 = (editorModel != null) ? editorModel.getTab5Color() : null;
                updateLiveDataRegistration(4, Count1);


                if (Count1 != null) {
                    Count = Count1.getValue();
                }
            }
            if ((dirtyFlags & 0x90020L) != 0) {
                LiveData<Integer> Subtitle = (editorModel != null) ? editorModel.getTab3Color() : null;
                updateLiveDataRegistration(5, Subtitle);


                if (Subtitle != null) {
                    SubtitlePhotoModelUserViewModelProfilePROFILEPhotoModel = Subtitle.getValue();
                }
            }
            if ((dirtyFlags & 0x90040L) != 0) {
                LiveData<Integer> CoverPoint = (editorModel != null) ? editorModel.getTab1Color() : null;
                updateLiveDataRegistration(6, CoverPoint);


                if (CoverPoint != null) {
                    CoverPointPhotoModelEDITINGColorUtilTRANSPARENTViewModelTextonclickDISABLEDColorUtilTEXTENABLED = CoverPoint.getValue();
                }
            }
            if ((dirtyFlags & 0xb0100L) != 0) {
                // Slot 8 is registered to getItem4, slot 9 to getItem0 and slot 10
                // to getItem2. The slot number, not the variable name, decides which view
                // uses the value below.
                LiveData<CropState> Title = (editorModel != null) ? editorModel.getItem4() : null;
                updateLiveDataRegistration(8, Title);


                if (Title != null) {
                    TopImageBlankTopCellColorProfileItemDef_3photoModel = Title.getValue();
                }
            }
            if ((dirtyFlags & 0xb0200L) != 0) {
                LiveData<CropState> LeftImage = (editorModel != null) ? editorModel.getItem0() : null;
                updateLiveDataRegistration(9, LeftImage);


                if (LeftImage != null) {
                    BottomImageBlankBottomCellColorProfileItemDef_3photoModel = LeftImage.getValue();
                }
            }
            if ((dirtyFlags & 0xb0400L) != 0) {
                LiveData<CropState> BottomImage = (editorModel != null) ? editorModel.getItem2() : null;
                updateLiveDataRegistration(10, BottomImage);


                if (BottomImage != null) {
                    LeftImagePhotoModel = BottomImage.getValue();
                }
            }
            // Slots 13, 14 and 15 use masks 0x92000, 0x94000 and 0x98000, again without the
            // photo-model bit.
            if ((dirtyFlags & 0x92000L) != 0) {
                LiveData<Integer> MaxCount1 = (editorModel != null) ? editorModel.getTab4Color() : null;
                updateLiveDataRegistration(13, MaxCount1);


                if (MaxCount1 != null) {
                    MaxCount = MaxCount1.getValue();
                }
            }
            if ((dirtyFlags & 0x94000L) != 0) {
                LiveData<Integer> TitleAlpha = (editorModel != null) ? editorModel.getTab2Color() : null;
                updateLiveDataRegistration(14, TitleAlpha);


                if (TitleAlpha != null) {
                    TitleAlphaPhotoModelUserViewModelGuide = TitleAlpha.getValue();
                }
            }
            if ((dirtyFlags & 0x98000L) != 0) {
                LiveData<Integer> StatusCode = (editorModel != null) ? editorModel.getTab0Color() : null;
                updateLiveDataRegistration(15, StatusCode);


                if (StatusCode != null) {
                    StatusCodePhotoModelEDITINGColorUtilLIGHTGREYPhotoModelCOMPLETEDColorUtilNORMALviewModelEMPTYColorUtilORANGEColorUtilLIGHTGREY = StatusCode.getValue();
                }
            }
        }

        // View-model block: 0xc1880 joins slots 7, 11 and 12 with 0x40000 and 0x80000; the editor
        // and photo bits never reach it.
        if ((dirtyFlags & 0xc1880L) != 0) {

            if ((dirtyFlags & 0xc0080L) != 0) {
                LiveData<Boolean> Changed = (viewModel != null) ? viewModel.getChanged() : null;
                updateLiveDataRegistration(7, Changed);



                if (Changed != null) {
                    // A null LiveData leaves boolViewModelChanged at false and safeUnbox maps a
                    // null value to false, so textSubtitle is disabled in both cases.
                    boolViewModelChanged = ViewDataBinding.safeUnbox(Changed.getValue());
                }
                ChangedViewModel = boolViewModelChanged;
            }
            if ((dirtyFlags & 0xc0800L) != 0) {
                LiveData<Rect> CropBound = (viewModel != null) ? viewModel.getCropBound() : null;
                updateLiveDataRegistration(11, CropBound);


                if (CropBound != null) {
                    CropBoundViewModel = CropBound.getValue();
                }
            }
            if ((dirtyFlags & 0xc1000L) != 0) {
                LiveData<Integer> RotateDegree = (viewModel != null) ? viewModel.getRotateDegree() : null;
                updateLiveDataRegistration(12, RotateDegree);


                if (RotateDegree != null) {
                    RotateDegreeViewModel = RotateDegree.getValue();
                }
            }
        }
        // Listeners are attached only on a full rebind, first from the constructor's
        // invalidateAll, and nothing here removes them.
        if ((dirtyFlags & 0x80000L) != 0) {

            this.imageBack.setOnClickListener(this.imageBackClickListener);
            this.textTitle.setOnClickListener(this.textTitleClickListener);
            this.textSubtitle.setOnClickListener(this.textSubtitleClickListener);
            this.imageGuide.setOnClickListener(this.imageGuideClickListener);
            this.imageCamera.setOnClickListener(this.imageCameraClickListener);
            this.imageSelected.setOnClickListener(this.imageSelectedClickListener);
            this.imageRemove.setOnClickListener(this.imageRemoveClickListener);
            this.imageOverlay.setOnClickListener(this.imageOverlayClickListener);
            this.imageAnchor.setOnClickListener(this.imageAnchorClickListener);
            this.imageRotate.setOnClickListener(this.imageLeftClickListener);
            this.imageFlip.setOnClickListener(this.imageFlipClickListener);
        }
        if ((dirtyFlags & 0xc0080L) != 0) {

            this.textSubtitle.setEnabled(ChangedViewModel);
        }
        if ((dirtyFlags & 0xc0800L) != 0) {

            // bindCropRect and bindRotatedDegrees both receive null when the view model or its
            // LiveData is missing.
            BindingAdapters2.bindCropRect(this.cropImage, CropBoundViewModel);
        }
        if ((dirtyFlags & 0xc1000L) != 0) {

            BindingAdapters2.bindRotatedDegrees(this.cropImage, RotateDegreeViewModel);
        }
        if ((dirtyFlags & 0x98000L) != 0) {

            // Each image view gets a colour filter from one Integer slot and a source from one
            // CropState slot plus photoModel. For example, imageSelected takes slot 15 for its
            // filter and slot 9 for its image.
            ImageViewBindings.setColorFilterColor(this.imageSelected, StatusCodePhotoModelEDITINGColorUtilLIGHTGREYPhotoModelCOMPLETEDColorUtilNORMALviewModelEMPTYColorUtilORANGEColorUtilLIGHTGREY);
        }
        // Pairs follow item order: imageSelected shows getItem0 with getTab0Color, imageRemove
        // getItem1 with getTab1Color, imageOverlay getItem2 with getTab2Color, imageAnchor
        // getItem3 with getTab3Color, imageRotate getItem4 with getTab4Color and imageFlip
        // getItem5 with getTab5Color. Each index matches the one handleClick passes to selectItem
        // for that view.
        if ((dirtyFlags & 0xb0200L) != 0) {

            ImageViewBindings.setImageFromSource(this.imageSelected, BottomImageBlankBottomCellColorProfileItemDef_3photoModel, photoModel);
        }
        if ((dirtyFlags & 0x90040L) != 0) {

            ImageViewBindings.setColorFilterColor(this.imageRemove, CoverPointPhotoModelEDITINGColorUtilTRANSPARENTViewModelTextonclickDISABLEDColorUtilTEXTENABLED);
        }
        if ((dirtyFlags & 0xb0008L) != 0) {

            ImageViewBindings.setImageFromSource(this.imageRemove, RightImagePhotoModel, photoModel);
        }
        if ((dirtyFlags & 0x94000L) != 0) {

            ImageViewBindings.setColorFilterColor(this.imageOverlay, TitleAlphaPhotoModelUserViewModelGuide);
        }
        if ((dirtyFlags & 0xb0400L) != 0) {

            ImageViewBindings.setImageFromSource(this.imageOverlay, LeftImagePhotoModel, photoModel);
        }
        if ((dirtyFlags & 0x90020L) != 0) {

            ImageViewBindings.setColorFilterColor(this.imageAnchor, SubtitlePhotoModelUserViewModelProfilePROFILEPhotoModel);
        }
        if ((dirtyFlags & 0xb0001L) != 0) {

            ImageViewBindings.setImageFromSource(this.imageAnchor, TopImageEditorModel, photoModel);
        }
        if ((dirtyFlags & 0x92000L) != 0) {

            ImageViewBindings.setColorFilterColor(this.imageRotate, MaxCount);
        }
        if ((dirtyFlags & 0xb0100L) != 0) {

            ImageViewBindings.setImageFromSource(this.imageRotate, TopImageBlankTopCellColorProfileItemDef_3photoModel, photoModel);
        }
        if ((dirtyFlags & 0x90010L) != 0) {

            ImageViewBindings.setColorFilterColor(this.imageFlip, Count);
        }
        if ((dirtyFlags & 0xb0002L) != 0) {

            ImageViewBindings.setImageFromSource(this.imageFlip, NamePhotoModel, photoModel);
        }
        if ((dirtyFlags & 0x90004L) != 0) {

            this.layoutSpinner.setVisibility(ProgressEditorModelVIEWVISIBLEViewModelAnimationVISIBLEVISIBLEINVISIBLE);
        }
    }

    // callback impls
    @Override
    public final void handleClick(int sourceId, View callBackArg_0) {
        // localize variables for thread safety
        ListModel editorModel = this.mEditorModel;
        // Both flags are true when the model is present, so a click that arrives while the model
        // it needs is unset is ignored without error.
        boolean editorModelJavaLangObjectNull = (editorModel != null);
        PhotoEditorViewModel viewModel = this.mViewModel;
        boolean viewModelJavaLangObjectNull = (viewModel != null);

        switch (sourceId) {
            // Source ids 1 to 5 come from imageBack, textTitle, textSubtitle, imageCamera and
            // imageGuide, in that order; 1 and 2 go to the editor model and 3 to 5 to the view
            // model.
            case 1: {
                if (editorModelJavaLangObjectNull) {
                    editorModel.emitResult();
                }
                break;
            }
            case 2: {
                if (editorModelJavaLangObjectNull) {
                    editorModel.applyCropEdits();
                }
                break;
            }
            case 3: {
                if (viewModelJavaLangObjectNull) {
                    // Hands the bound CropImageView itself to the view model rather than a value
                    // taken from it.
                    viewModel.cropImage(this.cropImage);
                }
                break;
            }
            case 4: {
                if (viewModelJavaLangObjectNull) {
                    viewModel.rotateRight();
                }
                break;
            }
            case 5: {
                if (viewModelJavaLangObjectNull) {
                    viewModel.rotateLeft();
                }
                break;
            }
            case 6: {
                if (editorModelJavaLangObjectNull) {
                    // Source ids 6-11 select items 0-5, in the order imageSelected, imageRemove,
                    // imageOverlay, imageAnchor, imageRotate, imageFlip.
                    editorModel.selectItem(0);
                }
                break;
            }
            case 7: {
                if (editorModelJavaLangObjectNull) {
                    editorModel.selectItem(1);
                }
                break;
            }
            case 8: {
                if (editorModelJavaLangObjectNull) {
                    editorModel.selectItem(2);
                }
                break;
            }
            case 9: {
                if (editorModelJavaLangObjectNull) {
                    editorModel.selectItem(3);
                }
                break;
            }
            case 10: {
                if (editorModelJavaLangObjectNull) {
                    editorModel.selectItem(4);
                }
                break;
            }
            case 11: {
                if (editorModelJavaLangObjectNull) {
                    editorModel.selectItem(5);
                }
                break;
            }
        }
    }
}
