/*
 * Shows the policy text from the profile_copy.json asset inside a ProfilePageView whose back
 * action finishes the activity.
 */
package ir.fenlaro.bardari.activities.profile

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import ir.fenlaro.bardari.R
import ir.fenlaro.bardari.views.profile.ProfilePageView
import org.json.JSONObject

class PrivacyPolicyActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme is set before super.onCreate so it takes effect when the window and views are
        // created.
        setTheme(R.style.Theme_Fenlaro_Profile)
        super.onCreate(savedInstanceState)
        val page = ProfilePageView(this, "\u0633\u06cc\u0627\u0633\u062a \u062d\u0631\u06cc\u0645 \u062e\u0635\u0648\u0635\u06cc", { finish() }, false)
        page.fitsSystemWindows = true
        val ui = page.p
        // use closes the reader; a missing asset throws IOException, and a missing policy key
        // throws JSONException.
        val json = assets.open("profile_copy.json").bufferedReader().use { it.readText() }
        val policy = JSONObject(json).getString("policy")
        page.add(ui.text(policy, 14))
        setContentView(page)
    }
}
