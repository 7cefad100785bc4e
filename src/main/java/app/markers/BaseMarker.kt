/*
 * Marker interface with no members, extending RootMarker; MidMarker extends it.
 */
package app.markers

public interface BaseMarker : RootMarker
