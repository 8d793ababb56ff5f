/*
 * Holds one direct message: a sender code, its text, its time in milliseconds and whether sending
 * succeeded. It converts to and from org.json objects through a Gson instance that uses the custom
 * serializer and deserializer. Equality and hashing use sender code, time and content, and ignore
 * the send flag.
 */
package com.brivanix.kuaiya.web.ui.message.model

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import app.layout.DateFormatter
import org.json.JSONObject
import java.io.Serializable

data class DmMessage(
        @JvmField var mFrom: Int = 2,
        @JvmField var mContent: String = "",
        @JvmField var mTime: Long = System.currentTimeMillis(),
        @JvmField var mSendSuccess: Boolean = false
) : Serializable {
    constructor(from: Int, content: String, isSendSuccess: Boolean) : this(from, content, System.currentTimeMillis(), isSendSuccess)

    fun formatTime(): String {
        return DateFormatter.format(mTime, "yyyy-MM-dd HH:mm")
    }

    /**
     * Codes 1 and 3 count as received, 0 and 2 as sent, and 4 as system. The default code 2 makes
     * a new message a sent one.
     */
    fun isReceived(): Boolean = mFrom == 1 || mFrom == 3

    fun isSystem(): Boolean= mFrom == 4

    fun isSent(): Boolean = mFrom == 0 || mFrom == 2

    override fun equals(other: Any?): Boolean {
        if (other != null && other is DmMessage) {
            return (other.mFrom == this.mFrom
                    && other.mTime == this.mTime
                    && other.mContent == this.mContent)
        }
        return false
    }

    fun toJsonObject(): JSONObject {
        // Serializes to a JSON string with the registered serializer, then parses that string into
        // a JSONObject.
        return JSONObject(mGson.toJson(this))
    }

    override fun hashCode(): Int {
        // Equal messages always give the same hash because the hash uses the same three fields as
        // equals.
        return (mContent + mFrom + mTime).hashCode()
    }

    companion object {
        private val mGson: Gson by lazy {
            GsonBuilder()
                    .registerTypeAdapter(DmMessage::class.java, DmMessageSerializer())
                    .registerTypeAdapter(DmMessage::class.java, DmMessageDeserializer())
                    .create()
        }

        /**
         * Goes through a string, so the JSONObject is read by the registered deserializer.
         */
        fun fromJson(obj: JSONObject): DmMessage {
            return mGson.fromJson(obj.toString(), DmMessage::class.java)
        }
    }
}
