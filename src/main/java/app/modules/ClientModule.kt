/*
 * Creates the client eagerly at construction from contextModule's context, the configuration and
 * the connectivity, rather than through the base class's lazy initializers.
 */
package app.modules

import app.listener.BugsnagClient
import app.listener.BugsnagClientFactory
import com.bugsnag.android.Configuration
import com.bugsnag.android.Connectivity

/**
 * Initialize and manage Bugsnag client related dependencies.
 */
internal class ClientModule(
    contextModule: ContextModule,
    configuration: Configuration,
    connectivity: Connectivity
) : LazyModule() {
    val component: BugsnagClient = BugsnagClientFactory.create(contextModule.context, configuration, connectivity)
}
