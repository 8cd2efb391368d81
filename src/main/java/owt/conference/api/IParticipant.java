package owt.conference.api;

/**
 * A conference participant; observers registered through addObserver are told by onLeft when this
 * participant leaves the conference.
 */
public interface IParticipant {

    interface ParticipantObserver{
        /**
         * Invoked when current participant left current conference.
         */
        void onLeft();
    }

    /**
     * @return Participant Id.
     */
    String getId();

    /**
     * @return Participant UserId
     */
    String getUserId();

    /**
     * Add current participant observer to monitor left event.
     * @param ParticipantObserver specified participant's observer.
     */
    void addObserver(IParticipant.ParticipantObserver ParticipantObserver);

    /**
     * Remove current participant observer.
     * @param ParticipantObserver specified participant's observer.
     */
    void removeObserver(IParticipant.ParticipantObserver ParticipantObserver);

}
