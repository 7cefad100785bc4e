/*
 * Abstract data-binding class that holds the three views of the capture_fragment layout and a
 * CameraViewModel variable. Callers use inflate, which builds the concrete generated binding for
 * that layout, and then hand it a view model through setViewModel.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.viewmodel.CameraViewModel;
import com.jallelor.cupist.R;
import com.jallelor.cupist.verification.photo.utils.AutoFitSurfaceView;

public abstract class CaptureFragmentBinding extends ViewDataBinding {
    @NonNull
    public final ImageButton buttonCapture;
    @NonNull
    public final AutoFitSurfaceView surfaceView;
    @NonNull
    public final ImageView imageView;
    /**
     * Stores the current view model. This class has no getter for it and leaves setViewModel
     * abstract, so only subclasses in the shown code decide how it is written.
     */
    protected CameraViewModel mViewModel;

    protected CaptureFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ImageButton buttonCapture, AutoFitSurfaceView surfaceView, ImageView imageView) {
        // The local field count tells the base binding how many observable slots to reserve for
        // change tracking.
        super(_bindingComponent, _root, _localFieldCount);
        this.buttonCapture = buttonCapture;
        this.surfaceView = surfaceView;
        this.imageView = imageView;
    }

    public abstract void setViewModel(@Nullable CameraViewModel viewModel);

    @NonNull
    public static CaptureFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the app-wide default binding component, which may be null if none was installed.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static CaptureFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // When attachToRoot is true, the inflated layout is added to root; otherwise root only
        // supplies layout parameters.
        return ViewDataBinding.inflateInternal(inflater, R.layout.capture_fragment, root, attachToRoot, component);
    }
}
