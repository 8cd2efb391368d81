/*
 * A mutable pair of boolean flags with a holder class. Each holder instance builds its own
 * ShareFlags.
 */
package unnamed;

public final class ShareFlags {

    public boolean primaryFlag;
    public boolean secondaryFlag;
    

    public ShareFlags() {
    }
    
    public static final class ShareFlagsHolder {
        public ShareFlags instance = new ShareFlags();
    }
}
