/*
 * A debug-only screen where raw config text typed by the user is saved as the string preference
 * "debugConfigData", parsed into the config map of the DebugConfigExtension plugin, and announced
 * through that plugin's ConfigManager. In release running mode the activity closes before any
 * layout is shown.
 */
package com.alibaba.android.rimet.moban;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.alibaba.android.dingtalkbase.DingtalkBaseActivity;
import com.alibaba.android.dingtalkui.widget.button.DtButton;
import com.alibaba.android.rimet.R;
import com.alibaba.doraemon.Doraemon;

import unnamed.ActivityUtils2;
import unnamed.AppContextHolder3;
import unnamed.ContactPluginManager;
import unnamed.LaunchUtils;
import unnamed.RawConfigParser;

public class DebugConfigActivity extends DingtalkBaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The check comes before setContentView, so release builds never inflate the debug layout.
        if (Doraemon.MODE_RELEASE == Doraemon.getRunningMode()) {
            finish();
            return;
        }
        setContentView(R.layout.debug_config_layout);

        final EditText editText = this.findViewById(R.id.et_debug_config);
        DtButton button = this.findViewById(R.id.debug_config_btn);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String debugConfig = editText.getText().toString();
                if (ContactPluginManager.getInstance() == null) {
                    return;
                }
                DebugConfigExtension extension = ContactPluginManager.getInstance().getPlugin(DebugConfigExtension.class);

                // Empty input skips saving and parsing but still reaches the success toast.
                if (!TextUtils.isEmpty(debugConfig)) {
                    // The preference is written before parsing, so text that fails to parse is
                    // still stored.
                    LaunchUtils.saveStringPreference(AppContextHolder3.getInstance().getContext(), "debugConfigData", debugConfig);
                    try {
                        // A parse or notify failure returns here, before the toast.
                        extension.rawConfigMap = RawConfigParser.parse(debugConfig);
                        // The notify call runs after the map is replaced, so lookups made by
                        // listeners already see the new entries.
                        extension.configManager.notifyConfigChanged();
                    } catch (Throwable e) {
                        e.printStackTrace();
                        return;
                    }
                }
                ActivityUtils2.showToast("提交成功");
            }
        });
    }
}
