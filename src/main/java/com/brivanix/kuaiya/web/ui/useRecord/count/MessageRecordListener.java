/*
 * Listener that MessageUsageRecord hands to a PreviewEncoder. Each scope selection counts one
 * received message: as "other" when the session is a phone, and as "PC" otherwise.
 */
package com.brivanix.kuaiya.web.ui.useRecord.count;

import app.device.lock.SessionManager;
import app.events.storage.ScopeSource;

class MessageRecordListener implements ScopeSource.ScopeListener {
    final MessageUsageRecord record;

    MessageRecordListener(MessageUsageRecord record) {
        this.record = record;
    }

    @Override
    public void onScopeSelected(String type) {
        int nums;
        if(SessionManager.getInstance().isPhone()){
            nums = MessageUsageRecord.CLIPTYPE_RECEIVE_OTHER;
        }else{
            nums = MessageUsageRecord.CLIPTYPE_RECEIVE_PC;
        }
        MessageUsageRecord.getInstance().addCount(nums, 1);
    }
}
