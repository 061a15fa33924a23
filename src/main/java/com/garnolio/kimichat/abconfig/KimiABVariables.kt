/*
 * Declares each A/B experiment variable as a singleton that holds a typed state, starting at its
 * default, plus metadata for disk caching. setData parses a raw string into that state by the
 * default value's runtime type, or through JSON when a KType is given, and records where the value
 * came from. The companion's entries list decides which variables the loading code visits.
 */
package com.garnolio.kimichat.abconfig

import androidx.compose.runtime.MutableState

import com.garnolio.kimichat.common.AppEnv
import com.garnolio.kimichat.common.json.KimiJson
import com.garnolio.kimichat.common.log.Log
import com.garnolio.kimichat.common.state.KimiMutableState

import kotlin.reflect.KClass
import kotlin.reflect.KType
import kotlin.reflect.typeOf

private const val TAG = "KimiABConfigs"

/**
 * 实验变量配置 key
 */
sealed class KimiABVariables<T : Any>(
    val key: String, 
    val diskCache: Boolean = false, 
    val defaultValue: T, 
    val description: String,
    source: Source = Source.DEFAULT,
    val kType: KType? = null,
) {
    var source = source
    
    private val data: MutableState<T> = KimiMutableState(defaultValue)
    
    /**
     * Taken from the default's runtime class, so an Int default of -1 maps to Int::class, while an
     * empty List default matches no branch in setData and needs kType.
     */
    private val dataType: KClass<out T> = data.value::class
    
    fun cacheKey(key: String): String {
        return "ab_config_$key"
    }
    
    fun asState(): MutableState<T> = data
    
    @Suppress("UNCHECKED_CAST")
    fun setData(raw: String, source: Source) {
        try {
            when (dataType) {
                // toBoolean ignores case, so "TRUE" gives true, and any other text, including "1",
                // gives false without throwing.
                Boolean::class -> data.value = raw.toBoolean() as T
                String::class -> data.value = raw as T
                Float::class -> data.value = raw.toFloat() as T
                Int::class -> data.value = raw.toInt() as T
                else -> {
                    if (kType != null) {
                        // When decoding yields null, the state is reset to defaultValue rather
                        // than keeping its previous value.
                        data.value = KimiJson.decode<T>(raw, kType) ?: defaultValue
                    } else if (AppEnv.isDebug) {
                        throw IllegalArgumentException("ABConfig data type not support")
                    }
                }
            }

            this.source = source
        } catch (e: Exception) {
            // In release builds a parse failure, such as "abc" for an Int, is swallowed, and both
            // the value and the source stay unchanged; debug builds rethrow it.
            if (AppEnv.isDebug) throw e
        }

        Log.d(TAG) { "ABConfig setData from $source, key: $key value: $raw" }
    }
    
    /**
     * 域名拦截开关
     */
    data object DomainBlock : KimiABVariables<Boolean>(key = "android_domain_block", diskCache = true, description = "域名拦截开关", defaultValue = false)

    /**
     * 社区实验变量
     */
    data object CommunityExp : KimiABVariables<Int>(key = "msh_community", diskCache = true, description = "社区实验", defaultValue = -1) {
        
        /**
         * Group values are compared with the variable's Int value; the default of -1 is in neither
         * group.
         */
        enum class Group(val value: Int) {
            V0(0),
            V1(1),
        }
    }

    data object APMSwitch : KimiABVariables<Boolean>(key = "enable_apm", description = "APM 开关", defaultValue = false, diskCache = true)

    /**
     * 记忆功能开关
     */
    data object MemorySwitch : KimiABVariables<Int>(
        key = "n2s_memory_client",
        description = "记忆空间开关",
        defaultValue = 1,
        diskCache = true,
    ) {

    }

    /**
     * 拍照对话提示词
     */
    data object CameraHint : KimiABVariables<List<String>>(
        key = "camera_hint_strings",
        description = "拍照提示词",
        defaultValue = listOf<String>(),
        diskCache = true,
        kType = typeOf<List<String>>(),
    )

    companion object {
        /**
         * Only entries listed here are loaded from cache and updated from remote. Built on first
         * use, so a variable touched before this class still finds itself listed.
         */
        val entries by lazy { listOf<KimiABVariables<*>>(
            CommunityExp,
            DomainBlock,
            APMSwitch,
            MemorySwitch,
            CameraHint
        ) }
    }
}
