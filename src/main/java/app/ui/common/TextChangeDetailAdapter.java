/*
 * Relays a TextRangeListener callback to a target along with a fixed index chosen at construction,
 * letting one target handle several text sources.
 */
package app.ui.common;

import app.listeners.TextRangeListener;

/**
 * Invokes the underlying method with (idx, param).
 */
public final class TextChangeDetailAdapter implements TextRangeListener {
    /**
     * Callback interface for handling detailed text changes.
     */
    public interface TextChangeDetailTarget {
        void handleTextChangedDetailed(int index, CharSequence text, Integer start, Integer before, Integer count);
    }

    final TextChangeDetailTarget target;
    final int index;

    public TextChangeDetailAdapter(TextChangeDetailTarget target, int index) {
        this.target = target;
        this.index = index;
    }

    @Override
    public void onTextRange(CharSequence text, Integer start, Integer before, Integer count) {
        // Arguments pass through unchanged and in order. The boxed Integer values are not checked
        // for null here.
        target.handleTextChangedDetailed(index, text, start, before, count);
    }
}
