/*
 * Empty abstract base type, extended here by IMHeaderHolder.
 */
package unnamed

abstract class BaseHeader
