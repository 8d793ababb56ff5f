/*
 * Writes a DmMessage as a JSON object using the same key names and the same 0-for-success code
 * that the deserializer reads. A null message produces an empty object, which would read back as a
 * default message.
 */
package com.brivanix.kuaiya.web.ui.message.model

import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type

class DmMessageSerializer : JsonSerializer<DmMessage> {
    override fun serialize(src: DmMessage?, typeOfSrc: Type?, context: JsonSerializationContext?): JsonElement {
        val jsonObj = JsonObject()
        src?.run {
            jsonObj.addProperty("from", mFrom)
            jsonObj.addProperty("content", mContent)
            // 0 marks a successful send
            jsonObj.addProperty("send_success", if (mSendSuccess) 0 else 1)
            jsonObj.addProperty("time", mTime)
        }
        return jsonObj
    }
}
