package app.config

/** The settings a SettingsProvider gives access to (app.settings); no caller reads a member of it yet. */
interface Config
