package unnamed;

/**
 * A video conference to join, and where the join came from.
 */
public class JoinConfParam {
    public String confId;
    public String source;
}
