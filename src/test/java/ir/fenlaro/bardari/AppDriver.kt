package ir.fenlaro.bardari

import android.app.Activity
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkInfo
import android.os.Looper
import android.view.View
import android.widget.EditText
import backend.Backend
import com.otpview.OTPTextView
import ir.fenlaro.bardari.activities.auth.LoginActivity
import ir.fenlaro.bardari.activities.auth.StepperActivity
import ir.fenlaro.bardari.activities.auth.VerifyActivity
import ir.fenlaro.bardari.dialogs.CustomPersianDatePickerDialog
import ir.fenlaro.bardari.views.PersianDate
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowNetworkInfo
import java.util.concurrent.atomic.AtomicInteger

/** Drives the app's screens in tests: the network, waiting for the backend stand-in, signing in. */
object AppDriver {
    private val serial = AtomicInteger((System.nanoTime() % 1_000_000).toInt())
    val app get() = RuntimeEnvironment.getApplication()

    fun online(connected: Boolean = true) {
        val cm = app.getSystemService(ConnectivityManager::class.java)
        if (!connected) return shadowOf(cm).setActiveNetworkInfo(null)
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED))
        val caps = ShadowNetworkCapabilities.newInstance()
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
    }

    /** Runs the main looper until [probe] gives a value (answers of the stand-in arrive there). */
    fun <T : Any> await(probe: () -> T?): T {
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idle()
            probe()?.let { return it }
            Thread.sleep(20)
        }
        throw AssertionError("timed out")
    }

    /** How many times the stand-in answered `POST /api/<path>` with 200, read from its log. */
    fun requests(path: String) = Backend.logFile.readLines().count { it == "POST /api/$path 200" }

    /** This view and every view below it, parents first. */
    fun View.all(): List<View> =
        if (this is android.view.ViewGroup) listOf(this) + (0 until childCount).flatMap { getChildAt(it).all() } else listOf(this)

    /** The first view of [type] in this view's tree. */
    fun <T : View> View.find(type: Class<T>): T? = when {
        type.isInstance(this) -> type.cast(this)
        this is android.view.ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).find(type) }
        else -> null
    }

    fun next(): Intent = await { shadowOf(app).nextStartedActivity }

    private val opened = mutableListOf<ActivityController<*>>()

    fun <A : Activity> open(type: Class<A>, intent: Intent? = null): A =
        Robolectric.buildActivity(type, intent ?: Intent(app, type)).also { opened += it }.setup().get()

    /** Closes the screens a test opened, so that none of them calls the stand-in in the next test. */
    fun closeAll() {
        opened.forEach { runCatching { it.pause().stop().destroy() } }
        opened.clear()
        shadowOf(Looper.getMainLooper()).idle()
    }

    fun phone() = "0912%07d".format(serial.incrementAndGet())

    fun login(phone: String, typed: String = phone): VerifyActivity {
        val screen = open(LoginActivity::class.java)
        screen.findViewById<EditText>(R.id.edtPhoneNumber).setText(typed)
        screen.findViewById<View>(R.id.btnLogin).performClick()
        val verify = next()
        assertEquals(VerifyActivity::class.java.name, verify.component!!.className)
        return open(VerifyActivity::class.java, verify)
    }

    fun VerifyActivity.enter(code: String) {
        findViewById<OTPTextView>(R.id.otpInput).setOTP(code)
        findViewById<View>(R.id.btnVerify).performClick()
    }

    /** A new account: login, the code from the stand-in's log (the SMS), then the stepper. */
    fun signUp(phone: String = phone()): StepperActivity {
        login(phone).enter(Backend.lastCode(phone)!!)
        val stepper = next()
        assertEquals(StepperActivity::class.java.name, stepper.component!!.className)
        return open(StepperActivity::class.java, stepper)
    }

    fun StepperActivity.click(id: Int) = findViewById<View>(id).performClick()
    fun StepperActivity.type(id: Int, value: String) = findViewById<EditText>(id).setText(value)

    /** Picks a date [days] from today in the Persian date picker that the field opens. */
    fun StepperActivity.pickDate(field: Int, days: Int) {
        click(field)
        val dialog = ShadowDialog.getLatestDialog() as CustomPersianDatePickerDialog
        val date = PersianDate(System.currentTimeMillis() + days * 86_400_000L)
        dialog.selectDate(date.shYear, date.shMonth, date.shDay)
        dialog.findViewById<View>(R.id.confirmButton).performClick()
    }

    /** Fills the stepper's pre-pregnancy path (status, experience, period, name) up to its submit. */
    fun StepperActivity.planning() {
        click(R.id.container01)
        click(R.id.next_button)
        click(R.id.container01)
        click(R.id.next_button)
        pickDate(R.id.txtLmpSelected, -10)
        type(R.id.edtCycleLength, "28")
        type(R.id.edtPeriodLength, "5")
        click(R.id.next_button)
        type(R.id.edtNickName, "مریم")
    }

    /** Signs up a pregnant account due in [dueInDays] and returns the intent the stepper ends on. */
    fun signUpPregnant(dueInDays: Int = 100): Intent {
        val stepper = signUp()
        stepper.click(R.id.container02)
        stepper.click(R.id.next_button)
        stepper.click(R.id.container03)
        stepper.click(R.id.next_button)
        stepper.type(R.id.edtBabyName, "آوا")
        stepper.pickDate(R.id.txtExpectedDeliveryDateSelected, dueInDays)
        stepper.click(R.id.next_button)
        return next()
    }
}
