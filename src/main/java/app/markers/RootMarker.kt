package app.markers

/**
 * Top of the marker chain (BaseMarker, MidMarker, LeafMarker extend it); it has no members.
 */
public interface RootMarker
