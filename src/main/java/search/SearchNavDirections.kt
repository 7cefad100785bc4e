/*
 * Callers get the action from the companion factory. The private data class holds the three
 * strings and turns them into the action id and a Bundle whose keys equal the parameter names.
 */
package search

import android.os.Bundle
import androidx.navigation.NavDirections
import com.jallelor.cupist.R

/**
 * The navigation action that leaves the hashtag search screen for the feed of one hashtag.
 */
class SearchNavDirections private constructor() {

  private data class ActionToHashTagSearchResult(
    val source: String,
    val hashTagText: String,
    val hashTagId: String
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_searchFragment_to_hashTagFragment

    /**
     * A new Bundle is built on every call, so a change to one does not affect later navigations.
     */
    override fun getArguments(): Bundle {
      val result = Bundle()
      result.putString("source", source)
      result.putString("hashTagText", hashTagText)
      result.putString("hashTagId", hashTagId)
      return result
    }
  }

  companion object {
    fun actionToHashTagSearchResult(source: String, hashTagText: String, hashTagId: String): NavDirections =
        ActionToHashTagSearchResult(source, hashTagText, hashTagId)
  }
}
