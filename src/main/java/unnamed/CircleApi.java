package unnamed;

public class CircleApi {
}
