package owt.base;

/**
 * The transport of the ICE candidate pair a connection selected.
 */
public enum PortType {
    UDP, TCP, SSLTCP, TLS
}
