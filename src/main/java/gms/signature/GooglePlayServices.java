/*
 * Holds a single Play services version-code constant.
 */
package gms.signature;

public final class GooglePlayServices {
    /**
     * Lowest version code of Play services this client works with.
     */
    public static final int version = 12451000;
}
