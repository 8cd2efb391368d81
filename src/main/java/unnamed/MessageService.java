package unnamed;

import com.alibaba.wukong.idl.im.client.IDLMessageService;

/** Where the message RPC finds the server's message service (sending and forwarding). */
public final class MessageService {
    private MessageService() {
    }

    public static IDLMessageService getService() {
        return ServiceLocator3.get(IDLMessageService.class);
    }
}
