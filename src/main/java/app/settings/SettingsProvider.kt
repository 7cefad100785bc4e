/*
 * Binding contract from ActionbarTagBindingBase that also exposes its Config as settings.
 */
package app.settings

import app.binding.ActionbarTagBindingBase
import app.config.Config

interface SettingsProvider : ActionbarTagBindingBase {
    val settings: Config
}
