/*
 * Abstract data-binding holder for the profile input search layout, exposing its search bar pieces
 * (back and clear icons, text input, search button, three header sections), a progress indicator,
 * two RecyclerViews and an empty-state text as final fields annotated non-null. Callers obtain an
 * instance through inflate, which hands profile_input_search_fragment to inflateInternal. A
 * ProfileDetailViewModel is then attached with setViewModel, which a concrete subclass implements.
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
import androidx.recyclerview.widget.RecyclerView;

import com.jallelor.cupist.R;
import com.jallelor.cupist.ui.widget.GlamBackPressEditText;
import com.google.android.material.progressindicator.LinearProgressIndicator;

import app.profile.search.ProfileDetailViewModel;

public abstract class ProfileInputSearchFragmentBinding extends ViewDataBinding {

    /**
     * Held as a field of its own, next to the root view that the constructor passes to the base
     * class.
     */
    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final Button buttonSearch;

    @NonNull
    public final GlamBackPressEditText editTextInput;

    @NonNull
    public final ImageView imageClear;

    @NonNull
    public final ImageView imageBack;

    @NonNull
    public final LinearLayout layoutLeft;

    @NonNull
    public final LinearLayout layoutCenter;

    @NonNull
    public final LinearLayout layoutRight;

    @NonNull
    public final LinearProgressIndicator progressIndicator;

    @NonNull
    public final RecyclerView recyclerSearch;

    @NonNull
    public final RecyclerView recyclerResult;

    @NonNull
    public final TextView textEmpty;

    /**
     * Not assigned by this class's constructor; it is protected, so subclasses give it a value.
     */
    protected ProfileDetailViewModel viewModel;

    /**
     * Views arrive already resolved from the inflated layout and are stored as given; fieldCount
     * is forwarded to the base class as the number of observed fields.
     */
    protected ProfileInputSearchFragmentBinding(Object localField, View root, int fieldCount,
                                                ConstraintLayout rootLayout,
                                                Button buttonSearch, GlamBackPressEditText editTextInput,
                                                ImageView imageClear, ImageView imageBack,
                                                LinearLayout layoutLeft, LinearLayout layoutCenter,
                                                LinearLayout layoutRight, LinearProgressIndicator progressIndicator,
                                                RecyclerView recyclerSearch, RecyclerView recyclerResult,
                                                TextView textEmpty) {
        super(localField, root, fieldCount);
        this.rootLayout = rootLayout;
        this.buttonSearch = buttonSearch;
        this.editTextInput = editTextInput;
        this.imageClear = imageClear;
        this.imageBack = imageBack;
        this.layoutLeft = layoutLeft;
        this.layoutCenter = layoutCenter;
        this.layoutRight = layoutRight;
        this.progressIndicator = progressIndicator;

        this.recyclerSearch = recyclerSearch;
        this.recyclerResult = recyclerResult;

        this.textEmpty = textEmpty;
    }

    /**
     * Convenience overload that takes the component from getDefaultComponent and delegates below.
     */
    @NonNull
    public static ProfileInputSearchFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Both overloads end here with the same layout resource; root and attachToRoot have the
     * meaning they have in LayoutInflater.inflate.
     */
    @Deprecated
    @NonNull
    public static ProfileInputSearchFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object dataBindingComponent) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.profile_input_search_fragment, root, attachToRoot, dataBindingComponent);
    }

    /**
     * Declared without a body, so the concrete binding decides how the model is stored and when
     * the views rebind.
     */
    public abstract void setViewModel(ProfileDetailViewModel viewModel);
}
