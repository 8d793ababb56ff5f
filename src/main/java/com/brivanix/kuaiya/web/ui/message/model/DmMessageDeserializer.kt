/*
 * Rebuilds a DmMessage from the JSON keys from, content, time and send_success. It starts from a
 * default message, so an absent key leaves sender 2, empty content or the current time.
 */
package com.brivanix.kuaiya.web.ui.message.model

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type

class DmMessageDeserializer : JsonDeserializer<DmMessage> {

    override fun deserialize(json: JsonElement?, type: Type?, context: JsonDeserializationContext?): DmMessage {
        val message = DmMessage()
        // A null element skips the block and returns the defaults. A missing send_success gives
        // null, which is not 0, so the flag stays false.
        val jsonObject = json?.asJsonObject
        jsonObject?.run {
            message.mFrom = getAsJsonPrimitive("from")?.asInt ?: 2
            message.mContent = getAsJsonPrimitive("content")?.asString ?: ""

            message.mTime = getAsJsonPrimitive("time")?.asLong ?: System.currentTimeMillis()
            // 0 marks a successful send
            message.mSendSuccess = getAsJsonPrimitive("send_success")?.asInt == 0
        }
        return message
    }
}
