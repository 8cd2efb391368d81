package unnamed;

import java.util.List;

import java8.util.function.Consumer;

import owt.conference.ConferenceInfoConsistencyProtector;

/**
 * Consumer that passes the captured list and each Entry to ConferenceInfoConsistencyProtector.addJson. The
 * list is held by reference.
 */
public final class ProtectorListConsumerB
        implements Consumer
{

    private final List list;

    private ProtectorListConsumerB(List list)
    {
        this.list = list;
    }

    public static Consumer create(List list)
    {
        return new ProtectorListConsumerB(list);
    }

    public final void accept(Object obj)
    {
        ConferenceInfoConsistencyProtector.addJson(list, (ConferenceInfoConsistencyProtector.Entry) obj);
    }
}
