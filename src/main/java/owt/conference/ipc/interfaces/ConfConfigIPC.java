/*
 * Serializable holder for the stats and log channel ids that init receives.
 */
package owt.conference.ipc.interfaces;

import java.io.Serializable;

public class ConfConfigIPC implements Serializable {

    public String statsDataChannelId;
    public String owtLogChannelId;

}
