package unnamed;

/** The picture of a recommended post of one picture: the screen wide less the margins, at 16:9. */
public final class RecOnePicSize {
    public static final int imageWidth = IdValidator.getScreenWidth() - ActivityUtils2.dp2px(ResourceUtils4.appContext, 32f);
    public static final int imageHeight = imageWidth * 9 / 16;
}
