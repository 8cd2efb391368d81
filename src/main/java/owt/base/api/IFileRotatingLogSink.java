/*
 * Handle to a rotating file log sink whose only operation is dispose.
 */
package owt.base.api;

public interface IFileRotatingLogSink {

    void dispose();
}
