/*
 * Serializable join result holding the id, serverIp and selfPid strings.
 */
package owt.conference.ipc.interfaces;

import java.io.Serializable;

public class ConfInfo implements Serializable{
    public String id;
    public String serverIp;
    public String selfPid;
}
