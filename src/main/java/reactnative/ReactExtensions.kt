/*
 * Kotlin extensions on ReactContext that look up the device event emitter and the UIManagerModule.
 */
package reactnative

import com.facebook.react.bridge.ReactContext
import com.facebook.react.modules.core.DeviceEventManagerModule
import com.facebook.react.uimanager.UIManagerModule

fun ReactContext.deviceEventEmitter(): DeviceEventManagerModule.RCTDeviceEventEmitter {
    // getJSModule returns a proxy for the JS-side module.
    return getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter::class.java)
}

fun ReactContext.UIManager(): UIManagerModule {
    // The !! throws NullPointerException if no UIManagerModule is registered.
    return this.getNativeModule(UIManagerModule::class.java)!!
}
