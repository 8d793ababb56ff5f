/*
 * Holds the feedback user info for the settings screen. It loads the stored value once on a
 * background executor and publishes it on the main thread through LiveData. Submitting writes a
 * new value straight to the manager.
 */
package com.brivanix.kuaiya.web.ui.feedback.setting

import android.arch.lifecycle.LiveData
import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.ViewModel
import com.brivanix.kuaiya.web.ui.feedback.FeedbackManager
import com.brivanix.kuaiya.web.ui.feedback.model.UserInfo
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import app.base.executor.BackgroundExecutor

class FbsViewModel : ViewModel() {

    private val mUserInfo : MutableLiveData<UserInfo> by lazy {
        MutableLiveData<UserInfo>()
    }

    init {
        // Loading starts at construction, so observers see no value until the background read
        // delivers one.
        Observable.create<UserInfo>({
            it.onNext(FeedbackManager.getUserInfo())
            it.onComplete()
        }).subscribeOn(Schedulers.from(BackgroundExecutor.getInstance().executor))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    mUserInfo.value = it
                }

    }

    fun getUserInfo() : LiveData<UserInfo> {
        return mUserInfo
    }

    fun submitUserInfo(name : String, email : String) {
        // Runs on the caller's thread and leaves mUserInfo unchanged.
        FeedbackManager.saveUserInfo(UserInfo(name, email))
    }

}
