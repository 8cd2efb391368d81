package unnamed;

/** One compressed picture: where it came from and where the compressed file is. */
public class CompressResult {
    public String sourcePath;
    public String outputPath;
}
