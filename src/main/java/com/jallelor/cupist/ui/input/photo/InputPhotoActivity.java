/*
 * Runs the profile-photo screen. The user picks photos from gallery albums or Facebook, arranges
 * up to six of them in a 3x2 draggable grid, and uploads them, in either a join flow or a
 * profile-edit flow set by the mode. The presenter owns the photo state. The activity forwards
 * lifecycle, permission, activity-result and event-bus callbacks to it and draws what the
 * presenter pushes back through the PhotoEditView methods, such as updatePhotos, showPhotos and
 * updateToolbarState. onCreate must run setContentLayout before createLoadingTimer and init,
 * because both use views looked up there, and it creates the presenter only after that. A vertical
 * drag across the album-spinner bar expands or collapses the selected-photo panel, and the panel's
 * position fades the toolbar title against a row of photo thumbnails.
 */
package com.jallelor.cupist.ui.input.photo;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import glam.photo.GlamPhotoFolder;

import app.ui.layout.SlidingLayoutActivity;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;
import com.jallelor.cupist.GlamApp;
import com.jallelor.cupist.R;
import com.jallelor.cupist.data.local.PrefManager;
import com.jallelor.cupist.data.source.facebook.FacebookRepository;
import com.jallelor.cupist.helper.GlideHelper;
import com.jallelor.cupist.opensources.com.aakira.expandablelayout.ExpandableLayoutListener;
import com.jallelor.cupist.opensources.com.aakira.expandablelayout.ExpandableLinearLayout;
import com.jallelor.cupist.opensources.com.aakira.expandablelayout.Utils;
import com.jallelor.cupist.opensources.com.miao.freesizedraggablelayout.DraggablePoint;
import com.jallelor.cupist.opensources.com.miao.freesizedraggablelayout.DraggableView;
import com.jallelor.cupist.opensources.com.miao.freesizedraggablelayout.FreeSizeDraggableLayout;
import com.jallelor.cupist.opensources.org.angmarch.views.NiceSpinner;
import com.jallelor.cupist.react.ReactActivity;
import com.jallelor.cupist.ui.input.photo.item.EditPhotoItem;
import com.jallelor.cupist.ui.input.photo.item.FacebookPhotoItem;
import com.jallelor.cupist.ui.input.smoking.InputSmokingActivity;
import com.jallelor.cupist.ui.photoCrop.PhotoCropActivity;
import com.jallelor.cupist.ui.widget.ExceptionCatchGridLayoutManager;
import com.facebook.login.LoginManager;
import com.github.florent37.viewtooltip.ViewTooltip;

import de.hdodenhof.circleimageview.CircleImageView;

import events.PhotoCropCompleteEvent;
import events.PhotoLoadFailedEvent;

import app.ext.ViewTooltipExtKt;

import app.gallery.MediaStorePhotoLoader;

import app.base.ChatTextFormatter;

import app.infosheet.InfoBottomSheetFragment;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import permissions.dispatcher.PermissionRequest;

import app.photo.PhotoEdit;
import app.photo.PhotoEditPresenter;
import app.photo.PhotoEditView;

import app.statistics.StatisticsFacade;

import app.common.util.DimenUtils;
import app.common.util.ImageFiles;
import app.common.util.PasswordHasher;

import bottomsheet.MessageDialog;

/**
 * Acts as the view half of the photo-edit screen; nearly every interaction is forwarded to the
 * presenter, which later calls back into the PhotoEditView methods here to redraw.
 */
public class InputPhotoActivity extends SlidingLayoutActivity implements PhotoEditView {

    /**
     * Created in onCreate after the views exist; most callbacks use it without a null check, so
     * they must not fire before onCreate finishes.
     */
    private PhotoEdit presenter;
    private LinearLayout spinnerLayout;
    private NiceSpinner spinner;
    private View titleView;
    private TextView titleText;
    private TextView selectingTitleText;
    private FrameLayout toolbarPhotosLayout;
    private TextView completeText;
    private ImageView backButton;
    private RecyclerView recyclerView;
    private InputPhotoAdapter photoAdapter;
    private ExpandableLinearLayout expandableLayout;
    private FreeSizeDraggableLayout draggableLayout;
    private View bottomLayout2;

    private View nextButton;
    private ViewTooltip photoTooltip;

    /**
     * Read in onSetup from the launch extras or the saved bundle; it is passed to the presenter,
     * and in EDIT mode it also decides whether the first photo's corner button edits or deletes.
     */
    private boolean withReject;
    /**
     * Zero means no theme override; JOIN mode replaces whatever value was passed with the black
     * theme.
     */
    private int theme;
    /**
     * Source label for the upload analytics event; when it is null, the first upload fills it from
     * the mode and keeps it for later uploads.
     */
    private String entrySource;


    /**
     * Drag state for dispatchTouchEvent: whether a spinner-bar drag is active, the raw y of the
     * previous move event, and the y change since that event.
     */
    private boolean dragStarted = false;
    private float touchStartY;
    private float dragDelta;
    private ViewTooltip dragTooltip;

    /**
     * A regular method to start this activity.
     * @param context launcher context
     * @param clearTask if task must be cleared(launches as a root)
     * @param mode is this from join or edit profile ?
     * @return an intent to start this screen
     */
    public static Intent createIntent(Context context, boolean clearTask, Mode mode) {
        // Puts only the mode, so onSetup falls back to withReject false, theme 0 and a null entry
        // source.
        Intent intent = new Intent(context, InputPhotoActivity.class);
        if (clearTask) {
            // With clearTask the screen starts as the root of a new task; exitByMode checks
            // isTaskRoot to decide whether to open the next join step.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }
        intent.putExtra("serial_position", mode);
        return intent;
    }

    public static Intent createIntentWithOptions(Context context, boolean clearTask,
                                                 boolean reject, int theme, Mode mode, String entrySource) {
        // Same launch as createIntent, plus the three extras that onSetup reads back; in JOIN mode
        // onCreate ignores the theme passed here.
        Intent intent = new Intent(context, InputPhotoActivity.class);
        if (clearTask) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }

        intent.putExtra("serial_position", mode);
        intent.putExtra("with_reject", reject);
        intent.putExtra("theme", theme);

        intent.putExtra("entry_source", entrySource);

        return intent;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        presenter.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        // onSetup runs first so withReject, theme and entrySource are known before the theme is
        // applied and the presenter is built.
        onSetup();

        switch (mode) {
            case JOIN:
                theme = R.style.BaseThemeBlack;
                break;
            default:
                break;
        }
        // The theme is applied before setContentLayout inflates the layout, so the inflated views
        // pick it up.
        if (theme != 0) {
            setTheme(theme);
        }
        setContentLayout(R.layout.activity_input_photo);

        // Attaches the click, drag, spinner, expand and fling listeners to views found in
        // setContentLayout, so it must come after that call.
        createLoadingTimer();

        init();

        MediaStorePhotoLoader loader = new MediaStorePhotoLoader();
        // The presenter is created after the views are ready because its initialize may call back
        // into this view.
        presenter = new PhotoEditPresenter(this, loader, LoginManager.getInstance(), withReject, mode);
        presenter.initialize();

        // Album loading is not started here; startPresenter is the method that loads the user and
        // the albums.
        PhotoPermissions.requestStoragePermission(this);
        // The profile-edit warning is only requested outside JOIN, and showWarningSheet also
        // returns early in JOIN.
        if (mode != InputPhotoActivity.Mode.JOIN) {
            presenter.showProfileEditWarning();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.releaseResources();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is routed through the toolbar back button, so the hardware key and the toolbar
        // share one path: cancel the selection, expand the panel, or exit.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            backButton.callOnClick();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        presenter.onPause();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveEventBusMessage(PhotoLoadFailedEvent event) {
        // Guards against an event arriving while the presenter is still null; the position in the
        // event is treated as the photo index to remove.
        if(presenter != null) {
            presenter.removePhoto(event.position);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRecevieEventBusMessage(PhotoCropCompleteEvent event) {
        // Crop results are applied to the presenter's photos here, not through onActivityResult,
        // because openPhotoCrop uses startActivity.
        if(presenter != null) {
            presenter.applyCrops(event.newPhotos, event.cropRects, event.cropRectPercents, event.rotateDegrees);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PhotoPermissions.handlePermissionResult(this, requestCode, grantResults);
    }

    @Override
    protected void onResume() {
        super.onResume();
        presenter.onResume();

        if (mode == Mode.JOIN) {
            StatisticsFacade.newEventBuilder().logEvent("view_signup_photo");
        }

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Saves the three values onSetup restores; theme is saved after any JOIN override, so
        // recreation keeps the black theme.
        outState.putBoolean("with_reject", withReject);
        outState.putInt("theme", theme);
        outState.putString("entry_source", entrySource);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onSetup() {
        super.onSetup();

        // With no saved state the values come from the launch extras; after recreation they come
        // from the bundle written by onSaveInstanceState, and the intent is not read again.
        if (savedState == null) {
            // get extras from the intent and restore
            // some values later for configuration changes
            Intent intent = getIntent();
            withReject = intent.getBooleanExtra("with_reject", false);
            theme = intent.getIntExtra("theme", 0);
            entrySource = intent.getStringExtra("entry_source");
        } else {
            withReject = savedState.getBoolean("with_reject", false);
            theme = savedState.getInt("theme");
            entrySource = savedState.getString("entry_source");
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        presenter.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        presenter.onStop();
    }

    /**
     * What must be executed determined by current mode<br />
     * Exit current input photo activity.
     */
    public void exitByMode() {
        // JOIN opens the smoking-input step only when this activity is the task root, because
        // there is then no earlier screen to return to; EDIT only finishes. Any other mode leaves
        // the activity open.
        switch (mode) {
        case JOIN:
            if (isTaskRoot()) {
                Intent intent = InputSmokingActivity.createIntent(context, false, Mode.JOIN);
                startActivity(intent);
            }
            finish();
            break;
        case EDIT:
            finish();
            break;
        }
    }

    @Override
    public void setAlbums(List<GlamPhotoFolder> albums) {
        // A null or empty album list only hides the arrow and leaves the spinner's previous data
        // attached.
        if (albums == null || albums.size() == 0) {
            spinner.hideArrow();
        } else {
            spinner.showArrow();
            spinner.attachDataSource(albums);
        }
    }

    @Override
    public void openPhotoCrop(boolean[] blNewPhoto, String[] strPathArr,
                              android.graphics.Rect[] arrCropRect, RectF[] arrCropRectPercent,
                              int[] arrRotateDegree, int startIndex) {
        // The arrays are parallel, one entry per photo, and startIndex picks the photo to crop
        // first; modes other than JOIN and EDIT omit the join flag.
        Intent intent = new Intent(context, PhotoCropActivity.class);
        switch (mode) {
            case JOIN:
                intent.putExtra("extra_boolean_join", true);
                break;
            case EDIT:
                intent.putExtra("extra_boolean_join", false);
                break;
            default:
                break;
        }
        intent.putExtra("extra_int_start_index", startIndex);
        intent.putExtra("extra_array_bl_file", blNewPhoto);
        intent.putExtra("extra_array_str_path", strPathArr);
        intent.putExtra("extra_array_parcel_rect", arrCropRect);
        intent.putExtra("extra_array_parcel_rect_percent", arrCropRectPercent);
        intent.putExtra("extra_rotate_degrees", arrRotateDegree);

        startActivity(intent);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // dragging on the spinner bar moves the expandable photo area
        if(spinnerLayout == null || expandableLayout == null || spinner == null) {
            return super.dispatchTouchEvent(ev);
        }

        // While a grid photo is being dragged, an event with a second pointer is consumed without
        // dispatch, so an extra finger cannot disturb the drag; single-pointer events pass through
        // normally.
        if (draggableLayout != null && draggableLayout.isDragging()) {
            return ev.getPointerCount() > 1 || super.dispatchTouchEvent(ev);
        }

        switch (ev.getAction()) {
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // A release after a spinner-bar drag snaps the panel open or shut and consumes the
                // event; without a drag, the event goes to the normal dispatch.
                if (dragStarted) {
                    dragStarted = false;
                    // dragDelta is only the movement since the previous move event, so the
                    // decision follows the last motion. For example, moves at y 500, 520 and 565
                    // leave a delta of 45, which is over 30, so the panel expands; a last delta of
                    // -12 falls through to the halfway test.
                    if (Math.abs(dragDelta) > 30) {
                        if (dragDelta > 0) {
                            expandableLayout.expand(100, Utils.createInterpolator(0));
                        } else {
                            expandableLayout.collapse(100, Utils.createInterpolator(0));
                        }
                    } else {
                        // Small final motions snap to the nearer end: at position 400 of a layout
                        // size 600, 400 is more than 300, so the panel expands.
                        if (expandableLayout.getCurrentPosition() > expandableLayout.getLayoutSize() / 2) {
                            expandableLayout.expand(100, Utils.createInterpolator(0));
                        } else {
                            expandableLayout.collapse(100, Utils.createInterpolator(0));
                        }
                    }
                    // Reset so that a later release without movement is not judged by this drag's
                    // last delta.
                    dragDelta = 0;
                    return true;
                } else {
                    return super.dispatchTouchEvent(ev);
                }
            case MotionEvent.ACTION_MOVE:
                int[] location = new int[2];
                spinnerLayout.getLocationOnScreen(location);

                // A drag starts only on a move whose raw x is past the spinner's width and whose
                // raw y lies within the spinner bar's vertical span on screen; touches on the
                // spinner itself still reach it.
                if (!dragStarted && ev.getRawX() > spinner.getWidth() && ev.getRawY() <= (location[1] + spinnerLayout.getHeight()) && ev.getRawY() > (location[1])) {
                    dragStarted = true;
                    touchStartY = ev.getRawY();
                }

                if (dragStarted) {
                    // touchStartY is overwritten at every move, so dragDelta is a per-event step
                    // rather than the total distance.
                    dragDelta = ev.getRawY() - touchStartY;
                    int toolbarHeight = resources.getDimensionPixelOffset(R.dimen.v2_actionbar_height);
                    // The panel is moved to the finger's raw y minus the status bar height, the
                    // toolbar height and the bar's own height. For example, raw y 900, status 60,
                    // toolbar 150 and bar 120 give 570.
                    expandableLayout.move((int) ev.getRawY() - ChatTextFormatter.getInstance().getStatusBarHeight() - toolbarHeight - spinnerLayout.getHeight(), 0, null);
                    touchStartY = ev.getRawY();
                    return true;
                } else {
                    return super.dispatchTouchEvent(ev);
                }

            case MotionEvent.ACTION_DOWN:
            default:
                return super.dispatchTouchEvent(ev);
        }
    }

    @Override
    public void showWarningSheet() {
        // Nothing is shown in JOIN mode.
        if(mode == Mode.JOIN) {
            return;
        }

        InfoBottomSheetFragment dialog = new InfoBottomSheetFragment();
        dialog.setTitle(getString(R.string.start_upload_photo_bottomsheet_title));
        dialog.setSubtitle(getString(R.string.feed_legal_response_bottom_sheet_body));
        dialog.show(getSupportFragmentManager(), "WarningDialogFragment");
    }

    @Override
    public void showMessageDialog(String title, final String text) {
        MessageDialog dialog = new MessageDialog();
        dialog.setTexts(title, text, getString(R.string.button_ok), null);
        dialog.setButtonListener(new MessageDialog.ButtonListener() {
            @Override
            public void onPositive() {

            }

            @Override
            public void onNegative() {

            }
        });
        dialog.show(getSupportFragmentManager(), "SimpleSubmitBottomSheetDialogFragment");
    }

    @Override
    protected void createLoadingTimer() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // While a photo is selected for replacement, back cancels the selection; otherwise
                // a collapsed panel is expanded first, and only an expanded panel lets back leave
                // the screen.
                if(presenter.isSelecting()){
                    presenter.refresh();
                }else{
                    if (!expandableLayout.isExpanded()) {
                        expandPhotoPanel();
                        return;
                    }
                    switch (mode) {
                        case JOIN:
                            exitByMode();
                            break;
                        case EDIT:
                            finish();
                            break;
                    }
                }

            }
        });
        completeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Collects the bitmap shown in each grid slot in list order; slots whose image
                // gives no bitmap are skipped, so the array can be shorter than the slot count.
                List<DraggableView> subviews = draggableLayout.getList();
                ArrayList<Bitmap> bitmaps = new ArrayList<Bitmap>();
                for (DraggableView view : subviews) {
                    ImageView imageView = findPhotoImage(view.getView());
                    Bitmap bitmap = ImageFiles.getBitmap(imageView);
                    if (bitmap != null) {
                        bitmaps.add(bitmap);
                    }
                }

                Bundle bundle = new Bundle();
                // The default is written back into the field, so later uploads and uploadPhotos
                // reuse it.
                if (entrySource == null) {
                    if (mode == Mode.EDIT) {
                        entrySource = "my_page";
                    } else if (mode == Mode.JOIN) {
                        entrySource = "join";
                    }
                }
                bundle.putString("source", entrySource);
                StatisticsFacade.newEventBuilder().sendWithBundle("upload_profile_photo", bundle);

                presenter.uploadBitmaps(bitmaps.toArray(new Bitmap[bitmaps.size()]), mode);
            }
        });

        // The JOIN-mode bottom button; uploadPhotos does the same work as the toolbar done text,
        // plus an extra count event.
        nextButton.setOnClickListener(view -> uploadPhotos(view));

        draggableLayout.setFreeSizeDraggableLayoutListener(new FreeSizeDraggableLayout.FreeSizeDraggableLayoutListener() {
            @Override
            public void onDragged(int[] ints) {
                // The layout reports the new slot order after a drag, and the presenter reorders
                // its photos to match.
                presenter.reorderPhotos(ints);
            }
        });

        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int pos, long l) {
                GlamPhotoFolder item = (GlamPhotoFolder) adapterView.getItemAtPosition((int) l);
                // An album whose id is "facebook" switches loading to Facebook albums; any other
                // entry is loaded as a gallery folder.
                if (TextUtils.equals(item.getId(), "facebook")) {
                    presenter.loadFacebookAlbums();
                } else {
                    presenter.loadAlbum(item);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        expandableLayout.setListener(new ExpandableLayoutListener() {
            // Set by onPreOpen and onPreClose and read on every position change, so updateToolbar
            // knows the direction of a running animation.
            boolean opening;
            boolean closing;

            @Override
            public void onClosed() {
            }

            @Override
            public void onOpened() {
            }

            @Override
            public void onChangedPosition(int position, int max) {
                // Any movement of the panel closes both tooltips, because their anchor views are
                // moving.
                dismissTooltip();
                if(dragTooltip != null) {
                    dragTooltip.close();
                }
                // Fraction of the panel that is open, e.g. position 300 of max 600 gives 0.5;
                // updateToolbar fades the title and thumbnails by it when no animation is running.
                float factor = (float) position / max;
                updateToolbar(presenter.getPhotoCount(), presenter.isSelecting(), factor, opening, closing, expandableLayout.isAnimating());
            }

            @Override
            public void onAnimationStart() {
            }

            @Override
            public void onAnimationEnd() {

            }

            @Override
            public void onPreClose() {
                opening = false;
                closing = true;
            }

            @Override
            public void onPreOpen() {
                opening = true;
                closing = false;
            }
        });

        recyclerView.setOnFlingListener(new RecyclerView.OnFlingListener() {
            @Override
            public boolean onFling(int velocityX, int velocityY) {
                // Expands the collapsed panel only when the list is already scrolled to the top
                // and the fling has negative y velocity; returning false lets the RecyclerView
                // still run its own fling.
                if (recyclerView.computeVerticalScrollOffset() == 0) {
                    // on top
                    if (!expandableLayout.isExpanded() && velocityY < 0) {
                        expandableLayout.expand(100, Utils.createInterpolator(0));
                    }
                }
                return false;
            }
        });

        photoAdapter.setClickListener(new InputPhotoAdapter.OnPhotoClickListener() {
            @Override
            public void onSelectedPhotoClick(EditPhotoItem item) {
                // Outside selection mode, tapping a chosen photo removes it; in selection mode,
                // tapping the photo being replaced cancels the selection; any other tap is
                // ignored.
                if (!presenter.isSelecting()) {
                    presenter.removePhoto(item.index);
                } else if (presenter.getSelectedIndex() == item.index) {
                    presenter.refresh();
                }

            }

            @Override
            public void onUnselectedPhotoClick(EditPhotoItem item) {
                // In JOIN mode the picked item is marked confirmed, which hides its warning icon
                // and lets isDraggable accept it.
                item.setConfirm(mode == Mode.JOIN);

                // For type 2 items, the profile entry opens a Facebook album instead of being
                // picked; any other item replaces the selected photo in selection mode and is
                // added otherwise.
                if (item.type == 2) {
                    FacebookPhotoItem fitem = (FacebookPhotoItem) item;
                    if (fitem.isProfile) {
                        presenter.loadFacebookAlbum(item);
                    } else {
                        if (presenter.isSelecting()) {
                            presenter.replacePhoto(item);
                        } else {
                            presenter.addPhoto(item);
                        }
                    }
                } else {
                    if (presenter.isSelecting()) {
                        presenter.replacePhoto(item);
                    } else {
                        presenter.addPhoto(item);
                    }
                }

            }
        });
    }

    private void uploadPhotos(View view) {
        // Gathers the displayed bitmaps the same way as the done text's listener and skips slots
        // that give none.
        List<DraggableView> subviews = draggableLayout.getList();
        ArrayList<Bitmap> bitmaps = new ArrayList<Bitmap>();
        for (DraggableView draggableView : subviews) {
            ImageView imageView = findPhotoImage(draggableView.getView());
            Bitmap bitmap = ImageFiles.getBitmap(imageView);
            if (bitmap != null) {
                bitmaps.add(bitmap);
            }
        }

        Bundle bundle = new Bundle();
        // The count is every slot in the layout's list, filled or not, not the number of bitmaps
        // gathered.
        bundle.putInt("photo_count", subviews.size());
        StatisticsFacade.newEventBuilder().sendWithBundle("click_signup_photo_next_button", bundle);

        bundle = new Bundle();
        if (entrySource == null) {
            if (mode == Mode.EDIT) {
                entrySource = "my_page";
            } else if (mode == Mode.JOIN) {
                entrySource = "join";
            }
        }
        bundle.putString("source", entrySource);
        StatisticsFacade.newEventBuilder().sendWithBundle("upload_profile_photo", bundle);

        presenter.uploadBitmaps(bitmaps.toArray(new Bitmap[bitmaps.size()]), mode);
    }

    @Override
    protected void init() {
        // Both upload controls stay disabled until updatePhotos counts at least one photo.
        completeText.setEnabled(false);
        nextButton.setEnabled(false);

        // The toolbar starts with the plain title showing and the selecting title and thumbnail
        // row hidden; updateToolbar changes these alphas later.
        titleText.setAlpha(1f);
        selectingTitleText.setAlpha(0f);
        toolbarPhotosLayout.setAlpha(0f);

        // JOIN uses the bottom next button and the title view with a back arrow; EDIT uses the
        // toolbar done text and a close icon instead.
        switch (mode) {
            case JOIN:
                titleText.setText(R.string.edit_photos_top_bar_title);
                titleText.setVisibility(View.GONE);
                completeText.setText(R.string.button_next);
                completeText.setVisibility(View.GONE);
                bottomLayout2.setVisibility(View.VISIBLE);
                titleView.setVisibility(View.VISIBLE);
                backButton.setImageDrawable(resources.getDrawable(R.drawable.ic_arrow_back_black_op90_24x24));
                break;
            case EDIT:
                titleText.setText(R.string.edit_profile_photos_edit_button);
                titleText.setVisibility(View.VISIBLE);
                completeText.setText(R.string.button_done);
                completeText.setVisibility(View.VISIBLE);
                bottomLayout2.setVisibility(View.GONE);
                titleView.setVisibility(View.GONE);

                backButton.setImageDrawable(resources.getDrawable(R.drawable.ic_close_black_op90_24x24));
                break;
        }
    }

    @Override
    protected void setContentLayout(int kind) {
        super.setContentLayout(kind);
        backButton = findViewById(R.id.image_toolbar_back);
        titleText = findViewById(R.id.text_toolbar_title);
        selectingTitleText = findViewById(R.id.text_toolbar_title_selecting);
        toolbarPhotosLayout = findViewById(R.id.layout_toolbar_photos);
        completeText = findViewById(R.id.text_toolbar_complete);
        bottomLayout2 = findViewById(R.id.layout_bottom);

        nextButton = findViewById(R.id.btn_next);
        titleView = findViewById(R.id.textTitle);

        // The grid is sized from the screen width: a 1080 px wide screen gives a height of
        // (int)(1080 * 0.67) = 723.
        int padding = DimenUtils.dpToPx(2);
        int width = GlamApp.screenWidth;
        int height = (int) (width * 0.67f);

        expandableLayout = (ExpandableLinearLayout) findViewById(R.id.layout_expandable_photo);
        draggableLayout = (FreeSizeDraggableLayout) findViewById(R.id.layout_photo_selected);
        ViewGroup.LayoutParams params = draggableLayout.getLayoutParams();
        params.height = height;
        draggableLayout.requestLayout();
        // Three units across and two down give the six equal slots that updatePhotos fills.
        draggableLayout.setUnitWidthNum(3);
        draggableLayout.setUnitHeightNum(2);
        draggableLayout.setsubViewPadding(padding);
        // Scales the grid up by two paddings in each direction. With a 6 px padding, the x scale
        // is (1080 + 12) / 1080 ≈ 1.011 and the y scale is (723 + 12) / 723 ≈ 1.017.
        draggableLayout.setScaleX((width + padding + padding) / (float) width);
        draggableLayout.setScaleY((height + padding + padding) / (float) height);
        // Six empty slots are drawn straight away, so the grid has its shape before the presenter
        // sends any photos; slot 0 shows the required marker.
        EditPhotoItem[] photos = new EditPhotoItem[6];
        updatePhotos(photos);


        recyclerView = findViewById(R.id.recycler_view);
        photoAdapter = new InputPhotoAdapter(context,
                new ArrayList<EditPhotoItem>(),
                requestManager);
        // Four columns; only view type 3 spans the whole row, as the lookup below shows.
        GridLayoutManager gridLayoutManager = new ExceptionCatchGridLayoutManager(context, 4, LinearLayoutManager.VERTICAL, false);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {

            @Override public int getSpanSize(int position) {
                switch (photoAdapter.getItemViewType(position)) {
                    case 3: // this view type takes the full row
                        return 4;
                    default:
                        return 1;
                }
            }

        });
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(photoAdapter);

        spinnerLayout = (LinearLayout) findViewById(R.id.layout_spinner);
        spinner = (NiceSpinner) findViewById(R.id.nice_spinner);
        // The arrow stays hidden until setAlbums attaches a non-empty album list.
        spinner.hideArrow();
    }

    private static void loadPhoto(RequestManager manager, EditPhotoItem item, ImageView view,
                                  boolean noCache, boolean isUnique, boolean isLarge) {
        // Returns quietly when there is no view, no item, or no app instance.
        if (view == null || item == null || GlamApp.instance == null) {
            return;
        }

        view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Non-unique items with an index of 0 or more reuse their cropped bitmap when one exists
        // and skip Glide; the no-cache variant passes isUnique, so it always reloads from the
        // source.
        if (!isUnique && item.index > -1) {
            Bitmap bitmap = item.cropBitmap;
            if (bitmap != null) {
                view.setImageBitmap(bitmap);
                return;
            }
        }

        RequestBuilder<Drawable> requirement = null;
        // Type 0 loads the path as a local file, types 1 and 2 go through GlideHelper.concatPath,
        // and any other type leaves the request null and loads nothing.
        switch (item.type) {
            case 0:
                requirement = manager.load(new File(item.path));
                break;
            case 1:
                requirement = manager.load(GlideHelper.concatPath(item.path));
                break;
            case 2:
                FacebookPhotoItem facebookPhotoItem = (FacebookPhotoItem) item;
                // The Facebook profile entry shows a fixed button drawable, centred inside, and
                // never starts a Glide request.
                if (facebookPhotoItem.isProfile) {
                    view.setImageResource(R.drawable.btn_facebook_photo_more);
                    view.setScaleType(ImageView.ScaleType.CENTER_INSIDE);

                } else {
                    requirement = manager.load(GlideHelper.concatPath(item.path));
                }
                break;
        }

        if (requirement != null) {
            // The large path is taken only when isLarge is set and getAvailableStorage returns
            // more than 100.0; it decodes as ARGB_8888 and is capped at 1080 by 1080 px. Every
            // other load uses the loading placeholder.
            if (!(isLarge && PasswordHasher.getAvailableStorage() > 100.0)) {
                // default
                BaseRequestOptions<RequestOptions> builder = new RequestOptions()
                        .placeholder(R.drawable.rating_loading);

                if (!noCache) {
                    builder.autoClone()
                            .dontAnimate();
                }

                requirement.apply(builder)
                        .into(view);
            } else {
                // large
                requirement.apply(new RequestOptions()
                        .autoClone()
                        .dontAnimate()
                        .format(DecodeFormat.PREFER_ARGB_8888)
                        .override(1080, 1080)
                )
                        .into(view);
            }
        }
    }

    @Override
    public void updatePhotos(EditPhotoItem[] photos) {
        // Ignores anything other than exactly six entries, one per grid slot; null entries are
        // empty slots.
        if (null == photos || photos.length != 6) {
            return;
        }


        int count = 0;
        for (int i = 0; i < photos.length; i++) {
            if (photos[i] != null) {
                ++count;
            }
        }

        List<DraggableView> views = new ArrayList<>();


        // In RTL, the first two DraggablePoint arguments mirror the columns (2, 1, 0 instead of 0,
        // 1, 2) while the third keeps the 0 to 5 order; only slot 0 is built as required.
        if (getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL) {
            views.add(new DraggableView(new DraggablePoint(2, 0, 0), 1, 1, createPhotoItemView(photos[0], true), isDraggable(photos[0])));
            views.add(new DraggableView(new DraggablePoint(1, 0, 1), 1, 1, createPhotoItemView(photos[1], false), isDraggable(photos[1])));
            views.add(new DraggableView(new DraggablePoint(0, 0, 2), 1, 1, createPhotoItemView(photos[2], false), isDraggable(photos[2])));
            views.add(new DraggableView(new DraggablePoint(2, 1, 3), 1, 1, createPhotoItemView(photos[3], false), isDraggable(photos[3])));
            views.add(new DraggableView(new DraggablePoint(1, 1, 4), 1, 1, createPhotoItemView(photos[4], false), isDraggable(photos[4])));
            views.add(new DraggableView(new DraggablePoint(0, 1, 5), 1, 1, createPhotoItemView(photos[5], false), isDraggable(photos[5])));
        } else {
            views.add(new DraggableView(new DraggablePoint(0, 0, 0), 1, 1, createPhotoItemView(photos[0], true), isDraggable(photos[0])));
            views.add(new DraggableView(new DraggablePoint(1, 0, 1), 1, 1, createPhotoItemView(photos[1], false), isDraggable(photos[1])));
            views.add(new DraggableView(new DraggablePoint(2, 0, 2), 1, 1, createPhotoItemView(photos[2], false), isDraggable(photos[2])));
            views.add(new DraggableView(new DraggablePoint(0, 1, 3), 1, 1, createPhotoItemView(photos[3], false), isDraggable(photos[3])));
            views.add(new DraggableView(new DraggablePoint(1, 1, 4), 1, 1, createPhotoItemView(photos[4], false), isDraggable(photos[4])));
            views.add(new DraggableView(new DraggablePoint(2, 1, 5), 1, 1, createPhotoItemView(photos[5], false), isDraggable(photos[5])));
        }
        // drag and drop tutorial tooltip, shown until the user taps it
        if(dragTooltip == null) {
            // The tutorial shows only while the preference is unset, and once created it is not
            // rebuilt by later calls in this activity.
            if(!PrefManager.getInstance().getBoolean(PrefManager.KEY.BL_TOOLTIP_SEEN_PHOTO_DRAGGABLE)) {
                int tooltipDistance = DimenUtils.dpToPx(22);
                dragTooltip = ViewTooltip.on(activity, expandableLayout)
                        .text(resources.getString(R.string.edit_photos_tooltip_tutorial_drag_and_drop))
                        .distanceWithView(-tooltipDistance)
                        .onClick(view -> markDraggableTooltipSeen(view))
                        ;
                ViewTooltipExtKt.applyDefaultStyle(dragTooltip, ViewTooltip.Position.BOTTOM);
                dragTooltip.show();
            }
        }

        // The unapproved-photo tooltip is closed before the slot views it may be anchored to are
        // replaced.
        dismissTooltip();
        draggableLayout.setList(views);

        // At least one non-null slot enables both upload controls; an all-empty array disables
        // them.
        completeText.setEnabled(count >= 1);
        nextButton.setEnabled(count >= 1);

        // The toolbar thumbnails are rebuilt from scratch; looping from slot 5 down to 0 adds slot
        // 0 last, so it is drawn on top of the overlapping circles.
        toolbarPhotosLayout.removeAllViews();
        int sizeLarge = resources.getDimensionPixelSize(R.dimen.height_ab_photo);
        int sizeSmall = sizeLarge - DimenUtils.dpToPx(4);
        for (int i = photos.length - 1; i >= 0; --i) {

            // Falls back to left-to-right if reading the layout direction throws.
            int dir = 1;
            try {
                if(resources.getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL){
                    dir = -1;
                }else{
                    dir = 1;
                }
            } catch (Exception e) {
                dir = 1;
            }

            // Each circle is shifted by (sizeSmall - 8dp) * i, negated in RTL. For example, a 96
            // px large size gives sizeSmall 84 at 3x density, minus 24 gives 60, so slot 3 sits
            // 180 px from the start.
            int delta = (sizeSmall - DimenUtils.dpToPx(8)) * i * dir;
            FrameLayout root = new FrameLayout(context);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.START | Gravity.CENTER_VERTICAL;
            root.setLayoutParams(params);
            root.setTranslationX(delta);

            // A larger white circle sits under a smaller bordered photo circle and forms a ring
            // around it.
            CircleImageView border = new CircleImageView(context);
            params = new FrameLayout.LayoutParams(sizeLarge, sizeLarge);
            params.gravity = Gravity.START | Gravity.CENTER_VERTICAL;
            border.setLayoutParams(params);
            border.setImageResource(R.color.guide_background_white);
            root.addView(border);

            CircleImageView image = new CircleImageView(context);
            params = new FrameLayout.LayoutParams(sizeSmall, sizeSmall);
            params.gravity = Gravity.START | Gravity.CENTER_VERTICAL;
            image.setLayoutParams(params);
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            image.setBorderOverlay(true);
            image.setBorderWidth(resources.getDimensionPixelOffset(R.dimen.border));
            image.setBorderColor(resources.getColor(R.color.guide_border));
            root.addView(image);

            if (photos[i] != null) {
                // Filled slots use the thumbnail load, which may reuse a cropped bitmap; empty
                // slots get GlideHelper's loading image instead.
                loadPhotoThumbnail(requestManager, photos[i], image);
            } else {
                GlideHelper.withLoading(requestManager, image);
            }

            toolbarPhotosLayout.addView(root);
        }

        if (photoAdapter != null) {
            // Redraws the album list so its items reflect the new selection state.
            photoAdapter.notifyDataSetChanged();
        }
    }

    private static void markDraggableTooltipSeen(View view) {
        // Once set, the drag tutorial is skipped by updatePhotos in later instances of this
        // screen.
        PrefManager.getInstance().putBoolean(PrefManager.KEY.BL_TOOLTIP_SEEN_PHOTO_DRAGGABLE, true);
    }

    private ViewGroup createPhotoItemView(final EditPhotoItem photo, boolean isRequire) {
        // Slot 0 is built as required, so when it is empty its required marker is visible; other
        // empty slots hide it and get no buttons or image.
        ViewGroup layout = (ViewGroup) getLayoutInflater().inflate(R.layout.partial_photo, null);
        layout.setClickable(true);
        layout.setLongClickable(true);

        if (photo == null) {
            if (isRequire) {
                findRequireLayout(layout).setVisibility(View.VISIBLE);
            } else {
                findRequireLayout(layout).setVisibility(View.GONE);
            }
            return layout;
        }

        ImageView warningImage = findWarningButton(layout);
        // The warning icon appears for unconfirmed photos; tapping it toggles the unapproved
        // tooltip for this photo's index.
        warningImage.setVisibility(photo.confirm ? View.INVISIBLE : View.VISIBLE);
        warningImage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showUnapprovedTooltip(v, photo.index, true);
            }
        });


        ViewGroup selectedLayout = findSelectedLayout(layout);
        // The overlay is visible only on the photo being replaced; tapping it cancels the
        // selection.
        selectedLayout.setVisibility(photo.selecting ? View.VISIBLE : View.GONE);
        selectedLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.refresh();
            }
        });

        ImageView deleteImage = findDeleteButton(layout);
        deleteImage.setVisibility(View.VISIBLE);
        // In EDIT mode without withReject, the first photo (index below 1) gets an edit icon, and
        // tapping it selects that photo for replacement instead of removing it; every other case
        // removes the photo.
        if (mode == Mode.EDIT && !withReject) {
            if (photo.index < 1) {
                deleteImage.setImageResource(R.drawable.ic_edit_white_24x24);
            } else {
                deleteImage.setImageResource(R.drawable.ic_close_white_24x24);
            }
        } else {
            deleteImage.setImageResource(R.drawable.ic_close_white_24x24);
        }
        deleteImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mode == Mode.EDIT && !withReject) {
                    if (photo.index < 1) {
                        presenter.selectAndRefresh(photo.index);
                    } else {
                        presenter.removePhoto(photo.index);
                    }
                } else {
                    presenter.removePhoto(photo.index);
                }

            }
        });

        ImageView cropImage = findCropButton(layout);
        cropImage.setVisibility(View.VISIBLE);
        cropImage.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // Passes this photo's index to the presenter's submit.
                presenter.submit(photo.index);
            }
        });

        // hide cross for select/replace purpose
        if (photo.selecting) {
            warningImage.setVisibility(View.GONE);
            cropImage.setVisibility(View.GONE);
            deleteImage.setVisibility(View.GONE);
        }
        // INVISIBLE rather than GONE keeps the error layout's space reserved when there is no
        // rejection.
        findErrorLayout(layout).setVisibility(photo.rejected ? View.VISIBLE : View.INVISIBLE);

        ImageView photoImage = findPhotoImage(layout);

        photoImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In selection mode, tapping a confirmed, unrejected photo asks the presenter to
                // swap it with the selected one; outside selection mode the tap does nothing.
                if(photo != null && photo.confirm && !photo.rejected) {
                    if(presenter.isSelecting()) {
                        presenter.swapPhotos(photo.index);
                    }
                }
            }
        });

        // Grid slots use the large variant, which may reuse a cropped bitmap or decode at up to
        // 1080 px.
        loadPhotoLarge(requestManager, photo, photoImage);

        findRequireLayout(layout).setVisibility(View.GONE);
        return layout;
    }



    @Override
    public void dismissLoading() {
        super.dismissLoading();
    }

    @Override
    public void expandPhotoPanel() {
        expandableLayout.expand(100, Utils.createInterpolator(0));
    }

    @Override
    public void requestFacebookLogin() {
        // Asks for the user-photo read permissions listed by FacebookRepository.
        LoginManager.getInstance().logInWithReadPermissions(activity, Arrays.asList(FacebookRepository.PERMISSION_LIST_USER_PHOTOS));
    }

    @Override
    public void onCancel() {
        // Leaves the screen without reporting a change.
        exitScreen(false);
    }

    @Override
    public void setLoading(boolean loading) {
        super.setLoading(loading);
    }

    @Override
    public void exitScreen(boolean changed) {
        // JOIN always opens the React route "joinMatchSetting" and finishes, whatever the value of
        // changed; EDIT sets result code 500 only when changed is true.
        switch (mode) {
            case JOIN:
                Intent intent = new Intent(context, ReactActivity.class);
                intent.putExtra("route", "joinMatchSetting");
                startActivity(intent);
                finish();
                break;
            case EDIT:
                if (changed) {
                    setResult(500);
                }
                finish();
                break;
        }
    }

    private boolean isDraggable(EditPhotoItem item) {
        // A slot can be dragged only when it holds a confirmed, unrejected photo and no
        // replacement selection is active.
        return item != null && item.confirm && !item.rejected && !presenter.isSelecting();
    }

    public static void loadPhotoThumbnail(RequestManager manager, EditPhotoItem item, ImageView view) {
        // Cache-friendly small load: the cropped bitmap may be reused and the large decode is
        // never used.
        loadPhoto(manager, item, view, false, false, false);
    }

    public static void loadPhotoNoCache(RequestManager manager, EditPhotoItem item, ImageView view) {
        // isUnique bypasses any cropped bitmap, so the image is always requested from its source.
        loadPhoto(manager, item, view, true, true, false);
    }

    public static void loadPhotoLarge(RequestManager manager, EditPhotoItem item, ImageView view) {
        // Same as the thumbnail load except that the large decode applies when the storage check
        // passes.
        loadPhoto(manager, item, view, false, false, true);
    }

    @Override
    public void replacePhotoItem(EditPhotoItem item, List<EditPhotoItem> list) {
        // Only the given item is swapped in the list adapter; the list is passed along with it.
        photoAdapter.replaceItem(item, list);
    }

    void dismissFragment(PermissionRequest callback) {
        // Lets the pending permission request go ahead.
        callback.proceed();
    }

    void showStoragePermissionDismissDialog() {
        // When the dialog closes, the screen exits by mode: JOIN through exitByMode, EDIT by
        // finishing.
        showMessageDialogById(R.string.popup_storage_permission_title, R.string.popup_storage_permission_subtitle).setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                switch (mode) {
                    case JOIN:
                        exitByMode();
                        break;
                    case EDIT:
                        finish();
                        break;
                }
            }
        });
    }

    void startPresenter() {
        // Loads the user before the albums; the activity passes itself for album loading.
        presenter.loadUser();
        presenter.loadAlbums(this);
    }

    void showStoragePermissionDialog() {
        // When this dialog closes, the screen exits, the same way as in
        // showStoragePermissionDismissDialog.
        MessageDialog dialog = showSettingsDialog(resources.getString(R.string.popup_storage_permission_title), resources.getString(R.string.popup_storage_permission_subtitle));
        switch (mode) {
            case JOIN:
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        exitByMode();

                    }
                });
                break;
            case EDIT:
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        finish();
                    }
                });
                break;
        }
    }

    @Override
    public void showPhotos(List<EditPhotoItem> view) {
        // Replaces the whole album grid with the given items.
        photoAdapter.replaceAll(view);
    }


    @Override
    public void collapsePhotoPanel() {
        expandableLayout.collapse(100, Utils.createInterpolator(0));
    }

    @Override
    public void updateToolbarState(int size, boolean selecting) {
        // Uses the panel's current open fraction, so the toolbar matches where the panel is.
        float factor = (float) expandableLayout.getCurrentPosition() / expandableLayout.getTotalPosition();

        // No direction and no animation are passed, so the alphas follow the factor directly.
        updateToolbar(size, selecting, factor, false, false, false);
    }

    public void showUnapprovedTooltip(View target, final int photoId, boolean instant) {

        // Automatic calls (not instant) stop if the tooltip was already marked seen or if any
        // tooltip object already exists.
        if (!instant) {
            if (PrefManager.getInstance().getBoolean(PrefManager.KEY.BL_TOOLTIP_SEEN_PHOTO_PENDING)) {
                return;
            }
        }

        if (!instant) {
            if (photoTooltip != null) {
                return;
            }
        }
        if (instant) {

            // A user tap on the warning of the photo whose tooltip is already showing closes that
            // tooltip, so repeated taps toggle it.
            if (photoTooltip != null && photoTooltip.isShown() && photoTooltip.getId() == photoId) {
                photoTooltip.close();
                return;
            }
        }

        if (photoTooltip != null) {
            photoTooltip.close();
        }
        if (target == null)
            return;

        ViewTooltip.Position position;
        // Slots 0 to 2 form the top row, so their tooltip opens below them; the bottom-row slots
        // open above.
        if (photoId == 0 || photoId == 1 || photoId == 2) {
            position = ViewTooltip.Position.BOTTOM;
        } else {
            position = ViewTooltip.Position.TOP;
        }

        photoTooltip = ViewTooltip.on(activity, target)
                .id(photoId)
                .text(resources.getString(R.string.edit_profile_tooltip_unapproved_photo))
                .onClick(new ViewTooltip.ListenerClick() {
                    @Override
                    public void onClick(View view) {

                        // Tapping the tooltip marks it seen, which silences the automatic calls
                        // from then on.
                        PrefManager.getInstance().putBoolean(PrefManager.KEY.BL_TOOLTIP_SEEN_PHOTO_PENDING, true);
                    }
                })

        ;
        ViewTooltipExtKt.applyDefaultStyle(photoTooltip, position);

        photoTooltip.show();

    }

    public void dismissTooltip() {
        // Only the unapproved-photo tooltip is closed here; the drag tutorial is closed
        // separately.
        if (photoTooltip != null) {
            photoTooltip.close();
        }
    }

    public void updateToolbar(int size, boolean selecting, float factor, boolean opening, boolean closing, boolean animation) {
        // In selection mode only the selecting title shows, the done text is hidden, and the back
        // icon becomes an arrow that cancels the selection.
        if (selecting) {
            titleText.setAlpha(0f);
            toolbarPhotosLayout.setAlpha(0f);
            selectingTitleText.setAlpha(1f);
            backButton.setImageResource(R.drawable.ic_arrow_back_black_op90_24x24);
            completeText.setVisibility(View.GONE);

        } else {
            // With no photos, the plain title stays fully visible and the thumbnail row stays
            // hidden whatever the panel position.
            if (size == 0) {
                titleText.setAlpha(1f);
                toolbarPhotosLayout.setAlpha(0f);
            } else {
                // During an animation the alphas jump to the end state for its direction: opening
                // shows the title, closing shows the thumbnails; with neither flag set they stay
                // unchanged.
                if (animation) {
                    if (opening) {
                        titleText.setAlpha(1);
                        toolbarPhotosLayout.setAlpha(0);
                    } else if (closing) {
                        titleText.setAlpha(0);
                        toolbarPhotosLayout.setAlpha(1);
                    }
                } else {
                    // Crossfades by how far the panel is open: a factor of 0.25 gives a title
                    // alpha of 0.25 and a thumbnail alpha of 0.75.
                    titleText.setAlpha(factor);
                    toolbarPhotosLayout.setAlpha(1 - factor);
                }
            }
            selectingTitleText.setAlpha(0f);

            // After a selection ends, the mode's own back icon and done-text visibility are
            // restored.
            switch (mode) {
                case JOIN:
                    backButton.setImageResource(R.drawable.ic_arrow_back_black_op90_24x24);
                    completeText.setVisibility(View.GONE);
                    break;
                case EDIT:
                    backButton.setImageResource(R.drawable.ic_close_black_op90_24x24);
                    completeText.setVisibility(View.VISIBLE);
                    break;
            }

        }

    }

    private ImageView findCropButton(View layout) {
        // Each finder below returns null for a null layout and otherwise looks up one child id in
        // the inflated photo slot.
        if (layout == null) {
            return null;
        }
        return layout.findViewById(R.id.image_photo_crop);
    }

    private ImageView findDeleteButton(View layout) {
        if (layout == null) {
            return null;
        }
        return layout.findViewById(R.id.image_photo_delete);
    }

    private ViewGroup findErrorLayout(View layout) {
        if (layout == null) {
            return null;
        }
        return layout.findViewById(R.id.layout_photo_error);
    }

    private ImageView findPhotoImage(View layout) {
        if (layout == null) {
            return null;
        }
        return layout.findViewById(R.id.image_photo);
    }

    private View findRequireLayout(View layout) {
        if (layout == null) {
            return null;
        }
        return layout.findViewById(R.id.layout_photo_require);
    }

    private ViewGroup findSelectedLayout(View layout) {
        if (layout == null) {
            return null;
        }
        return layout.findViewById(R.id.layout_selected);
    }

    private ImageView findWarningButton(View layout) {
        if (layout == null) {
            return null;
        }
        return layout.findViewById(R.id.image_photo_warning);
    }

}
