/*
 * Abstract base binding for the target matching layout. It holds the action bar and the recycler
 * view, plus a protected TargetMatchingViewModel that subclasses assign through setViewModel. Both
 * inflate methods call ViewDataBinding.inflateInternal with R.layout.target_matching_fragment and
 * cast the result to this type.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.matching.TargetMatchingViewModel;
import com.jallelor.cupist.R;
import com.jallelor.cupist.ui.widget.GlamActionbar;

public abstract class TargetMatchingFragmentBinding extends ViewDataBinding {
    public final GlamActionbar actionbar;
    public final RecyclerView recyclerView;

    protected TargetMatchingViewModel mViewModel;

    /**
     * Stores the two views after the superclass has recorded the component, the root and the local
     * field count.
     */
    protected TargetMatchingFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount, GlamActionbar actionbar, RecyclerView recyclerView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.actionbar = actionbar;
        this.recyclerView = recyclerView;
    }

    public abstract void setViewModel(app.matching.TargetMatchingViewModel viewModel);

    public static TargetMatchingFragmentBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Delegates to the four-argument inflate with the default component from DataBindingUtil.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static TargetMatchingFragmentBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        // The cast fails if the binding returned for this layout is not a
        // TargetMatchingFragmentBinding.
        return (TargetMatchingFragmentBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.target_matching_fragment, root, attachToRoot, bindingComponent);
    }
}
