/*
 * Data-binding base for the mission profile additional layout, which declares no view fields or
 * variables of its own. The two inflate overloads are the entry points: the three-argument one
 * delegates with the default component, and the other passes the
 * mission_profile_additional_fragment resource to inflateInternal and returns the binding it
 * builds.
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

public abstract class MissionProfileAdditionalFragmentBinding extends ViewDataBinding {

    @NonNull
    public static MissionProfileAdditionalFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // getDefaultComponent fills in the component so callers need not pass one.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static MissionProfileAdditionalFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object dataBindingComponent) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.mission_profile_additional_fragment, root, attachToRoot, dataBindingComponent);
    }

    protected MissionProfileAdditionalFragmentBinding(Object localField, View root, int fieldCount) {
        super(localField, root, fieldCount);
    }
}
