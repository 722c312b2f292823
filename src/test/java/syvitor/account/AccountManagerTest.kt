/*
 * Tests AccountManager's Facebook and Google logins by playing both providers. The Facebook side
 * is answered through the result of the login activity the project starts. The Google side is
 * answered through a shadow of the platform CredentialManager. Each test starts the app in
 * @Before, calls login or silentSignIn, answers, and then checks the JSON sent to the game and
 * isLogin.
 */
package syvitor.account

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.credentials.Credential
import android.credentials.GetCredentialException
import android.credentials.GetCredentialRequest
import android.credentials.GetCredentialResponse
import android.os.Bundle
import android.os.CancellationSignal
import android.os.OutcomeReceiver
import com.dratalin.wild.sniper.real3d.action.free.android.MainActivity
import com.dratalin.wild.sniper.real3d.action.free.android.TestApp.idle
import com.dratalin.wild.sniper.real3d.action.free.android.TestApp.logged
import com.dratalin.wild.sniper.real3d.action.free.android.TestApp.sent
import com.dratalin.wild.sniper.real3d.action.free.android.TestApp.startApp
import com.facebook.AccessToken
import com.facebook.FacebookSdk
import com.facebook.internal.ProfileInformationCache
import com.facebook.login.LoginClient
import com.facebook.login.LoginFragment
import com.google.android.libraries.identity.googleid.GoogleIdTokenCredential
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import java.util.Date
import java.util.concurrent.Executor

/**
 * The shadow replaces the platform CredentialManager only from API 34 up, per its minSdk.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [AccountManagerTest.ShadowCredentialManager::class])
class AccountManagerTest {

    /** Plays the device's credential provider: answers each request as the test says. */
    @Implements(value = android.credentials.CredentialManager::class, minSdk = 34)
    class ShadowCredentialManager {
        /**
         * Ignores the request, cancellation signal and executor, and answers on the calling thread
         * before getCredential returns.
         */
        @Implementation
        protected fun getCredential(
            context: Context, request: GetCredentialRequest, cancellationSignal: CancellationSignal?,
            executor: Executor, callback: OutcomeReceiver<GetCredentialResponse, GetCredentialException>
        ) {
            answer(callback)
        }

        companion object {
            /**
             * The default never calls back, so a Google request made while no answer is set gets
             * neither a result nor an error.
             */
            var answer: (OutcomeReceiver<GetCredentialResponse, GetCredentialException>) -> Unit = {}
        }
    }

    private lateinit var activity: MainActivity
    private lateinit var accounts: AccountManager

    @Before
    fun start() {
        activity = startApp()
        accounts = AccountManager.Instance
    }

    /** Plays the Facebook app: answers the login activity that the project started 3 s after the call. */
    private fun answerFacebook(resultCode: Int, result: (LoginClient.Request) -> LoginClient.Result) {
        idle(3)
        // The intent the Facebook login flow launched for a result, which also carries the request
        // code the result must match.
        val started = shadowOf(activity).nextStartedActivityForResult
        // The login request is unpacked so the result can be built for that very request and its
        // permissions.
        val request = started.intent.getBundleExtra(LoginFragment.REQUEST_KEY)!!
            .getParcelable<LoginClient.Request>(LoginFragment.EXTRA_REQUEST)!!
        // Delivers the result to the activity as if the Facebook app had returned it.
        shadowOf(activity).receiveResult(started.intent, resultCode, Intent().putExtra(LoginFragment.RESULT_KEY, result(request)))
    }

    private fun facebookToken(request: LoginClient.Request): LoginClient.Result {
        // The token expires one hour (3,600,000 ms) after now, so it is still valid when the SDK
        // checks it.
        val token = AccessToken("fb-token", FacebookSdk.getApplicationId(), "fb-user", request.permissions,
            null, null, null, Date(System.currentTimeMillis() + 3_600_000), null, null)
        // Caches a profile for this token so a profile lookup for "fb-token" finds the user
        // without a request.
        ProfileInformationCache.putProfileInformation("fb-token", JSONObject("""{"id":"fb-user","name":"Player"}"""))
        return LoginClient.Result.createTokenResult(request, token)
    }

    private fun google(credential: Credential) {
        // Answers the next Google request with the given credential.
        ShadowCredentialManager.answer = { it.onResult(GetCredentialResponse(credential)) }
    }

    @Test
    fun facebookLoginSucceedsAndLogsOut() {
        accounts.login("facebook")
        answerFacebook(Activity.RESULT_OK, ::facebookToken)
        // For Facebook the test expects channel 4, sdkId as the Facebook user id and token as the
        // access token string.
        assertEquals(listOf("""{"channel":4,"type":"facebook","sdkId":"fb-user","token":"fb-token"}"""), sent("LoginSuccessCallBack"))
        assertTrue(accounts.isLogin("facebook"))

        accounts.loginOut("facebook")
        assertFalse(accounts.isLogin("facebook"))
    }

    @Test
    fun aCancelledFacebookLoginFailsWith102AndLogsOut() {
        accounts.silentSignIn("facebook")
        answerFacebook(Activity.RESULT_OK, ::facebookToken)
        assertTrue(accounts.isLogin("facebook"))

        // The second sign-in is cancelled after the first one succeeded; the test expects code 102
        // and the earlier login cleared.
        accounts.silentSignIn("facebook")
        answerFacebook(Activity.RESULT_CANCELED) { LoginClient.Result.createCancelResult(it, "cancelled") }
        assertEquals(listOf("""{"code":102,"errorMsg":"102","channel":"facebook"}"""), sent("LoginFailCallBack"))
        assertFalse(accounts.isLogin("facebook"))
    }

    @Test
    fun aFacebookLoginErrorFailsWith101() {
        accounts.login("facebook")
        // A login error fails with 101 even though the activity returned RESULT_OK.
        answerFacebook(Activity.RESULT_OK) { LoginClient.Result.createErrorResult(it, "login failed", null) }
        assertEquals(listOf("""{"code":101,"errorMsg":"101","channel":"facebook"}"""), sent("LoginFailCallBack"))
    }

    @Test
    fun googleLoginWithAnIdTokenSucceedsAndLogsOut() {
        // An ID-token credential; the test expects its id as sdkId, its ID token as token, and
        // channel 3.
        google(Credential(GoogleIdTokenCredential.TYPE_GOOGLE_ID_TOKEN_CREDENTIAL,
            GoogleIdTokenCredential.Builder().setId("player@example.com").setIdToken("google-id-token").build().data))
        accounts.login("google")
        // Lets any work the manager posted to the main looper run before the checks.
        idle()
        assertEquals(listOf("""{"channel":3,"type":"google","sdkId":"player@example.com","token":"google-id-token"}"""), sent("LoginSuccessCallBack"))
        assertTrue(accounts.isLogin("google"))

        accounts.loginOut("google")
        assertFalse(accounts.isLogin("google"))
    }

    @Test
    fun googleLoginFailuresTellTheirCode() {
        ShadowCredentialManager.answer = { it.onError(GetCredentialException(GetCredentialException.TYPE_NO_CREDENTIAL, "none")) }
        accounts.silentSignIn("google")
        idle()
        google(Credential(GoogleIdTokenCredential.TYPE_GOOGLE_ID_TOKEN_CREDENTIAL, Bundle()))
        accounts.login("google")
        idle()
        google(Credential("com.example.OTHER_CREDENTIAL", Bundle()))
        accounts.login("google")
        idle()

        // Expected in call order: -4 for the provider's no-credential error, -1 for an ID-token
        // credential with empty data, and -5 for a credential of another type.
        assertEquals(listOf(-4, -1, -5), sent("LoginFailCallBack").map { JSONObject(it).getInt("code") })
        assertFalse(accounts.isLogin("google"))
    }

    @Test
    fun anotherChannelDoesNothing() {
        accounts.login("twitter")
        accounts.silentSignIn("twitter")
        idle(3)
        assertFalse(accounts.isLogin("twitter"))
        // An unknown channel should log neither a silent sign-in nor a login line, which shows it
        // is dropped before either path starts.
        assertTrue(logged().none { it.contains("silentSignIn") || it.contains("login ===>") })
        assertTrue(sent("LoginSuccessCallBack").isEmpty() && sent("LoginFailCallBack").isEmpty())
    }
}
