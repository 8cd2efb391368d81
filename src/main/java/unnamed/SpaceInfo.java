package unnamed;

/** A chat's file space as its file list opens it: the list's display mode (its ddMode). */
public class SpaceInfo {
    public String mode;
}
