package unnamed;

/**
 * A check of the permission to read the phone's contacts, handed to the phone contact module.
 */
public class ContactPermissionRequest {
}
