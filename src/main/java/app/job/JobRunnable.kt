/*
 * Stores the job, sets its time to the new row id and sends it. It trims storage on every
 * hundredth enqueue.
 */
package app.job

internal class JobRunnable(private val job: Job) : Runnable {

    override fun run() {
        val id = JobDatabase.insertJob(job)
        job.time = id
        JobManager.dispatchJob(job)
        if (JobManager.getEnqueuedCount() % 100 == 0) {
            JobDatabase.trimJobs()
        }
    }
}
