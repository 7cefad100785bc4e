/*
 * Carries the crop screen's results as four parallel arrays, one entry per slot at the same index
 * in each. The arrays are held as passed in, not copied.
 */
package events;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.RectF;

/**
 * Posted by the crop screen when it is completed: per slot, the cropped bitmap (null for a slot
 * never opened), the crop rectangle, the crop rectangle in percent and the rotation.
 */
public class PhotoCropCompleteEvent {
    public final Bitmap[] newPhotos;
    public final Rect[] cropRects;
    public final RectF[] cropRectPercents;
    /**
     * Rotation per slot, in degrees.
     */
    public final int[] rotateDegrees;

    public PhotoCropCompleteEvent(Bitmap[] newPhotos, Rect[] cropRects, RectF[] cropRectPercents, int[] rotateDegrees) {
        this.newPhotos = newPhotos;
        this.cropRects = cropRects;
        this.cropRectPercents = cropRectPercents;
        this.rotateDegrees = rotateDegrees;
    }
}
