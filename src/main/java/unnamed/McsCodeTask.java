/*
 * Runnable that carries one McsCode and, when run, passes it to the client's handleMcsCode, so the
 * code is handled on the executing thread.
 */
package unnamed;

import owt.base.McsCode;

final class McsCodeTask implements Runnable
{
    private final ConferenceClient client;
    private final McsCode code;
    
    private McsCodeTask(final ConferenceClient client, final McsCode code) {
        this.client = client;
        this.code = code;
    }
    
    public static Runnable create(final ConferenceClient client, final McsCode mcsCode) {
        return new McsCodeTask(client, mcsCode);
    }
    
    @Override
    public final void run() {
        this.client.handleMcsCode(this.code);
    }
}
