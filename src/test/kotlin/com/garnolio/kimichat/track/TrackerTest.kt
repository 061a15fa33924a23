/*
 * Checks how Tracker routes events into the AnalyticsSdk stub once privacy has been agreed to.
 * Plain events go straight to the SDK with their params and cur_env. Some events are queued by
 * AndroidTechTracker and sent together as one BATCH_EVENT, whose "events" array holds e_name, d_t
 * and e_params for each entry. Queueing happens on the main thread, so flush waits there before
 * calling track. setUp sends any leftovers and clears the stub, so each test sees only its own
 * events.
 */
package com.garnolio.kimichat.track

import com.garnolio.kimichat.account.PrivacyManager
import com.garnolio.kimichat.common.AppEnv
import com.garnolio.kimichat.common.kv.KimiKV
import com.garnolio.kimichat.common.network.Env
import com.garnolio.stubs.analytics.AnalyticsSdk
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.junit.jupiter.api.AfterEach
import org.junit.jupiter.api.BeforeEach
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertTrue

class TrackerTest {
    /**
     * Captured at construction; JUnit makes a new instance for each test, so tearDown restores the
     * env that this test saw.
     */
    private val savedEnv = AppEnv.currentEnv

    @BeforeEach
    fun setUp() = runBlocking {
        // The Test env is what appears as cur_env "Test" on plain events.
        AppEnv.currentEnv = Env.Test
        PrivacyManager.agreePrivacy()
        // Events other tests queued are sent now, so each test starts from an empty queue.
        withContext(Dispatchers.Main) { AndroidTechTracker.track() }
        AnalyticsSdk.clearEvents()
    }

    @AfterEach
    fun tearDown() {
        AppEnv.currentEnv = savedEnv
    }

    /**
     * Flattens every batch sent so far into its list of queued entries.
     */
    private fun batches(): List<JsonObject> = AnalyticsSdk.events
        .filter { it.name == AndroidTechTracker.EventName.BATCH_EVENT }
        .flatMap { it.params.jsonObject["events"]!!.jsonArray }
        .map { it.jsonObject }

    /** Sends whatever is queued, after the queueing already launched on the main thread. */
    private fun flush() = runBlocking { withContext(Dispatchers.Main) { AndroidTechTracker.track() } }

    @Test
    fun nothingIsSentBeforeConsent() {
        // Withdraws the consent that setUp gave, so both the plain and the queued event must be
        // dropped.
        KimiKV.default.putBoolean("key.privacy.agreed", false)

        Tracker("plain_event").with("a", 1).track()
        Tracker(AndroidTechTracker.EventName.ChatV2.SEND_START).track()
        flush()

        assertTrue(batches().isEmpty())
        // Nothing else is sent at all either.
        assertTrue(AnalyticsSdk.events.none { it.name != AndroidTechTracker.EventName.BATCH_EVENT })
    }

    @Test
    fun plainEventGoesStraightWithItsParamsAndTheEnv() {
        Tracker("plain_event").with("a", 1).withMap(mapOf("b" to "x")).track()

        val event = AnalyticsSdk.events.single()
        assertEquals("plain_event", event.name)
        assertEquals("1", event.params.jsonObject["a"]!!.jsonPrimitive.content)
        assertEquals("x", event.params.jsonObject["b"]!!.jsonPrimitive.content)
        assertEquals("Test", event.params.jsonObject["cur_env"]!!.jsonPrimitive.content)
    }

    @Test
    fun twentyTechEventsGoAsOneBatch() = runBlocking {
        // Twenty tech events fill one batch, which is sent on its own without a flush; the loop
        // polls until it arrives.
        repeat(20) { Tracker("android_tech_test_$it").with("i", it).track() }

        withTimeout(5_000) {
            while (AnalyticsSdk.events.none { it.name == AndroidTechTracker.EventName.BATCH_EVENT }) delay(10)
        }
        val batch = AnalyticsSdk.events.single { it.name == AndroidTechTracker.EventName.BATCH_EVENT }
        val events = batch.params.jsonObject["events"]!!.jsonArray.map { it.jsonObject }
        // Entries keep queue order, each has a non-empty d_t, and params stay nested under
        // e_params.
        assertEquals((0 until 20).map { "android_tech_test_$it" }, events.map { it["e_name"]!!.jsonPrimitive.content })
        assertTrue(events.all { it["d_t"]!!.jsonPrimitive.content.isNotEmpty() })
        assertEquals("7", events[7]["e_params"]!!.jsonObject["i"]!!.jsonPrimitive.content)
        // These tech events are never sent on their own.
        assertTrue(AnalyticsSdk.events.none { it.name.startsWith("android_tech_test_") })
    }

    @Test
    fun notConsumedEventGoesBothWays() {
        val name = AndroidTechTracker.EventName.ChatV2.SEND_START

        // SEND_START is sent directly and is also queued into a batch.
        Tracker(name).track()
        flush()

        assertTrue(AnalyticsSdk.events.any { it.name == name })
        assertEquals(listOf(name), batches().map { it["e_name"]!!.jsonPrimitive.content })
    }

    @Test
    fun blackListedEventGoesOnlyStraight() {
        val name = AndroidTechTracker.EventName.Other.CRASH_PROTECT

        // CRASH_PROTECT is sent directly but kept out of batches.
        Tracker(name).track()
        flush()

        assertTrue(AnalyticsSdk.events.any { it.name == name })
        assertTrue(batches().isEmpty())
    }
}
