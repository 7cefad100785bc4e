/*
 * Marker subtype of Job with no members, implemented by ChildJob.
 */
package coroutine.core

internal interface ChildMarker : Job
