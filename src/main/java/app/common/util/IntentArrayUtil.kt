package app.common.util

import android.content.Intent

/**
 * Turns the intent stacks IntentRouter builds into the array startActivities takes, in order.
 */
object IntentArrayUtil {
    fun toArray(intents: List<Intent>): Array<Intent> = intents.toTypedArray()
}
