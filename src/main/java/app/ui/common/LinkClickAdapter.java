package app.ui.common;

import android.view.View;

import com.jallelor.cupist.ui.widget.LinkTextView;

/** Invokes the underlying method with (idx, param). */
public final class LinkClickAdapter implements LinkTextView.LinkClickListener {
    /**
     * Callback interface for handling link clicks in TextView.
     */
    public interface LinkClickTarget {
        /**
         * The index tells the target which item's link was clicked, since the listener reports
         * only the view.
         */
        void handleLinkClick(int index, View view);
    }

    final LinkClickTarget target;
    final int index;

    public LinkClickAdapter(LinkClickTarget target, int index) {
        this.target = target;
        this.index = index;
    }

    @Override
    public void onLinkClick(View view) {
        // Forwards the view after the stored index bound at construction.
        target.handleLinkClick(index, view);
    }
}
