/*
 * Shows a dialog where the user picks a frame interval of 1000, 500, 333, 200 or 100 milliseconds
 * while the given frames play as a looping preview at that pace. onCreate binds the five labels,
 * highlights the builder's initial speed, sizes the preview from the frames and the screen, then
 * starts a handler loop. Each handled message draws one frame and posts the next after
 * selectedInterval, so a label click changes the pace from the next frame on. ConfirmClickListener
 * reads selectedInterval and builder7 directly, and dismiss removes pending frame messages to end
 * the loop.
 */
package com.brivanix.kuaiya.ws.component.gif_generator.speed;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.core.AppStrings;
import app.core.DialogLayoutResources;
import app.core.DialogViewIds;
import lib.core.common.base.res.image.size.ImageSize;
import app.layout.DensityUtil;
import app.message.handler.FragmentWeakHandler;

import com.brivanix.kuaiya.ws.component.dialog.base.BaseWrapperDialog;
import com.brivanix.kuaiya.ws.component.dialog.base.DialogButtonStyle;
import com.brivanix.kuaiya.ws.component.glide.GlideHelper;
import com.brivanix.kuaiya.ws.component.glide.GlideRequestBuilder;

import java.io.File;
import java.util.ArrayList;

public class GifSpeedDialog extends BaseWrapperDialog implements View.OnClickListener {

    private TextView speedLabel1000;
    private TextView speedLabel500;
    private TextView speedLabel333;
    private TextView speedLabel200;
    private TextView speedLabel100;
    private ImageView previewImage;
    /**
     * ConfirmClickListener reaches the caller's listener through this field; the frame list and
     * the initial speed also come from here.
     */
    Builder builder7;
    /**
     * Delay in milliseconds between preview frames and the value reported on confirm; one of the
     * five label values, or the builder's initialSpeed exactly as given.
     */
    int selectedInterval;
    /**
     * Half of the displayed preview width and height, set by layoutPreview and passed as the load
     * size for every frame.
     */
    private int previewCenterX;
    private int previewCenterY;

    /**
     * Only messages with this what value advance the preview, and dismiss removes pending ones by
     * the same id.
     */
    private final int frameMessageId = 123;
    private SpeedHandler frameHandler;
    /**
     * Index of the next frame to draw; it wraps to 0 after the last file.
     */
    private int frameIndex=0;

    protected GifSpeedDialog(Builder builder) {
        super(builder);
        this.builder7=builder;
    }

    private void startFrameLoop() {
        // The first frame is requested at once; every later frame is chained from showNextFrame.
        frameHandler =  new SpeedHandler(this);
        frameHandler.sendEmptyMessage(frameMessageId);
    }

    private void showNextFrame() {
        // Any Exception or Error, such as get(0) on an empty file list, is printed and skips the
        // repost below, so the loop stops and no further frames show.
        try {
            File file=builder7.files.get(frameIndex);
            GlideRequestBuilder<Drawable> builder = GlideHelper.with(getContext())
                    .loadPath(file.getAbsolutePath())
                    .autoClone()
                    .overrideSize(previewCenterX, previewCenterY);
            builder.into(previewImage);

            // With 3 files the index runs 0, 1, 2, 0, 1, and so on; size() is read on each pass,
            // so the list's current length counts.
            frameIndex++;
            if (frameIndex == builder7.files.size()) {
                frameIndex = 0;
            }
            // This repost is what keeps the loop alive; at 200 ms about five frames show per
            // second.
            frameHandler.sendEmptyMessageDelayed(frameMessageId, selectedInterval);
        } catch (Exception | Error e) {
            e.printStackTrace();
        }
    }

    public interface OnSpeedSelectedListener {
        void onSpeedSelected(int speed);
    }

    public static class Builder extends WrapperDialogBuilder {
        /**
         * Preselected interval in milliseconds; a value outside the five choices still drives the
         * preview but highlights the 333 label.
         */
        public int initialSpeed = 333;
        public OnSpeedSelectedListener listener;

        /**
         * setFiles stores the caller's list itself, so later changes to that list reach the
         * running preview.
         */
        public ArrayList<File> files=new ArrayList<>();
        public Builder(Activity activity) {
            super(activity);
            setLayoutRes(DialogLayoutResources.dialog_gifspeed);
            setTitleRes(AppStrings.gifspeed_dialog_title);
            // The click listeners are null here; onCreate attaches CancelClickListener and
            // ConfirmClickListener to leftButton and rightButton.
            setLeftButton(AppStrings.comm_cancel, null);
            setRightButton(AppStrings.comm_gif_generate, DialogButtonStyle.BLUE, null);
        }
        public Builder setFiles(ArrayList<File> files){
            this.files=files;
            return this;
        }

        public GifSpeedDialog build() {
            return new GifSpeedDialog(this);
        }

        /**
         * Builds and shows in one step; Android runs onCreate, and with it the frame loop, when
         * the dialog is first shown.
         */
        public GifSpeedDialog show() {
            GifSpeedDialog dialog = build();
            dialog.show();
            return dialog;
        }

        public Builder setListener(OnSpeedSelectedListener listener) {
            this.listener = listener;
            return this;
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Clearing pending frame messages stops the loop; a message that still gets handled finds
        // isShowing false and draws nothing.
        frameHandler.removeMessages(frameMessageId);
    }

    @Override
    public void onClick(View view) {
        // The old label is deselected first; a click on any other view leaves selectedInterval
        // unchanged and simply reselects the same label.
        findSpeedLabel(selectedInterval).setSelected(false);
        if (view.getId() == DialogViewIds.textview_speed_0) {
            selectedInterval = 1000;
        } else if (view.getId() == DialogViewIds.textview_speed_1) {
            selectedInterval = 500;
        } else if (view.getId() == DialogViewIds.textview_speed_2) {
            selectedInterval = 333;
        } else if (view.getId() == DialogViewIds.textview_speed_3) {
            selectedInterval = 200;
        } else if (view.getId() == DialogViewIds.textview_speed_4) {
            selectedInterval = 100;
        }
        findSpeedLabel(selectedInterval).setSelected(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        speedLabel1000 = (TextView) this.findViewById(DialogViewIds.textview_speed_0);
        speedLabel1000.setOnClickListener(this);
        speedLabel500 = (TextView) this.findViewById(DialogViewIds.textview_speed_1);
        speedLabel500.setOnClickListener(this);
        speedLabel333 = (TextView) this.findViewById(DialogViewIds.textview_speed_2);
        speedLabel333.setOnClickListener(this);
        speedLabel200 = (TextView) this.findViewById(DialogViewIds.textview_speed_3);
        speedLabel200.setOnClickListener(this);
        speedLabel100 = (TextView) this.findViewById(DialogViewIds.textview_speed_4);
        speedLabel100.setOnClickListener(this);
        previewImage = (ImageView) this.findViewById(DialogViewIds.imageview);

        leftButton.setOnClickListener(new CancelClickListener(this));
        rightButton.setOnClickListener(new ConfirmClickListener(this));
        // Labels must be bound before selectInitialSpeed highlights one, and layoutPreview must
        // set the load size before startFrameLoop draws the first frame.
        selectInitialSpeed();
        layoutPreview();
        startFrameLoop();
    }

    /**
     * Maps an interval to its label; any other value, for example an initialSpeed of 250, falls
     * back to the 333 label while selectedInterval keeps 250.
     */
    private TextView findSpeedLabel(int interval) {
        if (interval == 1000) {
            return speedLabel1000;
        } else if (interval == 500) {
            return speedLabel500;
        } else if (interval == 333) {
            return speedLabel333;
        } else if (interval == 200) {
            return speedLabel200;
        } else if (interval == 100) {
            return speedLabel100;
        }
        return speedLabel333;
    }

    private void layoutPreview() {
        int maxW = DensityUtil.getInstance().screenWidth - DensityUtil.dpToPx(32);
        int maxH = (DensityUtil.getInstance().screenHeight - DensityUtil.dpToPx(202)) * 3 / 4;
        ImageSize imageSize = ImageSize.create(builder7.files,maxW, maxH);
        boolean needScaleW = imageSize.width > maxW;
        boolean needScaleH = imageSize.height > maxH;
        int displayW, displayH;
        // Shrink the frame size to fit the available area, keeping its aspect ratio
        if(!needScaleW && !needScaleH) {
            displayH = imageSize.height;
            displayW = imageSize.width;
        }  else {
            float h_divide_w = imageSize.height / (float) imageSize.width;
            float maxH_divide_maxW = maxH / (float) maxW;
            // Example with maxW 984 and maxH 985: a 2000 x 1000 frame is wider than maxW; its
            // ratio 0.5 is below 985 / 984, so the width fills, giving displayW 984 and displayH
            // 492.
            if (h_divide_w >= maxH_divide_maxW) {
                displayH = maxH;
                displayW = (int) (maxH / h_divide_w);
            } else {
                displayW = maxW;
                displayH = (int) (maxW * h_divide_w);
            }
        }
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) previewImage.getLayoutParams();
        // The view takes the full available width with the fitted height; the 16 dp side padding
        // set below insets the image inside it.
        layoutParams.width = maxW;
        layoutParams.height = displayH;
        previewImage.setLayoutParams(layoutParams);

        previewImage.setPadding(DensityUtil.dpToPx(16), 0, DensityUtil.dpToPx(16), 0);
        // For a 984 x 492 preview these become 492 and 246, the size each frame is loaded at in
        // showNextFrame.
        previewCenterX = displayW / 2;
        previewCenterY = displayH / 2;
    }

    private void selectInitialSpeed() {
        selectedInterval = builder7.initialSpeed;
        findSpeedLabel(selectedInterval).setSelected(true);
    }

    /**
     * Frames advance only while getTarget() returns the dialog, the dialog is showing and the id
     * matches; otherwise nothing is reposted and the loop ends.
     */
    private static class SpeedHandler extends FragmentWeakHandler<GifSpeedDialog> {
        public SpeedHandler(GifSpeedDialog value) {
            super(value);
        }

        @Override
        public void handleMessage(Message msg) {
            GifSpeedDialog dialog = getTarget();
            if (dialog != null && dialog.isShowing() && msg.what == dialog.frameMessageId) {
                dialog.showNextFrame();
            }
        }
    }
}
