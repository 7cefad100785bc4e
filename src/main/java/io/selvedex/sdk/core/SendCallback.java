/*
 * Receives the result of a failed PackageSender send and decides what happens to the package. A
 * package whose uuid is not in the EventQueue's successPackageIds goes back to the head of the
 * queue. Whatever it decides, it then ends the send by passing an Error to the stored completion.
 */
package io.selvedex.sdk.core;

import io.selvedex.sdk.component.AbxLog;
import io.selvedex.sdk.domain.function.Completion;
import io.selvedex.sdk.domain.model.Response;
import io.selvedex.sdk.event.EventPackage;

import java.util.concurrent.ConcurrentLinkedQueue;

public class SendCallback implements EventSender.SendListener {
	public final EventQueue eventQueue;
	/**
	 * Raw type. PackageSender also reads this field and calls it with a Success on a good send.
	 */
	public final Completion completion;

	public SendCallback(EventQueue eventQueue, Completion completion) {
		this.eventQueue = eventQueue;
		this.completion = completion;
	}

	@SuppressWarnings("unchecked")
	public void onFail(Response response, EventPackage failedEventPackage) {

		// Without a completion nothing is requeued, and the failure is only logged.
		if (this.completion == null) {
			AbxLog.e("completion is null", true);
			return;
		}

		// No package means nothing to requeue, so only the error with the response code is
		// reported.
		if (failedEventPackage == null) {
			this.completion.handle(io.selvedex.sdk.domain.model.Error.of("onFail() failedEventPackage is null. " + response.getCode()));
			return;
		}

		// 이미 전송에 성공한 패키지는 queue에 다시 넣지 않는다.
		if (!eventQueue.successPackageIds.contains(failedEventPackage.uuid)) {

			//합쳐진 이벤트 패키지가 성공하지 못한 경우, 패키지를 queue에 다시 집어 넣는다.
			if (eventQueue.queue.isEmpty()) {
				eventQueue.queue.offer(failedEventPackage);
			} else {
				// Puts the failed package first and keeps the others in their order, then replaces
				// the queue field. For a queue of B then C and a failed A, the result is A, B, C,
				// so the retry keeps its original position.
				ConcurrentLinkedQueue<EventPackage> temporaryQueue = new ConcurrentLinkedQueue<>(
						eventQueue.queue);

				ConcurrentLinkedQueue<EventPackage> reConstructedQueue = new ConcurrentLinkedQueue<>();

				reConstructedQueue.offer(failedEventPackage);

				while (!temporaryQueue.isEmpty()) {
					EventPackage eventPackage = temporaryQueue.poll();

					if (eventPackage != null) {
						reConstructedQueue.offer(eventPackage);
					}
				}
				eventQueue.queue = reConstructedQueue;
			}
		}

		// Reached both after a requeue and when the package was skipped as already sent, so every
		// non-null path ends with one Error.
		this.completion.handle(io.selvedex.sdk.domain.model.Error.of(response.toString()));
	}
}
