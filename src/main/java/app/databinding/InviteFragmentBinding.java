/*
 * Keeps typed references to six views of the invite_fragment layout, among them a Lottie animation
 * view and a tag message view, plus a slot for the invite view model, and inflates that layout
 * through the data binding library. The three-argument inflate supplies DataBindingUtil's default
 * component and hands off to the four-argument form, which passes the layout id to
 * ViewDataBinding.inflateInternal.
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

import invite.InviteViewModel;

import com.airbnb.lottie.LottieAnimationView;
import com.jallelor.cupist.R;
import com.jallelor.cupist.ui.widget.GlamTagMessageView;

public abstract class InviteFragmentBinding extends ViewDataBinding {

    @NonNull
    public final Button actionButton;

    @NonNull
    public final ImageView iconImage;

    @NonNull
    public final LinearLayout container;

    @NonNull
    public final LottieAnimationView animationView;

    @NonNull
    public final GlamTagMessageView messageView;

    @NonNull
    public final View overlay;

    /**
     * Nothing in this class assigns it, so it stays null here until a subclass stores a model.
     */
    protected InviteViewModel mViewModel;

    /**
     * The views are stored as passed, in this parameter order; the int is the observer slot count
     * handed to ViewDataBinding.
     */
    protected InviteFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount, Button actionButton, ImageView iconImage, LinearLayout container, LottieAnimationView animationView, GlamTagMessageView messageView, View overlay) {
        super(_bindingComponent, _root, _localFieldCount);
        this.actionButton = actionButton;
        this.iconImage = iconImage;
        this.container = container;
        this.animationView = animationView;
        this.messageView = messageView;
        this.overlay = overlay;
    }

    @NonNull
    public static InviteFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static InviteFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.invite_fragment, root, attachToRoot, component);
    }

    public abstract void setViewModel(@Nullable InviteViewModel viewModel);
}
