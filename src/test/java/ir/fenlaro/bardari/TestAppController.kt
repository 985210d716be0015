package ir.fenlaro.bardari

import android.content.ContentProvider
import android.content.pm.PackageManager
import org.robolectric.Robolectric

/**
 * The host's part that Robolectric leaves out: a device creates the manifest's content providers
 * (Firebase's init provider among them) before Application.onCreate. This creates them, then runs
 * the app's own AppController.onCreate. robolectric.properties names it as the application.
 * It also starts the backend stand-in (stubs/backend) that the app's hosts point at; it stops with
 * the JVM.
 */
class TestAppController : AppController() {
    override fun onCreate() {
        backend.Backend.ensureStarted()
        val flags = PackageManager.GET_PROVIDERS or PackageManager.GET_META_DATA
        packageManager.getPackageInfo(packageName, flags).providers.orEmpty().forEach {
            @Suppress("UNCHECKED_CAST")
            Robolectric.buildContentProvider(Class.forName(it.name) as Class<ContentProvider>).create(it)
        }
        super.onCreate()
    }
}
