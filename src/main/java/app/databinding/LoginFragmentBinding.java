/*
 * Abstract base for binding the login layout. It holds public references to sixteen views and a
 * protected LoginViewModel handler; a concrete subclass supplies setHandler. Both static inflate
 * methods build the layout through ViewDataBinding.inflateInternal and cast the result to this
 * type.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import authorization.login.LoginViewModel;
import com.jallelor.cupist.R;
import com.jallelor.cupist.authorization.view.IntroCountUpTextView;
import com.jallelor.cupist.authorization.view.IntroUserReviewViewContainer;
import com.jallelor.cupist.opensources.com.luseen.autolinklibrary.AutoLinkTextView;
import com.jallelor.cupist.ui.widget.TwoRowButton;
import com.jallelor.cupist.view.TextureVideoView;
import com.pnikosis.materialishprogress.ProgressWheel;

public abstract class LoginFragmentBinding extends ViewDataBinding {
    public final Button button;
    public final AutoLinkTextView autoLinkText;
    public final IntroCountUpTextView countText;
    public final TextView imageBottom;
    public final ConstraintLayout constraintBottom;
    public final LinearLayout linearBottom;
    public final RecyclerView recyclerView;
    public final IntroUserReviewViewContainer reviewContainer;
    public final ImageView imageGuide;
    public final ImageView imageFallback;
    public final TextureVideoView videoView;
    public final TextView imageTop;
    public final LinearLayout linearTop;
    public final ConstraintLayout constraintTop;
    public final TwoRowButton buttonQuick;
    public final ProgressWheel progressWheel;

    /**
     * Only subclasses can assign this field; getHandler returns whatever is stored, which is null
     * until something assigns it.
     */
    protected LoginViewModel mHandler;

    /**
     * Passes the component, root and local field count up to ViewDataBinding, then stores each
     * view; the parameter order differs from the field order, so callers must follow this
     * parameter list.
     */
    protected LoginFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount, TwoRowButton buttonQuick, Button button, ImageView imageFallback, ImageView imageGuide, LinearLayout linearTop, ConstraintLayout constraintTop, ConstraintLayout constraintBottom, LinearLayout linearBottom, ProgressWheel progressWheel, RecyclerView recyclerView, AutoLinkTextView autoLinkText, TextView imageBottom, TextView imageTop, IntroCountUpTextView countText, IntroUserReviewViewContainer reviewContainer, TextureVideoView videoView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.buttonQuick = buttonQuick;
        this.button = button;
        this.imageFallback = imageFallback;
        this.imageGuide = imageGuide;
        this.linearTop = linearTop;
        this.constraintTop = constraintTop;
        this.constraintBottom = constraintBottom;
        this.linearBottom = linearBottom;
        this.progressWheel = progressWheel;
        this.recyclerView = recyclerView;
        this.autoLinkText = autoLinkText;
        this.imageBottom = imageBottom;
        this.imageTop = imageTop;
        this.countText = countText;
        this.reviewContainer = reviewContainer;
        this.videoView = videoView;
    }

    /**
     * Left abstract; the concrete binding decides how the handler is stored and applied.
     */
    public abstract void setHandler(authorization.login.LoginViewModel handler);

    public LoginViewModel getHandler() {
        return mHandler;
    }

    public static LoginFragmentBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Uses the default binding component held by DataBindingUtil.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static LoginFragmentBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        // inflateInternal inflates R.layout.login_fragment and returns its binding; the cast fails
        // if that binding is not a LoginFragmentBinding.
        return (LoginFragmentBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.login_fragment, root, attachToRoot, bindingComponent);
    }
}
