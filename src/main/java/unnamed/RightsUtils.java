package unnamed;

public class RightsUtils {
}
