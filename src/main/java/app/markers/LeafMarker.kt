/*
 * Marker with no members, at the bottom of the chain LeafMarker, MidMarker, BaseMarker,
 * RootMarker.
 */
package app.markers

public interface LeafMarker : MidMarker
