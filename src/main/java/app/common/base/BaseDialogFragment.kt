package app.common.base

/** The injected bottom-sheet dialog base (Dagger fields set in onAttach) under the name its callers use. */
typealias BaseDialogFragment = app.base2.InjectedBottomSheet
