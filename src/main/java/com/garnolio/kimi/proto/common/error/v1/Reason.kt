package com.garnolio.kimi.proto.common.error.v1

import kotlinx.serialization.KSerializer
import kotlinx.serialization.KeepGeneratedSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.Serializable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * 错误原因枚举
 */
@KeepGeneratedSerializer
@Serializable(with = Reason.Serializer::class)
enum class Reason(val number: Int) {
    /**
     * Declaration order sets the ordinals, which Descriptor returns as element indexes and
     * deserialize uses to index entries.
     */
    REASON_UNSPECIFIED(0),

    /**
     * Invalid auth token
     */
    REASON_INVALID_AUTH_TOKEN(100),

    /**
     * Project not found
     */
    REASON_PROJECTSVC_PROJECT_NOT_FOUND(101),

    /**
     * Internal error
     */
    REASON_INTERNAL_ERROR(102),

    /**
     * Invalid parameter
     */
    REASON_INVALID_PARAMETER(103),

    /**
     * Chat conversation not found
     */
    REASON_CHAT_NOT_FOUND(104),

    /**
     * Chat message not found
     */
    REASON_CHAT_MESSAGE_NOT_FOUND(105),

    /**
     * Anonymous user requires login
     */
    REASON_ANONYMOUS_REQUIRE_LOGIN(106),

    /**
     * Feature not available
     */
    REASON_FEATURE_NOT_AVAILABLE(107),

    /**
     * Share function not allowed
     */
    REASON_SHARE_NOT_ALLOWED(108),

    /**
     * Update chat failed
     */
    REASON_UPDATE_CHAT_FAILED(109),

    /**
     * Request rate exceeded
     */
    REASON_REQUEST_RATE_EXCEEDED(110),

    /**
     * Text usage exceeded
     */
    REASON_TEXT_USAGE_EXCEEDED(111),

    /**
     * Rate limit exceeded
     */
    REASON_RATE_LIMIT_EXCEEDED(112),

    /**
     * Server overloaded
     */
    REASON_SERVER_OVERLOADED(113),

    /**
     * Chat in progress
     */
    REASON_CHAT_IN_PROGRESS(114),

    /**
     * Chat concurrency exceeded
     */
    REASON_CHAT_CONCURRENCY_EXCEEDED(115),

    /**
     * Quota exceeded
     */
    REASON_QUOTA_EXCEEDED(116),

    /**
     * Server overloaded for free users
     */
    REASON_SERVER_OVERLOADED_FOR_FREE_USER(117),

    REASON_CHAT_SHARE_NOT_FOUND(118),

    /**
     * Duplicated order
     */
    REASON_DUPLICATED_ORDER(200),

    /**
     * Channel does not match
     */
    REASON_PAYMENT_CHANNEL_NOT_MATCH(201),

    /**
     * Current user does not have permission for the feature
     */
    REASON_FEATURE_NO_PERMISSION(202),

    /**
     * Subscription region not allowed
     */
    REASON_SUBSCRIPTION_REGION_NOT_ALLOWED(203),

    /**
     * Subscription is being processed
     */
    REASON_SUBSCRIPTION_IN_PROCESSING(204),

    /**
     * Same subscription is active on another account
     */
    REASON_SUBSCRIPTION_ACTIVE_ON_ANOTHER_ACCOUNT(205),

    /**
     * Discount URL is invalid
     */
    REASON_DISCOUNT_URL_INVALID(206),

    /**
     * Subscription discount conflict
     */
    REASON_SUBSCRIPTION_DISCOUNT_CONFLICT(207),

    /**
     * Space full.
     */
    REASON_MEMORY_SPACE_FULL(300),

    /**
     * Memory not found.
     */
    REASON_MEMORY_NOT_FOUND(301),

    /**
     * Memory internal error.
     */
    REASON_MEMORY_INTERNAL_ERROR(302),

    /**
     * API key not found
     */
    REASON_API_KEY_NOT_FOUND(350),

    /**
     * API key revoked
     */
    REASON_API_KEY_REVOKED(351),

    /**
     * SMS region not supported
     */
    REASON_SMS_REGION_NOT_SUPPORTED(370),

    /**
     * SMS sending frequency exceeds limit
     */
    REASON_SMS_LIMIT_EXCEEDED(371),

    /**
     * Model overload
     */
    REASON_CHATTY_MODEL_OVERLOAD(1000),

    /**
     * Model content filter
     */
    REASON_CHATTY_CONTENT_FILTER(1001),

    /**
     * Model exceed context size
     */
    REASON_CHATTY_EXCEED_MODEL_CONTEXT(1002),

    /**
     * Model sse idle timeout
     */
    REASON_CHATTY_MODEL_SSE_IDLE_TIMEOUT(1003),

    /**
     * Model exceed tools limit
     */
    REASON_CHATTY_EXCEED_TOOL_LIMIT(1004),

    /**
     * Model exceed react max rounds
     */
    REASON_CHATTY_EXCEED_REACT_MAX_ROUNDS(1005),

    /**
     * Waitlist not found
     */
    REASON_WAITLIST_NOT_FOUND(2000),

    /**
     * Waitlist full
     */
    REASON_WAITLIST_FULL(2001),

    /**
     * Waitlist ended
     */
    REASON_WAITLIST_ENDED(2002),

    /**
     * Parse job fail
     */
    REASON_KIMI_FILE_PARSE_JOB_FAIL(3000),

    /**
     * Moderation fail
     */
    REASON_KIMI_FILE_MODERATION_FAIL(3001),

    /**
     * Account database error
     */
    REASON_ACCOUNT_DATABASE_ERROR(20000),

    /**
     * Account forbidden
     */
    REASON_ACCOUNT_FORBIDDEN(20001),

    /**
     * Account invalid parameter
     */
    REASON_ACCOUNT_INVALID_PARAMETER(20002),

    /**
     * Account verification code invalid
     */
    REASON_ACCOUNT_VERIFY_CODE_INVALID(20100),

    /**
     * Account not found
     */
    REASON_ACCOUNT_NOT_FOUND(21000),

    /**
     * Account nickname limit
     */
    REASON_ACCOUNT_NICKNAME_LIMIT(21001),

    /**
     * Account invalid profile
     */
    REASON_ACCOUNT_PROFILE_INVALID(21002),

    /**
     * Account phone already bound
     */
    REASON_ACCOUNT_PHONE_ALREADY_BOUND(21003),

    /**
     * Account phone already registered
     */
    REASON_ACCOUNT_PHONE_ALREADY_REGISTERED(21004),

    /**
     * Account phone region limit
     */
    REASON_ACCOUNT_PHONE_REGION_LIMIT(21005),

    /**
     * Account email not bound
     */
    REASON_ACCOUNT_EMAIL_NOT_BOUND(21006),

    /**
     * Account oauth client invalid
     */
    REASON_ACCOUNT_OAUTH_CLIENT_INVALID(22000),

    /**
     * Account oauth client unauthorized
     */
    REASON_ACCOUNT_OAUTH_CLIENT_UNAUTHORIZED(22001),

    /**
     * Account oauth client unbind failed
     */
    REASON_ACCOUNT_OAUTH_CLIENT_UNBIND_FAILED(22002),

    /**
     * Fallback for unknown values, which Descriptor and deserialize both rely on. Its -1 has no
     * case in forNumber, so reading "-1" still lands here through the else branch.
     */
    UNRECOGNIZED(-1),
    ;

    /**
     * Descriptor that also accepts numeric names and maps unknown names to [UNRECOGNIZED].
     */
    class Descriptor(
        val d: KSerializer<Reason>,
    ) : SerialDescriptor by d.descriptor {
        /**
         * This never returns a negative index, so decoding by name cannot fail on an unknown name.
         * A declared name is tried first. Otherwise a numeric name goes through forNumber, so
         * "101" resolves to REASON_PROJECTSVC_PROJECT_NOT_FOUND, while "9999" or "abc" resolve to
         * UNRECOGNIZED.
         */
        override fun getElementIndex(name: String): Int =
            d.descriptor.getElementIndex(name).takeIf { it >= 0 }
                ?: name.toIntOrNull()?.let { forNumber(it).ordinal }
                ?: UNRECOGNIZED.ordinal
    }

    class Serializer : KSerializer<Reason> {
        val d: KSerializer<Reason> = Reason.generatedSerializer()

        /**
         * decodeEnum receives this wrapping descriptor, which is what lets getElementIndex accept
         * numbers and unknown names.
         */
        override val descriptor: SerialDescriptor = Descriptor(d)

        override fun deserialize(decoder: Decoder): Reason =
            try {
                // decodeEnum can return an index with no matching entry. getOrElse turns any index
                // below 0, or at or past the entry count, into UNRECOGNIZED instead of throwing.
                entries.getOrElse(decoder.decodeEnum(descriptor)) { UNRECOGNIZED }
            } catch (e: SerializationException) {
                // Other decoding failures also become UNRECOGNIZED, so a bad reason value never
                // lets a SerializationException escape this serializer.
                UNRECOGNIZED
            }

        /**
         * Encoding uses the generated serializer with its own descriptor, so the numeric and
         * unknown-name leniency of Descriptor applies only when reading.
         */
        override fun serialize(encoder: Encoder, value: Reason) {
            d.serialize(encoder, value)
        }
    }

    companion object {
        /**
         * Maps wire numbers back to entries, so every entry added above needs a case here. Numbers
         * with no case, including -1, give UNRECOGNIZED, and 0 gives REASON_UNSPECIFIED.
         */
        fun forNumber(number: Int): Reason =
            when (number) {
                0 -> REASON_UNSPECIFIED
                100 -> REASON_INVALID_AUTH_TOKEN
                101 -> REASON_PROJECTSVC_PROJECT_NOT_FOUND
                102 -> REASON_INTERNAL_ERROR
                103 -> REASON_INVALID_PARAMETER
                104 -> REASON_CHAT_NOT_FOUND
                105 -> REASON_CHAT_MESSAGE_NOT_FOUND
                106 -> REASON_ANONYMOUS_REQUIRE_LOGIN
                107 -> REASON_FEATURE_NOT_AVAILABLE
                108 -> REASON_SHARE_NOT_ALLOWED
                109 -> REASON_UPDATE_CHAT_FAILED
                110 -> REASON_REQUEST_RATE_EXCEEDED
                111 -> REASON_TEXT_USAGE_EXCEEDED
                112 -> REASON_RATE_LIMIT_EXCEEDED
                113 -> REASON_SERVER_OVERLOADED
                114 -> REASON_CHAT_IN_PROGRESS
                115 -> REASON_CHAT_CONCURRENCY_EXCEEDED
                116 -> REASON_QUOTA_EXCEEDED
                117 -> REASON_SERVER_OVERLOADED_FOR_FREE_USER
                118 -> REASON_CHAT_SHARE_NOT_FOUND
                200 -> REASON_DUPLICATED_ORDER
                201 -> REASON_PAYMENT_CHANNEL_NOT_MATCH
                202 -> REASON_FEATURE_NO_PERMISSION
                203 -> REASON_SUBSCRIPTION_REGION_NOT_ALLOWED
                204 -> REASON_SUBSCRIPTION_IN_PROCESSING
                205 -> REASON_SUBSCRIPTION_ACTIVE_ON_ANOTHER_ACCOUNT
                206 -> REASON_DISCOUNT_URL_INVALID
                207 -> REASON_SUBSCRIPTION_DISCOUNT_CONFLICT
                300 -> REASON_MEMORY_SPACE_FULL
                301 -> REASON_MEMORY_NOT_FOUND
                302 -> REASON_MEMORY_INTERNAL_ERROR
                350 -> REASON_API_KEY_NOT_FOUND
                351 -> REASON_API_KEY_REVOKED
                370 -> REASON_SMS_REGION_NOT_SUPPORTED
                371 -> REASON_SMS_LIMIT_EXCEEDED
                1000 -> REASON_CHATTY_MODEL_OVERLOAD
                1001 -> REASON_CHATTY_CONTENT_FILTER
                1002 -> REASON_CHATTY_EXCEED_MODEL_CONTEXT
                1003 -> REASON_CHATTY_MODEL_SSE_IDLE_TIMEOUT
                1004 -> REASON_CHATTY_EXCEED_TOOL_LIMIT
                1005 -> REASON_CHATTY_EXCEED_REACT_MAX_ROUNDS
                2000 -> REASON_WAITLIST_NOT_FOUND
                2001 -> REASON_WAITLIST_FULL
                2002 -> REASON_WAITLIST_ENDED
                3000 -> REASON_KIMI_FILE_PARSE_JOB_FAIL
                3001 -> REASON_KIMI_FILE_MODERATION_FAIL
                20000 -> REASON_ACCOUNT_DATABASE_ERROR
                20001 -> REASON_ACCOUNT_FORBIDDEN
                20002 -> REASON_ACCOUNT_INVALID_PARAMETER
                20100 -> REASON_ACCOUNT_VERIFY_CODE_INVALID
                21000 -> REASON_ACCOUNT_NOT_FOUND
                21001 -> REASON_ACCOUNT_NICKNAME_LIMIT
                21002 -> REASON_ACCOUNT_PROFILE_INVALID
                21003 -> REASON_ACCOUNT_PHONE_ALREADY_BOUND
                21004 -> REASON_ACCOUNT_PHONE_ALREADY_REGISTERED
                21005 -> REASON_ACCOUNT_PHONE_REGION_LIMIT
                21006 -> REASON_ACCOUNT_EMAIL_NOT_BOUND
                22000 -> REASON_ACCOUNT_OAUTH_CLIENT_INVALID
                22001 -> REASON_ACCOUNT_OAUTH_CLIENT_UNAUTHORIZED
                22002 -> REASON_ACCOUNT_OAUTH_CLIENT_UNBIND_FAILED
                else -> UNRECOGNIZED
            }
    }
}
