package unnamed;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * The conversations whose messages a third-party encryption covers, by conversation id.
 */
public final class EncryptConversationManager {
    private static final EncryptConversationManager INSTANCE = new EncryptConversationManager();
    private static final Set<String> ENCRYPT_CIDS = Collections.synchronizedSet(new HashSet<String>());

    public static EncryptConversationManager getInstance() {
        return INSTANCE;
    }

    public static Set<String> getEncryptCids() {
        return ENCRYPT_CIDS;
    }
}
