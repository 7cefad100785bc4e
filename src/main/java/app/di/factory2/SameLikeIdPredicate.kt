/*
 * Predicate that matches users whose userId equals the target's and ignores every other field.
 */
package app.di.factory2

import app.nearby.NearbyUser

private class SameLikeIdPredicate(private val target: NearbyUser) : (NearbyUser) -> Boolean {
    override fun invoke(other: NearbyUser): Boolean = other.userId == target.userId
}
