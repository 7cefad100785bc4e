/*
 * Factory contract that builds a SettingsProvider around a given Config.
 */
package app.settings

import app.config.Config

interface ProviderFactory {
    fun create(config: Config): SettingsProvider
}
