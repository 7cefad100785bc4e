/*
 * Supplies a ReportDataSource by fetching a ReportApi, a ProfileDataSource and a GlamDatabase, in
 * that order, and passing them to ReportModule.provideReportDataSource. Its input matches what
 * ReportApiFactory yields and its output matches what ReportComponentFactory takes. A full chain
 * therefore runs from GlamApiBuilder to ReportApi to ReportDataSource to the report view-model
 * factory.
 */
package report;

import com.jallelor.cupist.database.GlamDatabase;
import com.jallelor.cupist.profile.data.ProfileDataSource;
import com.jallelor.cupist.report.data.ReportDataSource;
import com.jallelor.cupist.report.data.remote.ReportApi;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ReportDataSourceFactory implements Factory<ReportDataSource> {

	private final ReportModule moduleInstance;

	private final Provider<ReportApi> reportApiProvider;

	private final Provider<ProfileDataSource> profileSourceProvider;

	private final Provider<GlamDatabase> databaseProvider;

	/**
	 * Only stores the module and the providers; none of them is called until get().
	 */
	public ReportDataSourceFactory(
			ReportModule moduleInstance, 
			Provider<ReportApi> reportApiProvider, 
			Provider<ProfileDataSource> profileSourceProvider, 
			Provider<GlamDatabase> databaseProvider) {

		this.moduleInstance = moduleInstance;
		this.reportApiProvider = reportApiProvider;
		this.profileSourceProvider = profileSourceProvider;
		this.databaseProvider = databaseProvider;
	}

	@Override
	public ReportDataSource get() {
		return provideReportDataSource(moduleInstance, reportApiProvider.get(), profileSourceProvider.get(), databaseProvider.get());
	}

	public static ReportDataSourceFactory create(
			ReportModule moduleInstance, 
			Provider<ReportApi> reportApiProvider, 
			Provider<ProfileDataSource> profileSourceProvider, 
			Provider<GlamDatabase> databaseProvider) {

		return new ReportDataSourceFactory(moduleInstance, reportApiProvider, profileSourceProvider, databaseProvider);
	}

	/**
	 * Static so it needs no factory instance; a null data source from the module throws
	 * NullPointerException here.
	 */
	public static ReportDataSource provideReportDataSource(ReportModule module, ReportApi api, ProfileDataSource source, GlamDatabase database) {

		ReportDataSource result = Preconditions.checkNotNullFromProvides(module.provideReportDataSource(api, source, database));

		return result;
	}
}
