package unnamed;

public class ConferenceSession {
}
