/*
 * Gives an object on each get call; usable as a lambda.
 */
package provider;

public interface ConfigSupplier {
    Object get();
}
