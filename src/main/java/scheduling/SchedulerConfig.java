/*
 * Pairs a Clock with a map of per-priority configs; the map is stored as passed in, not copied.
 */
package scheduling;

import java.util.Map;

import time.Clock;

/**
 * A BackendConfig for every priority, and the clock that times them.
 */
public final class SchedulerConfig {
    public final Clock clock;
    public final Map values;

    public SchedulerConfig(Clock clock, Map values) {
        this.clock = clock;
        this.values = values;
    }
}
