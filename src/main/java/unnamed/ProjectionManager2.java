package unnamed;

import com.alibaba.android.dingtalk.dlna.ProjectionManager;
import com.youku.multiscreen.Client;

import java.util.ArrayList;
import java.util.List;

/**
 * The live's projection (screen cast to a TV). The multiscreen engine is not in this program, so
 * no device is found and nothing is ever projected; a projection asked for is answered false.
 */
public final class ProjectionManager2 implements ProjectionManager {
    private static final ProjectionManager2 INSTANCE = new ProjectionManager2();
    private final List<Callback<Boolean>> callbacks = new ArrayList<Callback<Boolean>>();

    public static ProjectionManager2 getInstance() {
        return INSTANCE;
    }

    @Override
    public boolean hasInit() {
        return false;
    }

    @Override
    public boolean isProjection() {
        return false;
    }

    @Override
    public void registerCallback(Callback<Boolean> callback) {
        callbacks.add(callback);
    }

    @Override
    public void unregisterCallback(Callback<Boolean> callback) {
        callbacks.remove(callback);
    }

    @Override
    public void startProjection(ProjectionRequest req, Client client, Callback<Boolean> callback) {
        if (callback != null) {
            callback.callback(false);
        }
    }

    @Override
    public void stopProjection() {
    }

    @Override
    public void startScan(Callback<List<Client>> callback) {
        if (callback != null) {
            callback.callback(getDevices());
        }
    }

    @Override
    public void stopScan() {
    }

    @Override
    public List<Client> getDevices() {
        return new ArrayList<Client>();
    }

    @Override
    public boolean setMute(boolean mute) {
        return false;
    }

    @Override
    public void destroy() {
        callbacks.clear();
    }

    @Override
    public DlnaDevice getCurrentProjectionInfo() {
        return null;
    }
}
