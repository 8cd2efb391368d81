/*
 * Adds a Doc entry to the tool panel whose two URLs depend on the contact environment type.
 */
package unnamed;

import com.alibaba.android.dingtalk.userbase.ContactInterface;

public final class DocUrlRegistry {
  private static final String[] devUrls = {
          "https://dev-workspace.example/h5/d?dd_progress=false",
          "https://dev-workspace.example/h5/s?dd_progress=false",
  };
  private static final String[] preUrls = {
          "https://pre-workspace.example/h5/d?dd_progress=false",
          "https://pre-workspace.example/h5/s?dd_progress=false",
  };
  private static final String[] onlineUrls = {
          "https://workspace.example/h5/d?dd_progress=false",
          "https://workspace.example/h5/s?dd_progress=false",
  };

  /**
   * Env type 0 picks the dev URLs, 1 the pre URLs, and any other value the online URLs; getEnvType
   * may be called twice, once per test.
   */
  public static void register() {
    KeyValueEntry kv = new KeyValueEntry("Doc", (ContactInterface.getInstance().getEnvType() == 0) ?
            devUrls : (ContactInterface.getInstance().getEnvType() == 1) ?
            preUrls : onlineUrls);
    ToolPanelManager.getInstance().addEntry(kv);
  }
}
