package app.log

import app.AppContext
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Appends one line per run event ("Start", "Stop") to app.log in the app's files folder.
 */
object RunLogger {

    fun report(event: String, tag: String) {
        try {
            val file = File(AppContext.getInstance().context.filesDir, "app.log")
            val time = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(Date())
            file.appendText("$time $event $tag\n")
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
