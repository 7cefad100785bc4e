/*
 * Lets the user crop up to six photos to a fixed square and turn them in 90-degree steps, then
 * posts the results on an event bus. onCreate reads the photo list and the per-photo pixel rects,
 * fractional rects and rotations from the intent or saved state, and keeps copies as the values
 * Reset returns to. loadPhotoInto draws each thumbnail with its stored crop and rotation.
 * loadPhoto puts the full image of the selected photo into the CropImageView. Each change of the
 * crop window asks for an async crop, and the completion listener writes the rect, fraction,
 * rotation and bitmap back into parallel arrays at currentIndex. Async callbacks compare their own
 * index with currentIndex so that results for a photo no longer selected are dropped.
 */
package com.jallelor.cupist.ui.photoCrop;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.jallelor.cupist.GlamApp;
import com.jallelor.cupist.R;
import com.jallelor.cupist.data.eventBus.EventBusUtils;
import com.jallelor.cupist.helper.GlideHelper;
import app.base2.BaseActivity;
import com.pnikosis.materialishprogress.ProgressWheel;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.io.File;
import java.util.Arrays;

import app.common.util.ImageFiles;
import app.common.util.PasswordHasher;

import events.PhotoCropCompleteEvent;
import events.PhotoLoadFailedEvent;

import com.bumptech.glide.request.target.SimpleTarget;

import com.bumptech.glide.load.DecodeFormat;

public class PhotoCropActivity extends BaseActivity {
    private ImageView backButton;
    private LinearLayout photosLayout;
    /**
     * Six fixed thumbnail slots; init fills only the first min(6, photo count) of them.
     */
    private ImageView[] photoViews = new ImageView[6];
    private CropImageView cropImageView;
    private ProgressWheel progressWheel2;
    private TextView resetText;
    private ImageView rotateLeftButton;
    private ImageView rotateRightButton;
    private TextView completeText;

    /**
     * Selects the black theme in onCreate, and survives recreation through the saved state.
     */
    private boolean isJoin;
    /**
     * True means the matching photoPaths entry is a device file; false means it goes through
     * GlideHelper.concatPath. It must be as long as photoPaths, or onSetup finishes the activity.
     */
    private boolean[] fileFlags;
    private String[] photoPaths;
    /**
     * Crop rect per photo in the coordinates of the bitmap given to cropImageView. A null entry
     * gets a default rect on the first load.
     */
    private Rect[] cropRects;
    /**
     * clone copies only the array, so at first both arrays hold the same Rect objects. This class
     * replaces entries in cropRects rather than changing them, so the originals keep their values.
     */
    private Rect[] originalRects;
    /**
     * Crop rect per photo as fractions of the whole image, so a thumbnail decoded at another size
     * can be cut the same way.
     */
    private RectF[] cropRectsPercent;
    private RectF[] originalRectsPercent;
    /**
     * Sized to the photo count in onSetup. Entries are filled only for photos whose crop has
     * completed; the rest stay null in the posted event.
     */
    private Bitmap[] croppedBitmaps;
    /**
     * Changed by ±90 per rotate tap without wrapping, so three left taps give -270, until a crop
     * result overwrites it with the view's rotation.
     */
    private int[] rotateDegrees;
    private int[] originalRotateDegrees;
    /**
     * Photo now being edited; every per-photo array write in the crop callbacks uses this index.
     */
    private int currentIndex;

    private boolean hasValidInput;

    /**
     * A value below 100 makes loadPhoto decode at 540 px in RGB_565; otherwise it decodes at 1080
     * px in ARGB_8888.
     */
    private double sizeThreshold;


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }


    /**
     * Loads a thumbnail requested at 252x252 and applies the stored crop fraction and rotation
     * before showing it. Rotation is applied only when it is nonzero, and the crop only when a
     * fraction rect is given.
     */
    public static void loadPhotoInto(RequestManager requestManager, String photoPath, ImageView imageView, boolean existsInDevice, int rotateDegree, RectF percent) {
        // Returns silently, with no load, when there is no target view or no app instance.
        if (imageView == null || GlamApp.instance == null) {
            return;
        }
        RequestBuilder<Bitmap> request;
        // A device file is loaded directly; any other path is first turned into a loadable path by
        // GlideHelper.concatPath.
        if (existsInDevice) {
            request = requestManager.asBitmap().load(new File(photoPath));
        } else {
            request = requestManager.asBitmap().load(GlideHelper.concatPath(photoPath));
        }
        request.apply(new com.bumptech.glide.request.RequestOptions().dontAnimate().override(252, 252)
                        .placeholder(R.drawable.rating_loading)
        ).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, com.bumptech.glide.request.transition.Transition<? super Bitmap> transition) {
                if (rotateDegree != 0 && percent != null) {
                    Matrix matrix = new Matrix();
                    matrix.postRotate(rotateDegree);
                    // Fractions become pixels: with a 252-wide bitmap and left 0.25, right 0.75,
                    // x1 is 63 and x2 is 189, so the cut is 126 wide.
                    int x1 = (int) (resource.getWidth() * percent.left), y1 = (int) (resource.getHeight() * percent.top),
                            x2 = (int) (resource.getWidth() * percent.right), y2 = (int) (resource.getHeight() * percent.bottom);

                    // The region is cut first and the matrix then rotates the cut-out; the last
                    // argument turns on filtering while it is transformed.
                    imageView.setImageBitmap(Bitmap.createBitmap(resource, x1, y1, x2 - x1, y2 - y1, matrix, true));
                } else if (rotateDegree != 0 && percent == null) {
                    Matrix matrix = new Matrix();
                    matrix.postRotate(rotateDegree);
                    imageView.setImageBitmap(Bitmap.createBitmap(resource, 0, 0, resource.getWidth(), resource.getHeight(), matrix, true));
                } else if (rotateDegree == 0 && percent != null) {
                    int x1 = (int) (resource.getWidth() * percent.left), y1 = (int) (resource.getHeight() * percent.top),
                            x2 = (int) (resource.getWidth() * percent.right), y2 = (int) (resource.getHeight() * percent.bottom);

                    imageView.setImageBitmap(Bitmap.createBitmap(resource, x1, y1, x2 - x1, y2 - y1));
                } else {
                    // Neither crop nor rotation is stored, so the bitmap is shown as decoded.
                    imageView.setImageBitmap(resource);
                }
            }
        });
    }


    @Override
    protected void onSetup() {
        // Saved state, when present, takes priority over the intent. Both sources use the same
        // keys that onSaveInstanceState writes.
        Bundle bundle = savedState;

        if (bundle == null) {
            Intent intent = getIntent();
            isJoin = intent.getBooleanExtra("extra_boolean_join", false);
            currentIndex = intent.getIntExtra("extra_int_start_index", 0);

            fileFlags = intent.getBooleanArrayExtra("extra_array_bl_file");
            photoPaths = intent.getStringArrayExtra("extra_array_str_path");
            Parcelable[] parcelArr = intent.getParcelableArrayExtra("extra_array_parcel_rect");

            if (parcelArr != null) {
                // Arrays.copyOf with Rect[].class turns the Parcelable[] into a typed array. It
                // throws ArrayStoreException if any element is not a Rect.
                cropRects = Arrays.copyOf(parcelArr, parcelArr.length, Rect[].class);
                // The originals are captured on every setup, including a restore. After
                // recreation, Reset therefore returns to the values that were current when the
                // state was saved.
                originalRects = cropRects.clone();
            }

            parcelArr = intent.getParcelableArrayExtra("extra_array_parcel_rect_percent");

            if (parcelArr != null) {
                cropRectsPercent = Arrays.copyOf(parcelArr, parcelArr.length, RectF[].class);
                originalRectsPercent = cropRectsPercent.clone();
            }

            rotateDegrees = intent.getIntArrayExtra("extra_rotate_degrees");
            originalRotateDegrees = rotateDegrees.clone();
        } else {
            isJoin = savedState.getBoolean("extra_boolean_join", false);
            currentIndex = savedState.getInt("extra_int_start_index", 0);

            fileFlags = savedState.getBooleanArray("extra_array_bl_file");
            photoPaths = savedState.getStringArray("extra_array_str_path");
            Parcelable[] parcelArr = savedState.getParcelableArray("extra_array_parcel_rect");

            if (parcelArr != null) {
                cropRects = Arrays.copyOf(parcelArr, parcelArr.length, Rect[].class);
                originalRects = cropRects.clone();
            }

            parcelArr = savedState.getParcelableArray("extra_array_parcel_rect_percent");

            if (parcelArr != null) {
                cropRectsPercent = Arrays.copyOf(parcelArr, parcelArr.length, RectF[].class);
                originalRectsPercent = cropRectsPercent.clone();
            }

            rotateDegrees = savedState.getIntArray("extra_rotate_degrees");
            originalRotateDegrees = rotateDegrees.clone();
        }

        // Missing arrays, mismatched lengths or a start index past the last photo end the
        // activity. hasValidInput then makes init return before any loading.
        if (fileFlags == null || photoPaths == null || fileFlags.length != photoPaths.length
                || currentIndex >= fileFlags.length) {
            hasValidInput = false;
            finish();
        } else {
            croppedBitmaps = new Bitmap[photoPaths.length];
            hasValidInput = true;
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The current, edited values are saved, not the originals. croppedBitmaps is not saved, so
        // after recreation it stays empty until crops complete again.
        outState.putBoolean("extra_boolean_join", isJoin);
        outState.putInt("extra_int_start_index", currentIndex);

        outState.putBooleanArray("extra_array_bl_file", fileFlags);
        outState.putStringArray("extra_array_str_path", photoPaths);
        outState.putParcelableArray("extra_array_parcel_rect", cropRects);
        outState.putParcelableArray("extra_array_parcel_rect_percent", cropRectsPercent);
        outState.putIntArray("extra_rotate_degrees", rotateDegrees);

        super.onSaveInstanceState(outState);
    }

    @Override
    protected void setContentLayout(int resIdLayout) {
        super.setContentLayout(resIdLayout);

        backButton = findViewById(R.id.image_back);
        completeText = findViewById(R.id.text_complete);
        cropImageView = findViewById(R.id.crop_image_view);
        // 자르기 영역 1:1 비율로 고정
        cropImageView.setAspectRatio(1, 1);
        cropImageView.setFixedAspectRatio(true);
        // The library's own progress bar is turned off; progressWheel2 is shown during loads
        // instead.
        cropImageView.setShowProgressBar(false);
        progressWheel2 = findViewById(R.id.progressbar);
        progressWheel2.spin();
        resetText = findViewById(R.id.text_reset);
        rotateRightButton = findViewById(R.id.image_rotate_right);
        rotateLeftButton = findViewById(R.id.image_rotate_left);

        photosLayout = findViewById(R.id.layoutPhotos);
        // Sets the thumbnail strip height to one sixth of the screen width; for example, a width
        // of 1080 gives 180.
        photosLayout.getLayoutParams().height = GlamApp.screenWidth / 6;
        photosLayout.requestLayout();

        photoViews[0] = findViewById(R.id.imagePhoto0);
        photoViews[1] = findViewById(R.id.imagePhoto1);
        photoViews[2] = findViewById(R.id.imagePhoto2);
        photoViews[3] = findViewById(R.id.imagePhoto3);
        photoViews[4] = findViewById(R.id.imagePhoto4);
        photoViews[5] = findViewById(R.id.imagePhoto5);
    }

    @Override
    protected void init() {
        // Set the size threshold
        sizeThreshold = PasswordHasher.getSizeThreshold();

        // Complete stays disabled until the first crop result arrives, and Reset stays disabled
        // until an edit differs from the original.
        completeText.setEnabled(false);
        resetText.setEnabled(false);

        if (!hasValidInput) {
            return;
        }

        // Hide bottom layout if there's only one photo
        photosLayout.setVisibility(photoPaths.length > 1 ? View.VISIBLE : View.GONE);

        // Load photos into their respective image views
        for (int i = 0; i < 6; i++) {
            if (i < photoPaths.length) {
                // Thumbnails are drawn with the stored fractions and rotations, so they show
                // earlier edits from the start.
                loadPhotoInto(requestManager, photoPaths[i], photoViews[i],
                        fileFlags[i], rotateDegrees[i],
                        cropRectsPercent != null ? cropRectsPercent[i] : null);
            }
        }
        // Opens the start photo; this leads to the first crop request, which enables Complete.
        selectPhoto(currentIndex);
    }

    // Method to load photo
    private void loadPhoto(int index, boolean needToAnotherCrop) {
        // An index with no photo is ignored, so tapping an empty thumbnail slot does nothing.
        if (index >= photoPaths.length) return;
        currentIndex = index;
        if (needToAnotherCrop) {
            // When true, the crop listener is detached while the view is cleared and refilled, and
            // attached again only after the new image is shown. Reset passes false and keeps it
            // attached.
            cropImageView.setOnCropWindowChangedListener(null);
        }
        cropImageView.setImageBitmap(null);
        cropImageView.setVisibility(View.INVISIBLE);
        // Auto zoom stays off while the crop rect is set and is turned on again once the image is
        // visible.
        cropImageView.setAutoZoomEnabled(false);
        progressWheel2.setVisibility(View.VISIBLE);
        resetText.setEnabled(false);
        rotateLeftButton.setEnabled(false);
        rotateRightButton.setEnabled(false);

        // Each thumbnail except the selected one is darkened with a multiply filter.
        for (int i = 0; i < photoViews.length; i++) {
            if (i == currentIndex) {
                photoViews[i].setColorFilter(null);
            } else {
                photoViews[i].setColorFilter(Color.parseColor("#999999"), PorterDuff.Mode.MULTIPLY);
            }
        }

        RequestBuilder<Bitmap> request;
        if (fileFlags[index]) {
            request = requestManager.asBitmap().load(new File(photoPaths[index]));
        } else {
            request = requestManager.asBitmap().load(GlideHelper.concatPath(photoPaths[index]));
        }
        request.apply(new com.bumptech.glide.request.RequestOptions()
                .dontAnimate()
                .override(sizeThreshold < 100 ? 540 : 1080, sizeThreshold < 100 ? 540 : 1080)
                .format(sizeThreshold < 100 ? DecodeFormat.PREFER_RGB_565 : DecodeFormat.PREFER_ARGB_8888)
                .placeholder(R.drawable.rating_loading)
        ).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onLoadFailed(Drawable errorDrawable) {
                super.onLoadFailed(errorDrawable);
                progressWheel2.setVisibility(View.INVISIBLE);
                // On failure the spinner is hidden and the crop view stays invisible. The index is
                // posted so a subscriber can react to the failed photo.
                EventBusUtils.getFromCreateToDestoryEventBus().post(new PhotoLoadFailedEvent(index));
            }

            @Override
            public void onResourceReady(Bitmap resource, com.bumptech.glide.request.transition.Transition<? super Bitmap> transition) {
                // A load for a photo that is no longer selected is ignored
                if (index != currentIndex) {
                    return;
                }
                // Set the loaded bitmap into the crop image view
                cropImageView.setImageBitmap(resource);

                // Default crop Rect
                if (cropRects[currentIndex] == null) {
                    // A photo with no stored rect gets the default from ImageFiles, and that
                    // default also becomes its reset target.
                    cropRects[currentIndex] = ImageFiles.getDefaultCropRect(resource);
                    // Save original crop position
                    originalRects[currentIndex] = new Rect(cropRects[currentIndex]);
                }

                // Set the crop window based on the current crop Rect
                cropImageView.setCropRect(cropRects[currentIndex]);

                // The 300 ms delay runs before the view is shown. The index is checked again
                // because the user may pick another photo during the delay.
                cropImageView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (index != currentIndex) {
                            return;
                        }
                        // Make the crop image view visible, hide the progress bar, and update reset button state
                        cropImageView.setVisibility(View.VISIBLE);
                        progressWheel2.setVisibility(View.INVISIBLE);
                        updateResetButton();
                        rotateLeftButton.setEnabled(true);
                        rotateRightButton.setEnabled(true);
                        cropImageView.setAutoZoomEnabled(true);
                        // Applies the stored rotation only now, after the crop rect has been set
                        // on the unrotated image.
                        cropImageView.setRotatedDegrees(rotateDegrees[currentIndex]);

                        cropImageView.setOnCropWindowChangedListener(cropCompleteListener);
                        // Calls the listener once by hand, so a crop result is produced even if
                        // the user never moves the window.
                        cropCompleteListener.onCropWindowChanged();
                    }
                }, 300);
            }
        });
    }

    // Method to update reset button state
    private void updateResetButton() {
        // Reset is enabled when the rotation or the crop rect differs from the original; for
        // example, a rotation of 90 against an original 0 enables it.
        try {
            // Check if the current photo's crop rect or rotation degrees has changed
            resetText.setEnabled(rotateDegrees[currentIndex] != originalRotateDegrees[currentIndex]
                    || !cropRects[currentIndex].equals(originalRects[currentIndex]));
        } catch (NullPointerException e) {
            // Missing crop data: leave the reset button as it is
            e.printStackTrace();
        }
    }

    //crop 영역이 바뀌면
    private CropImageView.OnSetCropWindowChangeListener cropCompleteListener = new CropImageView.OnSetCropWindowChangeListener() {
        @Override
        public void onCropWindowChanged() {
            cropImageView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    cropImageView.getCroppedImageAsync();
                }
            }, 300);
        }
    };

    // Method to select a photo
    private void selectPhoto(int index) {
        loadPhoto(index, true);
    }

    /**
     * Registers the crop-completion listener and all button and thumbnail handlers. onCreate calls
     * it before init so that the first crop result has a listener.
     */
    @Override
    protected void createLoadingTimer() {
        cropImageView.setOnCropImageCompleteListener(new CropImageView.OnCropImageCompleteListener() {
            @Override
            public void onCropImageComplete(CropImageView view, CropImageView.CropResult result) {
                RectF cropRect = new RectF(result.getWholeImageRect());
                // The returned rect replaces the stored one, which keeps the originals array
                // untouched.
                cropRects[currentIndex] = result.getCropRect();
                // The rect is stored as fractions of the rect from result.getWholeImageRect(). For example, left
                // 100 in a 400-wide rect gives 0.25. This requires cropRectsPercent to have come
                // with the input.
                cropRectsPercent[currentIndex] = new RectF(cropRects[currentIndex].left / (float) cropRect.width(),
                        cropRects[currentIndex].top / (float) cropRect.height(),
                        cropRects[currentIndex].right / (float) cropRect.width(),
                        cropRects[currentIndex].bottom / (float) cropRect.height());

                // The view's own rotation replaces the value kept by the rotate buttons.
                rotateDegrees[currentIndex] = result.getRotation();
                croppedBitmaps[currentIndex] = result.getBitmap();
                // The thumbnail is replaced by the cropped bitmap itself, so it no longer needs
                // the fraction and rotation logic of loadPhotoInto.
                photoViews[currentIndex].setImageBitmap(croppedBitmaps[currentIndex]);

                for (int i = 0; i < cropRects.length; i++) { //하나라도 불일치
                    if (cropRects[i] != null
                            && (!cropRects[i].equals(originalRects[i]) || rotateDegrees[i] != originalRotateDegrees[i])) {
                        break;
                    }
                }
                updateResetButton();

                // Any completed crop enables Complete, even one that matches the original.
                completeText.setEnabled(true);
            }
        });

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Posts the arrays themselves, including null bitmap entries for photos never cropped,
        // then closes in either case.
        completeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (croppedBitmaps == null) {
                    completeText.setEnabled(false);
                } else {
                    EventBusUtils.getFromCreateToDestoryEventBus()
                            .post(new PhotoCropCompleteEvent(croppedBitmaps, cropRects, cropRectsPercent, rotateDegrees));
                }
                finish();
            }
        });

        // Resets only the current photo to its original rect, rotation and fraction, then reloads
        // it so the view shows the restored values. This needs originalRectsPercent to have come
        // with the input.
        resetText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cropImageView.resetCropRect();
                cropRects[currentIndex] = new Rect(originalRects[currentIndex]);
                rotateDegrees[currentIndex] = originalRotateDegrees[currentIndex];
                cropRectsPercent[currentIndex] = new RectF(originalRectsPercent[currentIndex]);

                loadPhoto(currentIndex, false);
            }
        });

        rotateLeftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The array and the view are turned together; the next crop result overwrites the
                // array with the view's rotation.
                rotateDegrees[currentIndex] -= 90;
                cropImageView.setRotatedDegrees(cropImageView.getRotatedDegrees() - 90);
            }
        });

        rotateRightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rotateDegrees[currentIndex] += 90;
                cropImageView.setRotatedDegrees(cropImageView.getRotatedDegrees() + 90);
            }
        });

        // Each thumbnail selects its own index. Tapping the photo already selected does nothing,
        // and slots beyond the photo count are ignored by loadPhoto.
        photoViews[0].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (currentIndex == 0) {
                    return;
                }
                selectPhoto(0);
            }
        });

        photoViews[1].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (currentIndex == 1) {
                    return;
                }
                selectPhoto(1);
            }
        });

        photoViews[2].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (currentIndex == 2) {
                    return;
                }
                selectPhoto(2);
            }
        });

        photoViews[3].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (currentIndex == 3) {
                    return;
                }
                selectPhoto(3);
            }
        });

        photoViews[4].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (currentIndex == 4) {
                    return;
                }
                selectPhoto(4);
            }
        });

        photoViews[5].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (currentIndex == 5) {
                    return;
                }
                selectPhoto(5);
            }
        });
    }

    /**
     * The order matters. onSetup reads isJoin before the theme is chosen, and the theme is set
     * before the layout is inflated. The views must be bound before listeners are attached, and
     * the listeners before init starts loading.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        onSetup();
        if (isJoin) {
            // black theme for join
            setTheme(R.style.BaseThemeBlack);
        }

        setContentLayout(R.layout.activity_photo_crop);
        createLoadingTimer();
        init();
    }
}
