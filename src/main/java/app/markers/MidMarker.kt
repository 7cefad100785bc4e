/*
 * Marker with no members between BaseMarker and LeafMarker, adding only the subtype link.
 */
package app.markers

public interface MidMarker : BaseMarker
