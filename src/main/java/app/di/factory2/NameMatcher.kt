/*
 * Matches nearby users whose userId equals the given name string.
 */
package app.di.factory2

import app.nearby.NearbyUser

class NameMatcher(private val name: String) : (NearbyUser) -> Boolean {
    override fun invoke(it: NearbyUser): Boolean = it.userId == name
}
