package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.alibaba.android.user.profile.dynamic.middleware.parser.IFieldParseCallback;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

/** The dynamic profile's fields parsed by their type's parser, and the registry's errors. */
@RunWith(RobolectricTestRunner.class)
public class DynamicFieldParserRegistryTest {

    private static final class Result implements IFieldParseCallback {
        Map<String, String> values;
        String code;
        String reason;

        @Override
        public void onSuccess(Map<String, String> result) {
            values = result;
        }

        @Override
        public void onException(String parser, String why) {
            code = parser;
            reason = why;
        }
    }

    private static Result parse(String type, JSONObject json) {
        Result result = new Result();
        DynamicFieldParserRegistry.getInstance().parseField(type, json, result);
        return result;
    }

    @Test
    public void eachTypeIsParsedIntoItsPluginsSlots() throws Exception {
        Result mail = parse("DTMailItem_1.0", new JSONObject("{\"type\":\"DTMailItem\",\"name\":\"Mail\",\"email\":\"ann@example.com\",\"version\":\"1.0\"}"));
        assertNull(mail.code);
        assertEquals("ann@example.com", mail.values.get("email"));
        assertEquals("Mail", mail.values.get("name"));

        Result card = parse("DTCardItem_1.0", new JSONObject("{\"cardInstanceId\":\"12\",\"miniAppId\":\"5\",\"widgetName\":\"w\",\"height\":\"120\",\"platformBizId\":\"b\"}"));
        assertEquals("120", card.values.get("height"));
        assertEquals("12", card.values.get("cardInstanceId"));

        Result images = parse("DTImageItem_1.0", new JSONObject("{\"name\":\"Photos\",\"images\":[\"http://a/1.png\"]}"));
        assertEquals("[\"http:\\/\\/a\\/1.png\"]", images.values.get("images"));

        Result separator = parse("DTSeparatorItem_1.0", new JSONObject("{\"type\":\"DTSeparatorItem\"}"));
        assertEquals("DTSeparatorItem", separator.values.get("type"));
    }

    @Test
    public void aFieldWithoutWhatItsRowShowsIsRefusedByItsParser() throws Exception {
        Result mail = parse("DTMailItem_1.0", new JSONObject("{\"name\":\"Mail\"}"));
        assertNull(mail.values);
        assertEquals("DynamicFieldMailParser", mail.code);

        Result card = parse("DTCardItem_1.0", new JSONObject("{\"cardInstanceId\":\"12\",\"miniAppId\":\"5\",\"widgetName\":\"w\",\"height\":\"120\"}"));
        assertNull(card.values);
        assertEquals("DynamicFieldCardParser", card.code);

        assertEquals("DynamicFieldHeaderParser", parse("DTHeaderItem_1.0", new JSONObject("{\"type\":\"DTHeaderItem\"}")).code);
    }

    @Test
    public void noTypeNoJsonOrAnUnknownTypeIsTheRegistrysError() throws Exception {
        assertEquals("1000", parse("", new JSONObject("{}")).code);
        assertEquals("1000", parse("DTMailItem_1.0", null).code);
        assertEquals("1001", parse("DTMailItem_2.0", new JSONObject("{\"email\":\"a@b.c\"}")).code);
    }
}
