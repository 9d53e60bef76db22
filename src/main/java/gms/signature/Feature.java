/*
 * Immutable name and version pair; version() returns the same value as the version field.
 */
package gms.signature;

/**
 * A feature a service offers, at a version; version 0 counts as unsupported.
 */
public final class Feature {
    public final String name;
    public final long version;

    public Feature(String name, long version) {
        this.name = name;
        this.version = version;
    }

    public final long version() {
        return this.version;
    }
}
