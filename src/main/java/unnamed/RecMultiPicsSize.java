package unnamed;

/** Each picture of a recommended post of several pictures: a third of the row, square. */
public final class RecMultiPicsSize {
    public static final int imageWidth = (IdValidator.getScreenWidth() - ActivityUtils2.dp2px(ResourceUtils4.appContext, 40f)) / 3;
    public static final int imageHeight = imageWidth;
}
