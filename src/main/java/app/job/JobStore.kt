package app.job

/**
 * Where queued jobs are kept; JobDatabase keeps them in SQLite.
 */
interface JobStore
