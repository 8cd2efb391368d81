/*
 * Holds a fixed list of error codes as strings; Arrays.asList gives a list whose size cannot
 * change, so add and remove throw.
 */
package unnamed;

import java.util.Arrays;
import java.util.List;

public final class IgnoredErrorCodes {
  public static final List<String> ignoredCodes = Arrays.asList(
      "101008", "101010", "130015",
      "130100", "130101", "4012060",
      "40012", "101021", "40006",
      "40005", "130024", "430101",
      "5000002", "4012058", "408",
      "-10000", "430102", "4012062"
  );
}
