/*
 * Abstract data-binding base for the feedback_good_fragment layout. It holds final references to
 * an image, two buttons, their container and a tag message view, all set once by the concrete
 * subclass's constructor. The static inflate methods delegate to ViewDataBinding.inflateInternal,
 * which builds the concrete binding for that layout.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jallelor.cupist.R;
import com.jallelor.cupist.ui.widget.GlamTagMessageView;

public abstract class FeedbackGoodFragmentBinding extends ViewDataBinding {

    @NonNull
    public final ImageView goodImage;

    @NonNull
    public final Button cancelButton;

    @NonNull
    public final Button confirmButton;

    @NonNull
    public final LinearLayout buttonLayout;

    @NonNull
    public final GlamTagMessageView tagMessageView;

    /**
     * _localFieldCount is the number of observable slots the concrete subclass will register. The
     * view arguments are stored as given and never replaced afterwards.
     */
    protected FeedbackGoodFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ImageView goodImage, Button cancelButton,
        Button confirmButton, LinearLayout buttonLayout,
        GlamTagMessageView tagMessageView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.goodImage = goodImage;
        this.cancelButton = cancelButton;
        this.confirmButton = confirmButton;
        this.buttonLayout = buttonLayout;
        this.tagMessageView = tagMessageView;
    }

    @NonNull
    public static FeedbackGoodFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default DataBindingComponent held by DataBindingUtil, which may be null.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FeedbackGoodFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates R.layout.feedback_good_fragment and returns its generated
        // binding typed as this class. attachToRoot decides whether the new view is added to root.
        return ViewDataBinding.inflateInternal(inflater, R.layout.feedback_good_fragment, root, attachToRoot, component);
    }

}
