package unnamed;

public class AclMember {
}
