/*
 * Ties an activity to the account that was active when it was created. That id comes from saved
 * state or preferences and survives recreation. It is rechecked on create and on resume, and the
 * screen finishes once it no longer holds.
 */
package ir.fenlaro.bardari.activities

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import ir.fenlaro.bardari.providers.PrefManager

abstract class AccountBoundActivity : AppCompatActivity() {
	private var ownerAccountId = 0

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		val prefs = PrefManager(this)
		ownerAccountId = savedInstanceState?.getInt(LOCAL_DATA_ACCOUNT, prefs.accountId) ?: prefs.accountId
		if (!hasBoundAccount()) finish()
	}

	override fun onResume() {
		super.onResume()
		if (!hasBoundAccount()) finish()
	}

	fun hasBoundAccount(): Boolean {
		val prefs = PrefManager(this)
		// Zero means no account was bound. A later login as id 5 over a bound id 3 fails this
		// check, and so does a cleared token.
		return ownerAccountId > 0 && prefs.accountId == ownerAccountId && !prefs.accountToken.isNullOrBlank()
	}

	override fun onSaveInstanceState(outState: Bundle) {
		outState.putInt(LOCAL_DATA_ACCOUNT, ownerAccountId)
		super.onSaveInstanceState(outState)
	}

	private companion object {
		const val LOCAL_DATA_ACCOUNT = "local_data_account"
	}
}
