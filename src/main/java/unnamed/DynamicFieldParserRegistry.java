/*
 * Routes a field's JSON to a parser chosen by its type key and relays the outcome to the caller. A
 * lazily created singleton fills a static map from type-and-version keys, such as
 * "DTExtPointItem_dept_1.0", to parser instances. parseField rejects bad input with code "1000"
 * and unknown keys with "1001". It also wraps the callback so that an empty or null parsed map
 * becomes "1002", while parser errors pass through unchanged.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.android.user.profile.dynamic.middleware.parser.IDynamicFieldParser;
import com.alibaba.android.user.profile.dynamic.middleware.parser.IFieldParseCallback;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class DynamicFieldParserRegistry {
  /**
   * volatile so that the double-checked locking in getInstance never hands a partly built instance
   * to another thread.
   */
  private volatile static DynamicFieldParserRegistry instance = null;

  /**
   * Static but filled only by the private constructor, so it stays empty until getInstance first
   * runs.
   */
  private static final Map<String, IDynamicFieldParser> parsers = new HashMap<>();

  private DynamicFieldParserRegistry() {
    parsers.put("DTCommonItem_1.0", new CommonFieldParser());
    parsers.put("DTTipsItem_1.0", new TipsFieldParser());
    parsers.put("DTMailItem_1.0", new MailFieldParser());
    parsers.put("DTPhoneItem_1.0", new PhoneFieldParser());
    parsers.put("DTImageItem_1.0", new ImageFieldParser());
    parsers.put("DTSeparatorItem_1.0", new SeparatorFieldParser());
    parsers.put("DTHeaderItem_1.0", new HeaderFieldParser());
    parsers.put("DTCardItem_1.0", new CardFieldParser());
    parsers.put("DTExtPointItem_workCircle_1.0", new WorkCircleFieldParser());
    parsers.put("DTExtPointItem_honorMedal_1.0", new HonorMedalFieldParser());
    parsers.put("DTExtPointItem_hrmWorkHome_1.0", new HrmWorkHomeFieldParser());
    parsers.put("DTExtPointItem_swSummary_1.0", new SwSummaryFieldParser());
    parsers.put("DTExtPointItem_hardwareTerminal_1.0", new HardwareTerminalFieldParser());
    parsers.put("DTExtPointItem_orgMaster_1.0", new OrgMasterFieldParser());
    parsers.put("DTExtPointItem_dept_1.0", new DeptFieldParser());
  }

  /**
   * The second null check inside the lock stops two threads that both saw null from building two
   * instances.
   */
  public static DynamicFieldParserRegistry getInstance() {
    if (instance == null) {
      synchronized (DynamicFieldParserRegistry.class) {
        if (instance == null) {
          instance = new DynamicFieldParserRegistry();
        }
      }
    }
    return instance;
  }

  public final void parseField(String type, JSONObject json, final IFieldParseCallback callback) {
    final Map<String, String> result = new HashMap<>();
    if (TextUtils.isEmpty(type) || json == null) {
      callback.onException("1000", "type invalid or json empty");
      return;
    }
    // type must match a registered key exactly, version suffix included; "DTExtPointItem_dept"
    // without "_1.0" gives error "1001".
    IDynamicFieldParser parser = DynamicFieldParserRegistry.parsers.get(type);
    if (parser == null) {
      callback.onException("1001", "not found: " + type + " mapping parser");
      return;
    }
    parser.parse(json, new IFieldParseCallback() {
      @Override
      public final void onSuccess(Map<String, String> map) {
        // A success with a null or empty map is turned into error "1002" instead of reaching the
        // caller's onSuccess.
        if (map == null || map.isEmpty()) {
          if (callback != null) {
            callback.onException("1002", "parsed result is empty");
          }
          return;
        }
        if (callback != null) {
          // The parser's entries are copied into a fresh map before delivery, so the caller does
          // not receive the parser's own map object.
          result.putAll(map);
          callback.onSuccess(result);
        }
      }

      @Override
      public final void onException(String errorCode, String errorMessage) {
        if (callback != null) {
          // Parser failures keep the parser's own code and message; for example, the phone
          // parser's code is "DynamicFieldPhoneParser".
          callback.onException(errorCode, errorMessage);
        }
      }
    });
  }
}
