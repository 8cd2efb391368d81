package unnamed;

public class LoginRedirect {
}
