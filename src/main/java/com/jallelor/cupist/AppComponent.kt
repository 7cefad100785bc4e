/*
 * Declares a Dagger Android injector for GlamApp, together with an abstract builder subclass.
 */
package com.jallelor.cupist

import dagger.android.AndroidInjector

interface AppComponent : AndroidInjector<GlamApp> {
    abstract class Builder : AndroidInjector.Builder<GlamApp>()
}
