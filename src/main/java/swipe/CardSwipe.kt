package swipe

/**
 * Swipes of the matching cards: the direction in which a card leaves the list (LEFT when it is
 * passed or deleted, RIGHT when it is liked or accepted).
 */
object CardSwipe {
    enum class SwipeDirection {
        LEFT, RIGHT
    }
}
