/*
 * Connects the app's purchase flow to Google Play Billing through GoogleBillingUtil and
 * VerifyPurchaseUtil, and turns billing events into calls on the IAPUtil companion callbacks.
 * initIAP builds the verifier first and then the billing client, registering listeners that store
 * results in the fields below and forward them. A purchase runs from purchase to
 * onPurchaseCompleted or onPurchasePending, then to purchaseCallBackResult, verification and
 * consumption. A restore query runs from queryPurchasesAsync to the async listener, then to
 * queryInAppPurchasesResult or querySubsPurchasesResult. The flags subsQueryFlag and
 * isQueryConsume carry state from a request to the asynchronous callback that answers it, so they
 * decide which IAPUtil callback a verify or consume result reaches.
 */
package syvitor.iap

import android.app.Activity

import syvitor.iap.IAPUtil.Companion.consumeProductCallBackResult
import syvitor.iap.IAPUtil.Companion.initCallBack
import syvitor.iap.IAPUtil.Companion.purchaseCallBackResult
import syvitor.iap.IAPUtil.Companion.queryDetailsCallBack
import syvitor.iap.IAPUtil.Companion.queryPurchaseInAppJson
import syvitor.iap.IAPUtil.Companion.querySubsJson
import syvitor.iap.IAPUtil.Companion.verifyPurchase
import syvitor.util.LogUtils

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase
import com.yifants.sdk.purchase.GoogleBillingUtil
import com.yifants.sdk.purchase.GoogleDetails
import com.yifants.sdk.purchase.GooglePurchase
import com.yifants.sdk.purchase.VerifyPurchaseUtil

/**
 * Holds no per-request objects: each listener writes its latest result into the fields below and
 * reads them back to build the IAPUtil callback, so a later callback of the same kind overwrites
 * what an earlier one stored.
 */
class YFIAPController : IAPControllerBase() {
    /**
     * Rebuilt by each product-detail listener from the current price fields and invoked at once;
     * being lateinit, it has a value only after one of those listeners has assigned it.
     */
    private lateinit var queryDetailsFun: () -> Unit
    /**
     * Nullable holder for the subscription-status callback built from the three subscription
     * flags; it is set and invoked in the verify listeners.
     */
    private var querySubsFun: (() -> Unit)? = null

    /**
     * Both utilities are lateinit and assigned in initIAP, so the purchase, query and consume
     * methods must not run before it.
     */
    private lateinit var googleBillingUtil: GoogleBillingUtil
    private lateinit var verifyPurchaseUtil: VerifyPurchaseUtil
    /**
     * Set by consumeProductAsync and cleared by the first consume listener that fires, so only a
     * consume requested through that method reports through consumeProductCallBackResult; consumes
     * issued right after a purchase report nothing unless this is still set.
     */
    private var isQueryConsume = false
    /**
     * True while a subscription restore query waits for verification; it routes the verify
     * listeners to the subscription-status branch instead of verifyPurchase, and is cleared once
     * that branch reports.
     */
    private var subsQueryFlag = false
    /**
     * Stays false until onSetupSuccess runs; onSetupFail and onSetupError set it back to false.
     */
    private var isInitSuc = false
    private var count = 0


    /**
     * Written by the purchase listeners; onPurchaseCanceled, onPurchaseFailed and onPurchaseError
     * clear only productId and resend the other purchase fields as they stand.
     */
    private var productId = ""//商品id
    private var purchaseOrderId = ""//订单id
    /**
     * Starts at -1 and stays there until a purchase listener stores the state reported by the
     * billing library.
     */
    private var purchaseState = -1//商品状态
    private var purchaseTime = 0L//购买商品时间
    private var purchaseToken = ""//商品token
    private var isAutoRenewing = false//订阅是否自动续订
    /**
     * Written only by queryInAppPurchasesResult, one purchased product at a time, and resent
     * unchanged when a later in-app query returns an empty list.
     */
    private var queryInAppProductId = ""//queryPurchaseInApp商品id
    private var queryInAppOrderId = ""//queryPurchaseInApp订单id
    private var queryInAppTime = 0L//queryPurchaseInApp购买商品时间
    private var queryInAppToken = ""//queryPurchaseInApp商品token
    /**
     * Written by querySubsPurchasesResult before each product is sent for verification; the
     * subscription callback itself receives only the boolean flags.
     */
    private var querySubsProductId = ""//订阅商品id
    private var querySubsOrderId = ""//订阅订单id
    private var querySubsPurchaseTime = 0L//订阅商品购买时间
    private var querySubsToken = ""//订阅商品token
    private var subsPaymentState = -1
    /**
     * Price fields of the most recently reported product detail; the query failure listeners
     * resend these last values.
     */
    private var formattedPrice = ""  //价格
    /**
     * Held in major currency units, derived from micros in onQuerySuccess.
     */
    private var price = 0.0
    private var currencyCode = ""   //货币
    /**
     * Product id given to consumeProductAsync, echoed back by the consume listeners together with
     * the token they receive.
     */
    private var consumeProductId = ""

    private var expiryTimeMillis = 0L
    private var startTimeMillis = 0L
    private var serverTimeMillis = 0L
    /**
     * These flags are what querySubsJson sends; onVerifyFinish updates isSubscribe for ids in
     * subscribeArr and isSubscribePlus for ids in subscribePlusArr, while isFreeSubscribe is only
     * read.
     */
    private var isFreeSubscribe = false
    private var isSubscribePlus = false
    private var isSubscribe = false
    private var isValidSubs = false
    private var isSubsAutoRenewing = false


    /**
     * Product ids whose verification result sets isSubscribe; matching is exact string equality
     * through contains.
     */
    private val subscribeArr = arrayOf(
        "ghost.shooting.sniper.android.vip7.499",       //7天订阅
        "ghost.shooting.sniper.android.vip30.1299",     //30天订阅
        "ghost.shooting.sniper.android.v365.6999",      //365天订阅
        "ghost.shooting.sniper.android.1v7.499",        //7天订阅
        "ghost.shooting.sniper.android.2v7.999",        //7天订阅
        "ghost.shooting.sniper.android.1v30.1999",      //30天订阅
        "ghost.shooting.sniper.android.2v30.2999",      //30天订阅
        "ghost.shooting.sniper.android.1v365.4999",     //365天订阅
        "ghost.shooting.sniper.android.2v365.9999",     //365天订阅
        "ghost.shooting.sniper.android.4v7.399",        //7天订阅
        "ghost.shooting.sniper.android.4v30.999",       //30天订阅
        "ghost.shooting.sniper.android.4v365.4999",     //365天订阅
    )

    /**
     * Product ids whose verification result sets isSubscribePlus; an id found in neither list
     * changes no flag but still triggers the status callback.
     */
    private val subscribePlusArr = arrayOf(
        "ghost.shooting.sniper.android.3v7.1999",       //7天订阅
        "ghost.shooting.sniper.android.3v30.2999",      //30天订阅
        "ghost.shooting.sniper.android.3365.11999",     //365天订阅
    )

    /**
     * Product id of the last detail seen by onQuerySuccess, resent by the failure listeners.
     */
    private var detailsSku = ""

    /**
     * The verifier is built before the billing client because the purchase and subscription-query
     * listeners call verifyPurchaseUtil, which is lateinit.
     */
    override fun initIAP(activity: Activity) {
        super.initIAP(activity)
        initVerifyPurchase()
        initGoogleBilling()
    }

    /**
     * Reports the setup result stored so far; if called before the billing setup listener fires,
     * it reports false.
     */
    fun iapInitCallBack() {
        initCallBack(isInitSuc)
    }

    /**
     * Registers the verification listener on the shared VerifyPurchaseUtil instance and builds it
     * against the activity stored by the base class.
     */
    private fun initVerifyPurchase() {
        verifyPurchaseUtil = VerifyPurchaseUtil.getInstance()
            .setOnVerifyPurchaseListener(object : VerifyPurchaseUtil.OnVerifyPurchaseListener {
                // A null purchase is ignored; otherwise the result either updates and reports the
                // subscription flags, when a subscription query started the verification, or is
                // forwarded to verifyPurchase as a single-order result.
                override fun onVerifyFinish(purchase: GooglePurchase?) {
                    LogUtils.d("${tag}YF === onVerifyFinish ===>")
                    purchase?.let {
                        LogUtils.d("${tag}YF === onVerifyFinish ===> order:{purchaseType:${it.purchaseType},isValidSub:${it.isValidSub},productId:${it.productId},isAutoRenewing:${it.isAutoRenewing}，subsQueryFlag:${subsQueryFlag},expiryTimeMillis:${it.expiryTimeMillis}}")
                        LogUtils.d("${tag}YF === onVerifyFinish ===>subPaymentState:${it.subPaymentState}")
                        // Example: a restore query for an id in subscribePlusArr with isValidSub
                        // true sets isSubscribePlus to true, leaves isSubscribe as it was, then
                        // reports both flags.
                        if (subsQueryFlag) {
                            //处理订阅
                            if (subscribeArr.contains(it.productId)) {
                                isSubscribe = it.isValidSub
                            }

                            if (subscribePlusArr.contains(it.productId)) {
                                isSubscribePlus = it.isValidSub
                            }
                            // Rebuilt from the current flags each time so the callback carries the
                            // values just updated.
                            querySubsFun = querySubsJson(
                                isFreeSubscribe,
                                isSubscribe,
                                isSubscribePlus
                            )
                            querySubsFun?.invoke()
                            // Cleared after reporting, so the next verification result goes to
                            // verifyPurchase unless querySubsPurchasesResult sets the flag again.
                            subsQueryFlag = false
                        } else {
                            verifyPurchase(
                                it.purchaseType,
                                it.purchaseState,
                                it.orderId,
                                it.productId
                            )
                        }
                    }
                }

                // During a subscription query an error reports the flags unchanged, so a failed
                // check keeps the previous subscription status instead of clearing it.
                override fun onVerifyError(responseCode: Int, purchase: GooglePurchase?) {
                    LogUtils.d("${tag}YF === onVerifyError ===> responseCode:${responseCode},subsQueryFlag:${subsQueryFlag}")
                    if (subsQueryFlag) {
                        querySubsFun = querySubsJson(
                            isFreeSubscribe,
                            isSubscribe,
                            isSubscribePlus
                        )
                        querySubsFun?.invoke()
                        subsQueryFlag = false
                    } else {
                        verifyPurchase(
                            purchase!!.purchaseType,
                            purchase.purchaseState,
                            purchase.orderId,
                            purchase.productId
                        )
                    }
                }
            }).build(mActivity)
    }

    /**
     * Configures the shared GoogleBillingUtil with the product id arrays and one listener per
     * event kind, with setAutoConsumeAsync(false); consumption is requested explicitly after each
     * purchase and in consumeProductAsync.
     */
    private fun initGoogleBilling() {
        googleBillingUtil = GoogleBillingUtil.getInstance()
            .setDebugAble(true)
            .setInAppSKUS(inAppArr)
            .setSubsSKUS(subsArr)
            .setAutoConsumeAsync(false)
            .setOnStartSetupFinishedListener(object :
                GoogleBillingUtil.OnStartSetupFinishedListener {
                // Only success marks the controller as initialised; iapInitCallBack reads this
                // flag later.
                override fun onSetupSuccess() {
                    LogUtils.d("${tag}YF === onSetupSuccess ===>")
                    isInitSuc=true
                }

                override fun onSetupFail(responseCode: Int) {
                    LogUtils.d("${tag}YF === onSetupFail ===> responseCode:${responseCode}")
                    isInitSuc=false
                }

                override fun onSetupError() {
                    LogUtils.d("${tag}YF === onSetupError ===>")
                    isInitSuc=false
                }

            })
            .setOnQueryFinishedListener(object : GoogleBillingUtil.OnQueryFinishedListener {
                // Each entry overwrites the shared price fields and rebuilds queryDetailsFun, so
                // the single call after the loop carries the final entry's values.
                override fun onQuerySuccess(
                    skuType: String?,
                    details: MutableList<GoogleDetails>?
                ) {
                    details!!.apply {
                        forEach {
                            detailsSku = it.productId
                            formattedPrice = it.formattedPrice
                            // priceAmountMicros counts millionths of the currency unit, so 4990000
                            // micros becomes 4.99.
                            price = it.priceAmountMicros / 1000000.0
                            currencyCode = it.priceCurrencyCode
                            queryDetailsFun =
                                queryDetailsCallBack(
                                    detailsSku,
                                    price,
                                    formattedPrice,
                                    currencyCode,
                                    skuType, 2
                                )
                        }
                        queryDetailsFun()
                    }
                }

                // No fresh details are read; the callback repeats the price fields left by the
                // last successful query, together with the reported skuType.
                override fun onQueryFail(
                    responseCode: Int,
                    skuType: String?,
                    details: MutableList<GoogleDetails>?
                ) {
                    queryDetailsFun =
                        queryDetailsCallBack(
                            detailsSku,
                            price,
                            formattedPrice,
                            currencyCode,
                            skuType, 2
                        )
                    queryDetailsFun()
                }

                // Same as onQueryFail, but with an empty skuType because this listener receives
                // none.
                override fun onQueryError() {
                    LogUtils.d("${tag}YF === onQueryError ===>")
                    queryDetailsFun =
                        queryDetailsCallBack(
                            detailsSku,
                            price,
                            formattedPrice,
                            currencyCode,
                            "", 2
                        )
                    queryDetailsFun()
                }
            }).setOnQueryUnConsumeOrderListener(object :
                GoogleBillingUtil.OnQueryUnConsumeOrderListener {
                override fun onQueryUnConsumeSuccess(
                    responseCode: Int,
                    orders: MutableList<GooglePurchase>?
                ) {
                }

                override fun onQueryUnConsumeFail(responseCode: Int, msg: String?) {
                }
            })
            .setOnPurchaseFinishedListener(object :
                GoogleBillingUtil.OnPurchaseFinishedListener {
                // For a completed purchase the client hears first through purchaseCallBackResult,
                // then the order is sent for verification and its token consumed, all using the
                // fields just stored.
                override fun onPurchaseCompleted(responseCode: Int, purchase: Purchase?) {
                    LogUtils.d("${tag}YF === onPurchaseCompleted ===> {responseCode:${responseCode},purchase:${purchase}")
                    purchase?.let {
                        // If one purchase lists several products, productId ends up as the last
                        // one in the list.
                        it.products.forEach {
                            productId = it
                        }
                        purchaseOrderId = it.orderId!!
                        purchaseState = it.purchaseState
                        purchaseTime = it.purchaseTime
                        purchaseToken = it.purchaseToken
                        isAutoRenewing = it.isAutoRenewing

                        // Records the order's state in the billing utility before anything is
                        // reported.
                        googleBillingUtil.updateStatus(purchaseOrderId, purchaseState)
                        purchaseCallBackResult(productId,purchaseOrderId,purchaseState,purchaseTime,responseCode,isAutoRenewing,purchaseToken)
                        // subsQueryFlag is normally false here, so the verify result reaches
                        // verifyPurchase as a single-order report.
                        verifyPurchaseUtil.verifyPurchase(responseCode, it)
                        // Consumed without setting isQueryConsume, so the consume listeners log
                        // the result but send no consume callback unless an explicit consume is
                        // still pending.
                        googleBillingUtil.consumeAsync(purchaseToken)
                    }
                }

                // A pending report is acted on only when the response is OK and the purchase has
                // already reached PURCHASED; unlike onPurchaseCompleted, no verification is
                // requested.
                override fun onPurchasePending(responseCode: Int, purchase: Purchase?) {
                    LogUtils.d(
                        "${tag}YF === onPurchasePending ===> {responseCode:$responseCode,purchase:${
                            purchase?.purchaseState
                        }"
                    )
                    if (purchase != null && responseCode == BillingClient.BillingResponseCode.OK && purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
                        purchase.products.forEach {
                            productId = it
                        }
                        purchaseOrderId = purchase.orderId!!
                        purchaseState = purchase.purchaseState
                        purchaseTime = purchase.purchaseTime
                        purchaseToken = purchase.purchaseToken
                        isAutoRenewing = purchase.isAutoRenewing

                        googleBillingUtil.updateStatus(purchaseOrderId, purchaseState)
                        purchaseCallBackResult(productId,purchaseOrderId,purchaseState,purchaseTime,responseCode,isAutoRenewing,purchaseToken)
                        googleBillingUtil.consumeAsync(purchaseToken)
                    }
                }

                // Only productId is cleared; order, state, time, token and renewal flag are resent
                // from the previous purchase, or as their initial values if none has happened.
                override fun onPurchaseCanceled() {
                    LogUtils.d("${tag}YF === onPurchaseCanceled ===>")
                    productId = ""
                    purchaseCallBackResult(productId,purchaseOrderId,purchaseState,purchaseTime,1,isAutoRenewing,purchaseToken)
                }

                // The library's response code is passed through unchanged.
                override fun onPurchaseFailed(responseCode: Int) {
                    LogUtils.d("${tag}YF === onPurchaseFailed ===> responseCode:${responseCode}")
                    productId = ""
                    purchaseCallBackResult(productId,purchaseOrderId,purchaseState,purchaseTime,responseCode,isAutoRenewing,purchaseToken)
                }

                // No response code is available, so BillingResponseCode.ERROR is reported in its
                // place.
                override fun onPurchaseError(msg: String?) {
                    LogUtils.d("${tag}YF === onPurchaseError ===> msg:${msg}")
                    productId = ""
                    purchaseCallBackResult(productId,purchaseOrderId,purchaseState,purchaseTime,BillingClient.BillingResponseCode.ERROR,isAutoRenewing,purchaseToken)
                }
            }).setOnConsumeFinishedListener(object :
                GoogleBillingUtil.OnConsumeFinishedListener {
                // All three consume listeners follow one rule: report once per explicit request,
                // clearing isQueryConsume first so a second consume result for the same request is
                // not reported.
                override fun onConsumeSuccess(purchaseToken: String?) {
                    LogUtils.d("${tag}YF === onConsumeSuccess ===> purchaseToken:${purchaseToken}")
                    if (isQueryConsume) {
                        isQueryConsume = false
                        consumeProductCallBackResult(consumeProductId,purchaseToken)
                    }
                }

                override fun onConsumeFail(responseCode: Int, purchaseToken: String?) {
                    LogUtils.d(
                        "${tag}YF === onConsumeFail ===> {responseCode:$responseCode,purchaseToken:${
                            purchaseToken
                        }}"
                    )
                    if (isQueryConsume) {
                        isQueryConsume = false
                        consumeProductCallBackResult(consumeProductId,purchaseToken)
                    }
                }

                // A repeated consume of an already consumed token is reported the same way as a
                // success or failure.
                override fun onRepeatConsume(purchaseToken: String?) {
                    LogUtils.d("${tag}YF === onRepeatConsume ===> purchaseToken:${purchaseToken}")
                    if (isQueryConsume) {
                        isQueryConsume = false
                        consumeProductCallBackResult(consumeProductId,purchaseToken)
                    }
                }
            }).setOnQueryHistoryQurchaseListener { skuType, responseCode, purchaseList ->
                TODO("Not yet implemented")
            }
            .setOnQueryPurchasesAsyncListener { skuType, purchaseList ->
                LogUtils.d("${tag}YF === onQueryPurchasesAsyncListener ===> {skuType:${skuType},purchaseList:${purchaseList?.size}}")
                // A null list produces no callback at all; a non-null list is dispatched by
                // skuType, and any other skuType is ignored.
                purchaseList?.let {
                    if (skuType == BillingClient.SkuType.INAPP) {
                        //历史消耗掉去掉掉单
                        queryInAppPurchasesResult(it)
                    } else if (skuType == BillingClient.SkuType.SUBS) {
                        //订阅掉单的情况
                        querySubsPurchasesResult(it)
                    }
                }
            }.build(mActivity)
    }

    /**
     * Product types other than INAPP and SUBS are ignored without any callback.
     */
    override fun purchase(productId: String, productType: String) {
        if (productType == BillingClient.SkuType.INAPP) {
            googleBillingUtil.purchaseInApp(mActivity, productId)
        } else if (productType == BillingClient.SkuType.SUBS) {
            googleBillingUtil.purchaseSubs(mActivity, productId)
        }
    }

    /**
     * Starts a restore query; results arrive in the purchases-async listener registered in
     * initGoogleBilling.
     */
    override fun queryPurchasesAsync(productType: String) {
        if (productType == BillingClient.SkuType.INAPP) {
            googleBillingUtil.queryPurchasesInApp()
        } else if (productType == BillingClient.SkuType.SUBS) {
            googleBillingUtil.queryPurchasesSubs()
        }
    }

    /**
     * The flag and id are set before consumeAsync so they are in place when a consume listener
     * fires.
     */
    override fun consumeProductAsync(productId: String, purchaseToken: String) {
        isQueryConsume = true
        consumeProductId = productId
        googleBillingUtil.consumeAsync(purchaseToken)
    }

    /**
     * Each inventory query reports separately through the query listeners, so queryDetailsCallBack
     * can fire twice per call.
     */
    override fun queryProductDetailsAsync() {
        googleBillingUtil.queryInventoryInApp()
        googleBillingUtil.queryInventorySubs()
    }

    /**
     * queryPurchasesAsync--->商品
     */
    private fun queryInAppPurchasesResult(purchaseList: List<Purchase>) {
        // Only PURCHASED entries are used; for each product of each one, the query fields and
        // queryInAppFun are overwritten, so the one call at the end carries the last product
        // processed.
        LogUtils.d("${tag}YF === queryInAppPurchasesResult ===> purchaseList:${purchaseList.size}")
        lateinit var queryInAppFun: () -> Unit
        if (purchaseList.size > 0) {
            //此处处理是请求的已购买的商品,如果需要商品发放再次发放
            purchaseList.forEach { purchase ->
                LogUtils.d("${tag}YF === queryInAppPurchasesResult ===> purchaseState:${purchase.purchaseState}")
                //订单状态purchaseState 1=-->购买成功; any other state is skipped
                if (purchase.purchaseState != Purchase.PurchaseState.PURCHASED) return@forEach
                purchase.products.forEach {
                    queryInAppProductId = it
                    queryInAppOrderId = purchase.orderId!!
                    queryInAppTime = purchase.purchaseTime
                    queryInAppToken = purchase.purchaseToken
                    queryInAppFun = queryPurchaseInAppJson(
                        queryInAppProductId,
                        queryInAppOrderId,
                        queryInAppTime,
                        queryInAppToken
                    )
                }
            }
        }else{
            // An empty list resends the fields left by the previous in-app query, or their initial
            // empty values if there was none.
            queryInAppFun = queryPurchaseInAppJson(
                queryInAppProductId,
                queryInAppOrderId,
                queryInAppTime,
                queryInAppToken
            )
        }
        // Invoked exactly once per query, whichever branch built it.
        queryInAppFun()
    }


    /**
     * queryPurchasesAsync--->订阅
     */
    private fun querySubsPurchasesResult(purchaseList: List<Purchase>) {
        // Verification of each purchased subscription is asynchronous, so when the list is
        // non-empty the status callback fires from the verify listener rather than from this
        // method.
        LogUtils.d("${tag}YF === querySubsPurchasesResult ===> purchaseList:${purchaseList.size}")
        // subsQueryFlag is raised before any verifyPurchase call so that the first verify result
        // is routed to the subscription branch.
        if (purchaseList.size > 0) {
            //此处处理是请求的已购买的商品,如果需要商品发放再次发放
            subsQueryFlag = true
            purchaseList.forEach { purchase ->
                LogUtils.d("${tag}YF === querySubsPurchasesResult ===> purchaseState:${purchase.purchaseState}")
                //订单状态purchaseState 1=-->购买成功; any other state is skipped
                if (purchase.purchaseState != Purchase.PurchaseState.PURCHASED) return@forEach
                purchase.products.forEach {
                    querySubsProductId = it
                    querySubsOrderId = purchase.orderId!!
                    querySubsPurchaseTime = purchase.purchaseTime
                    querySubsToken = purchase.purchaseToken
                    LogUtils.d("${tag}YF === querySubsPurchasesResult ===> productId:${it}")
                    // The whole purchase is verified once per product it lists, with OK passed as
                    // the response code.
                    verifyPurchaseUtil.verifyPurchase(BillingClient.BillingResponseCode.OK, purchase)
                }
            }
        } else {
            // With nothing to verify, the current flags are reported at once and the flag is
            // cleared here.
            querySubsJson(isFreeSubscribe, isSubscribe, isSubscribePlus)()
            subsQueryFlag = false
        }
    }


    /**
     * Supplies the id lists that initGoogleBilling passes to setInAppSKUS and setSubsSKUS, so
     * these assignments must be in place before initIAP runs.
     */
    override   fun initSkuArr() {
        inAppArr = arrayOf(
            "com.dratalin.wild.blackcard.0.99",
            "com.dratalin.wild.blackcard.4.99",
            "com.dratalin.wild.blackcard.9.99",
            "com.dratalin.wild.blackcard.19.99",
            "com.dratalin.wild.blackcard.29.99",
            "com.dratalin.wild.blackcard.49.99",
            "com.dratalin.wild.blackcard.99.99",
            "com.dratalin.wild.license.9.99",
            "com.dratalin.wild.farm2weapon.0.99",
            "com.dratalin.wild.farm3weapon.9.99",
            "com.dratalin.wild.farm5weapon.29.99",
            "com.dratalin.wild.farm7weapon.49.99",
            "com.dratalin.wild.farm9weapon.99.99",
            "com.dratalin.wild.implosionbullet.4.99",
            "com.dratalin.wild.implosionbullet.9.99",
            "com.dratalin.wild.implosionbullet.19.99",
            "com.dratalin.wild.implosionbullet.29.99",
            "com.dratalin.wild.implosionbullet.49.99",
            "com.dratalin.wild.torpedobullet.4.99",
            "com.dratalin.wild.torpedobullet.9.99",
            "com.dratalin.wild.torpedobullet.19.99",
            "com.dratalin.wild.torpedobullet.29.99",
            "com.dratalin.wild.torpedobullet.49.99",
            "com.dratalin.wild.airplanebullet.4.99",
            "com.dratalin.wild.airplanebullet.9.99",
            "com.dratalin.wild.airplanebullet.19.99",
            "com.dratalin.wild.airplanebullet.29.99",
            "com.dratalin.wild.airplanebullet.49.99",
            "com.dratalin.wild.armorpiercingbullet.4.99",
            "com.dratalin.wild.armorpiercingbullet.9.99",
            "com.dratalin.wild.armorpiercingbullet.19.99",
            "com.dratalin.wild.armorpiercingbullet.29.99",
            "com.dratalin.wild.armorpiercingbullet.49.99",
            "com.dratalin.wild.kunaibullet.9.99",
            "com.dratalin.wild.kunaibullet.19.99",
            "com.dratalin.wild.kunaibullet.29.99",
            "com.dratalin.wild.kunaibullet.49.99",
            "com.dratalin.wild.kunaibullet.99.99",
            "com.dratalin.wild.skeletonbullet.9.99",
            "com.dratalin.wild.skeletonbullet.19.99",
            "com.dratalin.wild.skeletonbullet.29.99",
            "com.dratalin.wild.skeletonbullet.49.99",
            "com.dratalin.wild.skeletonbullet.99.99",
            "com.dratalin.wild.flashstarbullet.9.99",
            "com.dratalin.wild.flashstarbullet.19.99",
            "com.dratalin.wild.flashstarbullet.29.99",
            "com.dratalin.wild.flashstarbullet.49.99",
            "com.dratalin.wild.flashstarbullet.99.99",
            "com.dratalin.wild.spiderbullet.9.99",
            "com.dratalin.wild.spiderbullet.19.99",
            "com.dratalin.wild.spiderbullet.29.99",
            "com.dratalin.wild.spiderbullet.49.99",
            "com.dratalin.wild.spiderbullet.99.99",
            "com.dratalin.wild.goldcard.0.99",
            "com.dratalin.wild.goldcard.4.99",
            "com.dratalin.wild.goldcard.9.99",
            "com.dratalin.wild.goldcard.19.99",
            "com.dratalin.wild.goldcard.29.99",
            "com.dratalin.wild.goldcard.49.99",
            "com.dratalin.wild.goldcard.99.99",
            "com.dratalin.wild.farm1weapon.0.99",
            "com.dratalin.wild.farm4weapon.9.99",
            "com.dratalin.wild.farm7weapon2.29.99",
            "com.dratalin.wild.farm8weapon.49.99",
        )


        // No subscription ids are configured, so setSubsSKUS receives an empty array; subscribeArr
        // and subscribePlusArr serve only to classify verification results.
        subsArr = arrayOf()
    }
}
