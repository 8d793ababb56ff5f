package com.brivanix.kuaiya.web.ui.feedback.lookfeedback;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivanix.kuaiya.filez.R;
import com.brivanix.kuaiya.web.ui.feedback.model.Feedback;
import com.brivanix.kuaiya.web.ui.feedback.model.UserInfo;

import app.filter.MultiSelectAdapter;
import app.filter.MultiSelectViewHolder;

/**
 * Rows of past feedback: the text, then who sent it, when and from which phone; a tap goes to the
 * item click listener, which toggles the row's selection.
 */
class LookFeedbackAdapter extends MultiSelectAdapter<Feedback> {

    LookFeedbackAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FeedbackViewHolder(inflateView(R.layout.start_settings_feedback_item, parent));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Feedback feedback = getItem(position);
        if (feedback != null && holder instanceof FeedbackViewHolder) {
            ((FeedbackViewHolder) holder).bind(position, feedback);
        }
    }

    class FeedbackViewHolder extends MultiSelectViewHolder<Feedback> {
        private final ImageView checkView;
        private final TextView contentView;
        private final TextView infoView;

        FeedbackViewHolder(View itemView) {
            super(itemView);
            checkView = itemView.findViewById(R.id.feedback_check);
            contentView = itemView.findViewById(R.id.feedback_content);
            infoView = itemView.findViewById(R.id.feedback_info);
        }

        void bind(final int position, final Feedback feedback) {
            contentView.setText(feedback.mContent);
            UserInfo info = feedback.mUserInfo;
            String name = info == null || TextUtils.isEmpty(info.mName) ? "" : info.mName + " ";
            String user = info == null || TextUtils.isEmpty(info.mEmail) ? name.trim() : name + "<" + info.mEmail + ">";
            user = user.isEmpty() ? "" : user + "  ";
            infoView.setText(user + DateFormat.format("yyyy-MM-dd HH:mm", feedback.mTime) + "  " + feedback.mPhoneModel + " " + feedback.mPhoneOs);
            updateCheckState(feedback);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getItemClickListener() != null) {
                        getItemClickListener().onItemClick(v, position, feedback);
                    }
                }
            });
        }

        @Override
        public ImageView getCheckView() {
            return checkView;
        }

        @Override
        public boolean isActive() {
            return isEditMode();
        }

        @Override
        public boolean matches(Feedback item) {
            return isSelected(item);
        }
    }
}
