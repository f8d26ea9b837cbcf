package event;

/**
 * Posted by the shop list footer; each one toggles between all shops and the nearby ones.
 */
public class ShowAllShopsEvent {
}
