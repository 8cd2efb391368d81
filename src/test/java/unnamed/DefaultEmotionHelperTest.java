package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.alibaba.android.dingtalk.config.base.ConfigInterface;
import com.alibaba.android.dingtalk.config.base.constant.ConfigKey;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

/**
 * The server's default emotion config becomes the emotions' models: names in brackets, and a skin,
 * listed after its emotion or not, hangs under the emotion that names it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.alibaba.android.rimet.start.AgreedLauncherApplication.class)
public class DefaultEmotionHelperTest {

    @After
    public void tearDown() {
        ConfigInterface.getInstance().updateConfig(ConfigKey.DEFAULT_EMOTION_CONFIG, "");
        DefaultEmotionHelper.getInstance().clearEmotions();
    }

    @Test
    public void skinsHangUnderTheirEmotion() {
        ConfigInterface.getInstance().updateConfig(ConfigKey.DEFAULT_EMOTION_CONFIG, "{\"version\":7,\"defaultEmotionList\":["
                + "{\"emotionId\":\"e1\",\"name\":\"Thumbs\",\"nameMap\":{\"en_US\":\"ThumbsUp\"},\"skinList\":[\"e2\",\"e9\"]},"
                + "{\"emotionId\":\"e2\",\"name\":\"Thumbs dark\"}]}");
        DefaultEmotionHelper helper = DefaultEmotionHelper.getInstance();
        helper.clearEmotions();

        List<EmotionModel> models = helper.getDefaultEmotionUIModels();
        assertEquals(2, models.size());
        EmotionModel thumbs = models.get(0);
        assertEquals("[Thumbs]", thumbs.name);
        assertEquals("[ThumbsUp]", thumbs.englishName);
        assertEquals(1, thumbs.skinList.size());
        assertEquals("e2", thumbs.skinList.get(0).emotionId);
        assertEquals("e1", thumbs.skinList.get(0).parentEmotionId);
        assertNull(models.get(1).skinList);
    }
}
