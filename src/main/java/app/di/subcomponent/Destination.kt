/*
 * Enum listing a single navigation destination value, AccountSettings.
 */
package app.di.subcomponent

enum class Destination {
    AccountSettings
}
