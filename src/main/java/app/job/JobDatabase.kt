/*
 * Stores pending jobs in one SQLite table. Each row holds the serialized job as an encoded blob
 * and its remaining attempts in the count column. Rows are read, updated and deleted by the
 * autoincrement _id, which callers carry in Job.time. trimJobs caps the table at 1500 rows.
 */
package app.job

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import app.codec.Base64Util
import app.core.webshare.AppContextHolder
import app.hash.HashUtil
import com.brivanix.kuaiya.ws.base.app.AppInfo
import org.json.JSONException
import org.json.JSONObject

/**
 * The helper is built the first time the object is used, so AppContextHolder must hold a context
 * by then.
 */
object JobDatabase : SQLiteOpenHelper(
    AppContextHolder.getInstance().getContext(),
    "job.db",
    null,
    1
), JobStore {
    private const val TABLE_JOB = "job"
    private const val COLUMN_ID: String = "_id"
    private const val COLUMN_COUNT: String = "count"
    private const val COLUMN_MODE: String = "mode"
    private const val COLUMN_TIME: String = "time"
    private const val COLUMN_KEY: String = "key"
    private const val COLUMN_JOB: String = "job"

    private const val MAX_JOB_COUNT = 1500

    private const val CREATE_TABLE_SQL =
        "create table " + TABLE_JOB + " (" + COLUMN_ID + " integer primary key autoincrement, " +
            COLUMN_COUNT + " integer, " + COLUMN_MODE + " integer, " + COLUMN_TIME + " integer, " +
            COLUMN_KEY + " text, " + COLUMN_JOB + " blob)"

    private const val DROP_TABLE_SQL = "drop table if exists " + TABLE_JOB

    private const val WHERE_ID = COLUMN_ID + "=?"

    /**
     * Only action 0 (default) and 2 (upload) are stored; any other action returns 0 without
     * writing. A stored job starts with 10 attempts. If its body parses as JSON, vcode (the
     * version code) and gent (the insert time in ms) are added to it. The return value is the new
     * row id, or -1 when SQLite's insert fails.
     */
    fun insertJob(job: Job): Long {
        if (job.action != Job.getDefaultAction() && job.action != Job.getActionUpload()) {
            return 0L
        }

        job.status = 10

        val db = writableDatabase
        val values = ContentValues()
        try {
            val json = JSONObject(job.body)
            json.put("vcode", AppInfo.getVersionCode().toString())
            json.put("gent", System.currentTimeMillis().toString())
            job.body = json.toString()
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        // status is not part of this blob; it is stored separately in the count column.
        values.put(COLUMN_JOB, Base64Util.encode(job.toString()))
        values.put(COLUMN_COUNT, job.status)
        val key = HashUtil.hash(job.uri) + System.currentTimeMillis()
        values.put(COLUMN_KEY, key)
        return db.insert(TABLE_JOB, null, values)
    }

    /**
     * Decodes the blob into a Job and takes status from the count column. It returns null when the
     * id has no row or when decoding or parsing throws. time stays zero, so callers set it to the
     * id before calling executeJob.
     */
    fun getJob(id: Long): Job? {
        val db = readableDatabase
        try {
            db.query(
                TABLE_JOB,
                arrayOf(COLUMN_JOB, COLUMN_COUNT),
                WHERE_ID,
                arrayOf(id.toString()),
                null,
                null,
                null
            )?.use { cursor ->
                try {
                    if (cursor.moveToFirst()) {
                        val jsonFromDB = Base64Util.decode(
                            cursor.getBlob(cursor.getColumnIndex(COLUMN_JOB))
                        ).toString(Charsets.UTF_8)
                        val job = jsonFromDB.let { Job.fromJson(JSONObject(it)) }
                        job.status = cursor.getInt(cursor.getColumnIndex(COLUMN_COUNT))
                        return job
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    override fun onCreate(db: SQLiteDatabase) {
        db.execSQL(CREATE_TABLE_SQL)
    }

    /**
     * Any version change drops the table, and every queued job with it.
     */
    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        db.execSQL(DROP_TABLE_SQL)
        db.execSQL(CREATE_TABLE_SQL)
    }

    /**
     * The query has no ORDER BY, so ids come back in cursor order. If the query fails, the ids
     * collected so far are returned, which may be none.
     */
    fun getAllIds(): List<Long> {
        val ids = mutableListOf<Long>()
        try {
            val db = readableDatabase
            db.query(
                TABLE_JOB,
                arrayOf(COLUMN_ID),
                null,
                null,
                null,
                null,
                null
            )?.use { cursor ->
                try {
                    val idColumn = cursor.getColumnIndex(COLUMN_ID)
                    while (cursor.moveToNext()) {
                        ids.add(cursor.getLong(idColumn))
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return ids
    }

    fun deleteJob(id: Long) {
        val db = writableDatabase
        try {
            db.delete(TABLE_JOB, WHERE_ID, arrayOf(id.toString()))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Above 1500 rows, deletes the excess from the front of an unordered query; for example, 1520
     * rows lose the first 20 ids returned. A failure of the query itself propagates to the caller.
     */
    fun trimJobs() {
        val db = writableDatabase
        db.query(TABLE_JOB, arrayOf(COLUMN_ID), null, null, null, null, null)?.use { cursor ->
            val count = cursor.count
            if (count > MAX_JOB_COUNT) {
                try {
                    val idColumn = cursor.getColumnIndex(COLUMN_ID)
                    var remaining = count - MAX_JOB_COUNT
                    while (cursor.moveToNext() && remaining > 0) {
                        remaining--
                        val id = cursor.getLong(idColumn)
                        db.delete(TABLE_JOB, WHERE_ID, arrayOf(id.toString()))
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * Saves count - 1 and stamps the time column. For example, a job read with status 3 is saved
     * with 2, and processQueue deletes it once the count reaches 0.
     */
    fun recordRetry(id: Long, count: Int) {
        val db = writableDatabase
        val values = ContentValues()
        values.put(COLUMN_TIME, System.currentTimeMillis())
        values.put(COLUMN_COUNT, count - 1)
        try {
            db.update(TABLE_JOB, values, WHERE_ID, arrayOf(id.toString()))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
