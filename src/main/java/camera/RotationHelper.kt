/*
 * postRotate turns about the origin; with screen coordinates, 90 gives a quarter turn clockwise.
 */
package camera

import android.graphics.Matrix

/**
 * Turns the rotation the camera reports for a captured picture into the matrix that draws it upright.
 */
object RotationHelper {
    fun toMatrix(degree: Int): Matrix = Matrix().apply { postRotate(degree.toFloat()) }
}
