package unnamed;

/**
 * How a captured frame is saved: its JPEG quality, and the watermark text drawn on it (colour,
 * size, and its cell of a 3x3 grid counted row by row from the top left, 1 to 9).
 */
public class WatermarkConfig {
    public int quality;
    public String text;
    public String textColor;
    public float textSize;
    public int position;
}
