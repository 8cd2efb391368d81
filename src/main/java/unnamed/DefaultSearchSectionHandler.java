package unnamed;

import com.alibaba.android.search.presenter.next.ISearchProcessor;
import com.alibaba.android.search.presenter.next.handler.ISearchSectionHandler;

/**
 * The section handler a section gets when it names none: it keeps the section's presenter and the
 * listener of its search processor.
 */
public class DefaultSearchSectionHandler implements ISearchSectionHandler {
    final BaseSearchPresenter presenter;
    final ISearchProcessor.ISearchProcessorListener listener;

    public DefaultSearchSectionHandler(BaseSearchPresenter presenter, ISearchProcessor.ISearchProcessorListener listener) {
        this.presenter = presenter;
        this.listener = listener;
    }
}
