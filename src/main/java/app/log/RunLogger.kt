package app.log

import app.job.Job
import app.job.JobManager
import org.json.JSONObject

/**
 * Reports the app's runs (start, stop) to the web API through the job queue, so that a report made
 * offline goes out later.
 */
object RunLogger {

    fun report(event: String, tag: String) {
        val body = JSONObject()
        body.put("event", event)
        body.put("tag", tag)
        JobManager.enqueue(Job(Job.getDefaultAction(), "/kynj/dmrun", body.toString()))
    }
}
