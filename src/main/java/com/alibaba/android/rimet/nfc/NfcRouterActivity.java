/*
 * A translucent activity that passes NDEF-discovered NFC intents to NfcDispatcher and then closes
 * itself. It handles both the launching intent and intents delivered later through onNewIntent.
 * Any other action, or a null intent, just finishes. Attaching the context and creating the
 * activity both go through ExportedActivityUtils. The finish method is overridden so the activity
 * does not close until the application reports that its onCreate is done.
 */
package com.alibaba.android.rimet.nfc;

import android.content.Context;
import android.content.Intent;
import android.nfc.NfcAdapter;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.WindowManager;

import com.alibaba.android.rimet.ExportedActivityUtils;

import unnamed.AppContextHolder3;
import unnamed.MainHandler6;
import unnamed.NfcDispatcher;

public class NfcRouterActivity extends AppCompatActivity {
    @Override
    protected void attachBaseContext(Context newBase) {
        // Both proxy callbacks forward to the superclass, so whichever one ExportedActivityUtils
        // calls, the base context gets attached.
        ExportedActivityUtils.attach(newBase, new ExportedActivityUtils.ActivityProxy() {
            @Override
            public void attachBaseContext(Context newContext) {
                NfcRouterActivity.super.attachBaseContext(newContext);
            }

            @Override
            public void superAttachBaseContext(Context newContext) {
                NfcRouterActivity.super.attachBaseContext(newContext);
            }
        });
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        ExportedActivityUtils.handleCreate(this);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        super.onCreate(savedInstanceState);
        handleNfcIntent(getIntent());
    }

    @Override
    public void onNewIntent(final Intent intent) {
        super.onNewIntent(intent);
        handleNfcIntent(intent);
    }

    private void handleNfcIntent(final Intent intent) {
        if (intent == null) {
            finish();
            return;
        }
        final String action = intent.getAction();
        // Only ACTION_NDEF_DISCOVERED is dispatched; other NFC actions such as TAG_DISCOVERED fall
        // through to finish.
        if (NfcAdapter.ACTION_NDEF_DISCOVERED.equals(action)) {
            NfcDispatcher.dispatch(intent, this);
        }
        // Runs after dispatch as well, so the activity never stays open after handling an intent.
        finish();
    }

    @Override
    public void finish() {
        // Wait until the application has finished its onCreate before finishing
        if (AppContextHolder3.getInstance() != null && AppContextHolder3.getInstance().application != null) {
            if (AppContextHolder3.getInstance().application.isOnCreateDone()) {
                super.finish();
            } else {
                // Each retry calls finish again and repeats the check, so polling continues every
                // 100 ms with no limit until onCreate is done.
                MainHandler6.getInstance().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        NfcRouterActivity.this.finish();
                    }
                }, 100L);
            }
        } else {
            // With no holder or no application object there is nothing to wait for, so the
            // activity closes at once.
            super.finish();
        }
    }
}
