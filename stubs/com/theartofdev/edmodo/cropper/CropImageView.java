/*
 * Stand-in for com.theartofdev.edmodo.cropper.CropImageView (Android-Image-Cropper), which no
 * registry serves. Only the members the app calls are here: the crop window (in image pixels) and
 * the rotation of the image, which is kept in 0..359 and shown by rotating the view's image.
 */
package com.theartofdev.edmodo.cropper;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class CropImageView extends AppCompatImageView {

    private Rect cropRect;
    private int rotatedDegrees;

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The crop window, or the whole image when none was set (null without an image).
     */
    public Rect getCropRect() {
        if (cropRect != null) {
            return new Rect(cropRect);
        }
        Drawable drawable = getDrawable();
        return drawable == null ? null
                : new Rect(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
    }

    public void setCropRect(Rect rect) {
        cropRect = rect == null ? null : new Rect(rect);
        invalidate();
    }

    public int getRotatedDegrees() {
        return rotatedDegrees;
    }

    public void setRotatedDegrees(int degrees) {
        rotatedDegrees = ((degrees % 360) + 360) % 360;
        Drawable drawable = getDrawable();
        if (drawable != null) {
            Matrix matrix = new Matrix();
            matrix.postRotate(rotatedDegrees, drawable.getIntrinsicWidth() / 2f, drawable.getIntrinsicHeight() / 2f);
            setScaleType(ScaleType.MATRIX);
            setImageMatrix(matrix);
        }
    }
}
