package unnamed;

public class ResourceUtils4 {
}
