package unnamed;

public class ConferenceStream {
}
