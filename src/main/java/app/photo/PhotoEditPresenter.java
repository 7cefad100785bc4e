/*
 * Backs a profile photo editing screen with six ordered photo slots. It fills the slots from the
 * current user's pending pictures, lets the user pick photos from the device gallery or from
 * Facebook albums, and supports selecting, swapping, reordering, replacing, removing and cropping
 * slots before resizing and uploading them as multipart requests. The arrays photos, pictureIds
 * and replacedPhotos are parallel by slot and are moved together. photoCount marks how many
 * leading slots are filled, and selecting with selectedIndex holds the current selection. loadUser
 * normally runs first; submit hands slot data to the view's crop screen, and uploadBitmaps then
 * sends the resulting bitmaps.
 */
package app.photo;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Bundle;

import com.jallelor.cupist.GlamApp;
import com.jallelor.cupist.R;
import com.jallelor.cupist.data.DataManager;
import com.jallelor.cupist.data.TypeUtils;
import com.jallelor.cupist.data.local.PrefManager;
import com.jallelor.cupist.data.model.facebook.FacebookAlbum;
import com.jallelor.cupist.data.model.glam.response.PhotoResponse;
import com.jallelor.cupist.data.model.glam.response.user.UserResponse;
import com.jallelor.cupist.data.source.LoadDataCallBack;
import com.jallelor.cupist.data.source.authorization.AuthorizationRepository;
import com.jallelor.cupist.data.source.facebook.FacebookLoadDataCallBack;
import com.jallelor.cupist.data.source.facebook.FacebookRepository;
import com.jallelor.cupist.data.source.user.UploadLoadDataCallBack;
import com.jallelor.cupist.data.source.user.UserRepository;
import com.jallelor.cupist.data.types.ErrorType;
import com.jallelor.cupist.data.types.RejectMessageType;
import com.jallelor.cupist.data.types.StageType;
import com.jallelor.cupist.iplocation.data.IpLocationDataSource;
import com.jallelor.cupist.ui.input.photo.item.AttachmentPhotoItem;
import com.jallelor.cupist.ui.input.photo.item.EditPhotoItem;
import com.jallelor.cupist.ui.input.photo.item.FacebookPhotoItem;
import com.jallelor.cupist.ui.input.photo.item.FilePhotoItem;
import com.jallelor.cupist.ui.input.photo.item.HeaderPhotoItem;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.statistics.StatisticsFacade;
import app.logging.AppLogger;
import app.base.MessageDialog;
import app.base.MessageText;
import app.common.util.DigitUtil;
import app.common.util.ImageFiles;
import app.common.util.MultipartFiles;
import app.feature.FeatureRepository;
import app.gallery.PhotoLoader;
import app.ui.layout.SlidingLayoutActivity;
import org.greenrobot.eventbus.EventBus;
import glam.photo.GlamPhotoFolder;
import glam.photo.GlamPhotoItem;
import glam.photo.GlamPhotoResult;

import okhttp3.MultipartBody;

public class PhotoEditPresenter implements PhotoEdit {
    /**
     * The presenter holds no resources of its own to release, and the lifecycle hooks below are
     * also empty.
     */
    @Override
    public void releaseResources() {

    }

    /**
     * UPLOAD is chosen by loadUser when the user has no pending pictures and EDIT otherwise; it
     * decides which request and which form field names uploadBitmaps uses. The field defaults to
     * EDIT until a user has loaded.
     */
    private enum Mode {
        UPLOAD,
        EDIT
    }

    /**
     * Number of filled slots, from 0 to 6. Filled slots are kept as a prefix: addPhoto writes at
     * position photoCount and removePhoto shifts the remaining slots down, so slots 0 to
     * photoCount-1 are non-null.
     */
    private int photoCount = 0;
    /**
     * Slot position is display order, and each item's index field is kept equal to its slot so
     * that callers such as removeUnselectedPhotos can find it again.
     */
    private EditPhotoItem[] photos = new EditPhotoItem[6];
    /**
     * Server ids of the user's existing pictures by slot, sent as picture_ids in the edit flow, so
     * every move of photos must also move these.
     */
    private String[] pictureIds = new String[6];
    private List<GlamPhotoFolder> albums = new ArrayList<>();
    private Mode mode = Mode.EDIT;
    private PhotoEditView view;
    private PhotoLoader picker;
    private UserRepository userRepository;
    private FeatureRepository appData;
    private IpLocationDataSource ipLocationDataSource;
    private DataManager dataManager;
    private AuthorizationRepository authorizationRepository;
    private FacebookRepository facebookRepository;
    private boolean selecting;
    /**
     * A value of -1 means no slot is selected; otherwise it is only meaningful while selecting is
     * true.
     */
    private int selectedIndex = -1;
    /**
     * Reject message ids of removed photos, with no duplicates; uploadBitmaps sends them as
     * edited_message_detail_ids.
     */
    private List<String> rejectMessageIds = new ArrayList<>();
    /**
     * Holds the server attachment that was in a slot before replacePhoto put a new item there, so
     * that removePhoto can put it back instead of emptying the slot.
     */
    private EditPhotoItem[] replacedPhotos = new EditPhotoItem[6];
    private UserResponse userResponse;
    private Resources resources;
    /**
     * Passed to getMe and, together with flow, decides the last flag given to setCrop in
     * applyCrops.
     */
    private boolean isJoin = false;
    /**
     * Chooses between the edit request and the join request inside uploadBitmaps, and labels the
     * gallery statistics event.
     */
    private SlidingLayoutActivity.Mode flow;
    private CallbackManager callbackManager;
    private LoginManager loginManager;

    /**
     * appData and ipLocationDataSource are only set when the application reference is still alive,
     * and stay null otherwise. The Facebook login callback only fires if the hosting screen
     * forwards its activity results through onActivityResult.
     */
    public PhotoEditPresenter(PhotoEditView view, PhotoLoader picker, final LoginManager loginManager, boolean isJoin, SlidingLayoutActivity.Mode flow) {
        this.picker = picker;
        this.loginManager = loginManager;
        this.dataManager = DataManager.getInstance();
        userRepository = UserRepository.getInstance();
        GlamApp app = GlamApp.appReference.get();
        if (null != app) {
            appData = app.getFeatureRepository();
            ipLocationDataSource = app.getIpLocationDataSource();
        }
        authorizationRepository = AuthorizationRepository.getInstance();
        facebookRepository = FacebookRepository.getInstance();


        this.view = view;
        resources = GlamApp.appResources;
        this.isJoin = isJoin;
        this.flow = flow;


        // The callback manager must exist before registerCallback, because the login manager
        // reports results through it.
        callbackManager = CallbackManager.Factory.create();
        this.loginManager.registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                // The fresh access token is stored first so that the album request that follows is
                // made with it.
                authorizationRepository.renewFacebookAuthorization(loginResult.getAccessToken());
                loadFacebookAlbums();
            }

            @Override
            public void onCancel() {
                // A cancelled login shows an empty list, so the picker does not keep stale
                // Facebook content.
                view.showPhotos(new ArrayList<>());
            }

            @Override
            public void onError(FacebookException error) {
                AppLogger.logException(error);
                // Logging out after an error means the next attempt starts a new login rather than
                // reusing the failed session.
                PhotoEditPresenter.this.loginManager.logOut();
                view.showPhotos(new ArrayList<>());
                view.showMessageDialog(PhotoEditPresenter.this.resources.getString(R.string.popup_facebook_exception_title), error.getMessage());
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Without this forwarding the Facebook login callbacks registered in the constructor would
        // never be called.
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void initialize() {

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
    public void loadUser() {
        // The count restarts at zero because the pending pictures below are written from slot 0
        // again.
        photoCount = 0;

        view.setLoading(false);

        userRepository.getMe(isJoin, new LoadDataCallBack<UserResponse>() {
            @Override
            public void onDataNotAvailable(ErrorType errorType) {
                view.dismissLoading();
            }

            @Override
            public void onDataLoaded(UserResponse user) {
                userResponse = user;

                view.dismissLoading();

                // Only the first six picture ids are kept, one per slot; any further ones are
                // ignored.
                int pictureSize = user.pictures.size();
                for (int i = 0; i < pictureSize; i++) {
                    if (i >= 6) {
                        break;
                    }
                    pictureIds[i] = user.pictures.get(i).id;
                }

                int pictureUploadCount = user.picture_pendings.size();

                // If there is at least one pending picture, later uploads go through the edit
                // request, which can reference already uploaded attachments by id.
                mode = pictureUploadCount > 0 ? Mode.EDIT : Mode.UPLOAD;
                // Pending pictures fill slots in order. Type "image" becomes an attachment item
                // that carries its server id, and any other type becomes a Facebook item built
                // from its path. Both keep the confirm and default flags from the response.
                for (int i = 0; i < pictureUploadCount; i++) {
                    if (i >= 6) {
                        break;
                    }
                    PhotoResponse picture = user.picture_pendings.get(i);
                    if (picture.type.equals("image")) {
                        EditPhotoItem photo = new AttachmentPhotoItem(photoCount, picture.path, picture.id);
                        photo.setConfirm(picture.is_confirm);
                        photos[photoCount] = photo;
                    } else {
                        EditPhotoItem photo = new FacebookPhotoItem(photoCount, picture.path);
                        photo.setConfirm(picture.is_confirm);
                        photos[photoCount] = photo;
                    }

                    photos[photoCount].isDefault = picture.is_default;
                    photoCount++;
                }

                // Each reject context code PICTURE_0 to PICTURE_5 maps to the slot of the same
                // number. For example, a reject with context PICTURE_2 marks slot 2 as rejected
                // and stores its id, but only if slot 2 is filled. Unknown codes leave index at -1
                // and are ignored.
                for (UserResponse.Rejects reject : userResponse.rejects) {
                    RejectMessageType messageType = TypeUtils.getByCode(RejectMessageType.class, reject.context);
                    if (null != messageType) {
                        int index = -1;
                        switch (messageType) {
                            case PICTURE_0:
                                index = 0;
                                break;
                            case PICTURE_1:
                                index = 1;
                                break;
                            case PICTURE_2:
                                index = 2;
                                break;
                            case PICTURE_3:
                                index = 3;
                                break;
                            case PICTURE_4:
                                index = 4;
                                break;
                            case PICTURE_5:
                                index = 5;
                                break;
                        }

                        if (index >= 0) {
                            if (photos[index] != null) {
                                photos[index].rejected = true;
                                photos[index].rejectMessageId = reject.id;
                            }
                        }
                    }
                }

                // The view is redrawn once, after the slots and reject flags are all set.
                view.updatePhotos(photos);
            }
        });
    }

    @Override
    public void loadFacebookAlbums() {
        facebookRepository.getAlbums(new FacebookLoadDataCallBack<FacebookAlbum[]>() {

            @Override
            public void onDataLoaded(FacebookAlbum[] albums) {
                List<EditPhotoItem> facebookAlbums = new ArrayList<>();

                try {
                    for (FacebookAlbum album : albums) {
                        if (null == album.photos) {
                            continue;
                        }
                        facebookAlbums.add(new HeaderPhotoItem(album.name));

                        if (null != album.photos.data) {
                            for (FacebookAlbum.Photos.Data data : album.photos.data) {
                                if (null == data || null == data.images || data.images.size() == 0) {
                                    continue;
                                }

                                EditPhotoItem item = findItemByPath(data.images.get(0).source, photos);

                                if (null != item) {
                                    facebookAlbums.add(item);
                                } else {
                                    facebookAlbums.add(new FacebookPhotoItem(data.images.get(0).source));
                                }
                            }

                            if (null != album.photos.paging) {
                                if (null != album.photos.paging.next && album.photos.paging.next.length() > 0) {
                                    facebookAlbums.add(new FacebookPhotoItem(-1, album.photos.paging.next, true));
                                }
                            }
                        }
                    }
                } catch (NullPointerException e) {
                    e.printStackTrace();
                    AppLogger.logException(e);
                }

                view.showPhotos(facebookAlbums);
            }

            @Override
            public void onParseException() {
                // A parse failure is reported through the event bus as a retry message rather than
                // through the view.
                EventBus.getDefault().post(new MessageText(R.string.tag_alert_retry));
            }

            @Override
            public void onPermissionDeniedException() {
                // A missing permission and an expired token are both handled by starting a new
                // Facebook login, whose success handler reloads the albums.
                view.requestFacebookLogin();
            }

            @Override
            public void onTokenExpiredException() {
                view.requestFacebookLogin();
            }

            @Override
            public void onUndefinedException(String message) {
                view.showMessageDialog(PhotoEditPresenter.this.resources.getString(R.string.popup_facebook_exception_title), message);
            }
        });
    }

    /**
     * The index must point at a filled slot, because selectPhoto marks the item stored there.
     */
    @Override
    public void selectAndRefresh(int index) {
        selectPhoto(index);

        view.updatePhotos(photos);
        view.expandPhotoPanel();
    }

    /**
     * orders[i] is the new position of the item now in slot i. For example {2,0,1} moves slot 0 to
     * 2, slot 1 to 0 and slot 2 to 1. Targets must be 0 to 5; a slot that no entry targets becomes
     * null, and if two entries share a target the later one wins.
     */
    @Override
    public void reorderPhotos(int[] orders) {
        if (null == orders) {
            return;
        }

        EditPhotoItem[] temp = new EditPhotoItem[6];
        String[] tempIds = new String[6];
        EditPhotoItem[] tempReplaced = new EditPhotoItem[6];
        for (int i = 0; i < orders.length; i++) {
            temp[orders[i]] = photos[i];
            tempIds[orders[i]] = pictureIds[i];
            tempReplaced[orders[i]] = replacedPhotos[i];
        }

        photos = temp;
        pictureIds = tempIds;
        replacedPhotos = tempReplaced;

        // After the move, each item's index field is rewritten to its new slot so it stays
        // consistent with the array.
        for (int i = 0; i < photos.length; i++) {
            if (null != photos[i]) {
                photos[i].index = i;
            }
            if (null != replacedPhotos[i]) {
                replacedPhotos[i].index = i;
            }
        }

        view.updatePhotos(photos);
    }

    /**
     * With six photos already present, a warning is posted and nothing is added.
     */
    @Override
    public void addPhoto(EditPhotoItem photo) {
        if (null == photo) {
            return;
        }

        if (photoCount >= 6) {
            EventBus.getDefault().post(new MessageDialog(
                    MessageDialog.MessageType.TOGGLE_WARNING,
                    GlamApp.appResources.getString(R.string.edit_photos_tag_alert_photos_limited)));
            return;
        }

        int editPhotoCount = 0;
        for (int i = 0; i < 6; i++) {
            EditPhotoItem item = photos[i];
            if (null != item) {
                editPhotoCount++;
            }
        }

        // If the only photo is the default one in slot 0, the new photo replaces it instead of
        // being appended, so photoCount stays at 1. In every other case the photo is written at
        // slot photoCount.
        if (editPhotoCount == 1 && photos[0] != null && photos[0].isDefault) {
            selectPhoto(0);
            replacePhoto(photo);
        } else {
            photo.index = photoCount;
            photos[photoCount] = photo;
            photoCount++;

            // Adding a photo also ends any selection and redraws the slots before the toolbar is
            // updated with the new count.
            clearSelection(false);

            view.updateToolbarState(photoCount, selecting);
        }
    }

    /**
     * Swaps the selected slot with the slot at index. It requires index to be within the filled
     * slots, an active selection on a different slot, and a selected photo that is confirmed and
     * not rejected. Otherwise nothing happens and the selection stays.
     */
    @Override
    public void swapPhotos(int index) {
        if (index >= photoCount) {
            return;
        }

        if (selectedIndex < 0 || !selecting || selectedIndex == index) {
            return;
        }

        if (photos[selectedIndex] == null || !photos[selectedIndex].confirm || photos[selectedIndex].rejected) {
            return;
        }

        // Index fields are set to the slots the items are about to move into. For example, with
        // slot 1 selected and index 3, the item in slot 1 gets index 3, the item in slot 3 gets
        // index 1, and then the arrays are swapped.
        if (photos[selectedIndex] != null) {
            photos[selectedIndex].index = index;
        }

        if (replacedPhotos[selectedIndex] != null) {
            replacedPhotos[selectedIndex].index = index;
        }


        if (photos[index] != null) {
            photos[index].index = selectedIndex;
        }

        if (replacedPhotos[index] != null) {
            replacedPhotos[index].index = selectedIndex;
        }

        // All three parallel arrays are swapped with the same positions so that picture ids and
        // replaced attachments follow their photo.
        DigitUtil.swap(photos, selectedIndex, index);
        DigitUtil.swap(pictureIds, selectedIndex, index);
        DigitUtil.swap(replacedPhotos, selectedIndex, index);

        clearSelection(false);
    }

    @Override
    public boolean isSelecting() {
        return selecting;
    }

    /**
     * The selecting flag is cleared on every item, not only the selected one, before the slots are
     * redrawn. When refresh is true the photo panel is also collapsed.
     */
    public void clearSelection(boolean refresh) {
        selecting = false;
        selectedIndex = -1;
        for (EditPhotoItem photo : photos) {
            if (photo != null) {
                photo.selecting = false;
            }
        }

        view.updatePhotos(photos);

        if (refresh) {
            view.collapsePhotoPanel();
        }
    }

    @Override
    public void refresh() {
        clearSelection(true);
    }

    /**
     * A replaced attachment is kept in replacedPhotos so removePhoto can restore it. Other kinds
     * of items are reset and dropped. refresh runs in every case, so the selection ends even when
     * nothing was replaced.
     */
    @Override
    public void replacePhoto(EditPhotoItem item) {
        if (item != null && selectedIndex >= 0 && selecting) {
            if (photos[selectedIndex] instanceof AttachmentPhotoItem) {
                replacedPhotos[selectedIndex] = photos[selectedIndex];
            } else {
                photos[selectedIndex].reset();
            }

            photos[selectedIndex] = item;
            photos[selectedIndex].index = selectedIndex;
        }

        refresh();
    }

    /**
     * All arrays are indexed by slot. cropRectPercents and cropDegrees must be at least as long as
     * bitmaps, since only bitmaps and cropRects are checked. Empty slots and missing bitmaps are
     * skipped. The last setCrop argument is true in the join flow or when the screen was opened
     * for joining.
     */
    @Override
    public void applyCrops(Bitmap[] bitmaps, Rect[] cropRects, RectF[] cropRectPercents, int[] cropDegrees) {
        if (bitmaps == null || cropRects == null || bitmaps.length != cropRects.length) {
            return;
        }

        for (int i = 0; i < bitmaps.length; i++) {
            if (null == photos[i] || null == bitmaps[i]) {
                continue;
            }
            photos[i].setCrop(cropRects[i], cropRectPercents[i], bitmaps[i], cropDegrees[i], false, flow == SlidingLayoutActivity.Mode.JOIN || isJoin);
        }

        view.updatePhotos(photos);
    }

    /**
     * An index beyond the filled slots is ignored.
     */
    @Override
    public void removePhoto(int index) {
        if (index >= photoCount) {
            return;
        }

        // If the slot replaced an attachment, the new item is reset and the attachment is put
        // back, so the count and slot order stay the same.
        if (replacedPhotos[index] != null) {
            photos[index].reset();
            photos[index] = replacedPhotos[index];
            replacedPhotos[index] = null;
            clearSelection(false);
        } else {
            // The reject id is recorded before the item is cleared so the server can learn that
            // the rejected photo was edited.
            collectRejectMessageId(photos[index]);

            photos[index].reset();
            photos[index] = null;
            pictureIds[index] = null;

            // Items after the removed slot have their index lowered by one, matching the shift
            // below. For example, with A, B and C in slots 0 to 2, removing slot 1 records B's
            // reject id, changes C's index from 2 to 1, and leaves A, C and then empty slots, with
            // photoCount 2.
            for (EditPhotoItem photo : photos) {
                if (null != photo) {
                    if (photo.index > index) {
                        photo.index--;
                    }
                }
            }

            --photoCount;

            // photos, pictureIds and replacedPhotos are shifted together so a picture id and a
            // replaced attachment stay paired with their photo.
            shiftArray(photos, index);
            shiftArray(pictureIds, index);
            shiftArray(replacedPhotos, index);
            for (int i = 0; i < replacedPhotos.length; i++) {
                if (null != replacedPhotos[i]) {
                    replacedPhotos[i].index = i;
                }
            }

            clearSelection(false);
            view.updateToolbarState(photoCount, selecting);
        }
    }

    /**
     * Only the first photoCount slots are read, which relies on filled slots forming a prefix.
     * hasFile is true for items picked from the device gallery, and degree is passed through
     * unchanged to the crop screen.
     */
    @Override
    public void submit(int degree) {
        boolean hasFile[] = new boolean[photoCount];
        String[] path = new String[photoCount];
        Rect[] rect = new Rect[photoCount];
        RectF[] rectPercent = new RectF[photoCount];
        int[] rotate = new int[photoCount];

        for (int i = 0; i < photoCount; i++) {
            if (photos[i] instanceof FilePhotoItem) {
                hasFile[i] = true;
            } else {
                hasFile[i] = false;
            }

            path[i] = photos[i].path;
            rect[i] = photos[i].cropRect;
            rectPercent[i] = photos[i].cropRectPercent;
            rotate[i] = photos[i].cropRotateDegrees;
        }

        view.openPhotoCrop(hasFile, path, rect, rectPercent, rotate, degree);
        // Once the crop screen is opened, the selection is cleared and the photo panel is
        // collapsed.
        refresh();
    }

    @Override
    public void loadAlbums(androidx.appcompat.app.AppCompatActivity activity) {
        final PhotoEditPresenter that = this;
        // The picker delivers its result to onAlbumsLoaded, which builds the folder list and shows
        // the gallery.
        picker.load(activity, glamPhotoResult ->  that.onAlbumsLoaded(glamPhotoResult));
    }

    /**
     * albumItem is normally the paging item whose path holds the next page URL. The loaded photos
     * replace that item in the view's list. Every failure replaces it with an empty list, so the
     * paging item is removed without any message.
     */
    @Override
    public void loadFacebookAlbum(EditPhotoItem albumItem) {
        if (null == albumItem || null == albumItem.path || albumItem.path.length() == 0) {
            return;
        }

        view.setLoading(true);
        facebookRepository.getAlbum(albumItem.path, new FacebookLoadDataCallBack<FacebookAlbum.Photos>() {

            @Override
            public void onDataLoaded(FacebookAlbum.Photos photos) {
                view.dismissLoading();

                List<EditPhotoItem> facebookAlbums = new ArrayList<>();
                for (FacebookAlbum.Photos.Data data : photos.data) {
                    if (null == data || data.images == null || data.images.size() == 0) {
                        continue;
                    }

                    // The outer field is named explicitly because the callback parameter photos
                    // hides it. This lets items already in a slot be reused.
                    EditPhotoItem item = findItemByPath(data.images.get(0).source, PhotoEditPresenter.this.photos);

                    if (null != item) {
                        facebookAlbums.add(item);
                    } else {
                        facebookAlbums.add(new FacebookPhotoItem(data.images.get(0).source));
                    }
                }

                if (null != photos.paging) {
                    if (null != photos.paging.next && photos.paging.next.length() > 0) {
                        facebookAlbums.add(new FacebookPhotoItem(-1, photos.paging.next, true));
                    }
                }

                view.replacePhotoItem(albumItem, facebookAlbums);
            }

            @Override
            public void onParseException() {
                view.dismissLoading();

                view.replacePhotoItem(albumItem, new ArrayList<>());
            }

            @Override
            public void onPermissionDeniedException() {
                view.dismissLoading();

                view.replacePhotoItem(albumItem, new ArrayList<>());
            }

            @Override
            public void onTokenExpiredException() {
                view.dismissLoading();

                view.replacePhotoItem(albumItem, new ArrayList<>());
            }

            @Override
            public void onUndefinedException(String message) {
                view.dismissLoading();

                view.replacePhotoItem(albumItem, new ArrayList<>());
            }
        });
    }

    /**
     * A bitmap is required for each filled slot; otherwise a loading warning is posted. With no
     * photos nothing is sent. The preference flag is written before the request, so it is already
     * set even if the upload then fails.
     */
    @Override
    public void uploadBitmaps(Bitmap[] bitmaps, SlidingLayoutActivity.Mode flow) {
        if (bitmaps == null || bitmaps.length < photoCount) {
            EventBus.getDefault().post(new MessageDialog(MessageDialog.MessageType.TOGGLE_WARNING,
                    R.string.edit_photos_tag_alert_loading));
            return;
        }

        if (photoCount < 1) {
            return;
        }

        view.setLoading(true);

        PrefManager.getInstance().putBoolean(PrefManager.KEY.BL_IS_USER_IMG_UPLOADED, true);

        // Sent only with the first-upload request and the join request; the edit flow leaves it
        // out.
        MultipartBody.Part edit_src = MultipartBody.Part.createFormData("join_stage", StageType.MATCH_SETTING.getCode());
        switch (mode) {
            case UPLOAD: {
                // Each bitmap is resized with 1080 and 252 as the size arguments and written to
                // two temporary files. The resized copies are recycled right after saving to limit
                // memory use. A missing bitmap leaves a null entry at that slot.
                File[] photoFiles = new File[photoCount];
                File[] smallPhotoFiles = new File[photoCount];

                for (int i = 0; i < photoCount; i++) {
                    if (i >= bitmaps.length) {
                        break;
                    }

                    if (null == bitmaps[i]) {
                        continue;
                    }

                    try {
                        Bitmap photo = ImageFiles.resize(bitmaps[i], 1080, 1080);
                        Bitmap photoSmall = ImageFiles.resize(bitmaps[i], 252, 252);

                        photoFiles[i] = ImageFiles.createTempFile(GlamApp.appContext);
                        smallPhotoFiles[i] = ImageFiles.createTempFile(GlamApp.appContext);

                        ImageFiles.saveBitmap(photo, photoFiles[i]);
                        ImageFiles.saveBitmap(photoSmall, smallPhotoFiles[i]);

                        if (null != photo && !photo.isRecycled()) {
                            photo.recycle();
                        }

                        if (null != photoSmall && !photoSmall.isRecycled()) {
                            photoSmall.recycle();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        AppLogger.logException(e);

                        EventBus.getDefault().post(new MessageDialog(MessageDialog.MessageType.TOGGLE_WARNING,
                                R.string.edit_photos_tag_alert_upload_failed));
                        view.dismissLoading();

                        return;
                    } catch (OutOfMemoryError e) {
                        e.printStackTrace();
                        AppLogger.logException(e);

                        // On running out of memory, Glide's memory cache is cleared to free space
                        // before the warning is shown.
                        com.bumptech.glide.Glide.get(GlamApp.appContext).clearMemory();

                        EventBus.getDefault().post(new MessageDialog(MessageDialog.MessageType.TOGGLE_WARNING,
                                R.string.edit_photos_tag_alert_upload_failed));
                        view.dismissLoading();

                        return;
                    }
                }

                MultipartBody.Part[] body = MultipartFiles.createParts(photoFiles, "pictures");
                MultipartBody.Part[] bodySmall = MultipartFiles.createParts(smallPhotoFiles, "picture_small");

                userRepository.uploadPhotos(body, bodySmall, edit_src, new UploadLoadDataCallBack<JsonObject>() {

                    @Override
                    public void onDataLoaded(JsonObject o) {
                        // The number of pictures in the response's data object is stored as the
                        // visible picture count. If the response does not have that shape, the
                        // error is only logged and the screen still closes.
                        try {
                            int visiblePictureCount = o.getAsJsonObject("data").getAsJsonArray("pictures").size();
                            PrefManager.getInstance().putInt(PrefManager.KEY.INT_USER_VISIBLE_PICTURE_COUNT, visiblePictureCount);
                        } catch (Exception e) {
                            e.printStackTrace();
                            AppLogger.logException(e);
                        }

                        view.dismissLoading();
                        view.onCancel();
                    }

                    @Override
                    public void onUploadException() {
                        view.dismissLoading();

                        EventBus.getDefault().post(new MessageDialog(MessageDialog.MessageType.TOGGLE_WARNING,
                                R.string.edit_photos_tag_alert_upload_failed));

                        com.bumptech.glide.Glide.get(GlamApp.appContext).clearMemory();
                    }

                    @Override
                    public void onDataNotAvailable() {
                        view.dismissLoading();
                    }

                });

                break;
            }

            case EDIT: {
                // Object arrays are used because each entry can be a new temporary File or, for an
                // attachment already on the server, its id string.
                Object[] photoFiles = new Object[photoCount];
                Object[] smallPhotoFiles = new Object[photoCount];

                for (int i = 0; i < photoCount; i++) {
                    if (i >= bitmaps.length) {
                        break;
                    }
                    if (null == bitmaps[i]) {
                        continue;
                    }

                    EditPhotoItem item = photos[i];
                    if (item.uploaded) {
                        // Already uploaded photos are sent by their attachment id instead of a file
                        if (item instanceof AttachmentPhotoItem) {
                            photoFiles[i] = ((AttachmentPhotoItem)item).attachmentId;
                            smallPhotoFiles[i] = ((AttachmentPhotoItem)item).attachmentId;
                        }
                        // An uploaded item that is not an attachment leaves null entries, so it is
                        // not sent again.
                        continue;
                    }

                    try {
                        Bitmap photo = ImageFiles.resize(bitmaps[i], 1080, 1080);
                        Bitmap photoSmall = ImageFiles.resize(bitmaps[i], 252, 252);

                        photoFiles[i] = ImageFiles.createTempFile(GlamApp.appContext);
                        smallPhotoFiles[i] = ImageFiles.createTempFile(GlamApp.appContext);

                        ImageFiles.saveBitmap(photo, (File)photoFiles[i]);
                        ImageFiles.saveBitmap(photoSmall, (File)smallPhotoFiles[i]);

                        if (null != photo && !photo.isRecycled()) {
                            photo.recycle();
                        }

                        if (null != photoSmall && !photoSmall.isRecycled()) {
                            photoSmall.recycle();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        AppLogger.logException(e);

                        EventBus.getDefault().post(new MessageDialog(MessageDialog.MessageType.TOGGLE_WARNING,
                                R.string.edit_photos_tag_alert_upload_failed));
                        view.dismissLoading();

                        return;
                    } catch (OutOfMemoryError e) {
                        e.printStackTrace();
                        AppLogger.logException(e);

                        com.bumptech.glide.Glide.get(GlamApp.appContext).clearMemory();

                        EventBus.getDefault().post(new MessageDialog(MessageDialog.MessageType.TOGGLE_WARNING,
                                R.string.edit_photos_tag_alert_upload_failed));
                        view.dismissLoading();

                        return;
                    }

                }

                // The edit request uses the pending field names instead of the pictures fields
                // used for a first upload.
                MultipartBody.Part[] body = MultipartFiles.createParts(photoFiles, "picture_pendings");
                MultipartBody.Part[] bodySmall = MultipartFiles.createParts(smallPhotoFiles, "picture_pending_small");

                // The edit flow also sends the per-slot picture ids and the collected reject ids;
                // the join flow sends the join stage part instead. Any other flow matches no case,
                // and no request is sent.
                switch (flow) {
                    case EDIT:
                        MultipartBody.Part[] pictureIdMultiparts = MultipartFiles.createParts(pictureIds, "picture_ids");

                        MultipartBody.Part[] rejectIdMultiparts = MultipartFiles.createTextParts(rejectMessageIds, "edited_message_detail_ids");

                        userRepository.editPhotos(rejectIdMultiparts, pictureIdMultiparts, body, bodySmall, new UploadLoadDataCallBack<JsonObject>() {
                            @Override
                            public void onDataLoaded(JsonObject object) {
                                view.dismissLoading();

                                // uploadRequired becomes true if any filled slot still holds an
                                // item that has not been uploaded, and it is handed to exitScreen.
                                boolean uploadRequired = false;
                                for (int i = 0; i < photos.length; i++) {
                                    EditPhotoItem photo = photos[i];
                                    if (null == photo) {
                                        continue;
                                    }

                                    if (!photo.uploaded) {
                                        uploadRequired = true;
                                        break;
                                    }
                                }

                                view.exitScreen(uploadRequired);
                            }

                            @Override
                            public void onUploadException() {
                                view.dismissLoading();

                                EventBus.getDefault().post(new MessageDialog(MessageDialog.MessageType.TOGGLE_WARNING,
                                        R.string.edit_photos_tag_alert_upload_failed));

                                com.bumptech.glide.Glide.get(GlamApp.appContext).clearMemory();
                            }

                            @Override
                            public void onDataNotAvailable() {
                                view.dismissLoading();
                            }
                        });

                        break;

                    case JOIN:
                        userRepository.editPhotos(body, bodySmall, edit_src, new UploadLoadDataCallBack<JsonObject>() {

                            @Override
                            public void onDataLoaded(JsonObject o) {
                                try {
                                    int visiblePictureCount = o.getAsJsonObject("data").getAsJsonArray("pictures").size();
                                    PrefManager.getInstance().putInt(PrefManager.KEY.INT_USER_VISIBLE_PICTURE_COUNT, visiblePictureCount);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    AppLogger.logException(e);
                                }

                                view.dismissLoading();
                                view.onCancel();
                            }

                            @Override
                            public void onUploadException() {
                                view.dismissLoading();

                                EventBus.getDefault().post(new MessageDialog(MessageDialog.MessageType.TOGGLE_WARNING,
                                        R.string.edit_photos_tag_alert_upload_failed));

                                com.bumptech.glide.Glide.get(GlamApp.appContext).clearMemory();
                            }

                            @Override
                            public void onDataNotAvailable() {
                                view.dismissLoading();
                            }

                        });

                        break;
                }

                break;
            }
        }
    }

    /**
     * Null items and items without a reject id are ignored. An id already in the list is not added
     * a second time.
     */
    private void collectRejectMessageId(EditPhotoItem item) {
        if (null != item && item.rejectMessageId != null) {
            if (!rejectMessageIds.contains(item.rejectMessageId)) {
                rejectMessageIds.add(item.rejectMessageId);
            }
        }
    }

    /**
     * After the device gallery reloads, every gallery-picked slot whose path no longer appears in
     * the library is removed. Each removal goes through removePhoto, which lowers the index of
     * later items, so the index fields read in the last loop still point at the right slots.
     */
    private void removeUnselectedPhotos(final List<GlamPhotoItem> libraryPhotos) {
        if (null == libraryPhotos) {
            return;
        }

        List<EditPhotoItem> selectedPhotos = new ArrayList<>();

        for (GlamPhotoItem libraryPhoto : libraryPhotos) {
            for (EditPhotoItem photo : photos) {
                if (null != photo && libraryPhoto.getPath().equals(photo.path)) {
                    selectedPhotos.add(photo);

                    break;
                }
            }
        }

        List<EditPhotoItem> unselectedPhotos = new ArrayList<>();
        for (EditPhotoItem photo : photos) {
            if (photo instanceof FilePhotoItem && !selectedPhotos.contains(photo)) {
                unselectedPhotos.add(photo);
            }
        }

        for (EditPhotoItem item : unselectedPhotos) {
            removePhoto(item.index);
        }
    }

    /**
     * Returns the first slot item whose path equals the given path, or null when there is no match
     * or either argument is null.
     */
    private EditPhotoItem findItemByPath(String path, EditPhotoItem[] photoItems) {
        if (null == path || null == photoItems) {
            return null;
        }

        for (EditPhotoItem item : photoItems) {
            if (null != item && item.path.equals(path)) {
                return item;
            }
        }

        return null;
    }

    /**
     * Folders are sorted by name, then two synthetic folders are added in front, each holding
     * every library photo. Because both are inserted at position 0, the gallery folder ends up
     * first and the Facebook folder second. The gallery folder is then shown right away.
     */
    private void onAlbumsLoaded(GlamPhotoResult result) {
        String galleryName = GlamApp.appResources.getString(R.string.gallery);
        String facebookName = GlamApp.appResources.getString(R.string.facebook);

        albums = result.getFolders();

        Collections.sort(albums, PhotoEditPresenter::compareAlbums);

        GlamPhotoFolder mainFolder = new GlamPhotoFolder("gallery", galleryName, result.getPhotos());
        GlamPhotoFolder facebookFolder = new GlamPhotoFolder("facebook", facebookName, result.getPhotos());
        albums.add(0, facebookFolder);
        albums.add(0, mainFolder);

        removeUnselectedPhotos(result.getPhotos());

        view.setAlbums(albums);

        if (albums.size() > 0) {
            loadAlbum(mainFolder);
        }
    }

    /**
     * Uses String.compareTo, so ordering is by character code and is case-sensitive.
     */
    private static int compareAlbums(GlamPhotoFolder folder_1, GlamPhotoFolder folder_2) {
        return folder_1.getName().compareTo(folder_2.getName());
    }

    /**
     * The folder must equal one of the loaded albums; otherwise nothing is shown. Photos already
     * in a slot are reused so their state stays visible, and the rest become new gallery items.
     */
    @Override
    public void loadAlbum(GlamPhotoFolder folder) {
        GlamPhotoFolder selectedAlbum = null;
        for (GlamPhotoFolder album : albums) {
            if (album.equals(folder)) {
                selectedAlbum = album;
                break;
            }
        }
        if (null == selectedAlbum) {
            return;
        }

        List<EditPhotoItem> libraryPhotos = new ArrayList<>();

        List<GlamPhotoItem> albumPhotos = selectedAlbum.getPhotos();
        for (GlamPhotoItem p : albumPhotos) {
            EditPhotoItem item = findItemByPath(p.getPath(), photos);

            if (null != item) {
                libraryPhotos.add(item);
            } else {
                libraryPhotos.add(new FilePhotoItem(p.getPath()));
            }
        }

        // Only the synthetic gallery folder logs an event, labelled by flow, with the number of
        // photos listed.
        if (folder.getId().equals("gallery")) {
            Bundle bundle = new Bundle();
            bundle.putString("type", flow == SlidingLayoutActivity.Mode.JOIN ? "Sign Up" : "Edit");
            bundle.putInt("photo_count", libraryPhotos.size());

            StatisticsFacade.INSTANCE
                    .newEventBuilder()
                    .logEvent("complete_load_photo_gallery", bundle);
        }

        view.showPhotos(libraryPhotos);
    }

    @Override
    public int getPhotoCount() {
        return photoCount;
    }

    @Override
    public int getSelectedIndex() {
        return selectedIndex;
    }

    /**
     * The warning appears at most once: only when the seen flag is unset and the last region
     * equals "KR". The flag is stored before the sheet is shown. Any exception from these lookups
     * is printed and nothing is shown.
     */
    @Override
    public void showProfileEditWarning() {
        try {
            if (!dataManager.preferenceManager.getBoolean(PrefManager.KEY.BL_SEEN_PROFILE_EDIT_WARNING) &&
                    ipLocationDataSource.getLastCurrentRegion().getRegion().equals("KR")) {
                dataManager.preferenceManager.putBoolean(PrefManager.KEY.BL_SEEN_PROFILE_EDIT_WARNING, true);

                view.showWarningSheet();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The previous selection is unmarked first. photoIndex must point at a filled slot, because
     * the item there is marked as selected.
     */
    private void selectPhoto(int photoIndex) {
        if (selecting && selectedIndex >= 0) {
            photos[selectedIndex].selecting = false;
        }

        selecting = true;
        selectedIndex = photoIndex;
        photos[selectedIndex].selecting = true;
    }

    // Moves the element at startingIndex to the end of the array by successive swaps.
    private void shiftArray(Object[] arr, int startingIndex) {
        // The recursion ends at the last element; a null array is left untouched.
        if (arr == null) {
            return;
        } else if(startingIndex + 1 >= arr.length) {
            return;
        }

        // For example, starting at 1 on A, null, C, D, null, null gives A, C, D, null, null, null.
        DigitUtil.swap(arr, startingIndex, startingIndex + 1);

        shiftArray(arr, startingIndex + 1);
    }
}
