/*
 * Declares the final class RpcConverters, which has no fields or methods.
 */
package unnamed;

public final class RpcConverters {
}
