package unnamed;

/** Says on which layer a bundle render draws a stream: higher layers cover lower ones. */
public interface RenderIdFilter {
    int getLayer(String streamId);
}
