package unnamed;

/**
 * What a sync of the phone's contacts is asked with, handed to the phone contact module.
 */
public class ContactSyncParams {
}
