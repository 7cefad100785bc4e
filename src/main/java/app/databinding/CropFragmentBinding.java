/*
 * Abstract data-binding holder for a crop screen layout. The constructor receives views that are
 * already resolved and keeps them in public final fields, so callers reach the crop view, the
 * rotate and flip icons, the title texts, both bars and the progress wheel without lookups. A
 * concrete subclass supplies setViewModel to attach the photo editor view model.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.photo.di.PhotoEditorViewModel;

import com.pnikosis.materialishprogress.ProgressWheel;
import com.theartofdev.edmodo.cropper.CropImageView;

abstract public class CropFragmentBinding extends ViewDataBinding {

    public final ImageView imageBackground;
    public final TextView textTitle;
    public final TextView textSubtitle;
    public final ImageView imageRotate;
    public final ImageView imageFlip;

    public final CropImageView cropImage;

    public final ConstraintLayout layoutTop;
    public final ConstraintLayout layoutBottom;

    public final ProgressWheel progressWheel;

    /**
     * Not assigned by this class's constructor; it is protected, so subclasses give it a value.
     */
    protected PhotoEditorViewModel viewModel;

    /**
     * Each view argument is stored as given; fieldCount is forwarded to the base class as the
     * number of observed fields a subclass tracks.
     */
    protected CropFragmentBinding(Object localField, View root, int fieldCount, ImageView imageBackground, TextView textTitle, TextView textSubtitle, ImageView imageRotate, ImageView imageFlip, CropImageView cropImage, ConstraintLayout layoutTop, ConstraintLayout layoutBottom, ProgressWheel progressWheel) {
        super(localField, root, fieldCount);
        this.imageBackground = imageBackground;
        this.textTitle = textTitle;
        this.textSubtitle = textSubtitle;
        this.imageRotate = imageRotate;
        this.imageFlip = imageFlip;
        this.cropImage = cropImage;
        this.layoutTop = layoutTop;
        this.layoutBottom = layoutBottom;
        this.progressWheel = progressWheel;
    }

    /**
     * Declared without a body, so each concrete binding decides how the view model is stored and
     * rebound.
     */
    public abstract void setViewModel(PhotoEditorViewModel vm);
}
