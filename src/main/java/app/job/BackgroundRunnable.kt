/*
 * Singleton task that runs one JobManager queue pass on the executor.
 */
package app.job

internal object BackgroundRunnable : Runnable {

    override fun run() {
        JobManager.dispatchProcessQueue()
    }
}
