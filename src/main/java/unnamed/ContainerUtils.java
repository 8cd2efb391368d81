package unnamed;

/**
 * Names of the containers that badges are kept for.
 */
public class ContainerUtils {

    public static String getContainer(String name) {
        return "container_" + name;
    }
}
