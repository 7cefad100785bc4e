/*
 * Stand-in for com.stfalcon.multiimageview.MultiImageView (stfalcon MultiImageView), which no registry serves: an
 * image view that shows up to four bitmaps side by side in one picture, cut to a circle or a rectangle.
 */
package com.stfalcon.multiimageview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import java.util.ArrayList;
import java.util.List;

public class MultiImageView extends AppCompatImageView {
    public enum Shape { CIRCLE, RECTANGLE, NONE }

    private final List<Bitmap> bitmaps = new ArrayList<>();
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG);
    private Shape shape = Shape.NONE;

    public MultiImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Shape getShape() {
        return shape;
    }

    public void setShape(Shape shape) {
        this.shape = shape;
        invalidate();
    }

    /** Adds a picture; from the fifth on, pictures are not shown. */
    public void addImage(Bitmap bitmap) {
        if (bitmaps.size() < 4) bitmaps.add(bitmap);
        invalidate();
    }

    public void clear() {
        bitmaps.clear();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmaps.isEmpty()) {
            super.onDraw(canvas);
            return;
        }
        int w = getWidth(), h = getHeight();
        canvas.save();
        // Only CIRCLE clips; RECTANGLE draws the same as NONE here, without the rounded corners
        // the library cuts for it.
        if (shape == Shape.CIRCLE) {
            Path clip = new Path();
            clip.addCircle(w / 2f, h / 2f, Math.min(w, h) / 2f, Path.Direction.CW);
            canvas.clipPath(clip);
        }
        // One picture fills the view; two share it left and right; three and four take the quarters (a third one
        // takes the whole right half).
        int n = bitmaps.size();
        for (int i = 0; i < n; i++) {
            Rect dst;
            if (n == 1) dst = new Rect(0, 0, w, h);
            else if (n == 2 || (n == 3 && i == 0)) dst = new Rect(i == 0 ? 0 : w / 2, 0, i == 0 ? w / 2 : w, h);
            else {
                int cell = n == 3 ? i + 1 : i;
                dst = new Rect(cell % 2 == 0 ? 0 : w / 2, cell < 2 ? 0 : h / 2, cell % 2 == 0 ? w / 2 : w, cell < 2 ? h / 2 : h);
                if (n == 3 && i == 0) dst = new Rect(0, 0, w / 2, h);
            }
            canvas.drawBitmap(bitmaps.get(i), null, dst, paint);
        }
        canvas.restore();
    }
}
