package unnamed;

import android.app.Activity;

import com.alibaba.android.search.model.BaseModel;
import com.alibaba.android.search.model.SearchQueryLogModel;
import com.alibaba.android.search.presenter.BaseSearchContract;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * A search section's presenter: the keyword searched, the results found so far and the section's view.
 * A search starts over ({@link #reset}) and loads page by page ({@link #onLoadByPage}) until the
 * section tells it finished ({@link #onLoadFinished}). The group sections keep the groups found on the
 * device and on the server apart until they are shown, and each group once by its conversation id.
 */
public abstract class BaseSearchPresenter implements BaseSearchContract.Presenter {
    /** The screen the section is shown on. */
    public Activity activity;
    /** The section's view. */
    public BaseSearchContract.View view;
    /** What the section shows, in order. */
    public final List<BaseModel> resultList = new ArrayList<BaseModel>();
    /** The first results, as a section of the "all" page shows them. */
    public final List<BaseModel> topGroupList = new ArrayList<BaseModel>();
    public final List<BaseModel> localGroupList = new ArrayList<BaseModel>();
    public final List<BaseModel> remoteGroupList = new ArrayList<BaseModel>();
    /** The conversation ids of the groups in {@link #resultList}. */
    public final Set<String> groupCidSet = new LinkedHashSet<String>();
    private String keyword;
    private boolean loading;
    private SearchQueryLogModel queryLog;

    /** Searches the keyword from the start. */
    public void search(String keyword) {
        search(keyword, null);
    }

    /** Searches the keyword from the start, with the groups found for it on the device. */
    public void search(String keyword, List<? extends BaseModel> localGroups) {
        reset();
        this.keyword = keyword;
        queryLog = new SearchQueryLogModel();
        if (localGroups != null) {
            localGroupList.addAll(localGroups);
        }
        loading = true;
        onLoadByPage();
    }

    /** Loads the next page of results. */
    public abstract void onLoadByPage();

    /** The search ended: nothing more to load. */
    public void onLoadFinished() {
        loading = false;
    }

    /** Drops the results found. */
    public void clear() {
        resultList.clear();
    }

    /** Drops the results found, to search from the start. */
    public void reset() {
        resultList.clear();
        loading = false;
    }

    public int getTotalCount() {
        return resultList.size();
    }

    @Override
    public List<BaseModel> getDataList() {
        return resultList;
    }

    @Override
    public boolean isLoading() {
        return loading;
    }

    @Override
    public SearchQueryLogModel getQueryLog() {
        return queryLog;
    }

    @Override
    public String getKeyWord() {
        return keyword;
    }

    @Override
    public void resume() {
    }

    @Override
    public void pause() {
    }

    @Override
    public void destroy() {
        clear();
    }
}
