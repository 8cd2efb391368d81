package unnamed;

import java.util.List;

import java8.util.function.Consumer;
import java8.util.function.Function;

import owt.conference.ConferenceInfoConsistencyProtectorAsync;

/**
 * Consumer that passes the captured list, the mapper and each element to
 * ConferenceInfoConsistencyProtectorAsync.addMapped. The list is held by reference.
 */
public final class AsyncMappedListConsumer implements Consumer
{

    private final List list;
    private final Function mapper;

    private AsyncMappedListConsumer(List list, Function function)
    {
        this.list = list;
        mapper = function;
    }

    public static Consumer create(List list, Function function)
    {
        return new AsyncMappedListConsumer(list, function);
    }

    public final void accept(Object obj)
    {
        ConferenceInfoConsistencyProtectorAsync.addMapped(list, mapper, obj);
    }
}
