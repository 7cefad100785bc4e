/*
 * Holds tracked events in memory and hands them to an EventQueue as EventPackage batches. enqueue
 * adds one event and batches the buffer at ten events. If the event's name is in the
 * TimestampProvider trigger set, it also flushes the whole queue at once. Every enqueued event
 * except internal ones is then reported to the global AdBrixRm listener. Flushes can also start
 * from ObserverRegistry notifications (update) and from uploadIfReady, which compares the queue's
 * package count with a threshold. Buffer swaps happen under the object lock and a lock on the
 * current buffer, and a fresh queue replaces the one handed to each package.
 */
package io.selvedex.sdk.core;

import com.igaworks.v2.core.AdBrixRm;

import io.selvedex.sdk.component.AbxLog;
import io.selvedex.sdk.component.IObserver;
import io.selvedex.sdk.configuration.AbxFacade;
import io.selvedex.sdk.device.TimestampProvider;
import io.selvedex.sdk.domain.function.Completion;
import io.selvedex.sdk.domain.model.CommonModel;
import io.selvedex.sdk.domain.model.Empty;
import io.selvedex.sdk.domain.model.EventData;
import io.selvedex.sdk.domain.model.EventModel;
import io.selvedex.sdk.domain.model.Response;
import io.selvedex.sdk.domain.model.Result;
import io.selvedex.sdk.domain.model.Success;
import io.selvedex.sdk.event.EventPackage;
import io.selvedex.sdk.utils.CommonUtils;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Registers itself with the ObserverRegistry in the constructor, so any notification from that
 * registry triggers a flush.
 */
public class EventBuffer implements IObserver<Void> {
	public EventQueue eventQueue;
	/**
	 * The pending batch. It is replaced, never cleared, whenever its contents go into an
	 * EventPackage, so any code holding the old reference keeps the old events.
	 */
	public Queue<EventModel> events;

	/**
	 * Only its eventNames set is used here: an event whose name is in it forces an immediate full
	 * flush.
	 */
	public TimestampProvider timestampProvider;

	public EventBuffer(ObserverRegistry observerRegistry, EventQueue eventQueue, TimestampProvider timeProvider, AbxFacade abxFacade) {
		this.eventQueue = eventQueue;
		this.timestampProvider = timeProvider;
		this.events = new ConcurrentLinkedQueue<>();
		observerRegistry.register(this);
	}

	/**
	 * 이벤트를 메모리 버퍼에 추가하고 필요 시 즉시 전송
	 * <p>
	 * - 메모리 버퍼 최대 크기(10개) 도달 시 자동 플러시<br>
	 * - 지정된 이름의 이벤트 발생 시 즉시 플러시<br>
	 * <p>
	 * 스레드 안전(Synchronized)합니다.
	 *
	 * @param eventModel   추가할 이벤트 모델
	 * @param completion   작업 완료 후 실행할 콜백
	 */
	public synchronized void enqueue(EventModel eventModel, Completion<Result<Response>> completion) {
		// The pre-add flushIfFull packages a buffer that is already full before the new event is
		// added. With the check after the add, a non-trigger event never leaves more than nine
		// events buffered (nine buffered plus one added reaches ten and is packaged).
		if (this.events == null) {
			this.events = new ConcurrentLinkedQueue<>();
		} else {
			flushIfFull();
		}

		this.events.add(eventModel);

		if (timestampProvider.eventNames.contains(eventModel.name)) {
			// A no-op callback stands in for a missing completion so that flushQueue and flushAll
			// always get a non-null callback to call.
			if (CommonUtils.isNull(completion)) {
				flushQueue(result -> {
				});
				notifyEventListener(eventModel);
				return;
			}
			flushQueue(completion);
		} else {
			flushIfFull();
		}
		notifyEventListener(eventModel);
	}

	/**
	 * Skipped when no listener is registered or the event is internal. The session info comes from
	 * a PackageSender, so eventQueue.packageSender must be one or the cast throws
	 * ClassCastException.
	 */
	public final void notifyEventListener(EventModel eventModel) {
		AdBrixRm.EventListener eventListener = AdBrixRm.getEventListener();
		if (CommonUtils.isNull(eventListener)) {
			return;
		}
		if (isInternalEvent(eventModel)) {
			return;
		}
		CommonModel commonModel = ((PackageSender) eventQueue.packageSender).buildSessionInfo();
		eventListener.onEvent(new EventData(eventModel, commonModel));
	}

	/**
	 * Strips every "abx:" in the name before comparing, so "abx:set_push" and "set_push" both
	 * count as internal and "purchase" does not. A null model or an empty name counts as not
	 * internal.
	 */
	public final boolean isInternalEvent(EventModel eventModel) {
		if (CommonUtils.isNull(eventModel)) {
			return false;
		}
		String name = eventModel.name;
		if (CommonUtils.isNullOrEmpty(name)){
			return false;
		}
		String eventName = name.replace("abx:", "");
		if ("set_push".equals(eventName)) {
			return true;
		}
		if ("adid_changed".equals(eventName)) {
			return true;
		}
		return false;
	}

	/**
	 * 메모리 버퍼의 이벤트를 전송 대기열로 넘기고 플러시 (완료 시 빈 결과 반환)
	 *
	 * @param completion 작업 완료 후 실행할 콜백
	 */
	public void flush(Completion<Result<Empty>> completion) {
		// The caller's completion gets an empty success no matter how the queue flush ended,
		// because EmptyResultCompletion ignores the Response result.
		flushQueue(new EmptyResultCompletion(this, completion));
	}

	/**
	 * 메모리 버퍼의 이벤트를 전송 대기열로 넘기고 업로드를 요청
	 */
	public synchronized void sendBuffered() {
		if (this.events == null) {
			this.events = new ConcurrentLinkedQueue<>();
		}
		if (this.events.size() > 0) {
			// The package is queued before triggerUpload so the upload it starts can include these
			// events. The buffer is swapped only after the package has taken the current queue.
			eventQueue.sendPackage(new EventPackage(this.events));
			eventQueue.triggerUpload();
			this.events = new ConcurrentLinkedQueue<>();
		} else {
			eventQueue.triggerUpload();
		}
	}

	/**
	 * Ignores the outcome of the flush. The flush itself runs on the caller's thread, because
	 * flushQueue is called directly.
	 */
	public void flushAsync() {
		Completion<Result<Empty>> innerCompletion = result -> {
		};
		flushQueue(new EmptyResultCompletion(this, innerCompletion));
	}

	/**
	 * Adapts a Completion of Empty to the Completion of Response that flushQueue expects. The
	 * EventBuffer constructor argument is not stored.
	 */
	public static class EmptyResultCompletion implements Completion<Result<Response>> {
		public final Completion<Result<Empty>> completion;

		public EmptyResultCompletion(EventBuffer eventBuffer, Completion<Result<Empty>> completion) {
			this.completion = completion;
		}

		@Override
		public void handle(Result<Response> value) {
			// Reports Success.empty() even when value holds an Error.
			completion.handle(Success.empty());
		}
	}

	/**
	 * Always calls completion exactly once: directly with an Error if the buffer is null,
	 * otherwise through eventQueue.flushAll. With a non-empty buffer, the events become a package
	 * first, so the flush sends them along with the packages already waiting.
	 */
	public final synchronized void flushQueue(Completion<Result<Response>> completion) {
		if (this.events == null) {
			completion.handle(io.selvedex.sdk.domain.model.Error.of("eventBuffer is null"));
			return;
		}

		synchronized (this.events) {
			if (this.events.size() > 0) {
				eventQueue.sendPackage(new EventPackage(this.events));
				eventQueue.flushAll(completion);
				this.events = new ConcurrentLinkedQueue<>();
			} else {
				eventQueue.flushAll(completion);
			}
		}
	}

	public final void flushIfFull() {
		if (this.events == null) {
			return;
		}
		synchronized (this.events) {
			// Ten is the batch size. At ten or more events the buffer becomes one package, but
			// nothing is uploaded; that is left to a later flush or triggerUpload.
			if (this.events.size() >= 10) {
				eventQueue.sendPackage(new EventPackage(this.events));
				this.events = new ConcurrentLinkedQueue<>();
			}
		}
	}

	// 대기열에 쌓인 패키지 수가 기준에 도달하면 업로드한다.
	public void uploadIfReady() {
		// The threshold is uploadEventCount / 10 packages, with integer division, refreshed just
		// before the check. For a count of 100 the queue needs 10 packages, while any count below
		// 10 gives 0, so any non-empty queue uploads. peek() keeps an empty queue from passing
		// when the threshold is 0.
		EventQueue eventQueue = this.eventQueue;
		FlushTask flushTask = new FlushTask(eventQueue);
		ObserverRegistry observerRegistry = eventQueue.observerRegistry;
		Queue<?> packages = eventQueue.queue;
		AbxLog.d("EventQueue size : " + packages.size(), true);
		observerRegistry.refreshUploadEventCount();
		if (packages.peek() != null && packages.size() >= observerRegistry.uploadEventCount / 10) {
			AbxLog.d("Trying to upload " + observerRegistry.uploadEventCount + " events.", true);
			// run() is called directly, so flushAll runs on this thread rather than on a worker
			// thread.
			flushTask.run();
		}
	}

	@Override
	public void update(Void value) {
		// Any notification value, including null, starts a full flush whose result is dropped.
		this.flushAsync();
	}
}
