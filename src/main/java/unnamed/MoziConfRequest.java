package unnamed;

/**
 * Which meeting to fetch the info of.
 */
public class MoziConfRequest {
}
