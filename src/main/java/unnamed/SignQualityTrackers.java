/*
 * Holds a tracker that meets the ISignQualityTracker contract while doing nothing: every callback
 * is empty, and both send hooks return 0 as the message id.
 */
package unnamed;

import owt.conference.statistics.ISignQualityTracker;

public final class SignQualityTrackers {
   public static final class NoOpSignQualityTracker implements ISignQualityTracker {
      private NoOpSignQualityTracker() {
      }

      @Override
      public final void close() {
      }

      @Override
      public final void onStartConnect(String host) {
      }

      @Override
      public final void onConnectError() {
      }

      @Override
      public final void onConnected() {
      }

      @Override
      public final long onMsgSend(String message) {
         return 0L;
      }

      @Override
      public final long onMsgSendTransaction(String message) {
         return 0L;
      }

      @Override
      public final void onMsgAck(long messageId) {
      }

      /**
       * Lets code outside the class create an instance despite the private no-arg constructor. The
       * byte argument is ignored.
       */
      public NoOpSignQualityTracker(byte unused) {
         this();
      }
   }
}
