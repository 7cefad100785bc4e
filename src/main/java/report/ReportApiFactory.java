/*
 * Supplies a ReportApi by passing a GlamApiBuilder from its provider to
 * ReportModule.provideReportApi. It follows the same builder-to-API pattern as the mission and
 * statistics API factories, so one GlamApiBuilder binding can feed all three.
 */
package report;

import com.jallelor.cupist.data.remote.GlamApiBuilder;
import com.jallelor.cupist.report.data.remote.ReportApi;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ReportApiFactory implements Factory<ReportApi> {

	private final ReportModule moduleInstance;

	private final Provider<GlamApiBuilder> builderProvider;

	public ReportApiFactory(
			ReportModule moduleInstance, 
			Provider<GlamApiBuilder> builderProvider) {

		this.moduleInstance = moduleInstance;
		this.builderProvider = builderProvider;
	}

	@Override
	public ReportApi get() {
		return provideReportApi(moduleInstance, builderProvider.get());
	}

	public static ReportApiFactory create(
			ReportModule moduleInstance, 
			Provider<GlamApiBuilder> builderProvider) {

		return new ReportApiFactory(moduleInstance, builderProvider);
	}

	/**
	 * Static and callable without a factory instance; a null from the module throws
	 * NullPointerException.
	 */
	public static ReportApi provideReportApi(ReportModule module, GlamApiBuilder builder) {

		ReportApi result = Preconditions.checkNotNullFromProvides(module.provideReportApi(builder));

		return result;
	}
}
