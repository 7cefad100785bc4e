/*
 * Builds a ViewModelProvider factory that holds the report repository, database and cache and
 * passes them to each ReportDialogViewModel it creates.
 */
package report

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.di.report.ReportDialogViewModel
import app.relateduser.cache.GlamCache
import com.jallelor.cupist.database.GlamDatabase
import com.jallelor.cupist.report.data.ReportDataSource

class ReportViewModelFactoryProvider {
    fun provideReportViewModelFactory(
        repository: ReportDataSource,
        database: GlamDatabase,
        glamCache: GlamCache
    ): ReportViewModelFactory {
        return ReportViewModelFactory(repository, database, glamCache)
    }

    class ReportViewModelFactory(
        private val repository: ReportDataSource,
        private val database: GlamDatabase,
        private val glamCache: GlamCache
    ) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // True when the requested class is ReportDialogViewModel or one of its supertypes, so
            // a request for ViewModel itself also gets a ReportDialogViewModel.
            if (modelClass.isAssignableFrom(ReportDialogViewModel::class.java)) {
                return ReportDialogViewModel(repository, database, glamCache) as T
            }
            // Any other requested class fails here.
            throw IllegalArgumentException("Unknown ViewModel class")
        }
    }
}
