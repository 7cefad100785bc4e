/*
 * Holds ten final view references from the main_home_fragment layout and a protected HomeViewModel
 * that a concrete subclass assigns in setViewModel. Both inflate overloads end in the library's
 * inflateInternal and cast what it returns. main_home_fragment must therefore produce a subclass
 * of this type, or the cast throws a ClassCastException.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.jallelor.cupist.community.ui.main.PaddingOffsetTabLayout;
import com.jallelor.cupist.ui.widget.GlamNoteBanner;
import home.HomeViewModel;

public abstract class MainHomeFragmentBinding extends ViewDataBinding {

    public final Button actionButton;

    public final ImageButton backButton;

    public final ImageView logoImage;

    public final ConstraintLayout headerLayout;

    public final ConstraintLayout contentLayout;

    public final PaddingOffsetTabLayout tabLayout;

    public final TextView titleText;

    public final TextView subtitleText;

    public final GlamNoteBanner noteBanner;

    public final ViewPager2 viewPager;

    /**
     * Null until setViewModel runs. It is protected so the concrete subclass can store and read it
     * while binding.
     */
    protected HomeViewModel viewModel;

    protected MainHomeFragmentBinding(Object _bindingComponent,
                                      View _root,
                                      int _localFieldCount,
                                      Button actionButton,
                                      ImageButton backButton,
                                      ImageView logoImage,
                                      ConstraintLayout headerLayout,
                                      ConstraintLayout contentLayout,
                                      PaddingOffsetTabLayout tabLayout,
                                      TextView titleText,
                                      TextView subtitleText,
                                      GlamNoteBanner noteBanner,
                                      ViewPager2 viewPager) {
        // The local field count goes to ViewDataBinding unchanged. Each view argument is stored as
        // given, and the fields are final, so they cannot be rebound to other views later.
        super(_bindingComponent, _root, _localFieldCount);
        this.actionButton = actionButton;
        this.backButton = backButton;
        this.logoImage = logoImage;
        this.headerLayout = headerLayout;
        this.contentLayout = contentLayout;
        this.tabLayout = tabLayout;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.noteBanner = noteBanner;
        this.viewPager = viewPager;
    }

    public abstract void setViewModel(HomeViewModel viewModel);

    /**
     * Uses DataBindingUtil's default component. Prefer this overload, because the four-argument
     * form is deprecated.
     */
    public static MainHomeFragmentBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static MainHomeFragmentBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, java.lang.Object component) {
        // inflateInternal inflates main_home_fragment under root, and attaches it only when
        // attachToRoot is true.
        return (MainHomeFragmentBinding)inflateInternal(inflater, com.jallelor.cupist.R.layout.main_home_fragment, root, attachToRoot, component);
    }
}
