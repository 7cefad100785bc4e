package app.help

import com.jallelor.cupist.data.remote.GlamApiBuilder
import com.jallelor.cupist.help.data.source.HelpDataSource
import com.jallelor.cupist.help.data.source.HelpRepository

/**
 * Each call builds a new object. provideHelpDataSource wraps the given HelpApi in a
 * HelpRepository, typed as HelpDataSource.
 */
class HelpModule {
    /**
     * Provides help related API service
     *
     * @param apiBuilder rest API service builder
     * @return help API service
     */
    fun provideHelpApi(apiBuilder: GlamApiBuilder): HelpApi =
        apiBuilder.createMoshi(HelpApi::class.java)

    /**
     * Provides help related data source
     *
     * @param helpApi help API service
     * @return help related data source
     */
    fun provideHelpDataSource(helpApi: HelpApi): HelpDataSource =
        HelpRepository(helpApi)
}
