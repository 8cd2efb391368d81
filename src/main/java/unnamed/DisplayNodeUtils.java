/*
 * Maps member nodes to LayoutItem entries, each holding a user id and a layer type, for the
 * display layout.
 */
package unnamed;

import com.alibaba.android.mozisdk.conf.ConfMember;
import com.alibaba.android.mozisdk.conf.IConfSession;
import com.alibaba.android.mozisdk.utils.Filter;

import java.util.ArrayList;
import java.util.List;

public final class DisplayNodeUtils {

    /**
     * Returns an empty list for null input and drops nodes that toMember maps to null, so the
     * result can be shorter than nodes.
     */
    public static List<LayoutItem> toMemberList(IConfSession session, List<MemberNode> nodes) {
        List<LayoutItem> list = new ArrayList<>();
        if (nodes == null) {
            return list;
        }

        for (MemberNode node : nodes) {
            LayoutItem member = toMember(session, node);
            if (member != null) {
                list.add(member);
            }
        }
        return list;
    }


    /**
     * The stream type is checked before the content type. A camera stream with doc content
     * therefore stays on the camera layer, and any unknown type also falls back to camera. For doc
     * content, the uid becomes the host's uid only when a session is given and it finds a host. A
     * null node gives null.
     */
    public static LayoutItem toMember(IConfSession session, MemberNode node) {
        if (node == null) {
            return null;
        }

        String type = node.getStreamType();
        String uid = node.member.getUid();
        String layer;

        if ("camera".equals(type)) {
            layer = LayoutItem.TYPE_CAMERA;

        } else if ("screen-cast".equals(type)) {
            layer = LayoutItem.TYPE_SCREEN_CAST;

        } else if ("doc".equals(node.getContentType())) {
            // 文档共享归属到主持人
            if (session != null) {
                ConfMember member = session.getMember(new Filter() {
                    @Override
                    public boolean filter(Object k) {
                        return ((ConfMember) k).isHost(false);
                    }
                });

                if (member != null) {
                    uid = member.getUid();
                }
            }

            layer = LayoutItem.TYPE_DOC;

        } else {
            layer = LayoutItem.TYPE_CAMERA;
        }

        return new LayoutItem(uid, layer);
    }
}
