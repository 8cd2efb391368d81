package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.dingtalk.datarepo.IRepository;
import com.alibaba.dingtalk.datarepo.RepositoryCallback;
import com.alibaba.dingtalk.datarepo.local.DataCondition;
import com.alibaba.dingtalk.datarepo.local.DataSourceEntity;
import com.alibaba.dingtalk.datarepo.local.DataSourceObject;
import com.alibaba.dingtalk.datarepo.local.db.DbDataSource;
import com.alibaba.dingtalk.datarepo.local.db.IBeforeHandler;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * A repository over the table of its config in the signed-in person's database. Reads and writes
 * run on the caller's thread, one at a time; the answer is handed to the callback on the main thread.
 */
public class LocalRepository<T extends DataSourceObject> implements IRepository<T> {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private final DbDataSource dataSource;

    public LocalRepository(RepositoryConfig config) {
        this.dataSource = new DbDataSource(config.entityClass, config.tableName);
    }

    @Override
    public void queryByParams(Map<String, String> params, DataCondition condition, RepositoryCallback callback) {
        List<DataSourceObject> objects = new ArrayList<>();
        try {
            synchronized (dataSource) {
                for (DataSourceEntity entity : dataSource.queryByParams(params, condition)) {
                    objects.add(entity.toObject());
                }
            }
        } catch (RuntimeException e) {
            answer(callback, null, e.getMessage());
            return;
        }
        answer(callback, objects, null);
    }

    @Override
    public void insertData(List<T> data, IBeforeHandler beforeHandler, RepositoryCallback callback) {
        try {
            synchronized (dataSource) {
                if (beforeHandler != null && !beforeHandler.enableExec(dataSource)) {
                    answer(callback, null, "not executed: refused before the insert");
                    return;
                }
                List<DataSourceEntity> entities = new ArrayList<>();
                for (T object : data) {
                    entities.add(object.toEntity());
                }
                dataSource.insert(entities);
            }
        } catch (RuntimeException e) {
            answer(callback, null, e.getMessage());
            return;
        }
        answer(callback, data, null);
    }

    private static void answer(final RepositoryCallback callback, final Object data, final String error) {
        if (callback == null) {
            return;
        }
        Runnable run = new Runnable() {
            @Override
            public void run() {
                if (error == null) {
                    callback.onSuccess(data);
                } else {
                    callback.onException("-1", error);
                }
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            run.run();
        } else {
            MAIN.post(run);
        }
    }
}
