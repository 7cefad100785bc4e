/*
 * Abstract data binding for the basic mission profile layout, with no view fields or variables of
 * its own. inflate uses the default binding component and passes root and attachToRoot through to
 * the inflation.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jallelor.cupist.R;

public abstract class MissionProfileBasicBinding extends ViewDataBinding {

    protected MissionProfileBasicBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
    @NonNull
    public static MissionProfileBasicBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflateWithComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static  MissionProfileBasicBinding inflateWithComponent(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // When attachToRoot is true the view is added to root. The cast requires the layout's
        // binding to extend this class.
        return (MissionProfileBasicBinding)ViewDataBinding.inflateInternal(inflater, R.layout.mission_profile_basic_fragment, root, attachToRoot, bindingComponent);
    }
}
