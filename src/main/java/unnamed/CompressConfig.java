package unnamed;

/** How pictures are compressed: the JPEG quality and the longest side kept. */
public class CompressConfig {
    public int quality = com.alibaba.laiwang.photokit.compress.Compressor.DEFAULT_QUALITY;
    public int maxSide = com.alibaba.laiwang.photokit.compress.Compressor.MAX_SIDE;
}
