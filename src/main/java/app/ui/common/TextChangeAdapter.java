package app.ui.common;

import app.listeners.TextListener;

/**
 * Invokes the underlying method with (idx, param).
 */
public final class TextChangeAdapter implements TextListener {
    /**
     * Callback interface for handling text changes.
     */
    public interface TextChangeTarget {
        /**
         * The index identifies which field changed, since the listener itself only reports the
         * text.
         */
        void handleTextChanged(int index, CharSequence text);
    }

    final TextChangeTarget target;
    final int index;

    public TextChangeAdapter(TextChangeTarget target, int index) {
        this.target = target;
        this.index = index;
    }

    @Override
    public void onText(CharSequence text) {
        // Forwards the text as received, prefixed by the index bound at construction.
        target.handleTextChanged(index, text);
    }
}
