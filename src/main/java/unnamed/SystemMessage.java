package unnamed;

/** A system message pushed to one conference: its type and its content (JSON text). */
public class SystemMessage {
    public int type;
    public String content;
}
