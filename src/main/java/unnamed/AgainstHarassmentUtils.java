/*
 * Empty class with no members; the listeners named after it carry all the anti-harassment
 * behavior.
 */
package unnamed;

public final class AgainstHarassmentUtils {
}
