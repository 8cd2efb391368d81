package unnamed;

import java.util.List;

import java8.util.function.Consumer;

import owt.conference.ConferenceInfoConsistencyProtector;

/**
 * Consumer that passes the captured list and each Entry to ConferenceInfoConsistencyProtector.addId. The
 * list is held by reference.
 */
public final class ProtectorListConsumerA
        implements Consumer
{

    private final List list;

    private ProtectorListConsumerA(List list)
    {
        this.list = list;
    }

    public static Consumer create(List list)
    {
        return new ProtectorListConsumerA(list);
    }

    public final void accept(Object obj)
    {
        ConferenceInfoConsistencyProtector.addId(list, (ConferenceInfoConsistencyProtector.Entry) obj);
    }
}
