/*
 * Gives typed access to a radio row: a RelativeLayout root holding a RadioButton and a main text
 * view. bind casts the root, looks up the two children by id and returns the binding, or throws
 * naming the first child it could not find. This class offers bind only, with no inflate or
 * getRoot.
 */
package app.databinding;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.jallelor.cupist.R;

public final class RadioItemBinding {

    @NonNull
    private final RelativeLayout rootView;
    @NonNull
    public final RelativeLayout layout;
    @NonNull
    public final RadioButton radioButton;
    @NonNull
    public final TextView textMain;

    private RadioItemBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout layout, @NonNull RadioButton radioButton, @NonNull TextView textMain) {

        this.rootView = rootView;
        this.layout = layout;
        this.radioButton = radioButton;
        this.textMain = textMain;

    }

    @NonNull
    public static RadioItemBinding bind(@NonNull View rootView) {

        int id;
        missingId: {
        // This cast runs before id is first assigned, so a root that is not a RelativeLayout
        // throws ClassCastException rather than the NullPointerException below.
        @NonNull RelativeLayout layout = (RelativeLayout) rootView;
        id = R.id.radioButton;
            @Nullable RadioButton radioButton = ViewBindings.findChildViewById(rootView, R.id.radioButton);
            if (radioButton == null) {
                break missingId;
            }

            // Because id is set just before each lookup, after a break it names the view that was
            // missing.
            id = R.id.text_main;
            @Nullable TextView textMain = ViewBindings.findChildViewById(rootView, R.id.text_main);
            if (textMain == null) {
                break missingId;
            }

            // The root is passed twice: as the private rootView and as the public layout field.
            return new RadioItemBinding(layout, layout, radioButton, textMain);
        }

        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
