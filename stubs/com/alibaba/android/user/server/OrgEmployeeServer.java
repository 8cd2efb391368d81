// Stands in for the organisation employee service of the program's server: the staff id each
// organisation (by corp id) gives its employees, kept in memory. It runs in process behind the
// long-connection server stand-in: the IDL calls that ServiceLocator3 sends as
// "/r/OrgEmployeeIService/<method>" are answered from the employees it keeps.
package com.alibaba.android.user.server;

import com.alibaba.android.user.idl.services.OrgEmployeeIService;
import com.selrovel.idl.client.RequestHandler;
import com.selrovel.idl.service.ResultError;
import com.selrovel.protocol.server.LwpServer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class OrgEmployeeServer implements OrgEmployeeIService {
    private static final OrgEmployeeServer INSTANCE = new OrgEmployeeServer();

    private final Map<String, Map<String, Long>> staff = new HashMap<String, Map<String, Long>>();

    public static OrgEmployeeServer get() {
        return INSTANCE;
    }

    /** Plugs the employee service into the long-connection server. */
    public static void plugIn(LwpServer server) {
        UserServer.serve(server, OrgEmployeeIService.class, INSTANCE);
    }

    /** Keeps a user as an employee of the organisation under its staff id, as the org's admin adds one. */
    public synchronized void addEmployee(String corpId, String staffId, long uid) {
        Map<String, Long> employees = staff.get(corpId);
        if (employees == null) {
            employees = new HashMap<String, Long>();
            staff.put(corpId, employees);
        }
        employees.put(staffId, uid);
    }

    /** The staff id the organisation gives the user; null when none. */
    public synchronized String staffIdOf(String corpId, long uid) {
        Map<String, Long> employees = staff.get(corpId);
        if (employees != null) {
            for (Map.Entry<String, Long> employee : employees.entrySet()) {
                if (employee.getValue() == uid) {
                    return employee.getKey();
                }
            }
        }
        return null;
    }

    /** The uids of the staff ids the organisation knows, in the order asked; an unknown organisation is refused. */
    @Override
    public synchronized void getUidsByStaffIds(String corpId, List<String> staffIds, RequestHandler<List<Long>> handler) {
        Map<String, Long> employees = staff.get(corpId);
        if (employees == null) {
            handler.caught(new ResultError("404", "no such organisation"), null);
            return;
        }
        List<Long> uids = new ArrayList<Long>();
        if (staffIds != null) {
            for (String staffId : staffIds) {
                Long uid = employees.get(staffId);
                if (uid != null) {
                    uids.add(uid);
                }
            }
        }
        handler.onSuccess(uids);
    }
}
