package unnamed;

import java8.util.function.Function;

import owt.conference.ConferenceInfoConsistencyProtector;

/**
 * Function that passes the protector, both mappers and each element to the four-argument
 * ConferenceInfoConsistencyProtector.keptEntry. The mappers are fixed at creation, and their order in
 * create decides which one a receives first.
 */
public final class ProtectorMappingFunction implements Function
{

    private final ConferenceInfoConsistencyProtector protector;
    private final Function mapper;
    private final Function otherMapper;

    private ProtectorMappingFunction(ConferenceInfoConsistencyProtector consistencyprotector, Function function, Function function1)
    {
        protector = consistencyprotector;
        mapper = function;
        otherMapper = function1;
    }

    public static Function create(ConferenceInfoConsistencyProtector consistencyprotector, Function function, Function function1)
    {
        return new ProtectorMappingFunction(consistencyprotector, function, function1);
    }

    public final Object apply(Object obj)
    {
        return ConferenceInfoConsistencyProtector.keptEntry(protector, mapper, otherMapper, obj);
    }
}
