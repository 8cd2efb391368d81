/*
 * Participant built from a JSON record; observers can register with it and are told when it
 * leaves.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import owt.conference.api.IParticipant;

public final class RemoteParticipant2 implements IParticipant {

	public final String id;
	public final String role;
	public final String user;

	long version;
	private List<ParticipantObserver> observers;

	/**
	 * A missing id, role or user throws JSONException, while a missing ver gives version 0 through
	 * optLong.
	 */
	RemoteParticipant2(JSONObject data) throws JSONException {
		id = data.getString("id");
		role = data.getString("role");
		user = data.getString("user");
		version = data.optLong("ver");
	}

	@Override
	public final String getId() {
		return id;
	}

	@Override
	public final String getUserId() {
		return user;
	}

	@Override
	public final void addObserver(ParticipantObserver observer) {
		// The observer list is created on the first add, so removeObserver and notifyLeft do
		// nothing until then.
		if (observers == null) {
			observers = new ArrayList<>();
		}
		observers.add(observer);
	}

	@Override
	public final void removeObserver(ParticipantObserver observer) {
		if (observers != null) {
			observers.remove(observer);
		}
	}

	final void notifyLeft() {
		if (observers != null) {
			for (ParticipantObserver obs : observers) {
				obs.onLeft();
			}
		}
	}
}
