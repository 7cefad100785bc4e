/*
 * Callback for dialog presses, passing the dialog and an int index.
 */
package app.dialog;

public interface IndexedClickListener {
    void onItemClick(BaseDialog dialog, int index);
}
