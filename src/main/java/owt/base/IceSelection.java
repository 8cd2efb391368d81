/*
 * Pairs a network type with a port type in public, mutable fields, and prints both in a readable
 * form.
 */
package owt.base;

public class IceSelection {

    public NetworkType networkType;
    public PortType portType;

    public IceSelection(NetworkType networkType, PortType portType) {
        this.networkType = networkType;
        this.portType = portType;
    }

    @Override
    public String toString() {
        return "IceSelection{" +
                "networkType=" + networkType +
                ", portType=" + portType +
                '}';
    }
}
