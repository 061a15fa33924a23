/*
 * Checks that KimiDataCenter state changes persist to the "user" and "default" KimiKV stores, by
 * reading them back through new KimiKV instances and KimiJson. All tests share the process-wide
 * singleton, so each one first sets the state it needs. The manifest test uses awaitMainScopeWork
 * because updateOkcManifests fetches on mainScope. The visibility test waits on the main
 * dispatcher so that the collector KimiDataCenter launches can subscribe before events are
 * emitted.
 */
package com.garnolio.kimichat.data

import com.garnolio.kimi.proto.kimi.gateway.mcp.v1.Manifest
import com.garnolio.kimichat.common.bus.KimiEventBusCore
import com.garnolio.kimichat.common.bus.KimiEventKeys
import com.garnolio.kimichat.common.json.KimiJson
import com.garnolio.kimichat.common.kv.KimiKV
import com.garnolio.stubs.host.ChatServiceHost
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout
import org.junit.jupiter.api.Test
import kotlin.test.assertEquals
import kotlin.test.assertFalse
import kotlin.test.assertTrue

class KimiDataCenterTest {

    @Test
    fun `a toggled setting is read back by a fresh load of the store`() {
        // Reads the current value first, so the test works whatever earlier runs left stored.
        val before = KimiDataCenter.isVibrationEnable.value
        KimiDataCenter.toggleVibrationEnable()
        // The old value is the default passed to getBoolean, so a write that never happened fails
        // this check.
        assertEquals(!before, KimiKV("user").getBoolean("is_vibration_enable", before))
    }

    @Test
    fun `the at-kimi hint shows until it has been counted four times`() {
        // The hint shows while the count is below four: at 3 it shows, one more add makes 4 and
        // hides it, and the 4 is written to the user store.
        KimiDataCenter.atKimiHintCount.value = 3
        assertTrue(KimiDataCenter.showAtKimiHint())
        KimiDataCenter.addUserAtKimiHintCount()
        assertFalse(KimiDataCenter.showAtKimiHint())
        assertEquals(4, KimiKV("user").getInt("user_at_kimi_hint_count", 0))
    }

    @Test
    fun `today's launches restart at 1 on a later day and count up on the same day`() {
        // A launch record dated far in the past, so the next launch falls on a later day: today's
        // count resets to 1 while the total goes from 5 to 6; a second launch on the same day
        // gives 7 and 2.
        KimiDataCenter.setAppLaunchInfo(AppLaunchInfo("2000-01-01T12:00:00.000Z", totalLaunchTimes = 5, todayLaunchTimes = 3))

        KimiDataCenter.recordAppLaunch()
        assertEquals(6L to 1L, KimiDataCenter.getAppLaunchInfo().let { it.totalLaunchTimes to it.todayLaunchTimes })
        KimiDataCenter.recordAppLaunch()
        // Reads the raw JSON from the default store, proving the counts are persisted and not only
        // held in memory.
        val stored = KimiJson.decode<AppLaunchInfo>(KimiKV("default").getString(KimiDataCenter.KEY_USER_LAUNCH_INFO)!!)!!
        assertEquals(7L to 2L, stored.totalLaunchTimes to stored.todayLaunchTimes)
    }

    @Test
    fun `removing a page's args takes only its latest entry off the stack`() {
        // Pages form a stack that allows duplicates; removing "nav.a" drops only its newest entry
        // (args "3"), leaving "nav.b" on top and the older "nav.a" with "1" beneath it.
        KimiDataCenter.saveNavigationPageArgs("nav.a", "1")
        KimiDataCenter.saveNavigationPageArgs("nav.b", "2")
        KimiDataCenter.saveNavigationPageArgs("nav.a", "3")
        KimiDataCenter.removeNavigationPageArgs("nav.a")
        assertEquals("nav.b" to "2", KimiDataCenter.getLastNavigationPage() to KimiDataCenter.getLastNavigationPageArgs())
        KimiDataCenter.removeNavigationPageArgs("nav.b")
        assertEquals("nav.a" to "1", KimiDataCenter.getLastNavigationPage() to KimiDataCenter.getLastNavigationPageArgs())
        // Removes the last entry this test added, so its entries don't linger for later tests.
        KimiDataCenter.removeNavigationPageArgs("nav.a")
    }

    @Test
    fun `global hot keys are stored as JSON`() {
        KimiDataCenter.saveGlobalHotKey(listOf("Ctrl", "Shift", "K"))
        val stored = KimiKV("default").getString(KimiDataCenter.GLOBAL_HOT_KEY)!!
        assertEquals(listOf("Ctrl", "Shift", "K"), KimiJson.decode<List<String>>(stored))
    }

    @Test
    fun `the user region is kept for the next start`() {
        // The region string is saved as given under key_user_region, and the oversea flag follows
        // the value passed.
        KimiDataCenter.updateUserRegion("region_oversea")
        assertTrue(KimiDataCenter.isUserRegionOversea)
        assertEquals("region_oversea", KimiKV("default").getString("key_user_region"))
        KimiDataCenter.updateUserRegion("REGION_CN")
        assertFalse(KimiDataCenter.isUserRegionOversea)
    }

    @Test
    fun `a fetched manifest reaches the chat's flow, a failed fetch leaves it, an unknown chat's stays empty`() {
        val host = ChatServiceHost()
        host.start()
        try {
            System.setProperty("kimi.host", host.baseUrl)
            val manifest = Manifest(publishedVersion = "v2", publicUrl = "https://okc.example/site")
            host.manifests["chat-okc"] = manifest
            val flow = KimiDataCenter.getOkcManifestStateFlow("chat-okc")
            // Both updates launch on mainScope; awaitMainScopeWork waits for them to finish before
            // the flows are read.
            awaitMainScopeWork {
                KimiDataCenter.updateOkcManifests("chat-okc")
                KimiDataCenter.updateOkcManifests("chat-unknown")
            }
            assertEquals(manifest, flow.value)
            // A chat the host doesn't know keeps the empty default Manifest.
            assertEquals(Manifest(), KimiDataCenter.getOkcManifestStateFlow("chat-unknown").value)
            host.manifests.remove("chat-okc")
            // With the manifest removed, the fetch finds nothing and the flow keeps the last value
            // it received.
            awaitMainScopeWork { KimiDataCenter.updateOkcManifests("chat-okc") }
            assertEquals(manifest, flow.value)
        } finally {
            host.stop()
            // Points the property at a fixed loopback URL once the host is stopped.
            System.setProperty("kimi.host", "http://127.0.0.1:9")
        }
    }

    @Test
    fun `the app visibility event moves the main window to the background and back`() = runBlocking {
        // Accessing KimiDataCenter first makes sure the object, and the collector it launches at
        // start, exist before any event is sent.
        KimiDataCenter.getMainWindowToBackground()
        // Lets the collector KimiDataCenter launched at start subscribe.
        withContext(Dispatchers.Main) {}
        KimiEventBusCore.emit(KimiEventKeys.APP_VISIBLE_CHANGE, "1")
        // "1" moves the flow to true and "0" moves it back to false; first waits for the matching
        // value, bounded by 5 seconds.
        withTimeout(5_000) { KimiDataCenter.getMainWindowToBackground().first { it } }
        KimiEventBusCore.emit(KimiEventKeys.APP_VISIBLE_CHANGE, "0")
        withTimeout(5_000) { KimiDataCenter.getMainWindowToBackground().first { !it } }
        // runBlocking returns its last expression; ending on Unit keeps the test method's return
        // type Unit.
        Unit
    }
}
