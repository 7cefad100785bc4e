/*
 * Declares an empty LinearLayout subclass built from XML attributes, adding no behavior.
 */
package com.jallelor.cupist.setting

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

class DebugView(context: Context, attrs: AttributeSet) : LinearLayout(context, attrs) {

}
