package user;

/**
 * Posted when the profile editor closes after changing the profile in an editing mode, so that
 * other screens can load the profile again.
 */
public class ProfileChangedEvent {
}
