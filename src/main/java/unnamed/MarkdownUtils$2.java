/*
 * Adds the conversation id, both uid lists and the inviter id to the intent that opens the member
 * removal page.
 */
package unnamed;

import android.content.Intent;

import com.alibaba.doraemon.navigator.IntentRewriter;

import java.util.ArrayList;

final class MarkdownUtils$2 implements IntentRewriter {
    final String cid;
    final ArrayList removedUids;
    final ArrayList uidRemained;
    final String inviter;

    MarkdownUtils$2(String cid, ArrayList removedUids, ArrayList uidRemained, String inviter) {
        this.cid = cid;
        this.removedUids = removedUids;
        this.uidRemained = uidRemained;
        this.inviter = inviter;
    }

    @Override
    public final Intent onIntentRewrite(Intent intent) {
        intent.putExtra("conversation_id", cid);
        // removedUids holds the uids found in the group and goes under intent_key_uids;
        // uidRemained holds the uids not found and goes under intent_key_removed_uids.
        intent.putExtra("intent_key_uids", removedUids);
        intent.putExtra("intent_key_removed_uids", uidRemained);
        intent.putExtra("inviter_id", inviter);
        return intent;
    }
}
