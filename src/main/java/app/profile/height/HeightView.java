/*
 * View contract the height presenter reports to: the option list with its preselected index, and
 * save success.
 */
package app.profile.height;

import java.util.List;

import app.signup.cell.ListItem;
import app.view.contract.MessageView;

public interface HeightView extends MessageView {
	void onSaveSuccess();

	void showHeightOptions(List<ListItem> heights, int selection);
}
