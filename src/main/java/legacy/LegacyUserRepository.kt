package legacy

import android.content.SharedPreferences
import app.account.NewAccount
import com.google.gson.Gson

/**
 * The account that older versions kept in plain preferences. It is read once, moved to the
 * encrypted user repository, and then cleared.
 */
class LegacyUserRepository(private val preferences: SharedPreferences, private val gson: Gson) {

    fun getAccount(): NewAccount? =
        preferences.getString(ACCOUNT_KEY, null)?.let { gson.fromJson(it, NewAccount::class.java) }

    fun clearAccount() {
        preferences.edit().remove(ACCOUNT_KEY).apply()
    }

    companion object {
        private const val ACCOUNT_KEY = "account"
    }
}
