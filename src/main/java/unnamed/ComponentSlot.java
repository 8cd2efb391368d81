/*
 * Locates one post's run of consecutive entries in the flat item list.
 */
package unnamed;

import com.alibaba.android.dingtalk.circle.profession.idl.object.ContentObject;

public final class ComponentSlot {
    public int itemCount;
    public ContentObject post;
    public int startIndex;
}
