package unnamed;

/**
 * A video shown at start-up (the exclusive app's launch or sign-in video): its file and whether it
 * may be skipped.
 */
public class StartupVideo {
    public String videoId;
    public String videoPath;
    public boolean skippable = true;
}
