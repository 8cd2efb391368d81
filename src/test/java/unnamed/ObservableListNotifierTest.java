package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.databinding.ObservableList;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/**
 * A list's change notifier: each kind of change reaches every listener as its callback (a move to the
 * position in its flags), and a change's object, once told, is reused for the next with its fields reset.
 */
public class ObservableListNotifierTest {

    @Test
    public void eachChangeReachesTheListenersAsItsKindAndItsObjectIsReused() {
        final List<String> heard = new ArrayList<>();
        ObservableListNotifier notifier = new ObservableListNotifier();
        notifier.add(new ObservableList.OnListChangedCallback<ObservableList<String>>() {
            @Override
            public void onChanged(ObservableList<String> sender) {
                heard.add("changed");
            }

            @Override
            public void onItemRangeChanged(ObservableList<String> sender, int start, int count) {
                heard.add("range " + start + "+" + count);
            }

            @Override
            public void onItemRangeInserted(ObservableList<String> sender, int start, int count) {
                heard.add("inserted " + start + "+" + count);
            }

            @Override
            public void onItemRangeMoved(ObservableList<String> sender, int from, int to, int count) {
                heard.add("moved " + from + ">" + to + "+" + count);
            }

            @Override
            public void onItemRangeRemoved(ObservableList<String> sender, int start, int count) {
                heard.add("removed " + start + "+" + count);
            }
        });

        ObservableListNotifier.ChangeInfo inserted = ObservableListNotifier.obtain(2, 3);
        inserted.flags = 7;
        notifier.notifyCallbacks(null, 2, inserted);
        ObservableListNotifier.ChangeInfo next = ObservableListNotifier.obtain(4, 1);
        assertSame(inserted, next);
        assertEquals(0, next.flags);
        next.flags = 6;
        notifier.notifyCallbacks(null, 3, next);
        notifier.notifyCallbacks(null, 1, ObservableListNotifier.obtain(0, 2));
        notifier.notifyCallbacks(null, 4, ObservableListNotifier.obtain(1, 1));
        notifier.notifyCallbacks(null, 0, null);

        assertEquals("[inserted 2+3, moved 4>6+1, range 0+2, removed 1+1, changed]", heard.toString());
    }
}
