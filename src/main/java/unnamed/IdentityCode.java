package unnamed;

/** A code the payment app makes an identity code of: its id, its kind, and whether the person's account is linked. */
public class IdentityCode {
    public String codeId;
    public String codeType;
    public boolean authorized;
}
