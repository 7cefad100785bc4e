/*
 * Holds the shared list of string observers that DeeplinkNotifier walks, and a Handler bound to
 * the main looper.
 */
package io.selvedex.sdk.core;

import android.os.Handler;
import android.os.Looper;

import io.selvedex.sdk.component.IObserver;

import java.util.ArrayList;
import java.util.List;

public class ObserverHub {

	public List<IObserver<String>> observers;
	public Handler mainHandler;

	/**
	 * Holder class, so the shared instance is created the first time SingletonHolder is used. The
	 * public constructor still allows separate hubs.
	 */
	public static class SingletonHolder {
		public static final ObserverHub instance = new ObserverHub();
	}

	public ObserverHub() {
		this.observers = new ArrayList<>();
		this.mainHandler = new Handler(Looper.getMainLooper());
	}
}
