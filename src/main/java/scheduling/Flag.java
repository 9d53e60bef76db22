/*
 * Two device conditions that BackendConfig.flags can hold.
 */
package scheduling;

/**
 * A condition the device must meet before a job runs.
 */
public enum Flag {
    NETWORK_UNMETERED,
    DEVICE_IDLE
}
