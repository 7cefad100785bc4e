/*
 * Exposes four view references from the photo_verification_capture_fragment layout and two
 * protected variable slots that concrete subclasses fill through the abstract setters. inflate
 * resolves the layout through the library's inflateInternal and casts the result. It uses the
 * default binding component unless the deprecated overload is given one.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.common.util.ImageLoader;
import app.photo.capture.PreviewController;
import com.jallelor.cupist.R;
import com.jallelor.cupist.verification.photo.utils.AutoFitSurfaceView;

/**
 * Views of photo_verification_capture_fragment with two separately settable variables, a
 * PreviewController and an ImageLoader; either may be null until its setter runs.
 */
public abstract class LorreVikCaptureBinding extends ViewDataBinding {

    public final ImageButton captureButton;

    public final AutoFitSurfaceView previewSurface;

    public final ImageView closeButton;

    public final ImageView switchButton;

    /**
     * Both variable fields are protected so the subclass setters can assign them directly. Each
     * keeps its previous value until its own setter runs again.
     */
    protected PreviewController previewViewModel;

    protected ImageLoader captureViewModel;

    protected LorreVikCaptureBinding(Object _bindingComponent,
                                              View _root,
                                              int _localFieldCount,
                                              ImageButton captureButton,
                                              AutoFitSurfaceView previewSurface,
                                              ImageView closeButton,
                                              ImageView switchButton) {
        // The local field count is passed on unchanged. The four view fields are final and
        // assigned exactly once here.
        super(_bindingComponent, _root, _localFieldCount);
        this.captureButton = captureButton;
        this.previewSurface = previewSurface;
        this.closeButton = closeButton;
        this.switchButton = switchButton;
    }

    public abstract void setPreviewViewModel(PreviewController previewViewModel);

    public abstract void setCaptureViewModel(ImageLoader captureViewModel);

    /**
     * Delegates to the four-argument overload with DataBindingUtil's default component, so both
     * entry points inflate the same layout.
     */
    public static LorreVikCaptureBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static LorreVikCaptureBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, java.lang.Object component) {
        // The cast relies on this layout producing a LorreVikCaptureBinding subclass.
        return (LorreVikCaptureBinding)inflateInternal(inflater, R.layout.photo_verification_capture_fragment, root, attachToRoot, component);
    }
}
