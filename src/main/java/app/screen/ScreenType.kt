/*
 * A plain enum without properties, in which each constant names one destination screen.
 */
package app.screen

/**
 * The screen the splash flow ends on (SplashViewModel.screenEvent); startNavigate turns each one
 * into its own event.
 */
enum class ScreenType {
    Gateway,
    LoginScreen,
    BlockScreen,
    VerificationScreen,
    OutScreen
}
