/*
 * Supplies a TimeApi to the injector. Each get() takes a GlamApiBuilder from its provider and
 * passes it to TimeModule.provideTimeApi. The static provideRemoteApi does the same step for
 * callers that already hold a builder, and it raises an error rather than returning null.
 */
package app.di.time;

import com.jallelor.cupist.data.remote.GlamApiBuilder;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RemoteApiFactory  implements Factory<TimeApi> {
	private final TimeModule module;
	private final Provider<GlamApiBuilder> builderProvider;

	public RemoteApiFactory(TimeModule module, Provider<GlamApiBuilder> builderProvider){
		this.module = module;
		this.builderProvider = builderProvider;
	}

	public static RemoteApiFactory create(TimeModule module, Provider<GlamApiBuilder> builderProvider){
		return new RemoteApiFactory(module, builderProvider);
	}

	public static TimeApi provideRemoteApi(TimeModule module, GlamApiBuilder glamApiFactory){
		return Preconditions.checkNotNullFromProvides(module.provideTimeApi(glamApiFactory));
	}

	@Override
	public TimeApi get(){
		// The builder is requested anew on every call, so how much is shared depends on how that
		// provider is scoped.
		return provideRemoteApi(module, builderProvider.get());
	}
}
