/*
 * Supplies a ReportViewModelFactoryProvider.ReportViewModelFactory by fetching a ReportDataSource,
 * a GlamDatabase and a GlamCache and passing them to provideReportViewModelFactory. Its module is
 * a ReportViewModelFactoryProvider, not the ReportModule the other report factories use. The
 * ReportDataSource can come from ReportDataSourceFactory, which itself needs a GlamDatabase, so
 * one get() here can request the database twice, once directly and once through the data source.
 */
package report;

import com.jallelor.cupist.database.GlamDatabase;
import com.jallelor.cupist.report.data.ReportDataSource;

import javax.inject.Provider;

import app.relateduser.cache.GlamCache;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ReportComponentFactory implements Factory<ReportViewModelFactoryProvider.ReportViewModelFactory> {

	private final ReportViewModelFactoryProvider moduleInstance;

	private final Provider<ReportDataSource> dataSourceProvider;

	private final Provider<GlamDatabase> databaseProvider;

	/**
	 * Named extraProvider; it yields the GlamCache that becomes the module's third argument.
	 */
	private final Provider<GlamCache> extraProvider;

	public ReportComponentFactory(
			ReportViewModelFactoryProvider moduleInstance, 
			Provider<ReportDataSource> dataSourceProvider, 
			Provider<GlamDatabase> databaseProvider, 
			Provider<GlamCache> extraProvider) {

		this.moduleInstance = moduleInstance;
		this.dataSourceProvider = dataSourceProvider;
		this.databaseProvider = databaseProvider;
		this.extraProvider = extraProvider;
	}

	@Override
	public ReportViewModelFactoryProvider.ReportViewModelFactory get() {
		return provideReportComponent(moduleInstance, dataSourceProvider.get(), databaseProvider.get(), extraProvider.get());
	}

	public static ReportComponentFactory create(
			ReportViewModelFactoryProvider moduleInstance, 
			Provider<ReportDataSource> dataSourceProvider, 
			Provider<GlamDatabase> databaseProvider, 
			Provider<GlamCache> extraProvider) {

		return new ReportComponentFactory(moduleInstance, dataSourceProvider, databaseProvider, extraProvider);
	}

	/**
	 * A null from the module throws NullPointerException instead of being returned.
	 */
	public static ReportViewModelFactoryProvider.ReportViewModelFactory provideReportComponent(ReportViewModelFactoryProvider module, ReportDataSource source, GlamDatabase database, GlamCache cache) {

		ReportViewModelFactoryProvider.ReportViewModelFactory result = Preconditions.checkNotNullFromProvides(module.provideReportViewModelFactory(source, database, cache));

		return result;
	}
}
