package unnamed;

public class ChannelConnection {
}
