/*
 * Callback taking text plus three boxed Integers: start, before and count.
 */
package app.listeners;

public interface TextRangeListener {

    void onTextRange(CharSequence text, Integer start, Integer before, Integer count);
}
