/*
 * Signs a user in with a Google ID token through the Android Credential Manager and reports the
 * result to two callbacks. The nested Builder writes the server client id, the log flag and the
 * listeners into companion-object fields, so every instance shares them. Callers must call
 * initGoogleIdOption before login. login builds the request and calls getCredential in the
 * activity's lifecycle scope, then handleSignIn picks a path by credential type. Failures reach
 * the fail listener with a negative code and the platform string "google".
 */
package syvitor.account

import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import androidx.credentials.CredentialManager
import androidx.credentials.CustomCredential
import androidx.credentials.GetCredentialRequest
import androidx.credentials.GetCredentialResponse
import androidx.credentials.PasswordCredential
import androidx.credentials.PublicKeyCredential
import androidx.lifecycle.lifecycleScope
import com.google.android.libraries.identity.googleid.GetGoogleIdOption
import com.google.android.libraries.identity.googleid.GoogleIdTokenCredential
import com.google.android.libraries.identity.googleid.GoogleIdTokenParsingException
import kotlinx.coroutines.launch

class GoogleCredentialManager (
    val activity : AppCompatActivity,
) {
    /**
     * Rebuilt on each login call and read again inside the launched coroutine.
     */
    var myCredentialRequest : GetCredentialRequest? = null
    private var myGoogleIdOption : GetGoogleIdOption? = null

    /**
     * Reads mServerClientId when called, so setServerClientId must run first for the id to reach
     * the option; accounts are not limited to ones already authorized, and auto-select is enabled.
     */
    fun initGoogleIdOption() {
        myGoogleIdOption = GetGoogleIdOption.Builder()
            .setFilterByAuthorizedAccounts(false)
            .setServerClientId(mServerClientId)
            .setAutoSelectEnabled(true)
            .build()
    }

    fun login() {
        // Throws before the coroutine starts if initGoogleIdOption() was not called, so the catch
        // below does not see it.
        myCredentialRequest = GetCredentialRequest.Builder()
            .addCredentialOption(myGoogleIdOption!!)
            .build()

        val manager = CredentialManager.create(activity)
        // The coroutine belongs to the activity's lifecycle scope, so it is cancelled when the
        // activity is destroyed.
        activity.lifecycleScope.launch {
            try {
                val result =
                    manager.getCredential(
                        context = activity,
                        request = myCredentialRequest!!,
                    )
                handleSignIn(result)
            } catch (e : Exception) {
                log("login ===> error:" + e)
                mOnLoginFail.invoke(-4, e.message.toString(), "google")
            }
        }
    }


    /**
     * Failure codes are -1 for an unparsable Google token, -5 for a custom credential of another
     * type and -6 for any other credential class; passkey and password credentials invoke neither
     * listener.
     */
    fun handleSignIn(result: GetCredentialResponse) {
        log("handleSignIn ===>")

        // Handle the successfully returned credential.
        val credential = result.credential
        when (credential) {
            // Passkey credential
            is PublicKeyCredential -> {
                val responseJson = credential.authenticationResponseJson
                log("handleSignIn ===> responseJson:" + responseJson)
            }

            // Password credential: ignored
            is PasswordCredential -> {
            }

            // GoogleIdToken credential
            is CustomCredential -> {
                // Only this custom type carries a Google ID token that createFrom can parse.
                if (credential.type == GoogleIdTokenCredential.TYPE_GOOGLE_ID_TOKEN_CREDENTIAL) {
                    try {
                        // Extract the ID and token and pass them to the login listener.
                        val googleIdTokenCredential = GoogleIdTokenCredential.createFrom(credential.data)
                        val type = googleIdTokenCredential.type
                        val displayName = googleIdTokenCredential.displayName
                        val familyName = googleIdTokenCredential.familyName
                        val givenName = googleIdTokenCredential.givenName
                        val phoneNumber = googleIdTokenCredential.phoneNumber
                        val uid = googleIdTokenCredential.id
                        val idToken = googleIdTokenCredential.idToken

                        log("handleSignIn ===> uid:" + uid + ",type:" + type + ",displayName:"+ displayName + ",familyName:" + familyName + ",givenName:" + givenName + ",phoneNumber:" + phoneNumber)

                        // Sends index 3, the platform, the credential id as uid and the raw ID
                        // token, which is not verified here.
                        mOnLoginSuccess.invoke(3, "google", uid, idToken)

                    } catch (e: GoogleIdTokenParsingException) {
                        log("handleSignIn ===> CustomCredential  error:" + e.message)
                        mOnLoginFail.invoke(-1, e.message.toString(), "google")
                    }
                } else {
                    // Catch any unrecognized custom credential type here.
                    mOnLoginFail.invoke(-5, "Unrecognized credential type", "google")
                }
            }

            else -> {
                // Catch any unrecognized credential type here.
                mOnLoginFail.invoke(-6, "Unrecognized credential type", "google")
            }
        }
    }

    fun log(msg: String) {
        // Checks the shared flag on every call, so setLogEnable changes logging for all instances.
        if (mIsLog) Log.d("Android ===> SDK", "=== GoogleCredentialManager === $msg")
    }

    /**
     * Its setters write to the companion object rather than to the built instance, so a later
     * Builder also changes the settings of instances already built.
     */
    class Builder(
        private val activity : AppCompatActivity
    ) {
        fun setServerClientId(
            serverClientId: String
        ): Builder {
            mServerClientId = serverClientId
            return this
        }

        fun setLogEnable(
            isEnable : Boolean
        ): Builder {
            mIsLog = isEnable
            return this
        }

        fun setLoginListener(
            loginSuccess : (Int, String, String, String) -> Unit,
            loginFail : (Int, String, String) -> Unit
        ): Builder {
            mOnLoginSuccess = loginSuccess
            mOnLoginFail = loginFail
            return this
        }

        fun build(): GoogleCredentialManager {
            return GoogleCredentialManager(activity)
        }
    }

    companion object {
        private var mIsLog = false
        private var mServerClientId = ""
        private var mOnLoginSuccess : (
                index : Int,
                platform: String,
                id: String,
                token : String) -> Unit = { _, _, _, _ -> }
        /**
         * Public, unlike the other shared fields, so outside code can replace the fail listener
         * without the Builder.
         */
        var mOnLoginFail : (
                errorCode : Int,
                errorMsg : String,
                platform : String) -> Unit = { _, _, _ -> }
    }
}
