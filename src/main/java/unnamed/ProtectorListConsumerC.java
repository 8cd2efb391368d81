package unnamed;

import java.util.List;

import java8.util.function.Consumer;

import owt.conference.ConferenceInfoConsistencyProtector;

/**
 * Consumer that passes the captured list and each Entry to ConferenceInfoConsistencyProtector.addEntry. The
 * list is held by reference.
 */
public final class ProtectorListConsumerC
        implements Consumer
{

    private final List list;

    private ProtectorListConsumerC(List list)
    {
        this.list = list;
    }

    public static Consumer create(List list)
    {
        return new ProtectorListConsumerC(list);
    }

    public final void accept(Object obj)
    {
        ConferenceInfoConsistencyProtector.addEntry(list, (ConferenceInfoConsistencyProtector.Entry) obj);
    }
}
