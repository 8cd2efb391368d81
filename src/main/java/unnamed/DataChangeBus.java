package unnamed;

import com.alibaba.android.avbase.base.notify.IDataChangedListener;
import com.alibaba.android.avbase.powermsg.msg.PowerMessage;

import java.util.concurrent.CopyOnWriteArrayList;

/** Hands each power message (a live's push) to every listener registered. */
public final class DataChangeBus {
    public static final DataChangeBus INSTANCE = new DataChangeBus();

    private final CopyOnWriteArrayList<IDataChangedListener<PowerMessage>> listeners =
            new CopyOnWriteArrayList<IDataChangedListener<PowerMessage>>();

    public void register(IDataChangedListener<PowerMessage> listener) {
        listeners.addIfAbsent(listener);
    }

    public void unregister(IDataChangedListener<PowerMessage> listener) {
        listeners.remove(listener);
    }

    public void post(PowerMessage message) {
        for (IDataChangedListener<PowerMessage> listener : listeners) {
            listener.onDataChanged(message);
        }
    }
}
