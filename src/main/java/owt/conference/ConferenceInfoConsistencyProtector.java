package owt.conference;

public interface ConferenceInfoConsistencyProtector {
}
