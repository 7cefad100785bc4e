/*
 * Holds navigation options: single-top, restore-state, a pop-up-to target and four animation
 * values. The pop-up-to target is given either as an int id or as a route. Builder collects the
 * settings, using -1 for an unset id or animation. When a route was set, build calls the secondary
 * constructor, which stores the route and derives popUpToId from it. equals and hashCode also
 * cover the private route, so an id-built and a route-built options object are unequal even when
 * their ids match.
 */
package app.nav

class NavOptions(
    val singleTop: Boolean,
    val restoreState: Boolean,
    val popUpToId: Int,
    val popUpToInclusive: Boolean,
    val popUpToSaveState: Boolean,
    val enterAnim: Int,
    val exitAnim: Int,
    val popEnterAnim: Int,
    val popExitAnim: Int
) {

    /**
     * Set only by the secondary constructor; it stays null for options built with an id.
     */
    private var popUpToRoute: String? = null

    /**
     * popUpToId is never passed here; it is Destination.createRoute(route).hashCode(), so the id
     * always follows from the route.
     */
    constructor(
        singleTop: Boolean,
        restoreState: Boolean,
        popUpToRoute: String,
        popUpToInclusive: Boolean,
        popUpToSaveState: Boolean,
        enterAnim: Int,
        exitAnim: Int,
        popEnterAnim: Int,
        popExitAnim: Int
    ) : this(
        singleTop, restoreState, Destination.Companion.createRoute(popUpToRoute).hashCode(), popUpToInclusive, popUpToSaveState,
        enterAnim, exitAnim, popEnterAnim, popExitAnim
    ) {

        this.popUpToRoute = popUpToRoute
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false
        other as NavOptions
        if (singleTop != other.singleTop) return false
        if (restoreState != other.restoreState) return false
        if (popUpToId != other.popUpToId) return false
        // An id-built options object has a null route, so it never equals a route-built one.
        if (popUpToRoute != other.popUpToRoute) return false
        if (popUpToInclusive != other.popUpToInclusive) return false
        if (popUpToSaveState != other.popUpToSaveState) return false
        if (enterAnim != other.enterAnim) return false
        if (exitAnim != other.exitAnim) return false
        if (popEnterAnim != other.popEnterAnim) return false
        if (popExitAnim != other.popExitAnim) return false
        return true
    }

    override fun hashCode(): Int {
        // Booleans count as 1 or 0 and each step multiplies by 31. For example, singleTop true and
        // restoreState false give 1, then 31*1+0 = 31.
        var result = if (singleTop) 1 else 0
        result = 31 * result + (if (restoreState) 1 else 0)
        result = 31 * result + popUpToId
        // Kotlin's hashCode on a null value returns 0, so a missing route adds 0 at this step.
        result = 31 * result + popUpToRoute.hashCode()
        result = 31 * result + (if (popUpToInclusive) 1 else 0)
        result = 31 * result + (if (popUpToSaveState) 1 else 0)
        result = 31 * result + enterAnim
        result = 31 * result + exitAnim
        result = 31 * result + popEnterAnim
        result = 31 * result + popExitAnim
        return result
    }

    class Builder {
        private var singleTop = false
        private var restoreState = false
        /**
         * -1 marks an id or animation that was never set.
         */
        private var popUpToId: Int = -1
        private var popUpToRoute: String? = null
        private var popUpToInclusive = false
        private var popUpToSaveState = false
        private var enterAnim: Int = -1
        private var exitAnim: Int = -1
        private var popEnterAnim: Int = -1
        private var popExitAnim: Int = -1

        fun setSingleTop(singleTop: Boolean): Builder {
            this.singleTop = singleTop
            return this
        }

        fun setRestoreState(restoreState: Boolean): Builder {
            this.restoreState = restoreState
            return this
        }

        fun setEnterAnim(enterAnim: Int): Builder {
            this.enterAnim = enterAnim
            return this
        }

        fun setExitAnim(exitAnim: Int): Builder {
            this.exitAnim = exitAnim
            return this
        }

        fun setPopEnterAnim(popEnterAnim: Int): Builder {
            this.popEnterAnim = popEnterAnim
            return this
        }

        fun setPopExitAnim(popExitAnim: Int): Builder {
            this.popExitAnim = popExitAnim
            return this
        }

        /**
         * Setting an id clears any route, and popUpToRoute resets the id to -1, so whichever was
         * called last wins. saveState defaults to false here only.
         */
        fun popUpToId(
            destinationId: Int,
            inclusive: Boolean,
            saveState: Boolean = false
        ): Builder {
            this.popUpToId = destinationId
            this.popUpToRoute = null
            this.popUpToInclusive = inclusive
            this.popUpToSaveState = saveState
            return this
        }

        fun popUpToRoute(
            route: String,
            inclusive: Boolean,
            saveState: Boolean
        ): Builder {
            this.popUpToRoute = route
            this.popUpToId = -1
            this.popUpToInclusive = inclusive
            this.popUpToSaveState = saveState
            return this
        }

        fun build(): NavOptions {
            // Reads the nullable route once into it, so it can be passed as a non-null String. In
            // the route branch the builder's popUpToId (-1) is ignored.
            return popUpToRoute.let {
                if (it != null) {
                    NavOptions(
                        singleTop = singleTop, restoreState = restoreState, popUpToRoute = it,
                        popUpToInclusive = popUpToInclusive, popUpToSaveState = popUpToSaveState,
                        enterAnim = enterAnim, exitAnim = exitAnim,
                        popEnterAnim = popEnterAnim, popExitAnim = popExitAnim
                    )
                } else {
                    NavOptions(
                        singleTop = singleTop, restoreState = restoreState, popUpToId = popUpToId,
                        popUpToInclusive = popUpToInclusive, popUpToSaveState = popUpToSaveState,
                        enterAnim = enterAnim, exitAnim = exitAnim,
                        popEnterAnim = popEnterAnim, popExitAnim = popExitAnim
                    )
                }
            }
        }
    }
}
