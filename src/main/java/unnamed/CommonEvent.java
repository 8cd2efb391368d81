package unnamed;

/** An event of the circle that pages hear through onCommonEvent; its kind is its class. */
public class CommonEvent {
}
