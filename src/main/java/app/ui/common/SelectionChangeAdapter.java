package app.ui.common;

import app.listeners.IntPairListener;

/**
 * Invokes the underlying method with (idx, param).
 */
public final class SelectionChangeAdapter implements IntPairListener {
    /**
     * Callback interface receiving the stored index and a pair of integers.
     */
    public interface SelectionChangeTarget {
        /**
         * Both integers are boxed and passed through as received, so the target decides what a
         * null means.
         */
        void handleSelectionChange(int index, Integer first, Integer second);
    }

    final SelectionChangeTarget target;
    final int index;

    public SelectionChangeAdapter(SelectionChangeTarget target, int index) {
        this.target = target;
        this.index = index;
    }

    @Override
    public void onIntPair(Integer first, Integer second) {
        // Prepends the stored index; the pair arrives in the same order it was reported.
        target.handleSelectionChange(index, first, second);
    }
}
