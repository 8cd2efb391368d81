package unnamed;

import android.content.Intent;

import com.alibaba.doraemon.navigator.IntentRewriter;

import java.util.ArrayList;

/**
 * Puts the arguments of the removal page onto its launch intent.
 */
final class MarkdownUtils$2 implements IntentRewriter {
    final String val$cid;
    final ArrayList val$removedUids;
    final ArrayList val$uidRemained;
    final String val$inviter;

    MarkdownUtils$2(String str, ArrayList arrayList, ArrayList arrayList2, String str2) {
        val$cid = str;
        val$removedUids = arrayList;
        val$uidRemained = arrayList2;
        val$inviter = str2;
    }

    @Override
    public final Intent onIntentRewrite(Intent intent) {
        intent.putExtra("conversation_id", val$cid);
        // "intent_key_uids" carries the requested uids that are members. "intent_key_removed_uids"
        // carries the requested uids that are not members.
        intent.putExtra("intent_key_uids", val$removedUids);
        intent.putExtra("intent_key_removed_uids", val$uidRemained);
        intent.putExtra("inviter_id", val$inviter);
        return intent;
    }
}
