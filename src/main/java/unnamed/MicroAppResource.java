package unnamed;

/**
 * The micro-app resource bundle ("biz/microapp"), registered like the other bundles.
 */
public class MicroAppResource extends CommonResource {

    public MicroAppResource(String path) {
        super(path);
    }
}
