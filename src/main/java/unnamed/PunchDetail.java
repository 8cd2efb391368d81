package unnamed;

/**
 * The details of one punch (attendance).
 */
public class PunchDetail implements java.io.Serializable {
}
