/*
 * Runs under Robolectric so android.util.Log output lands in ShadowLog, which is cleared before
 * each test. The tests check two helpers: JsonUtils.toJson must turn nested objects, lists and
 * maps into JSON keyed by field name, and LogUtils output is read back through TestApp's logged().
 */
package syvitor.util

import com.dratalin.wild.sniper.real3d.action.free.android.TestApp.logged
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class UtilsTest {
    class Item(val name: String, val count: Int)

    class Sample(
        val title: String, val level: Int, val time: Long, val score: Double, val vip: Boolean?,
        val items: List<Item>, val extra: Map<String, Any>
    )

    @Before
    fun clearLog() {
        ShadowLog.clear()
    }

    @Test
    fun toJsonWritesEachDeclaredField() {
        val json = JSONObject(JsonUtils.toJson(Sample("map", 3, 10L, 1.5, true, listOf(Item("ammo", 2)), mapOf("mode" to "night"))))
        assertEquals("map", json.getString("title"))
        assertEquals(3, json.getInt("level"))
        assertEquals(10L, json.getLong("time"))
        assertEquals(1.5, json.getDouble("score"), 0.0)
        assertTrue(json.getBoolean("vip"))
        // The nested item is compared as text, so its keys must come out in the order name, count.
        assertEquals("""[{"name":"ammo","count":2}]""", json.getJSONArray("items").toString())
        assertEquals("night", json.getJSONObject("extra").getString("mode"))
    }

    @Test
    fun logPrintsALongMessageWholeInPieces() {
        LogUtils.isDebug = true
        LogUtils.log("a".repeat(7000))
        // 7000 = 3072 + 3072 + 856: the message is cut into pieces of at most 3072 characters and
        // none is lost.
        assertEquals(listOf(3072, 3072, 856), logged().map { it.length })
    }

    @Test
    fun logsJoinsOneToFourPartsOnlyInDebug() {
        LogUtils.isDebug = true
        LogUtils.logs(true, "a")
        LogUtils.logs(true, "a", "b")
        LogUtils.logs(true, "a", "b", "c")
        LogUtils.logs(true, "a", "b", "c", "d")
        LogUtils.logs(true, "a", "b", "c", "d", "e")
        LogUtils.logs(false, "a")
        LogUtils.isDebug = false
        LogUtils.d("hidden")
        // Only the one- to four-part calls appear. The five-part call, the call with false, and d
        // once isDebug is off all log nothing.
        assertEquals(listOf("a", "a b ===>", "a b ===> c", "a b ===> c,d"), logged())
    }
}
