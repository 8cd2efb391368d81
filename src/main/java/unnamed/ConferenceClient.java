package unnamed;

public class ConferenceClient {
}
