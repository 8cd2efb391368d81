package unnamed;

/**
 * The verdict before files are uploaded: -1 they may go, 1 a name is taken in the folder, 2 the
 * server refuses them; with the server's message.
 */
public class CheckBeforeUploadModel {
    public int checkResult = -1;
    public String message;
}
