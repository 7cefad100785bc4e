/*
 * A FrameLayout that clips all its drawing, children included, to a rounded rectangle. The radius
 * comes from a dimen resource, which the first styled attribute can override. onSizeChanged
 * rebuilds the clip path for each new size, and draw applies the path only once it exists.
 */
package com.jallelor.cupist.ui.widget;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.jallelor.cupist.R;

import app.di2.StyleableIds;

public class GuideDialogFrameLayout extends FrameLayout {

	private Path clipPath;
	private float cornerRadius;

	public GuideDialogFrameLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		initFromAttributes(context, attrs);
	}

	public void setTypedArray(TypedArray typedArray) {
		Resources res = getResources();
		// Index 0 of the styled array; the resource radius already stored is the fallback. The
		// array is recycled here and must not be read afterwards.
		cornerRadius = typedArray.getDimension(0, cornerRadius);
		typedArray.recycle();
	}

	private void initFromAttributes(Context context, AttributeSet attrs) {
		// Set before any drawing, so every clipped draw runs on a software layer.
		setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		final TypedArray a = context.obtainStyledAttributes(attrs, StyleableIds.GuideDialogFrameLayout);
		final Resources res = getResources();
		// The default is stored before setTypedArray so that the attribute can override it.
		cornerRadius = res.getDimension(R.dimen.guide_dialog_radius);
		setTypedArray(a);
	}

	@Override
	public void draw(Canvas canvas) {
		// Before the first size change there is no path, so the view draws unclipped.
		if (clipPath != null) {
			canvas.save();
			canvas.clipPath(clipPath);
			super.draw(canvas);
			canvas.restore();
		} else {
			super.draw(canvas);
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		RectF rect = new RectF(0, 0, w, h);
		clipPath = new Path();
		// Eight values give the x and y radius for each of the four corners; with radius 16 and
		// size 300x200, each corner becomes a 16 px arc inside a 300x200 rectangle.
		clipPath.addRoundRect(rect, new float[]{cornerRadius, cornerRadius, cornerRadius, cornerRadius,
				cornerRadius, cornerRadius, cornerRadius, cornerRadius}, Path.Direction.CW);
		clipPath.close();
	}
}
