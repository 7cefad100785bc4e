/*
 * View contract for the nickname screen: shows a nickname and hears when saving succeeded.
 */
package nickname;

import app.view.contract.MessageView;

public interface NicknameView extends MessageView {
    void onNicknameSaved();
    void showNickname(String nickname);
}
