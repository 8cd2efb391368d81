/*
 * Empty marker interface that declares no methods, constants or nested types.
 */
package owt.conference.api;

public interface McsProperty {
}
