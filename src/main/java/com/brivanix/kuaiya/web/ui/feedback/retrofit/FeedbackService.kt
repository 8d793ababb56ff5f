package com.brivanix.kuaiya.web.ui.feedback.retrofit

import com.brivanix.kuaiya.web.ui.feedback.model.Feedback
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.POST

/**
 * The web API's feedback store: send feedback, list what it holds ({"data": [...]}), delete some.
 */
interface FeedbackService {

    @POST("kynj/dmfeedback")
    fun submit(@Body feedbacks: ArrayList<Feedback>): Call<ResponseBody>

    @GET("kynj/dmfeedback")
    fun list(): Call<ResponseBody>

    @HTTP(method = "DELETE", path = "kynj/dmfeedback", hasBody = true)
    fun delete(@Body feedbacks: ArrayList<Feedback>): Call<ResponseBody>
}
