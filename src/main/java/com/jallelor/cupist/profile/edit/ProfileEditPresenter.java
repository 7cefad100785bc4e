/*
 * Drives the profile edit screen by loading the current user through UserRepository, turning up to
 * six pending pictures into photo slots, marking slots that carry picture rejects, and pushing
 * user, rejects and photos to the view. Field edits go through the repository, while nickname and
 * birthday changes call the API directly through DataManager's Retrofit. A successful edit and a
 * return from an edit screen in EDIT or JOIN_EDIT mode set dataChanged. The user, photoItems and
 * pictureIds fields are replaced on each successful loadUser, so methods reading user return early
 * or null before the first load. releaseResources posts a ProfileChangedEvent in EDIT or JOIN_EDIT
 * mode when anything changed.
 */
package com.jallelor.cupist.profile.edit;

import android.content.Intent;
import android.os.Handler;

import app.base.MessageDialog;
import app.feature.FeatureRepository;

import org.greenrobot.eventbus.EventBus;

import com.jallelor.cupist.GlamApp;
import com.jallelor.cupist.R;
import com.jallelor.cupist.data.DataManager;
import com.jallelor.cupist.data.TypeUtils;
import com.jallelor.cupist.data.eventBus.EventBusUtils;
import com.jallelor.cupist.data.model.glam.request.user.UserRequest;
import com.jallelor.cupist.data.model.glam.response.EditableBirthdayResponse;
import com.jallelor.cupist.data.model.glam.response.ErrorCodeResponse;
import com.jallelor.cupist.data.model.glam.response.PhotoResponse;
import com.jallelor.cupist.data.model.glam.response.user.UserResponse;
import com.jallelor.cupist.data.remote.ApiManager;
import com.jallelor.cupist.data.remote.RemoteCallback;
import com.jallelor.cupist.data.remote.api.glam.GlamApiProfileReview;
import com.jallelor.cupist.data.remote.api.glam.GlamApiUser;
import com.jallelor.cupist.data.source.LoadDataCallBack;
import com.jallelor.cupist.data.source.LoadDataEndCallBack;
import com.jallelor.cupist.data.source.user.UserRepository;
import com.jallelor.cupist.data.types.CharacterType;
import com.jallelor.cupist.data.types.ErrorType;
import com.jallelor.cupist.data.types.RejectMessageType;
import com.jallelor.cupist.data.types.ReligionType;
import com.jallelor.cupist.rating.MyRatingActivity;
import com.jallelor.cupist.ui.input.photo.item.AttachmentPhotoItem;
import com.jallelor.cupist.ui.input.photo.item.EditPhotoItem;
import com.jallelor.cupist.ui.input.photo.item.FacebookPhotoItem;
import com.google.gson.JsonObject;

import retrofit2.Call;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.statistics.StatisticsFacade;

import user.EditProfileView;
import user.ProfileChangedEvent;
import user.UserView;

public class ProfileEditPresenter implements UserView {

	private final EditProfileView view;
	private final ProfileEditActivity.EditMode mode;
	private final UserRepository userRepository;
	private final DataManager dataManager;

	private UserResponse user;
	/**
	 * Six slots indexed by photo position, null where there is no pending picture; rebuilt by
	 * every successful loadUser.
	 */
	private EditPhotoItem[] photoItems = new EditPhotoItem[6];
	/**
	 * Ids of the first six entries of user.pictures, by index.
	 */
	private String[] pictureIds = new String[6];
	/**
	 * Stays null when the application reference was empty at construction.
	 */
	private FeatureRepository appComponent;

	/**
	 * Set by successful edits and by returns from edit screens in EDIT or JOIN_EDIT mode, and once
	 * set it stays true; releaseResources reads it.
	 */
	private boolean dataChanged;

	public ProfileEditPresenter(EditProfileView view, ProfileEditActivity.EditMode mode) {
		this.view = view;
		this.mode = mode;
		userRepository = UserRepository.getInstance();

		final GlamApp app = GlamApp.instanceRef.get();
		if (app != null) {
			appComponent = app.getEventLogger();
		}
		dataManager = DataManager.getInstance();
	}

	/**
	 * Drops rejects whose context code maps to no RejectMessageType, collecting them first because
	 * removing during the for-each would throw ConcurrentModificationException.
	 */
	private void removeInvalidRejects() {
		if (user != null) {
			List<UserResponse.Rejects> removes = new ArrayList<>();
			RejectMessageType val;
			for (UserResponse.Rejects reject : user.rejects) {
				val = TypeUtils.getByCode(RejectMessageType.class, reject.context);
				if (val == null) {
					removes.add(reject);
					continue;
				}
			}

			if (removes.size() > 0) {
				user.rejects.removeAll(removes);
			}
		}
	}

	// True only when there is at least one reject and every known reject type is SINGLE
	private boolean hasOnlySingleRejects() {
		// Unknown types still count toward hasRejects: [SINGLE, unknown] gives true, [SINGLE,
		// PICTURE_0] gives false, and an empty list gives false.
		boolean hasRejects = false;
		if (user != null) {
			RejectMessageType messageType;
			for (UserResponse.Rejects rejects : user.rejects) {
				messageType = TypeUtils.getByCode(RejectMessageType.class, rejects.context);
				if (messageType != null) {
					switch (messageType) {
						case SINGLE:
							break;
						default:
							return false;
					}
				}
				hasRejects = true;
			}
		}

		return hasRejects;
	}

	@Override
	public void updateUser(final UserRequest request) {
		// Shows the photos with -1 in place of a progress rate while the request runs, then
		// re-shows them with the server's rate on success; on failure nothing happens and
		// dataChanged is untouched.
		view.showPhotos(true, photoItems, -1, false);

		userRepository.edit(request, new LoadDataCallBack<UserResponse>() {
			@Override
			public void onDataLoaded(UserResponse response) {
				view.showPhotos(true, photoItems, response.profile_progress_rate, true);

				// Only the lists sent in the request are copied back into the cached user; other
				// fields keep their loaded values.
				if (request.characters != null) {
					user.characters = response.characters;
				}
				if (request.ethnicities != null) {
					user.ethnicities = response.ethnicities;
				}

				dataChanged = true;
				StatisticsFacade.setUser(response);
			}

			@Override
			public void onDataNotAvailable(ErrorType type) {
			}
		});
	}

	@Override
	public List<String> getAdditionalLabels(List<UserResponse.Additional> additional) {
		List<String> labels = new ArrayList<>();

		if (additional == null) {
			return labels;
		}

		for (UserResponse.Additional item : additional) {
			labels.add(item.context);
		}

		return labels;
	}

	@Override
	public String getRejectMessage(RejectMessageType messageType) {
		if (messageType == null) {
			return null;
		}

		UserResponse.Rejects reject = null;
		if (user != null) {
			Iterator<UserResponse.Rejects> iterator = user.rejects.iterator();
			while (iterator.hasNext()) {
				UserResponse.Rejects item = iterator.next();
				if (messageType.getCode().equals(item.context)) {
					reject = item;
					break;
				}
			}
		}

		if (reject != null) {
			user.rejects.remove(reject);
		}

		if (hasOnlySingleRejects()) {
			removeInvalidRejects();
		}

		if (user != null) {
			view.showRejects(user.rejects);
		}
		return reject != null ? reject.id : null;
	}

	@Override
	public void showLoading() {
		view.setLoading(true);
		dataManager.buildRetrofit(ApiManager.HOST.GLAM)
				.create(GlamApiProfileReview.class)
				.reviews()
				.enqueue(new RemoteCallback<>(new RemoteCallback.RemoteCallbackListener<JsonObject>() {
					@Override
					public void onSuccess(Call<JsonObject> call, JsonObject response) {
						view.dismissLoading();
						view.showRating(MyRatingActivity.Position.Join);
					}

					@Override
					public void onError(ErrorCodeResponse response) {
						view.dismissLoading();
					}

					@Override
					public void onException(Exception exception) {
						view.dismissLoading();
					}

					@Override
					public void onFailure(Call<JsonObject> call, Throwable t) {
						view.dismissLoading();
					}
				}));
	}

	@Override
	public void releaseResources() {
		if ((mode == ProfileEditActivity.EditMode.EDIT || mode == ProfileEditActivity.EditMode.JOIN_EDIT) && dataChanged) {
			EventBusUtils.getFromCreateToDestoryEventBus().post(new ProfileChangedEvent());
		}
	}

	@Override
	public void loadBirthday(String birthday, final LoadDataEndCallBack<EditableBirthdayResponse> callBack) {
		if (user == null) {
			return;
		}

		view.showPhotos(true, photoItems, -1, false);
		view.setLoading(false);
		dataManager.buildRetrofit(ApiManager.HOST.GLAM)
				.create(GlamApiUser.class)
				.changeBirthday(String.valueOf(user.id), birthday)
				.enqueue(new RemoteCallback<>(new RemoteCallback.RemoteCallbackListener<EditableBirthdayResponse>() {
					@Override
					public void onSuccess(Call<EditableBirthdayResponse> call, EditableBirthdayResponse response) {
						view.dismissLoading();
						if (callBack != null) {
							callBack.onDataLoaded(response);
						}

						dataChanged = true;
					}

					@Override
					public void onError(ErrorCodeResponse response) {
						view.dismissLoading();

						if (callBack != null) {
							callBack.onDataLoaded(null);
						}
					}

					@Override
					public void onException(Exception exception) {
						view.dismissLoading();
						if (callBack != null) {
							callBack.onDataLoaded(null);
						}
					}

					@Override
					public void onFailure(Call<EditableBirthdayResponse> call, Throwable t) {
						view.dismissLoading();
						if (callBack != null) {
							callBack.onDataLoaded(null);
						}
					}
				}));
	}

	@Override
	public void loadUser(final boolean showSnackbar, final boolean checkTutorial) {
		view.setLoading(false);

		// The REVIEW mode flag is the only thing that varies the repository call.
		userRepository.getMe(mode != null && mode == ProfileEditActivity.EditMode.REVIEW, new LoadDataCallBack<UserResponse>() {
			@Override
			public void onDataLoaded(UserResponse userResponse) {
				view.dismissLoading();
				user = userResponse;
				// Fresh arrays so slots from an earlier load cannot linger when the new user has
				// fewer pictures.
				photoItems = new EditPhotoItem[6];
				pictureIds = new String[6];

				int size = userResponse.pictures.size();
				for (int i = 0; i < size && i < 6; i++) {
					PhotoResponse response = userResponse.pictures.get(i);
					pictureIds[i] = response.id;
				}

				EditPhotoItem editPhotoItem;
				size = userResponse.picture_pendings.size();
				for (int i = 0; i < size && i < 6; i++) {
					PhotoResponse client = userResponse.picture_pendings.get(i);
					// An "image" type becomes an AttachmentPhotoItem with its id; any other type
					// becomes a FacebookPhotoItem without one.
					if (client.type.equals("image")) {
						editPhotoItem = new AttachmentPhotoItem(i, client.path, client.id);
						editPhotoItem.setConfirm(client.is_confirm);
						photoItems[i] = editPhotoItem;
					} else {
						editPhotoItem = new FacebookPhotoItem(i, client.path);
						editPhotoItem.setConfirm(client.is_confirm);
						photoItems[i] = editPhotoItem;
					}

					photoItems[i].isDefault = client.is_default;
				}

				// Unknown rejects are pruned only when the caller asked for the tutorial check and
				// the remaining known rejects are all SINGLE.
				if (checkTutorial && hasOnlySingleRejects()) {
					removeInvalidRejects();
				}

				// userResponse.rejects is the same list as user.rejects, so any pruning above is
				// reflected here.
				view.showRejects(userResponse.rejects);
				view.showUser(userResponse);

				RejectMessageType messageType;
				int photoCode;
				// PICTURE_0 to PICTURE_5 map to slot indexes 0 to 5; a reject for an empty slot is
				// skipped, as are non-picture types.
				for (UserResponse.Rejects reject : user.rejects) {
					messageType = TypeUtils.getByCode(RejectMessageType.class, reject.context);
					if (messageType == null) {
						continue;
					}

					photoCode = -1;
					switch (messageType) {
						case PICTURE_0:
							photoCode = 0;
							break;
						case PICTURE_1:
							photoCode = 1;
							break;
						case PICTURE_2:
							photoCode = 2;
							break;
						case PICTURE_3:
							photoCode = 3;
							break;
						case PICTURE_4:
							photoCode = 4;
							break;
						case PICTURE_5:
							photoCode = 5;
							break;
						default:
							break;
					}

					if (photoCode >= 0) {
						if (photoItems[photoCode] != null) {
							photoItems[photoCode].rejected = true;
							photoItems[photoCode].rejectMessageId = reject.id;
						}
					}
				}

				view.showPhotoItems(photoItems);
				view.showPhotos(showSnackbar, photoItems, user.profile_progress_rate, true);
				dataChanged = showSnackbar || dataChanged;
			}

			@Override
			public void onDataNotAvailable(ErrorType type) {
				view.dismissLoading();

				// On failure the previous photoItems are re-shown with -1 as the rate.
				view.showPhotos(showSnackbar, photoItems, -1, true);
			}
		});
	}

	@Override
	public void initialize() {
		this.view.hideLoading();

		loadUser(false, false);
	}

	@Override
	public void loadReligions(LoadDataEndCallBack<ReligionType[]> callBack) {
		String region = null;
		if (user != null) {
			region = user.region;
		}

		userRepository.getAvailableReligions(region, callBack);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Marks the data changed before reloading, whatever the result code.
		if (mode == ProfileEditActivity.EditMode.EDIT || mode == ProfileEditActivity.EditMode.JOIN_EDIT) {
			dataChanged = true;
		}

		// Reload the profile after returning from one of the edit screens
		switch (requestCode) {
			case 1003:
				loadUser(true, false);
				break;

			// Codes 1006 and 1016 reload with the tutorial check on, so unknown rejects may be
			// pruned; the other listed codes reload without it, and unlisted codes do not reload.
			case 1006:
				loadUser(true, true);
				break;

			case 1013:
				loadUser(true, false);
				break;

			case 1014:
				loadUser(true, false);
				break;

			case 1015:
				loadUser(true, false);
				break;
			case 1016:
				switch (mode) {
					case JOIN_EDIT:
					case EDIT:
						// A result code of 500 posts a message dialog after 1000 ms through a
						// Handler on the current thread's looper; the reload below runs
						// immediately in every case.
						if (resultCode == 500) {
							new Handler().postDelayed(new Runnable() {
								@Override
								public void run() {
									EventBus.getDefault().post(new MessageDialog(MessageDialog.MessageType.TOGGLE_CONFIRM,
											R.string.edit_profile_tag_alert_uploaded_photos));
								}
							}, 1000);
						}
						break;
					default:
						break;
				}
				loadUser(true, true);
				break;
			default:
				break;
		}
	}

	@Override
	public String getRejectTitle(RejectMessageType messageType) {
		if (messageType == null) {
			return null;
		}

		UserResponse.Rejects reject = null;
		if (user != null) {
			Iterator<UserResponse.Rejects> iterator = user.rejects.iterator();
			while (iterator.hasNext()) {
				UserResponse.Rejects item = iterator.next();
				if (messageType.getCode().equals(item.context)) {
					reject = item;
					break;
				}
			}
		}

		return reject != null ? reject.id : null;
	}

	@Override
	public List<CharacterType> getCharacterTypes() {
		if (user == null) {
			return null;
		}

		// Returns the user's own list, so changes by the caller alter the cached user.
		return user.characters;
	}

	@Override
	public boolean isLoggedIn() {
		// Delegates to the feature repository taken from the application at construction.
		return appComponent.isProfileProgressEnabled();
	}

	@Override
	public void onStart() {

	}

	@Override
	public void onResume() {

	}

	@Override
	public void onPause() {

	}

	@Override
	public void onStop() {

	}

	@Override
	public void checkNickname(String nickname, final LoadDataEndCallBack<Boolean> callBack) {
		if (user == null) {
			return;
		}

		view.showPhotos(true, photoItems, -1, false);
		view.setLoading(false);
		dataManager.buildRetrofit(ApiManager.HOST.GLAM)
				.create(GlamApiUser.class)
				.changeNickname(String.valueOf(user.id), nickname)
				.enqueue(new RemoteCallback<>(new RemoteCallback.RemoteCallbackListener<JsonObject>() {
					@Override
					public void onSuccess(Call<JsonObject> call, JsonObject response) {
						view.dismissLoading();
						if (callBack != null) {
							callBack.onDataLoaded(true);
						}

						dataChanged = true;
					}

					@Override
					public void onError(ErrorCodeResponse response) {
						view.dismissLoading();

						if (callBack != null) {
							callBack.onDataLoaded(false);
						}
					}

					@Override
					public void onException(Exception exception) {
						view.dismissLoading();
						if (callBack != null) {
							callBack.onDataLoaded(false);
						}
					}

					@Override
					public void onFailure(Call<JsonObject> call, Throwable t) {
						view.dismissLoading();
						if (callBack != null) {
							callBack.onDataLoaded(false);
						}
					}
				}));
	}
}
