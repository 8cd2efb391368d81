package unnamed;

public class PasswordHelpUrls {
}
