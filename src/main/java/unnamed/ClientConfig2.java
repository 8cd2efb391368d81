package unnamed;

/** Configuration of a media client: its subscribe preferences. */
public final class ClientConfig2 {
    public final ClientConfigPart configPart = new ClientConfigPart();
    public final ClientConfigPart subscribeConfig = configPart;
}
