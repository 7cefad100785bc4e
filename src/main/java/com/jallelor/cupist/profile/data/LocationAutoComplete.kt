/*
 * Holds one autocomplete suggestion: a place identifier plus styled title and subtitle text, with
 * equality decided by the identifier alone.
 */
package com.jallelor.cupist.profile.data

import android.text.SpannableString

public data class LocationAutoComplete(
  public val placeId: String,
  public val title: SpannableString,
  public val sutTitle: SpannableString,
) {
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other?.javaClass != LocationAutoComplete::class.java) return false

    other as LocationAutoComplete

    if (placeId != other.placeId) return false

    return true
  }

  /**
   * Hashes placeId only, consistent with equals.
   */
  override fun hashCode(): Int {
    return placeId.hashCode()
  }
}
