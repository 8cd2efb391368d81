// Stands in for the mini-app web container's (nebula) bridge context: where a plug-in answers the page
// that sent an event (a success, or an error by kind or by code and message).
package dingtalk.alipay.mobile.h5container.api;

public interface H5BridgeContext {
    boolean sendSuccess();

    boolean sendError(H5Event event, H5Event.Error error);

    boolean sendError(int code, String message);
}
