/*
 * Runnable that asks an EventQueue to flush all its queued packages and throws away the result.
 */
package io.selvedex.sdk.core;

public class FlushTask implements Runnable {
	public final EventQueue eventQueue;

	public FlushTask(EventQueue eventQueue) {
		this.eventQueue = eventQueue;
	}

	@Override
	public void run() {
		eventQueue.flushAll(result -> {});
	}
}
