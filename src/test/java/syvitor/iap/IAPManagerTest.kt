/*
 * Tests IAPManager against GoogleBillingUtil, whose catalogue, owned purchases and payNext switch
 * startApp clears before each test. Each test sets up billing state, calls one IAPManager method
 * and reads the JSON sent to the game with sent(). Purchases report through PurchaseCallBack and,
 * when paid, through VerifyPurchaseCallBack, then are consumed. Queries each send a single
 * message.
 */
package syvitor.iap

import com.android.billingclient.api.BillingClient.SkuType
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.Purchase.PurchaseState
import com.dratalin.wild.sniper.real3d.action.free.android.MainActivity
import com.dratalin.wild.sniper.real3d.action.free.android.TestApp.sent
import com.dratalin.wild.sniper.real3d.action.free.android.TestApp.startApp
import com.yifants.sdk.purchase.GoogleBillingUtil
import com.yifants.sdk.purchase.GoogleDetails
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class IAPManagerTest {
    private val gold = "com.dratalin.wild.goldcard.0.99"
    private val black = "com.dratalin.wild.blackcard.4.99"
    /**
     * The same list startApp clears, so purchases added here are the ones the in-app query sees.
     */
    private val ownedInApp = GoogleBillingUtil.owned.getValue(SkuType.INAPP)
    private lateinit var activity: MainActivity
    private lateinit var iap: IAPManager

    @Before
    fun start() {
        activity = startApp()
        iap = IAPManager.Instance
    }

    /**
     * Turns each subscription message into its three flags, in the order free, regular, plus.
     */
    private fun subs() = sent("QueryPurchasesSubsCallBack").map { JSONObject(it) }
        .map { listOf(it.getBoolean("isFreeSubscribe"), it.getBoolean("isSubscribe"), it.getBoolean("isSubscribePlus")) }

    @Test
    fun initCallBackTellsThatSetupSucceeded() {
        iap.iapInitCallBack()
        assertEquals(listOf("""{"isInitSuc":true}"""), sent("InitCallBack"))
    }

    @Test
    fun theDetailsOfOneQueryArriveAsOneMessage() {
        // Prices are in micro-units: 990,000 becomes 0.99 in the sent JSON.
        GoogleBillingUtil.catalogue += GoogleDetails(gold, 990_000, "$0.99", "USD")
        GoogleBillingUtil.catalogue += GoogleDetails(black, 4_990_000, "$4.99", "USD")
        // Not among the products the manager asks for, so only two entries are expected.
        GoogleBillingUtil.catalogue += GoogleDetails("not.on.sale", 1_000_000, "$1.00", "USD")
        iap.queryProductDetailsAsync()

        val details = JSONArray(sent("QueryProductDetailsCallBack").single())
        assertEquals(2, details.length())
        val first = details.getJSONObject(0)
        assertEquals(gold, first.getString("productId"))
        assertEquals(0.99, first.getDouble("price"), 1e-9)
        assertEquals("$0.99", first.getString("formattedPrice"))
        assertEquals("USD", first.getString("currencyCode"))
        assertEquals("inapp", first.getString("type"))
        assertEquals(4.99, details.getJSONObject(1).getDouble("price"), 1e-9)
    }

    @Test
    fun anUnpaidPurchaseIsReportedWithItsResponseCodeAndNotVerified() {
        // payNext is off by default, so the purchase is not paid: response code 1 and no
        // verification.
        iap.purchase(gold, SkuType.INAPP)
        assertEquals(1, JSONObject(sent("PurchaseCallBack").single()).getInt("responseCode"))
        assertTrue(sent("VerifyPurchaseCallBack").isEmpty())
    }

    @Test
    fun aPaidInAppPurchaseIsReportedVerifiedAndConsumed() {
        // With payNext on, the purchase is paid: response code 0, verified with the same order id,
        // then consumed, which empties the owned list.
        GoogleBillingUtil.payNext = true
        iap.purchase(gold, SkuType.INAPP)

        val result = JSONObject(sent("PurchaseCallBack").single())
        assertEquals(gold, result.getString("productId"))
        assertEquals(0, result.getInt("responseCode"))
        assertEquals(PurchaseState.PURCHASED, result.getInt("purchaseState"))
        val verified = JSONObject(sent("VerifyPurchaseCallBack").single())
        assertEquals(result.getString("orderId"), verified.getString("orderId"))
        assertEquals(gold, verified.getString("productId"))
        assertTrue(ownedInApp.isEmpty())
        // The token is still known to GoogleBillingUtil after consumption.
        assertTrue(GoogleBillingUtil.typeOf(result.getString("purchaseToken")) != null)
    }

    @Test
    fun theInAppQueryReportsOwnedPurchasesAndSkipsPendingOnes() {
        ownedInApp += Purchase(listOf(gold), "GPA.1", PurchaseState.PURCHASED, 1000, "t1", false)
        // Pending purchases are left out: of these three, GPA.1 and GPA.3 are expected, in the
        // order added.
        ownedInApp += Purchase(listOf(black), "GPA.2", PurchaseState.PENDING, 2000, "t2", false)
        ownedInApp += Purchase(listOf(black), "GPA.3", PurchaseState.PURCHASED, 3000, "t3", false)
        iap.queryPurchasesInAppAsync()

        val owned = JSONArray(sent("QueryPurchasesInAppCallBack").single())
        assertEquals(2, owned.length())
        assertEquals(
            """{"productId":"$gold","orderId":"GPA.1","purchaseTime":1000,"purchaseToken":"t1"}""",
            owned.getJSONObject(0).toString()
        )
        assertEquals("GPA.3", owned.getJSONObject(1).getString("orderId"))
    }

    @Test
    fun subscriptionsAreVerifiedAndSortedByTheirList() {
        // Before any purchase every flag is false; the purchased id is in the regular list, so the
        // second query reports only isSubscribe.
        iap.queryPurchasesSubsAsync()
        GoogleBillingUtil.payNext = true
        iap.purchase("ghost.shooting.sniper.android.vip7.499", SkuType.SUBS)
        iap.queryPurchasesSubsAsync()
        assertEquals(listOf(listOf(false, false, false), listOf(false, true, false)), subs())
    }

    @Test
    fun aSubscriptionFromThePlusListIsReportedAsPlus() {
        GoogleBillingUtil.payNext = true
        // This id is in the plus list, so only isSubscribePlus is set.
        iap.purchase("ghost.shooting.sniper.android.3v7.1999", SkuType.SUBS)
        iap.queryPurchasesSubsAsync()
        assertEquals(listOf(listOf(false, false, true)), subs())
    }

    @Test
    fun consumeAnswersWithTheProductAndToken() {
        // Consuming removes the owned purchase, and the answer echoes the product id and token.
        ownedInApp += Purchase(listOf(gold), "GPA.9", PurchaseState.PURCHASED, 0, "t9", false)
        iap.consumeProductAsync(gold, "t9")
        assertEquals(listOf("""{"productId":"$gold","purchaseToken":"t9"}"""), sent("ConsumeProductCallBack"))
        assertTrue(ownedInApp.isEmpty())
    }

    @Test
    fun eachCallBeforeBillingIsInitialisedStillAnswers() {
        // A second manager that never went through billing setup; each call is still expected to
        // send exactly one message, with every subscription flag false.
        val early = IAPManager(activity)
        early.queryProductDetailsAsync()
        early.purchase(gold, SkuType.INAPP)
        early.queryPurchasesInAppAsync()
        early.queryPurchasesSubsAsync()
        early.consumeProductAsync(gold, "t1")

        for (method in listOf("QueryProductDetailsCallBack", "PurchaseCallBack", "QueryPurchasesInAppCallBack",
                "QueryPurchasesSubsCallBack", "ConsumeProductCallBack")) {
            assertEquals(method, 1, sent(method).size)
        }
        assertEquals(listOf(listOf(false, false, false)), subs())
    }
}
