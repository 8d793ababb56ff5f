/*
 * Screen with a floating email button and a feedback button. Both listeners read the same address
 * from getEmail: one copies it to the clipboard and the other starts an email to it. The title
 * bar's left button goes back.
 */
package com.brivanix.kuaiya.web.ui.aboutus;

import com.brivanix.kuaiya.filez.R;
import com.brivanix.kuaiya.ws.component.activity.BaseActivity;
import com.brivanix.kuaiya.ws.component.view.fab.Fab;
import com.brivanix.kuaiya.ws.component.view.titleview.TitleView;
import com.brivanix.kuaiya.ws.component.view.wsbutton.WsButton;

import app.drawable.DrawableTintUtil;

public class BdActivity extends BaseActivity {

    private TitleView titleView;
    private Fab emailFab;
    private WsButton feedbackButton;


    /**
     * Package-private so EmailClickListener and FeedbackClickListener share one source for the
     * address.
     */
    final String getEmail() {
        return getString(R.string.ba);
    }

    @Override
    public void initViews() {
        initTitleView();
        emailFab = (Fab) findViewById(R.id.c2);
        // The icon is tinted with a color resource before it is set.
        emailFab.setIcon(DrawableTintUtil.getTintedDrawable(R.drawable.fs, R.color.at));
        emailFab.setOnClickListener(new EmailClickListener(this));
        feedbackButton = (WsButton) findViewById(R.id.an);
        feedbackButton.setOnClickListener(new FeedbackClickListener(this));
    }

    protected void initTitleView() {
        titleView = (TitleView) findViewById(R.id.md);
        titleView.setOnTitleViewListener(new BdTitleListener(this));
    }


    @Override
    public int getLayoutId() {
        return R.layout.a4;
    }
}
