package unnamed;

import com.alibaba.android.calendar.data.listener.OnFolderDataChangeListener;

import java.util.ArrayList;
import java.util.List;

/** Tells its listeners the calendar folders the data center keeps, after each change. */
public final class FolderChangeNotifier {
    private static final FolderChangeNotifier INSTANCE = new FolderChangeNotifier();
    public final List<OnFolderDataChangeListener> listeners = new ArrayList<>();

    public static FolderChangeNotifier getInstance() {
        return INSTANCE;
    }

    public void notifyChanged(List<CalendarFolderObject> folders) {
        for (OnFolderDataChangeListener listener : new ArrayList<>(listeners)) {
            listener.onDataChanged(folders);
        }
    }
}
