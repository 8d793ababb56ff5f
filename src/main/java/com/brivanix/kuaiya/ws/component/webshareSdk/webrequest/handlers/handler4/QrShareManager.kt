/*
 * A process-wide singleton that holds the current QrShareFile, a ready flag and a short suffix.
 * The suffix is created lazily by getSuffix. markReady only sets the flag, and reset clears all
 * three so the next share starts fresh.
 */
package com.brivanix.kuaiya.ws.component.webshareSdk.webrequest.handlers.handler4

object QrShareManager {

    private var ready = false
    private var sharedFile: QrShareFile? = null
    private var suffix: String = ""



    private fun updateSuffix() {
        val time = System.currentTimeMillis().toString()
        // Takes the last three digits of the current millisecond time; for example ...45678 gives
        // "678". The value stays until reset clears it.
        suffix = time.substring(time.length - 3)
    }

    fun setSharedFile(sharedFile: QrShareFile) {
        this.sharedFile = sharedFile
    }

    fun getSharedFileSize(): Long {
        return sharedFile?.getTotalSize() ?: 0
    }

    fun isReady(): Boolean {
        return ready
    }

    fun getSharedFile(): QrShareFile? {
        return sharedFile
    }

    fun getSuffix(): String {
        if (suffix.isEmpty()) {
            updateSuffix()
        }
        return suffix
    }

    fun markReady() {
        ready = true
    }

    fun reset() {
        ready = false
        sharedFile = null
        suffix = ""
    }

    /**
     * 根据mPath和mPathList判断
     *
     */
    fun getSharedFileCount(): Int {
        // Returns 0 when no file has been set.
        return sharedFile?.countItems() ?: 0
    }


}
