/*
 * Builds the feedback API client from the shared Retrofit builder, adding Gson conversion so
 * responses map onto Kotlin objects.
 */
package com.brivanix.kuaiya.web.ui.feedback.retrofit

import app.network.retrofit.RetrofitBuilderFactory
import retrofit2.converter.gson.GsonConverterFactory

object FeedbackServiceProvider {

    /**
     * Each call builds a fresh Retrofit instance and service proxy; nothing is cached here.
     */
    fun createService(): FeedbackService {
        return RetrofitBuilderFactory.newBuilder()
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(FeedbackService::class.java)
    }

}
