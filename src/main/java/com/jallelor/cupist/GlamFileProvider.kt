/*
 * Subclasses the AndroidX FileProvider without adding or changing any behavior.
 */
package com.jallelor.cupist

import androidx.core.content.FileProvider

class GlamFileProvider : FileProvider()
