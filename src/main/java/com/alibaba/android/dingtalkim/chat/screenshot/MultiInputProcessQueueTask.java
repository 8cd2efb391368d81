package com.alibaba.android.dingtalkim.chat.screenshot;

/**
 * Hands each waiting capture to the processor, then tells it the queue is done.
 */
public class MultiInputProcessQueueTask implements Runnable {
    private final MultiInputProcessQueue queue;
    private final MultiInputProcessQueue.OutputProcessor processor;

    public MultiInputProcessQueueTask(MultiInputProcessQueue queue, MultiInputProcessQueue.OutputProcessor processor) {
        this.queue = queue;
        this.processor = processor;
    }

    @Override
    public void run() {
        Object input;
        while ((input = queue.inputs.poll()) != null) {
            processor.process(input);
        }
        synchronized (queue) {
            queue.isRunning = false;
        }
        processor.onComplete();
    }
}
