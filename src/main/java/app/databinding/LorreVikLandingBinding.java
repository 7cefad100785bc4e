/*
 * Abstract data binding base for the photo verification landing layout. It adds no view fields and
 * only forwards construction and inflation to ViewDataBinding.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class LorreVikLandingBinding extends ViewDataBinding {

    /**
     * _localFieldCount is the number of observed fields that the concrete subclass will register.
     */
    protected LorreVikLandingBinding(Object _bindingComponent, View _root, int _localFieldCount
        ) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public static LorreVikLandingBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Uses the default binding component set on DataBindingUtil, so callers need not pass one.
        return inflateWithComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static LorreVikLandingBinding inflateWithComponent(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        // The cast holds only while this layout resolves to a LorreVikLandingBinding
        // subclass.
        return (LorreVikLandingBinding)ViewDataBinding.inflateInternal(inflater, com.jallelor.cupist.R.layout.photo_verification_landing_fragment, root, attachToRoot, bindingComponent);
    }

}
