/*
 * Prepares every application start of a Robolectric test as a fresh process would be prepared. It
 * clears static singletons by reflection and drops the chat SDK's connection and handlers. It then
 * creates the manifest's content providers, and only then calls GlamApp.onCreate, so the app
 * starts with the test server's base URL and with its providers already created.
 */
package start

import android.content.ContentProvider
import android.content.pm.PackageManager
import com.jallelor.cupist.GlamApp
import com.jallelor.cupist.data.DataManager
import com.jallelor.cupist.data.eventBus.EventBusUtils
import com.jallelor.cupist.data.local.PrefManager
import com.jallelor.cupist.data.remote.ApiManager
import com.jallelor.cupist.data.source.login.LoginLocalDateSource
import com.jallelor.cupist.data.source.login.LoginRemoteDataSource
import com.jallelor.cupist.data.source.login.LoginRepository
import com.jallelor.cupist.data.source.user.UserRemoteDataSource
import com.jallelor.cupist.data.source.user.UserRepository
import com.sendbird.android.SendBird
import config.FeatureConfig
import org.greenrobot.eventbus.EventBus

/**
 * GlamApp as Android starts it: Android creates the manifest's content providers (FirebaseInitProvider, which starts
 * the default FirebaseApp, among them) after attachBaseContext and before Application.onCreate. Robolectric 4.18
 * leaves that step off, so this does it, then runs GlamApp's own onCreate. Named in robolectric.properties. The test
 * run's API stand-in (TestApi) starts first: GlamApp reads its base URL. Each start is a fresh process for the app's
 * process-wide API clients, preferences, event buses, the user and login repositories and the chat SDK's client
 * (ApiManager, PrefManager, EventBus, UserRepository, LoginRepository, SendBird's user and handlers), as on a device.
 */
class TestGlamApp : GlamApp() {
    override fun onCreate() {
        // TestApi.server's lazy block sets this property only on its first use, so it is set again
        // here on every start, before GlamApp reads it.
        System.setProperty(FeatureConfig.BASE_URL_PROPERTY, TestApi.server.baseUrl)
        for ((holder, field) in listOf(ApiManager::class.java to "instance", PrefManager::class.java to "instance", DataManager::class.java to "instance",
                EventBus::class.java to "defaultInstance", EventBusUtils::class.java to "fromCreateToDestoryEventBus",
                EventBusUtils::class.java to "fromResumeToPauseEventBus", UserRepository::class.java to "instance",
                UserRemoteDataSource::class.java to "instance", LoginRepository::class.java to "instance",
                LoginLocalDateSource::class.java to "instance", LoginRemoteDataSource::class.java to "instance")) {
            // The fields are static, so set takes null as its receiver. getDeclaredField throws
            // NoSuchFieldException for a name the class does not declare, and that fails the
            // start.
            holder.getDeclaredField(field).apply { isAccessible = true }.set(null, null)
        }
        // The chat SDK's client (its signed-in user and channel handlers) lives in the process as well; the channels stay.
        SendBird.disconnect {}
        (SendBird::class.java.getDeclaredField("handlers").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
        // orEmpty covers a package whose providers array is null.
        val providers = packageManager.getPackageInfo(packageName, PackageManager.GET_PROVIDERS).providers.orEmpty()
        // A higher initOrder is created first, the same order Android uses for a process's
        // providers.
        for (info in providers.sortedByDescending { it.initOrder }) {
            (Class.forName(info.name).getDeclaredConstructor().newInstance() as ContentProvider).attachInfo(this, info)
        }
        super.onCreate()
    }
}
