/*
 * Persists string settings in one properties file per KimiKV name; the typed getters and setters
 * all go through the string calls. The file is read once, when the instance is made. Every put
 * rewrites the whole file while holding the same lock that readers take.
 */
package com.garnolio.kimichat.common.kv

import com.garnolio.kimichat.common.setting
import java.io.File
import java.util.Properties

/**
 * A key-value store persisted as a properties file under the app data folder
 * (`kimi.data.dir` / `KIMI_DATA_DIR`, else `~/.kimichat`). Every write is saved at once.
 */
class KimiKV(val name: String) {
    private val file = File(dataDir(), "$name.properties")
    private val props = Properties().apply {
        if (file.exists()) file.reader(Charsets.UTF_8).use { load(it) }
    }

    fun getString(key: String): String? = synchronized(props) { props.getProperty(key) }

    fun getString(key: String, default: String): String = getString(key) ?: default

    fun putString(key: String, value: String) = synchronized(props) {
        props.setProperty(key, value)
        file.parentFile.mkdirs()
        file.writer(Charsets.UTF_8).use { props.store(it, null) }
    }

    /**
     * Only the exact text true or false counts, so "TRUE", "yes" or "1" give default.
     */
    fun getBoolean(key: String, default: Boolean = false): Boolean =
        getString(key)?.toBooleanStrictOrNull() ?: default

    fun putBoolean(key: String, value: Boolean) = putString(key, value.toString())

    /**
     * A value that is not a whole number within Int range, such as "3.5", gives default.
     */
    fun getInt(key: String, default: Int = 0): Int = getString(key)?.toIntOrNull() ?: default

    fun putInt(key: String, value: Int) = putString(key, value.toString())

    companion object {
        fun dataDir(): File =
            File(setting("kimi.data.dir", "KIMI_DATA_DIR") ?: "${System.getProperty("user.home")}/.kimichat")

        /** App-wide settings. */
        val default = KimiKV("default")

        /** Settings of the signed-in user. */
        val user = KimiKV("user")
    }
}
