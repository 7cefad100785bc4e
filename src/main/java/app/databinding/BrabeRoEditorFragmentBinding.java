/*
 * Holds typed references to the views of a photo editor layout and declares three binding
 * variables that an implementing subclass must accept. Callers get an instance through the inflate
 * overloads, which hand inflation to the data binding runtime and cast the result. The variables
 * are then supplied through the abstract setters. The public view fields are final, so they are
 * fixed at construction and never reassigned.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.common.util.ImageLoader;
import app.photo.di.PhotoEditorViewModel;
import photo.di.ListModel;

public abstract class BrabeRoEditorFragmentBinding extends ViewDataBinding {

    /**
     * Slots for the three binding variables, protected so implementing subclasses can reach them;
     * this class itself never reads or writes them.
     */
    protected PhotoEditorViewModel pictureViewModel;
    protected ListModel pictureEditor;
    protected ImageLoader viewModel;
    /**
     * Each view field is final and assigned exactly once in the constructor, so it points at the
     * same view for the life of the binding.
     */
    public final com.theartofdev.edmodo.cropper.CropImageView cropImage;
    public final android.widget.ImageView imageBack;
    public final android.widget.ImageView imageDone;
    public final android.widget.ImageView imageFilter;
    public final android.widget.ImageView imageFlip;
    public final android.widget.ImageView imagePicture;
    public final android.widget.ImageView imageReset;
    public final android.widget.ImageView imageRotate;
    public final android.widget.ImageView imageSelected;
    public final android.widget.ImageView imageZoom;
    public final androidx.constraintlayout.widget.ConstraintLayout layoutBottom;
    public final androidx.constraintlayout.widget.ConstraintLayout layoutTools;
    public final androidx.constraintlayout.widget.ConstraintLayout layoutTop;
    public final com.pnikosis.materialishprogress.ProgressWheel progressWheel;
    public final android.widget.TextView textAction;
    public final android.widget.TextView textTitle;

    /**
     * Parameter order differs from field declaration order, and many parameters share the
     * ImageView type, so a subclass that passes views in the wrong position still compiles but
     * wires the wrong view to a field.
     */
    protected BrabeRoEditorFragmentBinding(Object _bindingComponent, View _root,
            int _localFieldCount
            , android.widget.ImageView imageBack
            , android.widget.TextView textAction
            , android.widget.TextView textTitle
            , android.widget.ImageView imageDone
            , android.widget.ImageView imageFilter
            , com.theartofdev.edmodo.cropper.CropImageView cropImage
            , android.widget.ImageView imageFlip
            , android.widget.ImageView imagePicture
            , android.widget.ImageView imageReset
            , android.widget.ImageView imageRotate
            , android.widget.ImageView imageSelected
            , android.widget.ImageView imageZoom
            , androidx.constraintlayout.widget.ConstraintLayout layoutBottom
            , androidx.constraintlayout.widget.ConstraintLayout layoutTools
            , androidx.constraintlayout.widget.ConstraintLayout layoutTop
            , com.pnikosis.materialishprogress.ProgressWheel progressWheel
        ) {
        // _localFieldCount goes to ViewDataBinding, which sizes its table of observed slots from
        // it, so it must cover every slot index the subclass registers.
        super(_bindingComponent, _root, _localFieldCount
            );
        this.imageBack = imageBack;
        this.textAction = textAction;
        this.textTitle = textTitle;
        this.imageDone = imageDone;
        this.imageFilter = imageFilter;
        this.cropImage = cropImage;
        this.imageFlip = imageFlip;
        this.imagePicture = imagePicture;
        this.imageReset = imageReset;
        this.imageRotate = imageRotate;
        this.imageSelected = imageSelected;
        this.imageZoom = imageZoom;
        this.layoutBottom = layoutBottom;
        this.layoutTools = layoutTools;
        this.layoutTop = layoutTop;
        this.progressWheel = progressWheel;
    }

    /**
    * Inflates and binds the layout.
    */
    public static BrabeRoEditorFragmentBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Supplies the runtime's default binding component, so this is the overload to use unless
        // a custom component is needed.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
    * Inflates and binds the layout with the given binding component.
    */
    @Deprecated
    public static BrabeRoEditorFragmentBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot,
                                                                   Object bindingComponent) {
        // The cast succeeds only if the binding class the runtime maps to
        // join_picture_editor_fragment extends this type; otherwise it throws ClassCastException.
        // With attachToRoot false, root only supplies layout parameters and the inflated view is
        // not added to it.
        return (BrabeRoEditorFragmentBinding) ViewDataBinding.inflateInternal(inflater, com.jallelor.cupist.R.layout.join_picture_editor_fragment, root, attachToRoot, bindingComponent);
    }

    /**
     * Implementations receive the values to bind here; this class only declares the contract and
     * applies nothing to the views.
     */
    public abstract void setViewModel(ImageLoader ViewModel);
    public abstract void setPictureEditor(ListModel PictureEditor);
    public abstract void setPictureViewModel(PhotoEditorViewModel PictureViewModel);
}
