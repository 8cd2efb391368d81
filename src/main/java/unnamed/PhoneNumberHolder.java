package unnamed;

/** A phone number split into its country code (without "+") and the number. */
public class PhoneNumberHolder {
    public String countryCode;
    public String phoneNumber;
}
