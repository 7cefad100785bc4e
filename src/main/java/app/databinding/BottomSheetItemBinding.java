/*
 * Wraps the bottom-sheet list item layout, whose root must be a ConstraintLayout, and exposes its
 * single TextView. inflate inflates the layout and hands the view to bind. bind looks the child up
 * by id and, if it is absent, fails with the missing id's resource name.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.AnyThread;
import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;
import com.facebook.R;

public final class BottomSheetItemBinding {
    @NonNull
    private final ConstraintLayout mRootView;
    @NonNull
    public final TextView content;

    private BottomSheetItemBinding(@NonNull final ConstraintLayout rootView,
            @NonNull final TextView content) {
        this.mRootView = rootView;
        this.content = content;
    }

    @AnyThread
    @NonNull
    public ConstraintLayout getRoot() {
        return mRootView;
    }

    @AnyThread
    @NonNull
    @CheckResult
    public static BottomSheetItemBinding inflate(@NonNull final LayoutInflater inflater,
            @SuppressWarnings("unused") @Nullable final ViewGroup parent,
            final boolean attachToParent) {
        // Inflating with attachToRoot false still uses parent for layout params, and attaching is
        // done separately by addView. So attachToParent true with a null parent throws a
        // NullPointerException.
        final View view = inflater.inflate(com.jallelor.cupist.R.layout.simple_list_bottom_sheet_item, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @AnyThread
    @NonNull
    @CheckResult
    public static BottomSheetItemBinding bind(@NonNull final View rootView) {
        final int id;
        // The labeled block lets a failed lookup jump past the constructor to the shared error
        // path, with id still holding the value that was looked up.
        missingId: {
            id = R.id.content;
            final TextView content = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (content == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the root is not a ConstraintLayout.
            return new BottomSheetItemBinding((ConstraintLayout) rootView, content);
        }
        // getResourceName turns the integer id into its resource name for the exception message.
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
