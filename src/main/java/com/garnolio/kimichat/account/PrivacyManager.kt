/*
 * Agreement is a single boolean that starts out false and is only ever set to true here.
 */
package com.garnolio.kimichat.account

import com.garnolio.kimichat.common.kv.KimiKV

/** Whether the user has agreed to the privacy policy, kept in the app-wide store. */
object PrivacyManager {
    private const val KEY_PRIVACY_AGREED = "key.privacy.agreed"

    fun isPrivacyAgreed(): Boolean = KimiKV.default.getBoolean(KEY_PRIVACY_AGREED, false)

    fun agreePrivacy() = KimiKV.default.putBoolean(KEY_PRIVACY_AGREED, true)
}
