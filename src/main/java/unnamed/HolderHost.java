/*
 * Holds one HolderState, created when the host is constructed.
 */
package unnamed;

public final class HolderHost {
    HolderState state = new HolderState();

    HolderHost(){
    }
}
