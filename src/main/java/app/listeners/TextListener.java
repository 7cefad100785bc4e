/*
 * Single-method callback that receives a CharSequence of text.
 */
package app.listeners;

public interface TextListener {

    void onText(CharSequence text);
}
