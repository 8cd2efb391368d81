package unnamed;

public class ImageTypes {
}
