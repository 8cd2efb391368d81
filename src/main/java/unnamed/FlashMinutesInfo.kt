/*
 * Read-only pair: a uuid string and a nullable integer status.
 */
package unnamed

class FlashMinutesInfo(val uuid: String, val status: Int?)
