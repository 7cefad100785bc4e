/*
 * Carries the hashtag feed screen's navigation arguments and rebuilds them from a Bundle.
 * fromBundle requires all four keys to be present. source, hashTagText and hashTagId must also be
 * non-null, while postId may be null but not absent.
 */
package app.hashtag

data class HashTagFeedFragmentArgs(
      val source: kotlin.String,
      val hashTagText: kotlin.String,
      val hashTagId: kotlin.String,
      val postId: kotlin.String?
) : app.nav.NavArgs {
  companion object {
    @kotlin.jvm.JvmStatic
    fun fromBundle(bundleVal: android.os.Bundle): app.hashtag.HashTagFeedFragmentArgs {
      // The class loader is set before any read so the bundle's values unpack with this class's
      // loader.
      bundleVal.classLoader = app.hashtag.HashTagFeedFragmentArgs::class.java.classLoader
      var sourceVal : kotlin.String
      if (bundleVal.containsKey("source")) {
        // A key that exists but holds null, or holds a non-String value for which getString
        // returns null, throws here. A missing key throws in the else branch.
        sourceVal = bundleVal.getString("source") ?: throw kotlin.IllegalArgumentException("Argument \"source\" is marked as non-null but was passed a null value.")
      } else {
        throw kotlin.IllegalArgumentException("Required argument \"source\" is missing and does not have an android:defaultValue")
      }
      var hashTagTextVal : kotlin.String
      if (bundleVal.containsKey("hashTagText")) {
        hashTagTextVal = bundleVal.getString("hashTagText") ?: throw kotlin.IllegalArgumentException("Argument \"hashTagText\" is marked as non-null but was passed a null value.")
      } else {
        throw kotlin.IllegalArgumentException("Required argument \"hashTagText\" is missing and does not have an android:defaultValue")
      }
      var hashTagIdVal : kotlin.String
      if (bundleVal.containsKey("hashTagId")) {
        hashTagIdVal = bundleVal.getString("hashTagId") ?: throw kotlin.IllegalArgumentException("Argument \"hashTagId\" is marked as non-null but was passed a null value.")
      } else {
        throw kotlin.IllegalArgumentException("Required argument \"hashTagId\" is missing and does not have an android:defaultValue")
      }
      // postId is nullable, so a stored null passes through as null, yet a missing key still
      // throws because no default is declared.
      var postIdVal : kotlin.String?
      if (bundleVal.containsKey("postId")) {
        postIdVal = bundleVal.getString("postId")
      } else {
        throw kotlin.IllegalArgumentException("Required argument \"postId\" is missing and does not have an android:defaultValue")
      }
      return app.hashtag.HashTagFeedFragmentArgs(sourceVal, hashTagTextVal, hashTagIdVal, postIdVal)
    }
  }
}
