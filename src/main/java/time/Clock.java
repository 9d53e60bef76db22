/*
 * The current time in milliseconds, behind an interface so any source can supply it.
 */
package time;

public interface Clock {
    long currentTimeMillis();
}
