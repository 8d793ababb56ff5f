package com.brivanix.kuaiya.web.ui.feedback.model

import org.json.JSONObject

/**
 * Who sends feedback: the name and e-mail kept in the feedback preferences as this JSON text.
 */
class UserInfo(@JvmField var mName: String? = null, @JvmField var mEmail: String? = null) {

    override fun toString(): String {
        val json = JSONObject()
        json.put("name", mName ?: "")
        json.put("email", mEmail ?: "")
        return json.toString()
    }

    companion object {
        fun fromJsonObject(json: JSONObject): UserInfo =
            UserInfo(json.optString("name"), json.optString("email"))
    }
}
