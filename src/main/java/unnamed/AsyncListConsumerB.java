package unnamed;

import java.util.List;

import java8.util.function.Consumer;

import owt.conference.ConferenceInfoConsistencyProtectorAsync;

/**
 * Consumer that passes the captured list and each Entry to
 * ConferenceInfoConsistencyProtectorAsync.addJson. The list is held by reference.
 */
public final class AsyncListConsumerB implements Consumer
{

    private final List list;

    private AsyncListConsumerB(List list)
    {
        this.list = list;
    }

    public static Consumer create(List list)
    {
        return new AsyncListConsumerB(list);
    }

    public final void accept(Object obj)
    {
        ConferenceInfoConsistencyProtectorAsync.addJson(list, (ConferenceInfoConsistencyProtectorAsync.Entry) obj);
    }
}
