/*
 * Drives the ConfigManager singleton through its lifecycle against one ChatServiceHost kept for
 * the whole class. Tests run in @Order because later ones rely on state left by earlier ones, such
 * as the started manager and the cached config. withRecord subscribes to configRequestRecord
 * before running a block, then returns the block's result together with the first record emitted.
 * Before each test kimi.host points at the host, and tests switch it to deadBaseUrl() to make
 * fetches fail. Config travels from the host through fetchRemoteConfig into ConfigManager.config
 * and the user cache, which init reads on a later start.
 */
package com.garnolio.kimichat.data.config

import com.garnolio.kimi.proto.kimi.config.v1.Config
import com.garnolio.kimi.proto.kimi.config.v1.SystemConfig
import com.garnolio.kimi.proto.kimi.gateway.config.v1.GetConfigResponse
import com.garnolio.kimi.proto.kimi.gateway.suggest.v1.Prompt
import com.garnolio.kimi.proto.kimi.gateway.suggest.v1.PromptCategory
import com.garnolio.kimi.proto.kimi.gateway.suggest.v1.PromptGroup
import com.garnolio.kimichat.account.AccountManager
import com.garnolio.kimichat.account.User
import com.garnolio.kimichat.common.json.KimiJson
import com.garnolio.kimichat.common.kv.KimiKV
import com.garnolio.kimichat.common.service.DesktopAppService
import com.garnolio.kimichat.data.awaitMainScopeWork
import com.garnolio.kimichat.data.deadBaseUrl
import com.garnolio.stubs.host.ChatServiceHost
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout
import org.junit.jupiter.api.AfterAll
import org.junit.jupiter.api.BeforeAll
import org.junit.jupiter.api.BeforeEach
import org.junit.jupiter.api.MethodOrderer
import org.junit.jupiter.api.Order
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.TestInstance
import org.junit.jupiter.api.TestMethodOrder
import kotlin.test.assertEquals
import kotlin.test.assertFalse
import kotlin.test.assertTrue

/** ConfigManager lives for the whole JVM: the first test starts it, the later ones rely on that. */
@TestInstance(TestInstance.Lifecycle.PER_CLASS)
@TestMethodOrder(MethodOrderer.OrderAnnotation::class)
class ConfigManagerTest {
    /**
     * The key under which the fetched config is cached in the user store.
     */
    private val cacheKey = "key.config.cache"
    private val host = ChatServiceHost()
    /**
     * Carries a {nickname} placeholder and has photo solving on; both are checked in later tests.
     */
    private val remote = configWith("Hello{nickname}, from the server.")

    private fun configWith(greeting: String) = GetConfigResponse(
        _config = Config(_system = SystemConfig(_greeting = SystemConfig.Greeting(greeting), enablePhotoSolve = true))
    )

    /** Runs [block] and returns its result with the record the config fetch emitted meanwhile. */
    private fun <T> withRecord(block: suspend () -> T): Pair<T, ConfigRequestRecord> = runBlocking {
        // UNDISPATCHED starts collecting at once, before block runs, so the record cannot be
        // emitted before the subscription exists.
        val record = async(Dispatchers.Default, CoroutineStart.UNDISPATCHED) {
            ConfigManager.configRequestRecord.first()
        }
        val result = block()
        // Waits up to 10 seconds for the record; the block's own result comes first in the pair.
        result to withTimeout(10_000) { record.await() }
    }

    @BeforeAll
    fun startHost() {
        host.start()
    }

    @AfterAll
    fun stopHost() {
        host.stop()
        System.setProperty("kimi.host", "http://127.0.0.1:9")
    }

    @BeforeEach
    fun pointAtHost() {
        System.setProperty("kimi.host", host.baseUrl)
    }

    @Test
    @Order(1)
    fun `a first start uses the default, then the remote config, which the next start reads from the cache`() {
        host.config = remote
        val write = PromptGroup(PromptCategory(name = "Write"), listOf(Prompt("a"), Prompt("b")))
        // The "Empty" category has no prompts, so okcPromptsValidGroupList keeps only "Write",
        // with one prompt taken from it.
        host.promptGroups += listOf(write, PromptGroup(PromptCategory(name = "Empty")))
        // An empty cache forces init to fall back to the built-in default.
        KimiKV.user.putString(cacheKey, "")

        val (atStart, record) = awaitMainScopeWork {
            // init runs on the main dispatcher; reading config right after it gives the default
            // before the remote fetch lands, and awaitMainScopeWork then waits for that fetch.
            withRecord { withContext(Dispatchers.Main) { ConfigManager.init(); ConfigManager.config.value } }
        }
        assertTrue(atStart.config.system.greeting.content.startsWith("你好 {nickname}"))
        // The fetch started by init is recorded as AUTO, changed and successful.
        assertEquals(ConfigRequestRecord(ConfigRequestFrom.AUTO, configChanged = true, requestSuccess = true), record)
        assertEquals(remote, ConfigManager.config.value)
        assertEquals(remote, KimiJson.decode<GetConfigResponse>(KimiKV("user").getString(cacheKey)!!))
        val prompts = ConfigManager.okcPromptsValidGroupList()
        assertEquals(listOf(write.category), prompts.map { it.category })
        assertTrue(prompts.single().prompt in write.promptsList)

        // With the host unreachable, the next init can only get its config from the cache.
        System.setProperty("kimi.host", deadBaseUrl())
        // Clearing the in-memory config simulates a restart.
        ConfigManager.resetDefaultConfig()
        val (atNextStart, _) = awaitMainScopeWork {
            withRecord { withContext(Dispatchers.Main) { ConfigManager.init(); ConfigManager.config.value } }
        }
        assertEquals(remote, atNextStart)
    }

    @Test
    @Order(2)
    fun `an unchanged or failed fetch leaves config and cache alone and still emits its record`() {
        host.config = remote
        // The first fetch makes memory match the host, so the next one sees no change; the cache
        // is then overwritten with a marker to show that neither later fetch rewrites it.
        runBlocking { ConfigManager.fetchRemoteConfig() }
        KimiKV.user.putString(cacheKey, "as cached")

        val (unchanged, record) = withRecord { ConfigManager.fetchRemoteConfig() }
        // fetchRemoteConfig returns whether the config changed.
        assertFalse(unchanged)
        assertEquals(ConfigRequestRecord(ConfigRequestFrom.AUTO, configChanged = false, requestSuccess = true), record)

        System.setProperty("kimi.host", deadBaseUrl())
        // fromSetting = true reports SETTING as the source; a failed fetch keeps both the config
        // and the cache.
        val (failed, failedRecord) = withRecord { ConfigManager.fetchRemoteConfig(fromSetting = true) }
        assertFalse(failed)
        assertEquals(ConfigRequestRecord(ConfigRequestFrom.SETTING, configChanged = false, requestSuccess = false), failedRecord)
        assertEquals(remote, ConfigManager.config.value)
        assertEquals("as cached", KimiKV("user").getString(cacheKey))
    }

    @Test
    @Order(3)
    fun `logout resets to the default`() {
        // Captures the default, then loads the remote config so that the reset done by logout is
        // observable.
        ConfigManager.resetDefaultConfig()
        val default = ConfigManager.config.value
        host.config = remote
        assertTrue(runBlocking { ConfigManager.fetchRemoteConfig() })

        // logout does its work on mainScope, hence the wait.
        awaitMainScopeWork { AccountManager.logout() }
        assertEquals(default, ConfigManager.config.value)
    }

    @Test
    @Order(4)
    fun `the oppo channel turns photo solving off in the default only`() {
        val channel = DesktopAppService.channelImpl
        try {
            // With this channel value the default turns photo solving off, but a remote config
            // with it on overrides that; once the channel is restored, the default has it on
            // again.
            DesktopAppService.channelImpl = "oppo"
            ConfigManager.resetDefaultConfig()
            assertFalse(ConfigManager.config.value.config.system.enablePhotoSolve)
            host.config = remote
            runBlocking { ConfigManager.fetchRemoteConfig() }
            assertTrue(ConfigManager.config.value.config.system.enablePhotoSolve)
        } finally {
            DesktopAppService.channelImpl = channel
        }
        ConfigManager.resetDefaultConfig()
        assertTrue(ConfigManager.config.value.config.system.enablePhotoSolve)
    }

    @Test
    @Order(5)
    fun `the welcome text puts in the nickname, or falls back to the string resource`() {
        // "{nickname}" is replaced by a space plus the nickname, giving "Hi " + name + "!"; with
        // an empty nickname the placeholder simply vanishes, giving "Hi!".
        host.config = configWith("Hi{nickname}!")
        runBlocking { ConfigManager.fetchRemoteConfig() }
        awaitMainScopeWork { AccountManager.login(User("Ann")) }
        assertEquals("Hi Ann!", ConfigManager.getWelcomeText())
        awaitMainScopeWork { AccountManager.login(User("")) }
        assertEquals("Hi!", ConfigManager.getWelcomeText())

        // An empty greeting makes getWelcomeText fall back to the string resource text.
        host.config = configWith("")
        runBlocking { ConfigManager.fetchRemoteConfig() }
        assertEquals("Hi, how can I help you today?", ConfigManager.getWelcomeText())
    }
}
