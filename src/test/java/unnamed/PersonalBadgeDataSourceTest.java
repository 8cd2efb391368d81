package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.alibaba.android.dingtalk.wallet.paycode.object.BadgePersonalObject;
import com.alibaba.android.dingtalk.wallet.paycode.object.CodeCategoryEnum;
import com.alibaba.android.dingtalk.wallet.paycode.object.CommonCodeObject;
import com.alibaba.android.dingtalk.wallet.paycode.object.QueryCodesResponseObject;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.auth.AuthService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.io.ObjectOutputStream;
import java.util.Collections;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * The person's badge data store: what is saved is kept for the signed-in person and read back once
 * memory is cleared; a person with nothing saved gets what an older version kept (its codes), else none.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.alibaba.android.rimet.start.AgreedLauncherApplication.class)
public class PersonalBadgeDataSourceTest {

    /** The answer of a callback, once it came. */
    static final class Answer<T> implements Callback<T> {
        final CountDownLatch done = new CountDownLatch(1);
        volatile T data;
        volatile String error;

        @Override
        public void onSuccess(T result) {
            data = result;
            done.countDown();
        }

        @Override
        public void onException(String code, String reason) {
            error = reason;
            done.countDown();
        }

        @Override
        public void onProgress(T result, int progress) {
        }

        Answer<T> await() throws InterruptedException {
            done.await(5, TimeUnit.SECONDS);
            return this;
        }

        /** Asks the source for the person's badge data and waits for the answer. */
        @SuppressWarnings("unchecked")
        Answer<T> readFrom(PersonalBadgeDataSource source) throws InterruptedException {
            source.getPersonalBadgeData((Callback<BadgePersonalObject>) this);
            return await();
        }
    }

    @After
    public void tearDown() {
        AuthService.getInstance().autoLogin(0L);
    }

    private static CommonCodeObject code(String id) {
        CommonCodeObject code = new CommonCodeObject();
        code.id = id;
        code.category = CodeCategoryEnum.BADGE_CODE;
        return code;
    }

    @Test
    public void savedDataIsReadBackPerPersonAndAnOlderVersionsCodesCarryOver() throws Exception {
        AuthService.getInstance().autoLogin(7101L);
        PersonalBadgeDataSource source = new PersonalBadgeDataSource();
        assertSame(BadgePersonalObject.EMPTY, source.getPersonalBadgeData());

        BadgePersonalObject saved = new BadgePersonalObject();
        saved.codes = Collections.singletonList(code("badge-a"));
        Answer<Void> save = new Answer<Void>();
        source.savePersonalBadgeData(saved, save);
        save.await();
        assertNull(save.error);
        assertSame(saved, source.getPersonalBadgeData());

        source.clearMemory();
        assertSame(BadgePersonalObject.EMPTY, source.getPersonalBadgeData());
        Answer<BadgePersonalObject> read = new Answer<BadgePersonalObject>().readFrom(source);
        assertEquals("badge-a", read.data.codes.get(0).id);
        assertSame(read.data, source.getPersonalBadgeData());

        // Another person has nothing saved and no older data: none.
        AuthService.getInstance().autoLogin(7102L);
        PersonalBadgeDataSource other = new PersonalBadgeDataSource();
        Answer<BadgePersonalObject> none = new Answer<BadgePersonalObject>().readFrom(other);
        assertNull(none.error);
        assertNull(none.data);

        // What an older version kept for the person: its codes are carried over.
        QueryCodesResponseObject old = new QueryCodesResponseObject();
        old.codes = Collections.singletonList(code("badge-old"));
        File dir = new File(RuntimeEnvironment.application.getFilesDir(), "legacy_storage");
        dir.mkdirs();
        try (ObjectOutputStream out = new ObjectOutputStream(
                new FileOutputStream(new File(dir, "BadgePersonalDataSource_7102")))) {
            out.writeObject(old);
        }
        Answer<BadgePersonalObject> carried = new Answer<BadgePersonalObject>().readFrom(other);
        assertEquals("badge-old", carried.data.codes.get(0).id);
    }
}
