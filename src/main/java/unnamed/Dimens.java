package unnamed;

public class Dimens {
}
