package com.brivanix.kuaiya.web.ui.feedback.lookfeedback;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;

import com.brivanix.kuaiya.web.ui.feedback.model.Feedback;

import java.util.ArrayList;

import app.base.executor.BackgroundExecutor;

/**
 * Holds the list of past feedback; loading, deleting and clearing go to the web API on the
 * background executor and post the list that results.
 */
class LookFeedbackViewModel extends ViewModel {
    private final LookFeedbackRepository repository;
    private final MutableLiveData<ArrayList<Feedback>> liveData = new MutableLiveData<>();

    LookFeedbackViewModel(LookFeedbackRepository repository) {
        this.repository = repository;
    }

    LiveData<ArrayList<Feedback>> getLiveData() {
        return liveData;
    }

    void refresh() {
        BackgroundExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                ArrayList<Feedback> list = repository.load();
                if (list != null) {
                    liveData.postValue(list);
                }
            }
        });
    }

    /**
     * The list loses the items only when the web API took the deletion.
     */
    void deleteFeedbacks(final ArrayList<Feedback> feedbacks) {
        final ArrayList<Feedback> current = liveData.getValue();
        if (current == null || feedbacks == null || feedbacks.isEmpty()) {
            return;
        }
        final ArrayList<Feedback> rest = new ArrayList<>(current);
        rest.removeAll(feedbacks);
        final ArrayList<Feedback> deleted = new ArrayList<>(feedbacks);
        BackgroundExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                if (repository.delete(deleted)) {
                    liveData.postValue(rest);
                }
            }
        });
    }

    void clearFeedbacks() {
        ArrayList<Feedback> current = liveData.getValue();
        if (current != null) {
            deleteFeedbacks(current);
        }
    }
}
