package event;

/**
 * Posted when the map starts looking for the current location.
 */
public class LocationSearchEvent {
}
