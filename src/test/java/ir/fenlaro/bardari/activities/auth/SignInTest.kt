package ir.fenlaro.bardari.activities.auth

import android.app.Activity
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkInfo
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import backend.Backend
import com.otpview.OTPTextView
import ir.fenlaro.bardari.R
import ir.fenlaro.bardari.activities.StartActivity
import ir.fenlaro.bardari.activities.home.MainActivity
import ir.fenlaro.bardari.activities.profile.PrivacyPolicyActivity
import ir.fenlaro.bardari.dialogs.CustomPersianDatePickerDialog
import ir.fenlaro.bardari.providers.PrefManager
import ir.fenlaro.bardari.views.PersianDate
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowNetworkInfo
import org.robolectric.shadows.ShadowToast
import java.time.Duration
import java.util.concurrent.atomic.AtomicInteger

/** Sign-in through the app's screens against the backend stand-in; the stand-in's log is the SMS. */
@RunWith(RobolectricTestRunner::class)
class SignInTest {
    private val app get() = RuntimeEnvironment.getApplication()
    private val looper get() = shadowOf(Looper.getMainLooper())

    @Before
    fun online() {
        val cm = app.getSystemService(ConnectivityManager::class.java)
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED))
        val caps = ShadowNetworkCapabilities.newInstance()
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
    }

    private fun <T : Any> await(probe: () -> T?): T {
        repeat(500) {
            looper.idle()
            probe()?.let { return it }
            Thread.sleep(20)
        }
        throw AssertionError("timed out")
    }

    private fun next(): Intent = await { shadowOf(app).nextStartedActivity }

    private fun <A : Activity> open(type: Class<A>, intent: Intent? = null): A =
        Robolectric.buildActivity(type, intent ?: Intent(app, type)).setup().get()

    private fun phone() = "0912%07d".format(serial.incrementAndGet())

    private fun persian(value: String) = value.map { if (it in '0'..'9') '۰' + (it - '0') else it }.joinToString("")

    private fun login(phone: String, typed: String = phone): VerifyActivity {
        val screen = open(LoginActivity::class.java)
        screen.findViewById<EditText>(R.id.edtPhoneNumber).setText(typed)
        screen.findViewById<View>(R.id.btnLogin).performClick()
        val verify = next()
        assertEquals(VerifyActivity::class.java.name, verify.component!!.className)
        return open(VerifyActivity::class.java, verify)
    }

    private fun VerifyActivity.enter(code: String) {
        findViewById<OTPTextView>(R.id.otpInput).setOTP(code)
        findViewById<View>(R.id.btnVerify).performClick()
    }

    /** Signs up a new account: login, the code from the log, then the stepper it lands on. */
    private fun signUp(phone: String): StepperActivity {
        login(phone).enter(Backend.lastCode(phone)!!)
        val stepper = next()
        assertEquals(StepperActivity::class.java.name, stepper.component!!.className)
        return open(StepperActivity::class.java, stepper)
    }

    private fun StepperActivity.click(id: Int) = findViewById<View>(id).performClick()
    private fun StepperActivity.type(id: Int, value: String) = findViewById<EditText>(id).setText(value)

    /** Picks a date [days] from today in the Persian date picker the field opens. */
    private fun StepperActivity.pickDate(field: Int, days: Int) {
        click(field)
        val dialog = ShadowDialog.getLatestDialog() as CustomPersianDatePickerDialog
        val date = PersianDate(System.currentTimeMillis() + days * 86_400_000L)
        dialog.selectDate(date.shYear, date.shMonth, date.shDay)
        dialog.findViewById<View>(R.id.confirmButton).performClick()
    }

    private fun StepperActivity.finishesAt(status: String) {
        click(R.id.next_button)
        assertEquals(MainActivity::class.java.name, next().component!!.className)
        assertTrue(PrefManager(app).isStepperCompleted)
        assertEquals(status, profile().getString("current_status"))
    }

    /** The account's profile as the app receives it from profile/get on the next start. */
    private fun profile(): JSONObject {
        open(StartActivity::class.java)
        val route = next()
        assertEquals(MainActivity::class.java.name, route.component!!.className)
        return JSONObject().put("current_status", PrefManager(app).accountStatus).put("phone", PrefManager(app).accountPhone)
    }

    @Test
    fun newAccountWithPersianDigitsSignsUpAsPregnant() {
        val phone = phone()
        login(phone, persian(phone)).enter(Backend.lastCode(phone)!!)
        val stepper = open(StepperActivity::class.java, next())
        stepper.click(R.id.container02)
        stepper.click(R.id.next_button)
        stepper.click(R.id.container03)
        stepper.click(R.id.next_button)
        stepper.type(R.id.edtBabyName, "آوا")
        stepper.click(R.id.containerBabyFemale)
        stepper.pickDate(R.id.txtExpectedDeliveryDateSelected, 100)
        stepper.finishesAt("pregnant")
    }

    @Test
    fun prePregnancyPathAsksPeriodAndName() {
        val stepper = signUp(phone())
        stepper.click(R.id.container01)
        stepper.click(R.id.next_button)
        stepper.click(R.id.container01)
        stepper.click(R.id.next_button)
        stepper.pickDate(R.id.txtLmpSelected, -10)
        stepper.type(R.id.edtCycleLength, "28")
        stepper.type(R.id.edtPeriodLength, "5")
        stepper.click(R.id.next_button)
        stepper.type(R.id.edtNickName, "مریم")
        stepper.finishesAt("planning")
    }

    @Test
    fun parentPathAsksTheChild() {
        val stepper = signUp(phone())
        stepper.click(R.id.container03)
        stepper.click(R.id.next_button)
        stepper.type(R.id.edtChildName, "سارا")
        stepper.click(R.id.containerFemale)
        stepper.pickDate(R.id.txtChildBirthDateSelected, -200)
        stepper.finishesAt("mother")
    }

    @Test
    fun returningAccountGoesStraightToMainAndStartRefreshesItsProfile() {
        val phone = phone()
        val stepper = signUp(phone)
        stepper.click(R.id.container03)
        stepper.click(R.id.next_button)
        stepper.type(R.id.edtChildName, "سارا")
        stepper.click(R.id.containerMale)
        stepper.pickDate(R.id.txtChildBirthDateSelected, -30)
        stepper.click(R.id.next_button)
        next()

        PrefManager(app).clearAccountSession()
        login(phone).enter(Backend.lastCode(phone)!!)
        assertEquals(MainActivity::class.java.name, next().component!!.className)

        PrefManager(app).accountPhone = null
        assertEquals(phone, profile().getString("phone"))
    }

    @Test
    fun wrongExpiredAndResentCodes() {
        val phone = phone()
        val verify = login(phone)
        val code = Backend.lastCode(phone)!!
        verify.enter(if (code == "12345") "54321" else "12345")
        assertEquals(app.getString(R.string.login_failed), await { ShadowToast.getTextOfLatestToast() })

        val saved = Backend.clock
        Backend.clock = { saved() + 121_000 }
        try {
            verify.enter(code)
            await { ShadowToast.getTextOfLatestToast().takeIf { it == app.getString(R.string.otp_expired) } }
        } finally {
            Backend.clock = saved
        }

        looper.idleFor(Duration.ofSeconds(121))
        verify.findViewById<TextView>(R.id.txtTryAgain).performClick()
        val button = verify.findViewById<View>(R.id.btnVerify)
        val resent = await { Backend.lastCode(phone)?.takeIf { it != code && button.isEnabled } }
        verify.enter(resent)
        assertEquals(StepperActivity::class.java.name, next().component!!.className)
    }

    @Test
    fun badPhoneNumbersAreRefused() {
        val screen = open(LoginActivity::class.java)
        val field = screen.findViewById<EditText>(R.id.edtPhoneNumber)
        field.setText("0912")
        screen.findViewById<View>(R.id.btnLogin).performClick()
        assertEquals(app.getString(R.string.phone_number_format_error), field.error)

        field.setText("1234567890")
        field.error = null
        screen.findViewById<View>(R.id.btnLogin).performClick()
        assertEquals(app.getString(R.string.phone_number_format_error), await { field.error })
    }

    @Test
    fun anExpiredSessionGoesBackToLogin() {
        val prefs = PrefManager(app)
        prefs.accountId = 9999
        prefs.accountToken = "expired-token"
        prefs.isStepperCompleted = true
        open(StartActivity::class.java)
        assertEquals(LoginActivity::class.java.name, next().component!!.className)
        assertFalse(prefs.accountToken == "expired-token")
    }

    @Test
    fun privacyPolicyOpensFromLoginAndVerify() {
        val login = open(LoginActivity::class.java)
        login.findViewById<View>(R.id.txtPrivacyHint).performClick()
        val fromLogin = next()
        assertEquals(PrivacyPolicyActivity::class.java.name, fromLogin.component!!.className)
        val verify = login(phone())
        verify.findViewById<View>(R.id.txtPrivacyHint).performClick()
        assertEquals(PrivacyPolicyActivity::class.java.name, next().component!!.className)

        val policy = JSONObject(app.assets.open("profile_copy.json").reader().readText()).getString("policy")
        val page = open(PrivacyPolicyActivity::class.java, fromLogin)
        assertNotEquals(null, findText(page.window.decorView, policy))
    }

    private fun findText(view: View, text: String): View? = when {
        view is TextView && view.text.toString() == text -> view
        view is android.view.ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findText(view.getChildAt(it), text) }
        else -> null
    }

    companion object {
        private val serial = AtomicInteger((System.nanoTime() % 1_000_000).toInt())
    }
}
