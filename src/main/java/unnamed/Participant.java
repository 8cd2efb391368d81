package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import owt.conference.api.IParticipant;

/**
 * A participant of the conference as the server describes it: its id, user and role, and the
 * version of that description. Observers hear when it leaves.
 */
public class Participant implements IParticipant {

    public final String id;
    public final String userId;
    public final String role;
    public final JSONObject detail;
    public long version;
    private final List<ParticipantObserver> observers = new CopyOnWriteArrayList<>();

    Participant(JSONObject json) throws JSONException {
        this.id = json.getString("id");
        this.userId = json.optString("user");
        this.role = json.optString("role");
        this.version = json.optLong("version");
        this.detail = json;
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public String getUserId() {
        return userId;
    }

    public String getRole() {
        return role;
    }

    @Override
    public void addObserver(ParticipantObserver observer) {
        if (observer != null && !observers.contains(observer)) {
            observers.add(observer);
        }
    }

    @Override
    public void removeObserver(ParticipantObserver observer) {
        observers.remove(observer);
    }

    final void onLeft() {
        for (ParticipantObserver observer : observers) {
            observer.onLeft();
        }
    }
}
