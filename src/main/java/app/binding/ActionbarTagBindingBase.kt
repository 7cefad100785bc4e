package app.binding

/** The base of SettingsProvider (app.settings): an action bar binding with a tag; no caller reads a member of it yet. */
interface ActionbarTagBindingBase
