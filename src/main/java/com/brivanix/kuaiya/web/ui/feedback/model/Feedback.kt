package com.brivanix.kuaiya.web.ui.feedback.model

/**
 * One feedback as it goes to the web API (Gson writes the fields as they are named).
 */
class Feedback {
    @JvmField var mType: String? = null
    @JvmField var mContent: String? = null
    @JvmField var mUserInfo: UserInfo? = null
    @JvmField var mTime: Long = 0
    @JvmField var mPhoneModel: String? = null
    @JvmField var mPhoneOs: String? = null
    @JvmField var mAppVersionName: String? = null
    @JvmField var mAppChannel: String? = null
}
