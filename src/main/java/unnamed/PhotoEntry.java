/*
 * Holds a PhotoObject together with an arbitrary tag object, both public and mutable.
 */
package unnamed;

import com.alibaba.laiwang.photokit.browser.PhotoObject;

public final class PhotoEntry {
    public PhotoObject photo;
    public Object tag;

    public PhotoEntry(PhotoObject photo, Object tag) {
        this.photo = photo;
        this.tag = tag;
    }
}
