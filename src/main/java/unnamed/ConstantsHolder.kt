/*
 * Declares an empty class whose companion object holds no members.
 */
package unnamed

class ConstantsHolder {
    companion object
}
