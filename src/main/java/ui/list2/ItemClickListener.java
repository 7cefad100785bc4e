/*
 * Callback receiving the ListItem of a clicked row and its View.
 */
package ui.list2;

import android.view.View;

import app.signup.cell.ListItem;

public interface ItemClickListener {

  void onItemClick(ListItem item, View view);
}
