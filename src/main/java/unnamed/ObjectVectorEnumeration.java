package unnamed;

public class ObjectVectorEnumeration {
}
