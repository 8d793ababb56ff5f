/*
 * A card-style share prompt that inflates a fixed layout into itself and fills its title,
 * description, icon and action button from XML attributes or from setText. Taps on the card and
 * taps on the action button go through two small listener classes. Each reads the package-private
 * listener field at click time, so setListener works before or after inflation, and a null
 * listener simply ignores taps.
 */
package com.brivanix.kuaiya.ws.component.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.core.DialogLayoutResources;
import app.core.DialogViewIds;
import app.base.shared.core.res.StyleableIds;

public class ShareView extends RelativeLayout {
    private TextView mTitleTv;
    private TextView mDesTv;
    private TextView mActionBtn;
    private ImageView mImgView;
    private View contentView;
    /**
     * Read directly by both click listener classes; null means taps are ignored.
     */
    ShareListener listener;

    public ShareView(Context context) {
        this(context, null);
    }

    public ShareView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShareView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // Inflating with this as root attaches the layout and returns the root, so the card-wide
        // click listener ends up on the ShareView itself.
        contentView = RelativeLayout.inflate(context, DialogLayoutResources.view_share, this);
        contentView.setOnClickListener(new ShareContentClickListener(this));
        mTitleTv = (TextView) findViewById(DialogViewIds.title_txt);
        mDesTv = (TextView) findViewById(DialogViewIds.des_txt);
        mActionBtn = (TextView) findViewById(DialogViewIds.share_action);
        mActionBtn.setOnClickListener(new ShareActionClickListener(this));
        mImgView = (ImageView) findViewById(DialogViewIds.img);
        if (attrs != null) {
            // The index loop below visits only attributes actually set in XML, so any attribute
            // left unset keeps its -1 default.
            TypedArray typedArray = context.obtainStyledAttributes(attrs, StyleableIds.ShareView);
            int indexCount = typedArray.getIndexCount();
            int imgId = -1;
            int titleId = -1;
            int desId = -1;
            int actionId = -1;
            int btnBgId = -1;
            for (int i = 0; i < indexCount; i++) {
                int index = typedArray.getIndex(i);
                if (index == StyleableIds.ShareView_card_icon) {
                    imgId = (typedArray.getResourceId(index, -1));
                } else if (index == StyleableIds.ShareView_card_title) {
                    titleId = (typedArray.getResourceId(index, -1));
                } else if (index == StyleableIds.ShareView_card_desc) {
                    desId = (typedArray.getResourceId(index, -1));
                } else if (index == StyleableIds.ShareView_card_action) {
                    actionId = (typedArray.getResourceId(index, -1));
                } else if (index == StyleableIds.ShareView_card_actionbtn_bg) {
                    btnBgId = (typedArray.getResourceId(index, -1));
                }
            }
            // The resource ids are already copied into locals, so recycling before they are
            // applied is fine.
            typedArray.recycle();
            // A positive id means the attribute was given, and the icon is made visible only in
            // that case.
            if (imgId > 0) {
                mImgView.setImageResource(imgId);
                mImgView.setVisibility(VISIBLE);
            }
            if (titleId > 0) {
                mTitleTv.setText(titleId);
            }

            if (desId > 0) {
                mDesTv.setText(desId);
            }
            if (actionId > 0) {
                mActionBtn.setVisibility(VISIBLE);
                mActionBtn.setText(actionId);
            }
            // An action label or a button background each make the button visible on their own.
            if (btnBgId > 0) {
                mActionBtn.setVisibility(VISIBLE);
                mActionBtn.setBackgroundResource(btnBgId);
            }
        }
    }

    public void setListener(ShareListener listener) {
        this.listener = listener;
    }

    /**
     * Expects three valid string resource ids; unlike attribute loading, no positive-id check is
     * done here.
     */
    public void setText(int titleId, int desId, int actionId) {
        mTitleTv.setText(titleId);
        mDesTv.setText(desId);
        mActionBtn.setText(actionId);
    }
}
