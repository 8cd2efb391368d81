package unnamed;

public class ContactHelper3 {
}
