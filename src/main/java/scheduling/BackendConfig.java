/*
 * Stores its three values as given, without checks; for example, delta 1000 and maxAllowedDelay
 * 86400000 mean one second and one day.
 */
package scheduling;

import java.util.Set;

/**
 * Delay and longest allowed delay in milliseconds, and the flags a job of one priority waits for.
 */
public final class BackendConfig {
    public final long delta;
    public final long maxAllowedDelay;
    public final Set flags;

    public BackendConfig(long delta, long maxAllowedDelay, Set flags) {
        this.delta = delta;
        this.maxAllowedDelay = maxAllowedDelay;
        this.flags = flags;
    }
}
