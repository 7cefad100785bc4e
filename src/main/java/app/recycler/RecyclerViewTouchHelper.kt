/*
 * Adds a RecyclerView extension that watches gestures without consuming them and asks the parent
 * to stop intercepting once the drag's dominant axis is the chosen one. The listener stores the
 * down position, compares each move with it, and resets on up or cancel.
 */
package app.recycler

import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView
import app.logging.AppLogger
import kotlin.math.abs

// When disallowIntercept is true, horizontal drags are kept from the parent; otherwise vertical drags are.
fun RecyclerView.disallowParentInterceptOnSwipe(
 disallowIntercept: Boolean
) {
 try {
  this.addOnItemTouchListener(object: RecyclerView.OnItemTouchListener {
   private var firstTouchX = 0f
   private var firstTouchY = 0f

   override fun onInterceptTouchEvent(
    rv: RecyclerView,
    event: MotionEvent
   ): Boolean {
    when (event.action) {
     MotionEvent.ACTION_DOWN -> {
      this.firstTouchX = event.x
      this.firstTouchY = event.y
     }

     MotionEvent.ACTION_MOVE -> {
      // Distances are measured from the down point, not the previous move: down at (0,0) and a
      // move to (30,10) give diffX 30 > diffY 10, a horizontal drag.
      val diffX = abs(this.firstTouchX - event.x)
      val diffY = abs(this.firstTouchY - event.y)
      try {
       if (disallowIntercept) {
        if (diffX > diffY) {
         rv.parent.requestDisallowInterceptTouchEvent(true)
        }
       } else if (diffY > diffX) {
        rv.parent.requestDisallowInterceptTouchEvent(true)
       }
      } catch (e: Exception) {
       e.printStackTrace()
       AppLogger.logException(e)
      }
     }

     MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_UP -> {
      this.firstTouchX = 0f
      this.firstTouchY = 0f
     }

     else -> {
     }
    }
    // Returning false leaves every event to the list's normal handling; the listener only affects
    // the parent.
    return false
   }

   override fun onTouchEvent(
    rv: RecyclerView,
    e: MotionEvent
   ) {
   }

   override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {
   }
  })
 } catch (e: Exception) {
  e.printStackTrace()
  AppLogger.logException(e)
 }
}
