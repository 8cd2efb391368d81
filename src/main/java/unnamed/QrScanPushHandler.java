/*
 * Handles sync data for topic "16", type 16001, by sending each entry with non-empty info as a
 * local broadcast "web_view_qr_scan_push_event". The extra "web_view_qr_scan_json_string" holds a
 * JSON object with one key, "info". The ack reports success when at least one entry was broadcast
 * and fails with "data is empty." otherwise.
 */
package unnamed;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.alibaba.android.user.idl.models.QRCodeCommonChannelModel;
import com.alibaba.wukong.sync.SyncAck;
import com.alibaba.wukong.sync.SyncParaDataHandler;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public final class QrScanPushHandler extends SyncParaDataHandler<QRCodeCommonChannelModel> {

    public QrScanPushHandler() {
        super("16", 16001, QRCodeCommonChannelModel.class);
    }

    @Override
    public final void onReceived(List<QRCodeCommonChannelModel> data, SyncAck syncAck) {
        boolean hasValidData = false;

        if (data != null) {
            for (QRCodeCommonChannelModel model : data) {
                if (model == null || TextUtils.isEmpty(model.info)) {
                    continue;
                }

                // Every valid entry is sent as its own broadcast, so a list of three valid entries
                // sends three intents but acks once.
                hasValidData = true;
                Intent qrScanPushIntent = new Intent("web_view_qr_scan_push_event");
                JSONObject jsonObj = new JSONObject();
                try {
                    jsonObj.put("info", model.info);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                qrScanPushIntent.putExtra("web_view_qr_scan_json_string", jsonObj.toString());
                LocalBroadcastManager.getInstance(AppContextHolder.getInstance().getContext()).sendBroadcast(qrScanPushIntent);
            }

            // A list made up only of null entries or entries with empty info fails the same way as
            // a null list.
            if (hasValidData) {
                syncAck.success();
            } else {
                Logger.warn("QrScanWebViewPushHandler", "data is empty.", new Object[0]);
                syncAck.failed("data is empty.");
            }
        } else {
            Logger.warn("QrScanWebViewPushHandler", "data is empty.", new Object[0]);
            syncAck.failed("data is empty.");
        }
    }
}
