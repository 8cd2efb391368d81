package unnamed;

import com.alibaba.android.dingtalkim.mdrender.format.DtImageFormat;

import org.commonmark.node.Node;

import java.util.IdentityHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * What parsing a markdown document learned for its rendering: the format (block or inline, its tips) of each of
 * its pictures, by the picture's node; and the rendered markdown of the messages sent, by the id each had before it
 * was sent.
 */
public final class RenderContext {

    private final Map<Node, DtImageFormat> imageFormats = new IdentityHashMap<Node, DtImageFormat>();

    public final Map<Long, RichText> renderCache = new ConcurrentHashMap<Long, RichText>();

    public void putImageFormat(Node image, DtImageFormat format) {
        imageFormats.put(image, format);
    }
}
