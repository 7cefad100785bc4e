/*
 * Predicate that is true only for post items whose view type is meta.
 */
package app.profile

import app.community.repository.PostItem

internal val loadedCheck: (item: PostItem) -> Boolean = { it.isViewTypeMeta }
