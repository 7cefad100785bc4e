/*
 * Callback that receives a single piece of text as a CharSequence.
 */
package app.listeners;

public interface TextInputListener {

    void onTextInput(CharSequence text);
}
