/*
 * Mutable holder of three values; the test fills it before building a ResultHolder.
 */
package builders;

/**
 * Values not yet checked; ResultHolder casts them to their types.
 */
public final class ResultBuilder {
    public Object first;
    public Object second;
    public Object third;
}
