/*
 * Maps numbered platform values to enum entries and tolerates unknown input when decoding.
 * Serializer writes through the generated serializer but reads through Descriptor, whose lookup
 * accepts either an entry name or a decimal number. Unmatched names, out-of-range indexes and
 * SerializationException all become UNRECOGNIZED rather than an error.
 */
package com.garnolio.kimi.proto.userctx.v1

import kotlinx.serialization.KSerializer
import kotlinx.serialization.KeepGeneratedSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.Serializable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/** 平台类型 */
@KeepGeneratedSerializer
@Serializable(with = Platform.Serializer::class)
enum class Platform(
    val number: Int,
) {
    /** 平台类型未指定 */
    PLATFORM_UNSPECIFIED(0),

    /** Android 平台 */
    android(1),

    /** iOS 平台 */
    ios(2),

    /** 小程序平台 */
    mp(3),

    /** Web 平台 */
    web(4),

    /** Web 插件 */
    web_extention(5),

    /** 桌面端平台 */
    desktop(6),

    /** MacOs 平台 */
    mac(7),

    /** Windows 平台 */
    windows(8),

    /** 企业微信 */
    wx_work(9),

    /** HarmonyOS */
    harmonyos(10),

    UNRECOGNIZED(-1),
    ;

    companion object {
        /**
         * Any number outside 0 to 10, including -1, falls to else, so forNumber(-1) yields
         * UNRECOGNIZED just as forNumber(42) does.
         */
        fun forNumber(value: Int): Platform = when(value) {
            0 -> PLATFORM_UNSPECIFIED
            1 -> android
            2 -> ios
            3 -> mp
            4 -> web
            5 -> web_extention
            6 -> desktop
            7 -> mac
            8 -> windows
            9 -> wx_work
            10 -> harmonyos
            else -> UNRECOGNIZED
        }
    }

    internal class Descriptor(val d: KSerializer<Platform>): SerialDescriptor by d.descriptor {
        /**
         * The serial name is tried first, and only a miss (negative index) leads to parsing the
         * name as an int. For example, "7" gives forNumber(7) = mac and its ordinal 7, while "abc"
         * or "99" give UNRECOGNIZED's ordinal 11.
         */
        override fun getElementIndex(name: String): Int {
            d.descriptor.getElementIndex(name).let { index ->
                if (index >= 0) {
                    return index
                }
            }
            return name.toIntOrNull()?.let { forNumber(it).ordinal }?: UNRECOGNIZED.ordinal
        }
    }

    internal class Serializer: KSerializer<Platform> {
        val d = generatedSerializer()

        override val descriptor: SerialDescriptor = Descriptor(d)

        override fun serialize(
            encoder: Encoder,
            value: Platform
        ) = d.serialize(encoder, value)

        /**
         * decodeEnum is given the custom descriptor so that numeric strings resolve, and getOrNull
         * turns any index outside entries into UNRECOGNIZED.
         */
        override fun deserialize(decoder: Decoder): Platform = try {
            Platform.entries.getOrNull(decoder.decodeEnum(descriptor))?: Platform.UNRECOGNIZED
        } catch (e: SerializationException) {
            Platform.UNRECOGNIZED
        }
    }
}
