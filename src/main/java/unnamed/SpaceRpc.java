package unnamed;

public class SpaceRpc {
}
