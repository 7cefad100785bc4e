/*
 * Fills six dependencies of ChatRoomActivity, one static method per field, each assigning its
 * argument directly with no null check. The methods do not depend on each other, so their call
 * order does not matter. Method names do not always match the field: injectMessage fills binding,
 * injectListener fills chatMessageAdapter and injectPresenter fills imageLoader.
 */
package app.chat.room;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.jallelor.cupist.chat.room.ChatRoomActivity;

import javax.inject.Provider;

import app.common.util.ImageLoader;

import app.databinding.DetailBaseBinding;

import app.popup.ProfileHub;

public final class ChatRoomActivityInjector {

    public static void injectMessage(
            ChatRoomActivity activity, DetailBaseBinding binding) {
        activity.binding = binding;
    }

    public static void injectListener(
            ChatRoomActivity activity, ChatMessageAdapter adapter) {
        activity.chatMessageAdapter = adapter;
    }

    public static void injectLayoutManager(
            ChatRoomActivity activity, LinearLayoutManager layoutManager) {
        activity.chatMessageLayoutManager = layoutManager;
    }

    public static void injectProvider(
            ChatRoomActivity activity, Provider<ProfileHub> profileHubProvider) {
        // The ProfileHub provider goes into the activity's viewProfileProvider field, so the hub is
        // only resolved when the activity calls get().
        activity.viewProfileProvider = profileHubProvider;
    }

    public static void injectPresenter(
            ChatRoomActivity activity, ImageLoader imageLoader) {
        activity.imageLoader = imageLoader;
    }

    public static void injectViewModel(
            ChatRoomActivity activity, ChatRoomViewModel viewModel) {
        activity.viewModel = viewModel;
    }
}
