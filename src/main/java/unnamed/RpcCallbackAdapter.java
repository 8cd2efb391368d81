package unnamed;

public class RpcCallbackAdapter {
}
