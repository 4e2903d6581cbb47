/*
 * An immutable EventBus message carrying how many milliseconds of the session's media were left.
 */
package selvirel.screen.mirroring.allsharecast.event;

/**
 * Posted on EventBus when a cast session is ending, with the time its media had left.
 */
public class CastSessionEndedEvent {
    private final long mRemainingMs;

    public CastSessionEndedEvent(long remainingMs) {
        mRemainingMs = remainingMs;
    }

    public long getRemainingMs() {
        return mRemainingMs;
    }
}
