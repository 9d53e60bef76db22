/*
 * Plain mutable holder for nullable latitude, longitude and a label.
 */
package channel;

public final class LocationMessage {
    public Double latitude;
    public Double longitude;
    public String label;
}
