/*
 * Looks up the four text views of a store history list item by id and keeps them with the root
 * ConstraintLayout; inflate builds the item view, attaches it if asked, and hands it to bind.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.jallelor.cupist.R;

import androidx.viewbinding.ViewBindings;

public final class StoreHistoryItemBinding {

    private final ConstraintLayout rootView;

    public final TextView textContext;

    public final TextView textDate;

    public final TextView textPoint;

    public final TextView textTotalPoint;

    private StoreHistoryItemBinding(ConstraintLayout rootView, TextView textContext, TextView textDate, TextView textPoint, TextView textTotalPoint) {
        this.rootView = rootView;
        this.textContext = textContext;
        this.textDate = textDate;
        this.textPoint = textPoint;
        this.textTotalPoint = textTotalPoint;
    }

    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static StoreHistoryItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with attach set to false returns the item root rather than the parent, which
        // bind needs; the view is added afterwards, so parent must be non-null when attachToParent
        // is true.
        View root = inflater.inflate(R.layout.store_history_list_item_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Checks the views in a fixed order and stops at the first one missing. rootView must be a
     * ConstraintLayout, or the cast on success throws ClassCastException.
     */
    public static StoreHistoryItemBinding bind(View rootView) {
        // id holds the view that was last looked up, for the error message
        int id = R.id.textContext;
        TextView textContext = (TextView) ViewBindings.findChildViewById(rootView, R.id.textContext);
        if (textContext != null) {
            id = R.id.textDate;
            TextView textDate = (TextView) ViewBindings.findChildViewById(rootView, R.id.textDate);
            if (textDate != null) {
                id = R.id.textPoint;
                TextView textPoint = (TextView) ViewBindings.findChildViewById(rootView, R.id.textPoint);
                if (textPoint != null) {
                    id = R.id.textTotalPoint;
                    TextView textTotalPoint = (TextView) ViewBindings.findChildViewById(rootView, R.id.textTotalPoint);
                    if (textTotalPoint != null) {
                        return new StoreHistoryItemBinding((ConstraintLayout) rootView, textContext, textDate, textPoint, textTotalPoint);
                    }
                }
            }
        }
        // Turns the last id tried into its resource name; for example, when textContext is found
        // but textDate is not, the message names textDate.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
