/*
 * Keeps the A/B experiment values of KimiABVariables in step with disk and remote. At first use
 * and after login it fills each disk-cached variable from user storage, and updateConfig
 * overwrites every listed variable with the value from the app service and writes the cached ones
 * back. In test environments KimiABLocalTest runs after either load, so its values apply last. The
 * other functions expose single variables or remote config as values or states for feature checks.
 */
package com.garnolio.kimichat.abconfig

import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf

import com.garnolio.kimichat.common.AppEnv
import com.garnolio.kimichat.common.isAndroid
import com.garnolio.kimichat.common.coroutine.KimiThreads
import com.garnolio.kimichat.common.json.KimiJson
import com.garnolio.kimichat.common.kv.KimiKV
import com.garnolio.kimichat.common.log.Log
import com.garnolio.kimichat.common.service.appService
import com.garnolio.kimichat.common.state.KimiMutableState
import com.garnolio.kimichat.data.config.ConfigManager
import com.garnolio.kimichat.setting.i18n.I18NSwitch
import kotlinx.serialization.serializer

private const val TAG = "KimiABConfigs"

@Suppress("MemberVisibilityCanBePrivate")
object KimiABConfigs {

    /**
     * Backed by a state so observers can react to it; only updateConfig sets it, to true, at its
     * end.
     */
    private val remoteAbConfigGetted = KimiMutableState(false)
    val isRemoteAbConfigGetted: Boolean get() = remoteAbConfigGetted.value

    init {
        loadUserDiskCache()
    }

    private fun setRemoteAbConfigGetted(value: Boolean) {
        remoteAbConfigGetted.value = value
    }

    /**
     * Pulls now and again after 10 000 ms on the main thread, then re-reads the user disk cache.
     */
    fun onLoginSuccess() {
        appService.platformPullAbTestConfigsImpl()
        KimiThreads.main(delay = 10 * 1000L) {
            appService.platformPullAbTestConfigsImpl()
        }
        loadUserDiskCache()
    }

    private fun loadUserDiskCache() {
        // 完成启动项读取列表中的磁盘缓存的配置项
        KimiABVariables.entries.forEach {  config ->
            Log.e(TAG) { "init: ${config.key}" }
            if (config.diskCache) {
                // For DomainBlock this reads "ab_config_android_domain_block"; an empty string
                // counts as not stored, so the default value and its source stay.
                val configCache = KimiKV.user.getString(config.cacheKey(config.key), "")
                if (configCache.isNotEmpty()) {
                    config.setData(configCache, Source.CACHE)
                }
                Log.e(TAG) { "init, ${config.key} cache: $configCache" }
            }
        }

        if (AppEnv.isTest) {
            KimiABLocalTest.updateConfig()
        }
    }

    fun updateConfig(abStr: String) {
        Log.e(TAG) { "updateConfig: $abStr" }

        // 更新 包级的变量 配置项和内存中的缓存
        KimiABVariables.entries.forEach { config ->

            val abState = config.asState()

            // The default is passed as the fallback, and the result goes through toString so
            // setData can parse it back by type; for example, Int 1 becomes "1".
            appService.getAbConfigImpl(config.key, config.defaultValue).also {
                Log.e(TAG) { "getAbConfigImpl, ${config.key} ab: $it" }

                config.setData(it.toString(), Source.REMOTE)
            }

            if (config.diskCache) {
                // abState is the same state setData writes, so this stores the value after the
                // remote update. If parsing failed in a release build, the previous value is
                // stored instead. A JSON variable is stored as JSON, so setData can read it back.
                KimiKV.user.putString(config.cacheKey(config.key), config.kType?.let {
                    KimiJson.json.encodeToString(serializer(it), abState.value)
                } ?: abState.value.toString())

                Log.e(TAG) { "updateConfigDiskCache, ${config.key} cache: ${abState.value}" }
            }
        }

        if (AppEnv.isTest) {
            KimiABLocalTest.updateConfig()
        }

        setRemoteAbConfigGetted(true)
    }

    fun getGuestModeGroup(): State<Int> {
        // On Android outside the excluded channel this returns a derived state that recomputes 1
        // or 0 from allowAnonymous; elsewhere it returns a fixed 0. Each call builds a new state.
        return if (isAndroid() && appService.channelImpl != "huawei") {
            derivedStateOf {
                (if (ConfigManager.config.value.config.system.allowAnonymous) {
                    Log.i(TAG) { "getGuestModeGroup: open" }
                    1
                } else {
                    Log.i(TAG) { "getGuestModeGroup: close" }
                    0
                })
            }
        } else {
            KimiMutableState(0)
        }
    }

    fun enableDomainBlock(): Boolean {
        return KimiABVariables.DomainBlock.asState().value
    }
    
    /***
     * 是否启动社区功能
     */
    private val communityExp = KimiABVariables.CommunityExp.asState().value

    /***
     * 是否是社区第一版
     */
    fun community(): Boolean {
        // communityExp was read once during initialization, after the disk cache load, so later
        // remote updates do not change this result; its default of -1 matches no group.
        return communityExp == KimiABVariables.CommunityExp.Group.V1.value && I18NSwitch.isChinese
    }

    fun enablePhotoMath(): Boolean = ConfigManager.config.value.config.system.enablePhotoSolve

    fun enableAPM(): Boolean = KimiABVariables.APMSwitch.asState().value

    fun enableShowMemory(): Boolean = KimiABVariables.MemorySwitch.asState().value == 1
    
    fun getCameraHint(): List<String> = KimiABVariables.CameraHint.asState().value

}
