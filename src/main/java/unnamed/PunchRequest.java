package unnamed;

/**
 * The query for one punch's details (attendance).
 */
public class PunchRequest implements java.io.Serializable {
}
