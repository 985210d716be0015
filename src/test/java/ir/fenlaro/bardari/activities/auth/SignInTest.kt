/*
 * Drives the sign-in and sign-up screens under Robolectric against the in-process Backend, and
 * reads each one-time code back with Backend.lastCode. AppDriver.online runs before every test and
 * AppDriver.closeAll after it, so between tests only what PrefManager stores can carry over. A
 * typical path is login, enter the code, open the StepperActivity intent that follows, answer its
 * pages, and end with finishesAt. finishesAt presses next, expects MainActivity, then starts
 * StartActivity again to read back the account status. Routing is checked by taking the next
 * started intent with next() and comparing its component class name.
 */
package ir.fenlaro.bardari.activities.auth

import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import backend.Backend
import ir.fenlaro.bardari.AppDriver
import ir.fenlaro.bardari.AppDriver.app
import ir.fenlaro.bardari.AppDriver.await
import ir.fenlaro.bardari.AppDriver.click
import ir.fenlaro.bardari.AppDriver.enter
import ir.fenlaro.bardari.AppDriver.login
import ir.fenlaro.bardari.AppDriver.next
import ir.fenlaro.bardari.AppDriver.open
import ir.fenlaro.bardari.AppDriver.phone
import ir.fenlaro.bardari.AppDriver.pickDate
import ir.fenlaro.bardari.AppDriver.planning
import ir.fenlaro.bardari.AppDriver.signUp
import ir.fenlaro.bardari.AppDriver.type
import ir.fenlaro.bardari.R
import ir.fenlaro.bardari.activities.StartActivity
import ir.fenlaro.bardari.activities.home.MainActivity
import ir.fenlaro.bardari.activities.profile.PrivacyPolicyActivity
import ir.fenlaro.bardari.providers.PrefManager
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/** Sign-in through the app's screens against the backend stand-in; the stand-in's log is the SMS. */
@RunWith(RobolectricTestRunner::class)
class SignInTest {
    /**
     * Looked up on each access. Only wrongExpiredAndResentCodes uses it, to move the main looper's
     * clock past the resend wait.
     */
    private val looper get() = shadowOf(Looper.getMainLooper())

    @After
    fun close() = AppDriver.closeAll()

    @Before
    fun online() = AppDriver.online()

    /**
     * Submits the last stepper page and checks three things: the app routes to MainActivity, the
     * stepper-completed flag is stored, and the status read back through profile() equals status,
     * such as "pregnant" or "mother".
     */
    private fun StepperActivity.finishesAt(status: String) {
        click(R.id.next_button)
        assertEquals(MainActivity::class.java.name, next().component!!.className)
        assertTrue(PrefManager(app).isStepperCompleted)
        assertEquals(status, profile().getString("current_status"))
    }

    /** The account's profile as the app receives it from profile/get on the next start. */
    private fun profile(): JSONObject {
        // Starting StartActivity does the refresh. The returned JSON is built from PrefManager's
        // fields after that start has routed to MainActivity, so it reflects what the app stored,
        // not a raw response.
        open(StartActivity::class.java)
        val route = next()
        assertEquals(MainActivity::class.java.name, route.component!!.className)
        return JSONObject().put("current_status", PrefManager(app).accountStatus).put("phone", PrefManager(app).accountPhone)
    }

    @Test
    fun newAccountWithPersianDigitsSignsUpAsPregnant() {
        val phone = phone()
        // The second argument is the same number with each ASCII digit moved into the run of
        // digits that starts at U+06F0, and other characters left as they are. For example '9'
        // becomes '۰' + 9, that is '۹'. The code is looked up under the plain number, and !! fails
        // the test if none was issued.
        login(phone, phone.map { if (it in '0'..'9') '۰' + (it - '0') else it }.joinToString("")).enter(Backend.lastCode(phone)!!)
        // An unknown number routes to StepperActivity, whose intent is opened here so its pages
        // can be driven.
        val stepper = open(StepperActivity::class.java, next())
        stepper.click(R.id.container02)
        stepper.click(R.id.next_button)
        stepper.click(R.id.container03)
        stepper.click(R.id.next_button)
        stepper.type(R.id.edtBabyName, "آوا")
        stepper.click(R.id.containerBabyFemale)
        // The pregnant path ends with a date picked with a positive value; the parent tests pass
        // negative values for the child's birth date.
        stepper.pickDate(R.id.txtExpectedDeliveryDateSelected, 100)
        stepper.finishesAt("pregnant")
    }

    @Test
    fun prePregnancyPathAsksPeriodAndName() {
        val stepper = signUp(phone())
        stepper.planning()
        // An empty nickname is refused with a message, and nothing is sent.
        stepper.type(R.id.edtNickName, " ")
        // Counted just before the tap and compared after it, instead of expecting zero, because
        // sign-up traffic came earlier.
        val submits = AppDriver.requests("stepper/submit")
        stepper.click(R.id.next_button)
        assertEquals(app.getString(R.string.require_answer), ShadowToast.getTextOfLatestToast())
        assertEquals(submits, AppDriver.requests("stepper/submit"))
        stepper.type(R.id.edtNickName, "مریم")
        stepper.finishesAt("planning")
    }

    @Test
    fun parentPathAsksTheChild() {
        val stepper = signUp(phone())
        // container03 on the first page leads to the parent path, which asks for the child's name,
        // sex and birth date.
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
        // Takes the MainActivity intent started by the last tap, so the later next() sees the
        // login result instead.
        next()

        // Only the session is cleared. The account stays on the backend, so the same phone signs
        // in as a returning user and goes straight to MainActivity without the stepper.
        PrefManager(app).clearAccountSession()
        login(phone).enter(Backend.lastCode(phone)!!)
        assertEquals(MainActivity::class.java.name, next().component!!.className)

        // With the stored phone removed, a phone read back by profile() can only come from the
        // refresh done on start.
        PrefManager(app).accountPhone = null
        assertEquals(phone, profile().getString("phone"))
    }

    @Test
    fun wrongExpiredAndResentCodes() {
        val phone = phone()
        val verify = login(phone)
        val code = Backend.lastCode(phone)!!
        // Chooses a code that is sure to differ from the issued one: if the issued code happens to
        // be 12345, 54321 is sent instead.
        verify.enter(if (code == "12345") "54321" else "12345")
        assertEquals(app.getString(R.string.login_failed), await { ShadowToast.getTextOfLatestToast() })

        val saved = Backend.clock
        // Moves the backend clock 121 000 ms, that is 121 seconds, ahead, so the still-correct
        // code is judged expired. The finally puts the saved clock back even if the wait fails, so
        // later steps and tests see real time.
        Backend.clock = { saved() + 121_000 }
        try {
            verify.enter(code)
            // Polled until the expiry text shows, because the wrong-code toast from before may
            // still be the latest one.
            await { ShadowToast.getTextOfLatestToast().takeIf { it == app.getString(R.string.otp_expired) } }
        } finally {
            Backend.clock = saved
        }

        // Moves the main looper's clock by the same 121 seconds before the try-again tap, so timed
        // work on that looper has run out.
        looper.idleFor(Duration.ofSeconds(121))
        verify.findViewById<TextView>(R.id.txtTryAgain).performClick()
        val button = verify.findViewById<View>(R.id.btnVerify)
        // Waits until a code different from the first exists and the verify button is enabled
        // again; both must hold before the new code is entered.
        val resent = await { Backend.lastCode(phone)?.takeIf { it != code && button.isEnabled } }
        verify.enter(resent)
        // A new phone with a valid resent code routes to the stepper.
        assertEquals(StepperActivity::class.java.name, next().component!!.className)
    }

    @Test
    fun badPhoneNumbersAreRefused() {
        val screen = open(LoginActivity::class.java)
        val field = screen.findViewById<EditText>(R.id.edtPhoneNumber)
        // A four-digit number is refused at once, so field.error is read without waiting.
        field.setText("0912")
        screen.findViewById<View>(R.id.btnLogin).performClick()
        assertEquals(app.getString(R.string.phone_number_format_error), field.error)

        field.setText("1234567890")
        // The error is reset to null, so the await below can only pass on a new refusal, which may
        // come later than the tap.
        field.error = null
        screen.findViewById<View>(R.id.btnLogin).performClick()
        assertEquals(app.getString(R.string.phone_number_format_error), await { field.error })
    }

    @Test
    fun anExpiredSessionGoesBackToLogin() {
        val prefs = PrefManager(app)
        // A made-up id and token with the stepper marked complete look like a signed-in account.
        // Only the backend turning the token down can then send StartActivity to the login screen.
        prefs.accountId = 9999
        prefs.accountToken = "expired-token"
        prefs.isStepperCompleted = true
        open(StartActivity::class.java)
        assertEquals(LoginActivity::class.java.name, next().component!!.className)
        // The refused token must not stay stored.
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

        // The expected text is read from the app's own asset profile_copy.json, so the page must
        // show exactly that string.
        val policy = JSONObject(app.assets.open("profile_copy.json").reader().readText()).getString("policy")
        // Reuses the intent taken from the login tap to open the policy page.
        val page = open(PrivacyPolicyActivity::class.java, fromLogin)
        assertNotEquals(null, findText(page.window.decorView, policy))
    }

    /**
     * Depth-first search of the view tree for a TextView whose text equals text exactly. Returns
     * the first match in child order, or null if there is none.
     */
    private fun findText(view: View, text: String): View? = when {
        view is TextView && view.text.toString() == text -> view
        view is android.view.ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findText(view.getChildAt(it), text) }
        else -> null
    }

}
