package com.jallelor.cupist.react.component.nested

import android.content.Context
import android.widget.FrameLayout

/**
 * The view GlamNestedRecyclerViewViewManager hands to React Native: it holds the horizontal
 * RecyclerView as its only child, and the React children go into that list's adapter.
 */
class RecyclerHostView(context: Context) : FrameLayout(context)
