/*
 * Abstract data-binding class for the join_nickname_fragment layout that exposes eight views, a
 * NicknameViewModel variable and a reference to the NicknameFragment host. Callers inflate it,
 * then supply the view model through the abstract setViewModel and the host through setHost.
 * getViewModel and getHost simply return whatever was stored last, and return null before anything
 * has been set.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jallelor.cupist.R;
import com.jallelor.cupist.ui.widget.GlamTagMessageView;
import com.jallelor.cupist.ui.widget.GuideTextFieldTransparentView;

import app.gender.NicknameViewModel;

/**
 * Both the view model and the host are plain fields; the concrete subclass decides how
 * setViewModel stores and rebinds its value.
 */
public abstract class JoinNicknameFragmentBinding extends ViewDataBinding {
    @NonNull
    public final ConstraintLayout mRootLayout;
    @NonNull
    public final ImageView imageView;
    @NonNull
    public final Button button;
    @NonNull
    public final GuideTextFieldTransparentView editNickname;
    @NonNull
    public final LinearLayout layoutFirst;
    @NonNull
    public final LinearLayout layoutSecond;
    @NonNull
    public final GlamTagMessageView tagMessageView;
    @NonNull
    public final TextView textTitle;
    /**
     * Read back by getViewModel; written only by subclasses, since setViewModel is abstract here.
     */
    protected NicknameViewModel mViewModel;

    protected JoinNicknameFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ConstraintLayout mRootLayout, ImageView imageView, Button button,
            GuideTextFieldTransparentView editNickname, LinearLayout layoutFirst,
            LinearLayout layoutSecond, GlamTagMessageView tagMessageView, TextView textTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.mRootLayout = mRootLayout;
        this.imageView = imageView;
        this.button = button;
        this.editNickname = editNickname;
        this.layoutFirst = layoutFirst;
        this.layoutSecond = layoutSecond;
        this.tagMessageView = tagMessageView;
        this.textTitle = textTitle;
    }

    public abstract void setViewModel(@Nullable NicknameViewModel viewModel);

    @Nullable
    public NicknameViewModel getViewModel() {
        // Returns null until a subclass has stored a view model.
        return mViewModel;
    }

    /** The fragment the layout's click handlers call. */
    @Nullable
    protected com.jallelor.cupist.authorization.join.ui.basic.NicknameFragment mHost;

    /**
     * Only stores the reference; unlike setViewModel-style setters in generated bindings, it
     * neither notifies observers nor requests a rebind, so views are not refreshed by this call.
     */
    public void setHost(@Nullable com.jallelor.cupist.authorization.join.ui.basic.NicknameFragment host) {
        this.mHost = host;
    }

    @Nullable
    public com.jallelor.cupist.authorization.join.ui.basic.NicknameFragment getHost() {
        // Returns null until setHost has been called, or after it was called with null.
        return mHost;
    }

    @NonNull
    public static JoinNicknameFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates to the four-argument form with the app's default binding component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static JoinNicknameFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Builds the concrete generated binding for join_nickname_fragment; when attachToRoot is
        // true, the inflated view is added to root.
        return ViewDataBinding.inflateInternal(inflater, R.layout.join_nickname_fragment, root, attachToRoot, component);
    }
}
