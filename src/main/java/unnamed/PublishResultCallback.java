/*
 * Continues a publish once a preceding step succeeds. onSuccess ignores its result value and calls
 * continuePublish with the stream, the encoding options and the original callback. onFailure
 * reports the error to that same original callback through ActionCallbackUtil.onFail.
 */
package unnamed;

import owt.base.ActionCallback;
import owt.base.ActionCallbackUtil;
import owt.base.LocalStream;
import owt.base.OwtError;

final class PublishResultCallback implements ActionCallback
{
    final ConferenceClient client;
    final LocalStream stream;
    final EncodingParams options;
    final ActionCallback callback;
    
    PublishResultCallback(final ConferenceClient client, final LocalStream stream, final EncodingParams options, final ActionCallback callback) {
        this.client = client;
        this.stream = stream;
        this.options = options;
        this.callback = callback;
    }
    
    @Override
    public final void onSuccess(final Object result) {
        this.client.continuePublish(this.stream, this.options, this.callback);
    }
    
    @Override
    public final void onFailure(final OwtError owtError) {
        ActionCallbackUtil.onFail(this.callback, owtError);
    }
}
