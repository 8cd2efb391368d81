package unnamed;

import java.util.List;

import java8.util.function.Consumer;
import java8.util.function.Function;

import owt.conference.ConferenceInfoConsistencyProtector;

/**
 * Consumer that passes the captured list, the mapper and each element to
 * ConferenceInfoConsistencyProtector.addMapped. The list is held by reference, not copied.
 */
public final class ProtectorMappedListConsumer
        implements Consumer
{

    private final List list;
    private final Function mapper;

    private ProtectorMappedListConsumer(List list, Function function)
    {
        this.list = list;
        mapper = function;
    }

    public static Consumer create(List list, Function function)
    {
        return new ProtectorMappedListConsumer(list, function);
    }

    public final void accept(Object obj)
    {
        ConferenceInfoConsistencyProtector.addMapped(list, mapper, obj);
    }
}
