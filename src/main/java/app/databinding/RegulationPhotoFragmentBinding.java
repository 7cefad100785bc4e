/*
 * Declares the abstract binding for the regulation_photo_fragment layout, exposing a Button and a
 * CircleImageView that a concrete subclass supplies through the protected constructor.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jallelor.cupist.R;

import de.hdodenhof.circleimageview.CircleImageView;

public abstract class RegulationPhotoFragmentBinding extends ViewDataBinding {

    // attributes
    @NonNull
    public final Button button;
    @NonNull
    public final CircleImageView photoView;

    // methods
    public static RegulationPhotoFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default DataBindingComponent, which stays null unless the app has set one.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static RegulationPhotoFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal builds the binding registered for this layout, and the cast requires it
        // to extend this class; attachToRoot is passed straight through.
        return (RegulationPhotoFragmentBinding)ViewDataBinding.inflateInternal(inflater, R.layout.regulation_photo_fragment, root, attachToRoot, component);
    }
    protected RegulationPhotoFragmentBinding(Object component, View root, int localFieldCount
        , Button button
        , CircleImageView photoView
    ) {
        // localFieldCount is the number of observed fields the subclass will register.
        super(component, root, localFieldCount);
        this.button = button;
        this.photoView = photoView;
    }
}
