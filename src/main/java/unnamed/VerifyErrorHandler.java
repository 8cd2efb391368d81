package unnamed;

public class VerifyErrorHandler {
}
