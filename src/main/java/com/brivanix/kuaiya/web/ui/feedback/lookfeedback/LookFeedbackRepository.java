package com.brivanix.kuaiya.web.ui.feedback.lookfeedback;

import com.brivanix.kuaiya.web.ui.feedback.model.Feedback;
import com.brivanix.kuaiya.web.ui.feedback.retrofit.FeedbackServiceProvider;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import okhttp3.ResponseBody;
import retrofit2.Response;

/**
 * The feedback the web API holds. Each call blocks until the request ends, so it runs off the
 * main thread.
 */
class LookFeedbackRepository {

    /**
     * Null when the request fails.
     */
    ArrayList<Feedback> load() {
        try {
            Response<ResponseBody> response = FeedbackServiceProvider.INSTANCE.createService().list().execute();
            if (response.isSuccessful() && response.body() != null) {
                JsonObject json = new Gson().fromJson(response.body().string(), JsonObject.class);
                ArrayList<Feedback> list = new Gson().fromJson(json.get("data"), new TypeToken<ArrayList<Feedback>>() {
                }.getType());
                return list != null ? list : new ArrayList<Feedback>();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    boolean delete(ArrayList<Feedback> feedbacks) {
        try {
            return FeedbackServiceProvider.INSTANCE.createService().delete(feedbacks).execute().isSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
