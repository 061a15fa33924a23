/*
 * Reads a stored override for every A/B variable and, where one exists, sets it with
 * Source.LOCAL_TEST. Variables without an override keep whatever value they already had.
 */
package com.garnolio.kimichat.abconfig

import com.garnolio.kimichat.common.kv.KimiKV

/**
 * Overrides a tester stored locally, in the default store under `ab_local_test_<key>`; applied
 * over the A/B values in a test env.
 */
object KimiABLocalTest {
    /**
     * The store key is this prefix plus the variable's key; for example, key x is read from
     * ab_local_test_x.
     */
    private const val KEY_PREFIX = "ab_local_test_"

    fun updateConfig() {
        KimiABVariables.entries.forEach { config ->
            val override = KimiKV.default.getString(KEY_PREFIX + config.key, "")
            // An empty value means no override, as an empty cache does in loadUserDiskCache.
            if (override.isNotEmpty()) {
                config.setData(override, Source.LOCAL_TEST)
            }
        }
    }
}
