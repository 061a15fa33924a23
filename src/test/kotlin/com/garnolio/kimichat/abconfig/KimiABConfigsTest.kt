/*
 * Checks that A/B values pulled through the analytics stub are parsed into typed variables and
 * stored in the "user" key-value store. It also checks that cached values come back on login and
 * that a local override applies only in the test environment. Every test shares global state:
 * AppEnv, the KimiKV stores, the values set on AnalyticsSdk and the KimiABVariables singletons.
 * For that reason, withEnv puts the environment back after each block, and the override test
 * clears its key in a finally block.
 */
package com.garnolio.kimichat.abconfig

import com.garnolio.kimichat.common.AppEnv
import com.garnolio.kimichat.common.kv.KimiKV
import com.garnolio.kimichat.common.network.Env
import com.garnolio.kimichat.common.service.appService
import com.garnolio.stubs.analytics.AnalyticsSdk
import org.junit.jupiter.api.BeforeAll
import org.junit.jupiter.api.Test
import kotlin.test.assertEquals
import kotlin.test.assertFailsWith
import kotlin.test.assertFalse
import kotlin.test.assertTrue

class KimiABConfigsTest {
    companion object {
        /** KimiABConfigs loads the disk cache as it starts: start it before a test sets values. */
        @JvmStatic
        @BeforeAll
        fun startConfigs() {
            // The returned value is ignored. The call only makes KimiABConfigs run its start-up
            // once, before any test writes a variable.
            KimiABConfigs.enableAPM()
        }
    }

    /**
     * Swaps the global environment and debug flag for the length of the block, then restores both
     * in finally. A failing assertion therefore cannot leave Test or debug mode set for later
     * tests.
     */
    private fun withEnv(env: Env, debug: Boolean, block: () -> Unit) {
        // Both old values are captured before either one is overwritten, so the finally block
        // restores the pair exactly.
        val (oldEnv, oldDebug) = AppEnv.currentEnv to AppEnv.isDebug
        AppEnv.currentEnv = env
        AppEnv.isDebug = debug
        try {
            block()
        } finally {
            AppEnv.currentEnv = oldEnv
            AppEnv.isDebug = oldDebug
        }
    }

    @Test
    fun `remote values are applied by type and the cached ones come back at a login, which pulls`() = withEnv(Env.Prod, false) {
        // The four remote values arrive as a Boolean, an Int, an Int read as a switch, and a JSON
        // array in a string. Each variable parses its own type from them.
        AnalyticsSdk.setAbValue("android_domain_block", true)
        AnalyticsSdk.setAbValue("msh_community", 1)
        AnalyticsSdk.setAbValue("n2s_memory_client", 0)
        AnalyticsSdk.setAbValue("camera_hint_strings", """["Take a photo", "Ask, then solve"]""")
        // Pulls the stub's values into the configs. After this, the remote-fetched flag is set and
        // every getter reflects the new values: for example, 0 for the memory key reads as false.
        appService.platformPullAbTestConfigsImpl()

        assertTrue(KimiABConfigs.isRemoteAbConfigGetted)
        assertTrue(KimiABConfigs.enableDomainBlock())
        assertEquals(1, KimiABVariables.CommunityExp.asState().value)
        assertFalse(KimiABConfigs.enableShowMemory())
        assertEquals(listOf("Take a photo", "Ask, then solve"), KimiABConfigs.getCameraHint())
        // Stored values are strings keyed by "ab_config_" plus the remote key, so true is kept as
        // "true" and 1 as "1".
        val stored = KimiKV("user")
        assertEquals("true", stored.getString("ab_config_android_domain_block"))
        assertEquals("1", stored.getString("ab_config_msh_community"))

        // Writes values that differ from the cache, so the login step can show that the cached
        // ones are put back.
        KimiABVariables.DomainBlock.setData("false", Source.REMOTE)
        KimiABVariables.CameraHint.setData("[]", Source.REMOTE)
        AnalyticsSdk.setAbValue("n2s_memory_client", 1)
        // onLoginSuccess restores cached values and also pulls again. So the memory switch picks
        // up the stub's new 1, while the domain block returns to its cached true.
        KimiABConfigs.onLoginSuccess()
        assertTrue(KimiABConfigs.enableShowMemory())
        assertTrue(KimiABConfigs.enableDomainBlock())
        // After login, the camera hint reports the cache as its source, while holding the same
        // list that was pulled before.
        assertEquals(Source.CACHE, KimiABVariables.CameraHint.source)
        assertEquals(listOf("Take a photo", "Ask, then solve"), KimiABConfigs.getCameraHint())
    }

    @Test
    fun `a malformed Int keeps the old value in a release build and throws in a debug build`() {
        val variable = KimiABVariables.MemorySwitch
        withEnv(Env.Prod, debug = false) {
            // Seeds a cached 7, so the failed remote parse has a value to keep.
            variable.setData("7", Source.CACHE)
            variable.setData("seven", Source.REMOTE)
            // Both the value and its source stay those of the cached write: the bad input changes
            // neither.
            assertEquals(7 to Source.CACHE, variable.asState().value to variable.source)
        }
        withEnv(Env.Prod, debug = true) {
            // In a debug build, the same input makes setData throw NumberFormatException instead
            // of being ignored.
            assertFailsWith<NumberFormatException> { variable.setData("seven", Source.REMOTE) }
        }
    }

    @Test
    fun `a local override wins over the remote value in a test env only`() {
        AnalyticsSdk.setAbValue("enable_apm", false)
        // Pulling makes the stub's false the remote value that the override has to beat.
        AnalyticsSdk.pull()
        // The override key is "ab_local_test_" plus the remote key.
        KimiKV.default.putString("ab_local_test_enable_apm", "true")
        try {
            withEnv(Env.Test, false) {
                // updateConfig re-applies every variable. In the Test environment, the local
                // override is chosen and marked LOCAL_TEST.
                KimiABConfigs.updateConfig("")
                assertTrue(KimiABConfigs.enableAPM())
                assertEquals(Source.LOCAL_TEST, KimiABVariables.APMSwitch.source)
            }
            withEnv(Env.Prod, false) {
                // The same stored override is ignored in Prod, so the remote false stands.
                KimiABConfigs.updateConfig("")
                assertFalse(KimiABConfigs.enableAPM())
            }
        } finally {
            // Resets the override key even when an assertion fails, because the KimiKV default
            // store outlives this test.
            KimiKV.default.putString("ab_local_test_enable_apm", "")
        }
    }
}
