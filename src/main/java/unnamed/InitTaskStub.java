/*
 * Declares a final NullableStringBase subclass that adds no members of its own.
 */
package unnamed;

public final class InitTaskStub extends NullableStringBase{
}
