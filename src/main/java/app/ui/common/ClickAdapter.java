package app.ui.common;

import android.view.View;

/** Invokes the underlying method with (idx, param).  */
public final class ClickAdapter implements View.OnClickListener {
    /**
     * Callback interface for handling clicks with index.
     */
    public interface ClickTarget {
        /**
         * The index is fixed per adapter, letting one target tell apart clicks from several views.
         */
        void handleClick(int index, View view);
    }

    final ClickTarget target;
    final int index;

    public ClickAdapter(ClickTarget target, int index) {
        this.target = target;
        this.index = index;
    }

    @Override
    public void onClick(View view) {
        // Passes the clicked view through unchanged after the stored index.
        target.handleClick(index, view);
    }
}
