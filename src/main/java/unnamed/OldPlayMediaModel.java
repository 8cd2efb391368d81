package unnamed;

/** A space file's media to play, in the form the space screens take: its url and its transcoding status. */
public class OldPlayMediaModel {
    public String playUrl;
    public int status;
}
