package com.jallelor.cupist.verification.photo.utils

import android.content.Context
import android.util.AttributeSet
import android.view.SurfaceView

/**
 * The camera preview surface of the capture screens; the layouts inflate it and the bindings hold it.
 */
class AutoFitSurfaceView(context: Context, attrs: AttributeSet?) : SurfaceView(context, attrs)
