package selvirel.screen.mirroring.allsharecast.event;

/**
 * Posted on EventBus when a cast session has started.
 */
public class CastSessionStartedEvent {
}
