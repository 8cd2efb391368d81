/*
 * Channel contract that exposes a key and lets boolean config properties be set by name.
 */
package owt.base.api;

public interface IPeerConnectionChannel {

    String key();

    void setConfigProperty(String name, boolean bEnable);
}
