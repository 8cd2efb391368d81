package unnamed;

/**
 * The clients of the server's services that the chat's plug-ins call.
 */
public class RpcCenter {
    private static final RpcCenter INSTANCE = new RpcCenter();
    private final PayGroupService payGroupService = new PayGroupService();

    public static RpcCenter getInstance() {
        return INSTANCE;
    }

    public PayGroupService getPayGroupService() {
        return payGroupService;
    }
}
