/*
 * Empty class whose only member is an empty, unnamed companion object.
 */
package unnamed

class DefaultHolder {

    companion object
}
