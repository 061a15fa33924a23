/*
 * Collects technical telemetry events whose names start with a shared prefix and uploads them
 * together as one batch event. Tracker.track passes each event to track(event, params), which
 * filters it by prefix and block list, queues a timestamped entry on mainScope and tells the
 * caller whether to skip its usual report. The queue is drained by the suspending track() in two
 * cases: when an add brings it to 20 entries, or on each 30-second tick of a loop started in the
 * object's init. Each drain takes the queued entries and clears eventList, then sends them on
 * Dispatchers.Default.
 */
package com.garnolio.kimichat.track

import com.garnolio.kimichat.common.coroutine.mainScope
import com.garnolio.kimichat.common.json.KimiJsonArray
import com.garnolio.kimichat.common.json.KimiJsonObject
import com.garnolio.kimichat.common.service.appService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Kotlin initialises this object on first access, so the flush loop in init starts when the object
 * is first used, for example on the first Tracker.track call.
 */
object AndroidTechTracker {

    /**
     * Only names starting with this prefix are queued; Other.RECORD_NAV_INFO lacks it, so it is
     * always reported directly.
     */
    const val ANDROID_TECH_PREFIX = "android_tech_"

    /**
     * Holds entries that have not been uploaded yet; each drain empties it, and entries added
     * after the clear wait for the next drain.
     */
    internal val eventList = KimiJsonArray()

    /**
     * Checked after every add: with 19 entries queued, adding the 20th makes size 20 >= 20, so all
     * 20 are sent at once and the list is left empty.
     */
    private const val UPLOAD_THRESHOLD = 20

    init {
        // Flush queued events every 30 seconds
        mainScope.launch {
            // Never exits on its own and keeps ticking for as long as mainScope keeps running it.
            while (true) {
                delay(30 * 1000)
                // Skips a tick with nothing queued, so no empty batch is ever sent by the timer.
                if (eventList.isNotEmpty()) {
                    track()
                }
            }
        }
    }

    suspend fun track() {
        // Built before the clear so entries queued from this point on go to the next flush instead
        // of this batch.
        val list = KimiJsonArray(eventList)
        eventList.clear()
        // Moves the upload onto the Default dispatcher so the wrapper call does not run on
        // mainScope's dispatcher.
        withContext(Dispatchers.Default) {
            // Sent straight to appService rather than through track(event, params), so the batch
            // event itself is never queued even though its name has the prefix.
            appService.platformOnEventV3Wrapper(
                EventName.BATCH_EVENT,
                KimiJsonObject().apply { putAny("events", list) }
            )
        }
    }

    /**
     * Queues a tech event. Returns true when the event is consumed here
     * and must not be reported through the regular channel as well.
     */
    fun track(event: String, params: KimiJsonObject): Boolean {
        // Events without the prefix, or on blackList, fall through to return false and are
        // reported only through the regular channel.
        if (event.startsWith(ANDROID_TECH_PREFIX) && !blackList.contains(event)) {
            // The timestamp is taken when the event is tracked, not when the batch is uploaded.
            val data = mapOf(
                "d_t" to appService.dateUtilByPlatform.currentDateISO8601String(),
                "e_name" to event,
                "e_params" to params
            )
            // The add runs later in a coroutine, so this method returns before the entry is
            // actually in eventList.
            mainScope.launch {
                eventList.add(data)
                if (eventList.size >= UPLOAD_THRESHOLD) {
                    track()
                }
            }
            // Example: ChatV2.CHAT_READY is queued and returns false, so Tracker also reports it
            // directly; Tts.TTS_START is queued and returns true, so it appears only in a batch.
            return !notConsumeList.contains(event)
        }
        return false
    }

    /**
     * Events that are batched and still reported individually; Apm.NET_STATUS_COUNT is also on
     * blackList, which is checked first, so its entry here is never reached.
     */
    private val notConsumeList = listOf(
        EventName.Apm.NET_STATUS_COUNT,

        EventName.ChatV2.MESSAGE_STATUS_CHANGE,
        EventName.ChatV2.MESSAGE_LOCAL_STATUS_CHANGE,
        EventName.ChatV2.MESSAGE_ADDED,
        EventName.ChatV2.MESSAGE_EVENT,
        EventName.ChatV2.CHAT_READY,
        EventName.ChatV2.SEND_START,
        EventName.ChatV2.SEND_RESULT,
        EventName.ChatV2.MESSAGE_SENT,
        EventName.ChatV2.MESSAGE_FIRST_BLOCK,
        EventName.ChatV2.LOAD_HISTORY_START,
        EventName.ChatV2.LOAD_HISTORY_RESULT,
        EventName.ChatV2.CONTINUE_STREAM_START,
        EventName.ChatV2.CONTINUE_STREAM_RESULT,
        EventName.ChatV2.CANCEL_STREAM_START,
        EventName.ChatV2.CANCEL_STREAM_RESULT,
        EventName.ChatV2.STREAM_STATUS_CHANGE,
        EventName.ChatV2.NETWORK_STATUS_CHANGE,
        EventName.ChatV2.STREAM_ERROR,
        EventName.ChatV2.STREAM_COMPLETION,
        EventName.ChatV2.CHECK_CONTINUE,

        EventName.AsrSdk.ASR_START,
        EventName.AsrSdk.ASR_STOP,
        EventName.AsrSdk.ASR_CANCEL,
        EventName.AsrSdk.SUCCESS,
        EventName.AsrSdk.INIT_ERROR,
        EventName.AsrSdk.FAILURE,
    )

    /**
     * Never queued; track(event, params) returns false for these, so each is reported only on its
     * own.
     */
    private val blackList = listOf(
        EventName.Apm.NET_STATUS_COUNT,
        EventName.Other.CRASH_PROTECT,
        EventName.Other.CRASH_TOO_LARGE,
        EventName.Other.WECHAT_MINI_PROGRAM,
        EventName.Biz.SUBSCRIPTION,
    )

    /**
     * Every constant below except Other.RECORD_NAV_INFO starts with ANDROID_TECH_PREFIX and so can
     * be batched.
     */
    object EventName {
        // General
        const val BATCH_EVENT = ANDROID_TECH_PREFIX + "batch_event"

        object Apm {
            const val NET_STATUS_COUNT = ANDROID_TECH_PREFIX + "net_status_count"
        }

        object Chat {
            // 聊天页流式刷新
            const val STREAM_MESSAGE_ADD = ANDROID_TECH_PREFIX + "message_add"
            const val STREAM_MESSAGE_REMOVE = ANDROID_TECH_PREFIX + "message_remove"
            const val SEND_MESSAGE_RESULT = ANDROID_TECH_PREFIX + "send_message"
            // 聊天页流式树状图
            const val STREAM_ON_REQ = ANDROID_TECH_PREFIX + "on_req"
            const val STREAM_ON_RESP = ANDROID_TECH_PREFIX + "on_resp"
            const val STREAM_ON_CMPL = ANDROID_TECH_PREFIX + "on_cmpl"
            const val STREAM_ON_CONTINUE = ANDROID_TECH_PREFIX + "on_continue"
            const val STREAM_ON_ERROR = ANDROID_TECH_PREFIX + "on_error"
            const val STREAM_ON_CANCEL = ANDROID_TECH_PREFIX + "on_cancel"
            const val STREAM_ON_WS_ERROR = ANDROID_TECH_PREFIX + "on_ws_error"
            const val STREAM_ON_STREAM_DONE = ANDROID_TECH_PREFIX + "on_stream_done"
            /**
             * Same string as ChatV2.STREAM_STATUS_CHANGE, which is on notConsumeList, so this
             * event is both batched and reported directly.
             */
            const val STREAM_STATUS_CHANGE = ANDROID_TECH_PREFIX + "stream_status_change"
            /**
             * Same string as ChatV2.NETWORK_STATUS_CHANGE, so it is likewise batched and also
             * reported directly.
             */
            const val NETWORK_STATUS_CHANGE = ANDROID_TECH_PREFIX + "network_change"

            const val CHECK_CONTINUE_STREAM_RESULT = ANDROID_TECH_PREFIX + "continue"
            const val UPDATE_AFTER_STREAM_DONE = ANDROID_TECH_PREFIX + "update_after_done"
            const val LOAD_CHAT_HISTORY_RESULT = ANDROID_TECH_PREFIX + "load_history"
            const val CANCEL_MESSAGE_RESULT = ANDROID_TECH_PREFIX + "cancel_message"
            const val CHECK_TOKEN_SIZE_RESULT = ANDROID_TECH_PREFIX + "check_token_size"
            const val CREATE_SESSION = ANDROID_TECH_PREFIX + "create_new_chat"
            const val SEND_MESSAGE_ERROR = ANDROID_TECH_PREFIX + "send_message_error"
        }

        object ChatV2 {
            // event name
            const val MESSAGE_STATUS_CHANGE = ANDROID_TECH_PREFIX + "message_status_change"
            const val MESSAGE_LOCAL_STATUS_CHANGE = ANDROID_TECH_PREFIX + "message_local_status_change"
            const val MESSAGE_ADDED = ANDROID_TECH_PREFIX + "message_added"
            const val MESSAGE_EVENT = ANDROID_TECH_PREFIX + "message_event"

            const val CHAT_READY = ANDROID_TECH_PREFIX + "chat_ready"
            const val SEND_START = ANDROID_TECH_PREFIX + "send_start"
            const val SEND_RESULT = ANDROID_TECH_PREFIX + "send_result"
            const val MESSAGE_SENT = ANDROID_TECH_PREFIX + "message_sent"
            const val MESSAGE_FIRST_BLOCK = ANDROID_TECH_PREFIX + "message_first_block"
            const val LOAD_HISTORY_START = ANDROID_TECH_PREFIX + "load_history_start"
            const val LOAD_HISTORY_RESULT = ANDROID_TECH_PREFIX + "load_history_result"
            const val CONTINUE_STREAM_START = ANDROID_TECH_PREFIX + "continue_stream_start"
            const val CONTINUE_STREAM_RESULT = ANDROID_TECH_PREFIX + "continue_stream_result"
            const val CANCEL_STREAM_START = ANDROID_TECH_PREFIX + "cancel_stream_start"
            const val CANCEL_STREAM_RESULT = ANDROID_TECH_PREFIX + "cancel_stream_result"

            const val STREAM_STATUS_CHANGE = ANDROID_TECH_PREFIX + "stream_status_change"
            const val NETWORK_STATUS_CHANGE = ANDROID_TECH_PREFIX + "network_change"
            const val STREAM_ERROR = ANDROID_TECH_PREFIX + "stream_error"
            const val STREAM_COMPLETION = ANDROID_TECH_PREFIX + "stream_completion"
            const val CHECK_CONTINUE = ANDROID_TECH_PREFIX + "check_continue"
        }

        object Web {
            const val URL_LOAD = ANDROID_TECH_PREFIX + "url_load"
            const val URL_OPEN_APP = ANDROID_TECH_PREFIX + "url_open_app"
        }

        object Player {
            // 媒体相关
            const val MEDIA_ADD = ANDROID_TECH_PREFIX + "media_add"
            const val PLAYBACK_STATE = ANDROID_TECH_PREFIX + "playback_state_change"
            const val PLAYBACK_EXCEPTION = ANDROID_TECH_PREFIX + "playback_exception"
            const val MEDIA_TRANSITION = ANDROID_TECH_PREFIX + "media_transition"
        }

        object Tts {
            const val TTS_START = ANDROID_TECH_PREFIX + "tts_start"
            const val TTS_RESUME = ANDROID_TECH_PREFIX + "tts_resume"
            const val TTS_PAUSE = ANDROID_TECH_PREFIX + "tts_pause"
            const val TTS_STOP = ANDROID_TECH_PREFIX + "tts_stop"
            const val TTS_ERROR = ANDROID_TECH_PREFIX + "tts_error"
            const val TTS_DONE = ANDROID_TECH_PREFIX + "tts_done"
            const val PLAYER_ERROR = ANDROID_TECH_PREFIX + "player_error"
            const val TTS_WEBSOCKET_ERROR = ANDROID_TECH_PREFIX + "tts_websocket_error"
            const val TTS_STATE_CHANGE = ANDROID_TECH_PREFIX + "tts_status"
        }

        object AsrSdk {
            const val ASR_START = ANDROID_TECH_PREFIX + "asr_start"
            const val ASR_STOP = ANDROID_TECH_PREFIX + "asr_stop"
            const val ASR_CANCEL = ANDROID_TECH_PREFIX + "asr_cancel"
            const val SEGMENT_SUCCESS = ANDROID_TECH_PREFIX + "asr_segment_success"
            const val SUCCESS = ANDROID_TECH_PREFIX + "asr_success"
            const val INIT_ERROR = ANDROID_TECH_PREFIX + "asr_init_error"
            const val FAILURE = ANDROID_TECH_PREFIX + "asr_failure"
        }

        object Account {
            const val REFRESH_TOKEN = ANDROID_TECH_PREFIX + "refresh_token"
        }

        object WebSocket {
            const val CHAIN = ANDROID_TECH_PREFIX + "web_socket_chain"

            const val WEB_SOCKET_CONNECT_START = ANDROID_TECH_PREFIX + "web_socket_connect_start"
            const val WEB_SOCKET_CONNECT_END = ANDROID_TECH_PREFIX + "web_socket_connect_end"
            const val WEB_SOCKET_SEND_START = ANDROID_TECH_PREFIX + "web_socket_send_start"
            const val WEB_SOCKET_SEND_END = ANDROID_TECH_PREFIX + "web_socket_send_end"
            const val WEB_SOCKET_CLOSE_IMMEDIATELY = ANDROID_TECH_PREFIX + "web_socket_close_immediately"

            const val WEBSOCKET_STATUS_CHANGE = ANDROID_TECH_PREFIX + "websocket_status_change"
        }

        object Other {
            // 防崩溃
            const val CRASH_PROTECT = ANDROID_TECH_PREFIX + "crash_protect"
            const val CRASH_TOO_LARGE = ANDROID_TECH_PREFIX + "too_large"
            const val CRASH_NAV_INFO = ANDROID_TECH_PREFIX + "crash_nav_info"
            /**
             * Without the prefix, track(event, params) returns false for this name, so it is never
             * batched.
             */
            const val RECORD_NAV_INFO = "android_record_nav_info"
            const val WECHAT_MINI_PROGRAM = ANDROID_TECH_PREFIX + "wechat_mini_program"
        }

        object Sse {
            const val STREAM_ENGINE_SELECT = ANDROID_TECH_PREFIX + "stream_engine_select"
            const val SEND_REQUEST = ANDROID_TECH_PREFIX + "sse_send_request"
            const val SSE_RESPONSE = ANDROID_TECH_PREFIX + "sse_response"
            const val INCOMING_CATCH = ANDROID_TECH_PREFIX + "sse_incoming_catch"
            const val INCOMING_COMPLETION = ANDROID_TECH_PREFIX + "sse_incoming_completion"
            const val INCOMING_FINISH = ANDROID_TECH_PREFIX + "sse_incoming_finish"
        }

        object Rpc {
            const val RPC_STREAM_ERROR = ANDROID_TECH_PREFIX + "rpc_error"
        }

        // 商业化/支付等关键链路
        object Biz {
            /**
             * On blackList, so this event is always reported individually and never delayed in a
             * batch.
             */
            const val SUBSCRIPTION = ANDROID_TECH_PREFIX + "biz_subscription"
        }
    }
}
