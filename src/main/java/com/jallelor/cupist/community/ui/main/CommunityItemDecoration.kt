/*
 * A plain DividerItemDecoration under its own type; it adds no drawing or spacing of its own.
 */
package com.jallelor.cupist.community.ui.main

import android.content.Context
import androidx.recyclerview.widget.DividerItemDecoration

/**
 * Divider between community rows; callers pass defaultOrientation and set their own drawable.
 */
class CommunityItemDecoration(context: Context, orientation: Int) : DividerItemDecoration(context, orientation) {
    companion object {
        const val defaultOrientation = VERTICAL
    }
}
