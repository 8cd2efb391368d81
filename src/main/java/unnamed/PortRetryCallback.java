package unnamed;

import owt.base.ActionCallback;

/**
 * The callback of one subscribe attempt of OwtStreamSubscriber, with the lowest local port the
 * attempt asks of its connection (0: any).
 */
abstract class PortRetryCallback implements ActionCallback {
    final int minPort;

    PortRetryCallback(int minPort) {
        this.minPort = minPort;
    }
}
