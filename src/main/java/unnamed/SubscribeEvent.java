package unnamed;

/** Posted when a person has subscribed to topics of interest, so the feed shown reloads. */
public final class SubscribeEvent {
}
