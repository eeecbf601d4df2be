package user

import com.galnovel.shareddata.exceptions.UserInfoException
import com.google.gson.JsonParseException
import kotlinx.coroutines.rx3.await
import profile.UserProfile
import java.io.IOException

/**
 * The user's details as the backend knows them (the device's profile).
 */
class UserRepository(private val userSource: UserSource) {
    suspend fun fetchUserInfo(): UserProfile = try {
        userSource.getUserProfile().await()
    } catch (e: IOException) {
        throw UserInfoException.NetworkErrorException(e)
    } catch (e: JsonParseException) {
        throw UserInfoException.MalformedResponseException(e.message, e)
    }

    /** The user's e-mail, which names the user to the badge's issuer; null when it can't be had. */
    suspend fun fetchUserId(): String? = runCatching { fetchUserInfo().email }.getOrNull()
}
