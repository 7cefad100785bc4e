/*
 * Creates the report API client through the shared builder with Moshi, then combines it with
 * profile data and the database into a ReportRepository served as ReportDataSource.
 */
package report

import com.jallelor.cupist.data.remote.GlamApiBuilder
import com.jallelor.cupist.database.GlamDatabase
import com.jallelor.cupist.profile.data.ProfileDataSource
import com.jallelor.cupist.report.data.ReportDataSource
import com.jallelor.cupist.report.data.ReportRepository
import com.jallelor.cupist.report.data.remote.ReportApi

class ReportModule {

    fun provideReportApi(apiBuilder: GlamApiBuilder): ReportApi {
        return apiBuilder.createMoshi(ReportApi::class.java)
    }

    fun provideReportDataSource(
        reportApi: ReportApi,
        profile: ProfileDataSource,
        glamDatabase: GlamDatabase
    ): ReportDataSource {
        // Callers see only the ReportDataSource interface.
        return ReportRepository(reportApi, profile, glamDatabase)
    }
}
