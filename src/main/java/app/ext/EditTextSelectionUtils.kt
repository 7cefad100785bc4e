/*
 * Stops an EditText from showing the text selection and insertion menus by turning off long clicks
 * and installing action mode callbacks that clear the menu and refuse to start.
 */
package app.ext

import android.os.Build
import android.view.ActionMode
import android.view.Menu
import android.view.MenuItem
import android.widget.EditText

fun EditText.disableTextSelectionMenus() {
    this.isLongClickable = false

    // disable system context menu
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        // The insertion callback, used for the cursor handle menu, exists only from API 23, so
        // older devices get only the selection callback below.
        this.customInsertionActionModeCallback = object : ActionMode.Callback {
            override fun onCreateActionMode(mode: ActionMode?, menu: Menu?): Boolean {
                // Returning false from onCreateActionMode cancels the action mode, so no menu is
                // shown; clearing it first leaves it empty either way.
                menu?.clear()
                return false
            }

            override fun onPrepareActionMode(mode: ActionMode?, menu: Menu?): Boolean {
                menu?.clear()
                return false
            }

            override fun onActionItemClicked(mode: ActionMode?, item: MenuItem?): Boolean {
                return false
            }

            override fun onDestroyActionMode(mode: ActionMode?) {
            }

        }
    }

    this.customSelectionActionModeCallback = object : ActionMode.Callback {
        override fun onCreateActionMode(mode: ActionMode?, menu: Menu?): Boolean {
            menu?.clear()
            return false
        }

        override fun onPrepareActionMode(mode: ActionMode?, menu: Menu?): Boolean {
            menu?.clear()
            return false
        }

        override fun onActionItemClicked(mode: ActionMode?, item: MenuItem?): Boolean {
            return false
        }

        override fun onDestroyActionMode(mode: ActionMode?) {
        }

    }
}
