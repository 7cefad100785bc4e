/*
 * Sealed Parcelable base for landing targets, so when checks over them can be exhaustive.
 */
package landing

import android.os.Parcelable

sealed class Landing : Parcelable
