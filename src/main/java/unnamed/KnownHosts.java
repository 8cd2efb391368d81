/*
 * Lists six host names, a portal host and a workspace host for each of three environments.
 */
package unnamed;

public final class KnownHosts {
  public static final String[] hosts = {
    "portal.example",
    "pre-portal.example",
    "daily-portal.example",
    "workspace.example",
    "pre-workspace.example",
    "daily-workspace.example"
  };
}
