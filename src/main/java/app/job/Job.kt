/*
 * Holds one queued request: an action code, a target uri and a JSON body. It also holds time and
 * status, which the queue reuses as the database row id and the number of attempts left. toString
 * serializes only action, uri and body, and that is the form JobDatabase stores. fromJson rebuilds
 * a job from that form with time and status set to zero.
 */
package app.job

import org.json.JSONException
import org.json.JSONObject

class Job(val action: Int = ACTION_NONE, val uri: String?, body: String?, time: Long = 0, status: Int = 0) {

    var body: String?
    var time: Long = time
    var status: Int = status

    init {
        this.body = body
    }

    private fun toJson(): JSONObject {
        val json = JSONObject()
        try {
            json.put("action", action)
            json.put("uri", uri)
            json.put("body", body)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return json
    }

    override fun toString(): String {
        return toJson().toString()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Job) return false

        if (action != other.action) {
            return false
        }
        if (uri != other.uri) {
            return false
        }
        if (body != other.body) {
            return false
        }
        if (time != other.time) {
            return false
        }
        if (status != other.status) {
            return false
        }
        return true
    }

    /**
     * time and status are mutable yet take part in equals and hashCode, so changing them changes
     * the job's hash.
     */
    override fun hashCode(): Int {
        var result = action
        result = 31 * result + (uri?.hashCode() ?: 0)
        result = 31 * result + (body?.hashCode() ?: 0)
        result = 31 * result + time.hashCode()
        result = 31 * result + status
        return result
    }

    companion object {
        private val ACTION_NONE: Int = 0
        private const val ACTION_FLAG: Int = 1
        private var ACTION_UPLOAD: Int = 2

        fun getDefaultAction(): Int = ACTION_NONE

        fun getActionUpload(): Int = ACTION_UPLOAD

        /**
         * optString turns a missing uri or body into an empty string, so a rebuilt job never has a
         * null uri.
         */
        fun fromJson(json: JSONObject): Job {
            val action = json.optInt("action")
            val uri = json.optString("uri")
            val body = json.optString("body")
            return Job(action, uri, body, 0L, 0)
        }
    }
}
