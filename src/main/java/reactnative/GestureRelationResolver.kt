/*
 * Four yes/no predicates that decide how one gesture handler relates to another, each given the
 * same handler pair.
 */
package reactnative

import com.swmansion.gesturehandler.GestureHandler

interface GestureRelationResolver {
    fun shouldRecognizeSimultaneously(handler: GestureHandler<*>, otherHandler: GestureHandler<*>): Boolean
    fun shouldRequireToFail(handler: GestureHandler<*>, otherHandler: GestureHandler<*>): Boolean
    fun shouldBeCancelledBy(handler: GestureHandler<*>, otherHandler: GestureHandler<*>): Boolean
    fun shouldWaitForHandler(handler: GestureHandler<*>, otherHandler: GestureHandler<*>): Boolean
}
