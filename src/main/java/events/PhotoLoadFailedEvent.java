/*
 * A one-field message; position is the failed slot's index.
 */
package events;

/**
 * Posted by the crop screen when the photo of a slot cannot be loaded; the photo picker removes
 * that slot.
 */
public class PhotoLoadFailedEvent {
    public final int position;

    public PhotoLoadFailedEvent(int position) {
        this.position = position;
    }
}
