/*
 * Keeps typed references to the nine views of the photo_select_editor_fragment layout, including a
 * crop image view, a progress wheel and the top and bottom constraint layouts, plus a slot for the
 * photo editor view model. It inflates that layout through the data binding library: the
 * three-argument inflate supplies DataBindingUtil's default component and hands off to the
 * four-argument form, which passes the layout id to ViewDataBinding.inflateInternal to build the
 * concrete binding.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.photo.di.PhotoEditorViewModel;

import com.jallelor.cupist.R;
import com.pnikosis.materialishprogress.ProgressWheel;
import com.theartofdev.edmodo.cropper.CropImageView;

public abstract class PhotoSelectEditorFragmentBinding extends ViewDataBinding {

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final ImageView leftImage;

    @NonNull
    public final ImageView rightImage;

    @NonNull
    public final CropImageView cropImageView;

    @NonNull
    public final ConstraintLayout topLayout;

    @NonNull
    public final ConstraintLayout bottomLayout;

    @NonNull
    public final ProgressWheel progressWheel;

    /**
     * Nothing in this class assigns it, so it stays null here until a subclass stores a model.
     */
    protected PhotoEditorViewModel mViewModel;

    /**
     * The nine views follow the field declaration order here, and each is stored unchanged;
     * _localFieldCount goes straight to ViewDataBinding as the number of observer slots.
     */
    protected PhotoSelectEditorFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView imageView, TextView titleText, TextView subtitleText, ImageView leftImage, ImageView rightImage, CropImageView cropImageView, ConstraintLayout topLayout, ConstraintLayout bottomLayout, ProgressWheel progressWheel) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imageView = imageView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.leftImage = leftImage;
        this.rightImage = rightImage;
        this.cropImageView = cropImageView;
        this.topLayout = topLayout;
        this.bottomLayout = bottomLayout;
        this.progressWheel = progressWheel;
    }

    @NonNull
    public static PhotoSelectEditorFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Marked deprecated; the component argument may be null, and the three-argument overload fills
     * it with the default component.
     */
    @NonNull
    @Deprecated
    public static PhotoSelectEditorFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.photo_select_editor_fragment, root, attachToRoot, component);
    }

    public abstract void setViewModel(@Nullable PhotoEditorViewModel viewModel);
}
