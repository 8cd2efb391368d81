package unnamed;

public class CallbackHolder {
}
