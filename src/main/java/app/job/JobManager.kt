/*
 * Drives the job queue on BackgroundExecutor. enqueue hands a new job to JobRunnable, which stores
 * the job and sends it at once. startBackground runs one pass that resends every stored job. The
 * running flag keeps a second pass from starting while one is active. A 2xx or 400 response
 * removes the row, and any other result uses up one attempt.
 */
package app.job

import app.base.executor.BackgroundExecutor
import app.log2.Logger
import app.wifi.NetworkUtil

object JobManager {
    private var running: Boolean = false
    private var enqueuedCount = 0

    fun startBackground() {
        Logger.logInfo("pcm", "startBackground, running:$running")
        if (running) {
            return
        }
        running = true
        BackgroundExecutor.getInstance().execute(BackgroundRunnable)
    }

    fun enqueue(job: Job) {
        enqueuedCount++
        BackgroundExecutor.getInstance().execute(JobRunnable(job))
    }

    internal fun dispatchProcessQueue() {
        processQueue()
    }

    internal fun getEnqueuedCount(): Int = enqueuedCount

    internal fun dispatchJob(job: Job) {
        executeJob(job)
    }

    /**
     * Trims first, waits 2 s, then stops if offline. Inside the loop, connectivity is rechecked at
     * the 10th, 20th and later ids, and each early return clears running.
     */
    private fun processQueue() {
        JobDatabase.trimJobs()
        try {
            Thread.sleep(2000)
        } catch (e: InterruptedException) {
            Logger.logError("HttpJob", "InterruptedException:$e")
        }
        if (!NetworkUtil.isConnected()) {
            running = false
            return
        }

        val ids = JobDatabase.getAllIds()
        var processed = 0
        for (id in ids) {
            processed++
            if (processed % 10 == 0 && !NetworkUtil.isConnected()) {
                running = false
                return
            }
            val job = JobDatabase.getJob(id) ?: continue
            // executeJob treats time as the row id when deleting or updating the row.
            job.time = id
            // Jobs without a payload, or without retries left, are deleted unsent.
            if (job.body.isNullOrEmpty() || job.body == "{}" || job.status <= 0) {
                JobDatabase.deleteJob(id)
                continue
            }
            executeJob(job)
        }
        running = false
    }

    private fun executeJob(job: Job) {
        val status = HttpJobSender().send(job)
        if ((status in 200..299) || status == 400) {
            JobDatabase.deleteJob(job.time)
        } else {
            JobDatabase.recordRetry(job.time, job.status)
        }
    }
}
