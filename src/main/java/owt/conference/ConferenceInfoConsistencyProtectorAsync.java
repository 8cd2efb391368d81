package owt.conference;

public class ConferenceInfoConsistencyProtectorAsync {
}
