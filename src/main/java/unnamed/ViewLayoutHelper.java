package unnamed;

public class ViewLayoutHelper {
}
