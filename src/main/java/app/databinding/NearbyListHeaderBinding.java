/*
 * Abstract data binding for the nearby_list_header layout. It exposes the header container, an
 * icon, a circular avatar and three text views, and declares two variables, an ImageLoader and a
 * NearbyViewModel, whose setters a concrete subclass implements. The static inflate methods create
 * that subclass through ViewDataBinding.inflateInternal.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.common.util.ImageLoader;
import nearby.NearbyViewModel;

import com.jallelor.cupist.R;

import de.hdodenhof.circleimageview.CircleImageView;

public abstract class NearbyListHeaderBinding extends ViewDataBinding {

    @NonNull
    public final LinearLayout headerLayout;

    @NonNull
    public final ImageView iconImage;

    @NonNull
    public final CircleImageView avatarImage;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final TextView countText;

    protected ImageLoader mViewModel;

    protected NearbyViewModel mUserModel;

    /**
     * The view references are assigned once here and, being final, stay the same for the binding's
     * lifetime. _localFieldCount goes to ViewDataBinding as the number of observable slots.
     */
    protected NearbyListHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount,
        LinearLayout headerLayout, ImageView iconImage, CircleImageView avatarImage,
        TextView titleText, TextView subtitleText, TextView countText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.headerLayout = headerLayout;
        this.iconImage = iconImage;
        this.avatarImage = avatarImage;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.countText = countText;
    }

    /**
     * Both setters are abstract, so the concrete binding decides how each variable reaches the
     * views.
     */
    public abstract void setViewModel(@Nullable ImageLoader viewModel);

    public abstract void setUserModel(@Nullable NearbyViewModel userModel);

    @NonNull
    public static NearbyListHeaderBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default DataBindingComponent held by DataBindingUtil.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static NearbyListHeaderBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates R.layout.nearby_list_header and returns its generated binding
        // typed as this class. attachToRoot decides whether the view is added to root.
        return ViewDataBinding.inflateInternal(inflater, R.layout.nearby_list_header, root, attachToRoot, component);
    }

}
