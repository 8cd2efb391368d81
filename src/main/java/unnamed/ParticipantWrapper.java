/*
 * Wraps a participant and serves its id and user id from fields, fetching each from the wrapped
 * object only while the field is null; observer registration passes straight through.
 */
package unnamed;

import owt.conference.api.IParticipant;

public final class ParticipantWrapper implements IParticipant {

    private IParticipant participant;

    private String cachedId;
    private String cachedUserId;

    public ParticipantWrapper(IParticipant participant, String id) {
        this.participant = participant;

        // The id can be given up front; if null is passed, it is fetched on the first getId()
        // call.
        this.cachedId = id;
    }

    @Override
    public final String getId() {
        // A null returned by the participant is not kept, so the next call asks again.
        if (this.cachedId == null) {
            this.cachedId = participant.getId();
        }
        return this.cachedId;
    }

    @Override
    public final String getUserId() {
        if (this.cachedUserId == null) {
            this.cachedUserId = participant.getUserId();
        }
        return this.cachedUserId;
    }

    @Override
    public final void addObserver(ParticipantObserver observer) {
        participant.addObserver(observer);
    }

    @Override
    public final void removeObserver(ParticipantObserver observer) {
        participant.removeObserver(observer);
    }
}
