package unnamed;

/** The auth info of a business: the code the payment app is asked to authorize, and the person's login id there. */
public class AuthInfo {
    public String authCode;
    public String loginId;
}
