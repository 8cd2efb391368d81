/*
 * Gallery item view that inflates the speaker-mode document item layout and hands collaborative
 * document nodes to its CollaborativeItemView.
 */
package unnamed

import com.alibaba.android.teleconf.mozi.v3.conf.collaborative.CollaborativeItemView
import com.alibaba.android.teleconf.widget.AbstractTeleConfView

internal class CollaborativeDocView : AbstractTeleConfView() {

    private var docItemView: CollaborativeItemView? = null

    override fun getLayoutId(): Int {
        return R.layout.layout_speaker_mode_gallery_doc_item
    }

    override fun init(initContext: AbstractTeleConfView.InitContext) {
        super.init(initContext)
        docItemView = rootView.findViewById(R.id.content_view) as CollaborativeItemView
    }

    /**
     * Only CollaborativeInfo2 nodes are shown; other nodes are ignored, and so is any node passed
     * before init has found the item view.
     */
    fun bindDocNode(docNode: MemberNode) {
        if (docNode is CollaborativeInfo2) {
            docItemView?.setCollaborativeNode(docNode)
        }
    }
}
