package com.garnolio.kimichat.abconfig

import com.garnolio.kimichat.common.kv.KimiKV

/**
 * Overrides a tester stored locally, in the default store under `ab_local_test_<key>`; applied
 * over the A/B values in a test env.
 */
object KimiABLocalTest {
    internal const val KEY_PREFIX = "ab_local_test_"

    fun updateConfig() {
        KimiABVariables.entries.forEach { config ->
            KimiKV.default.getString(KEY_PREFIX + config.key)?.let {
                config.setData(it, Source.LOCAL_TEST)
            }
        }
    }
}
