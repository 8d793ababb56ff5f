/*
 * Chooses PUT for upload jobs and POST for all others, and returns the HTTP status. It returns -1
 * when the uri is null, the network is down or anything throws.
 */
package app.job

import app.wifi.NetworkUtil
import org.json.JSONObject

class HttpJobSender : JobSender {

    fun send(job: Job): Int {
        if (job.uri != null && NetworkUtil.isConnected()) {
            try {
                val json = JSONObject(job.body)
                // vcode and gent are the fields that JobDatabase.insertJob writes into the body;
                // optString gives an empty string when either is absent.
                val vcode = json.optString("vcode")
                val gent = json.optString("gent")
                return if (job.action == Job.getActionUpload()) {
                    HttpJobRequests.put(job.uri, job.body, vcode, gent)
                } else {
                    HttpJobRequests.post(job.uri, job.body, vcode, gent)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return -1
    }
}
