/*
 * Serves as the help menu. Its nine items are wired in two groups and sent through one click
 * switch. Three items show fixed message dialogs, and one opens the introduction guide in a mode
 * that only closes on exit. The remaining five open CommonProblemActivity, each passing a category
 * number from 0 to 4.
 */
package com.brivanix.kuaiya.web.ui.help;

import android.content.Intent;
import android.view.View;

import common.framework.app.core.business.stats.EventTracker;

import com.brivanix.kuaiya.filez.R;
import com.brivanix.kuaiya.web.ui.guide.GuideActivity;
import com.brivanix.kuaiya.ws.component.activity.BaseActivity;
import com.brivanix.kuaiya.ws.component.dialog.base.DialogButtonStyle;
import com.brivanix.kuaiya.ws.component.dialog.message.MessageDialog;
import com.brivanix.kuaiya.ws.component.view.itemview.ItemView;
import com.brivanix.kuaiya.ws.component.view.titleview.TitleView;

public class HelpActivity extends BaseActivity {

    private ItemView helpItemOne;
    private ItemView helpItemTwo;
    private ItemView helpItemThree;
    private ItemView helpItemFour;

    private ItemView helpItemFive;
    private ItemView helpItemSix;
    private ItemView helpItemSeven;
    private ItemView helpItemEight;
    private ItemView helpItemNine;

    private TitleView titleView;

    /**
     * The key must match the one CommonProblemActivity reads in initPreViews; the type decides its
     * title, stub and items there.
     */
    private void openCommonProblem(int type) {
        Intent intent = new Intent(this, CommonProblemActivity.class);
        intent.putExtra("intent_data_problem_type", type);
        startActivityWithAnim(intent, 11);
    }

    /**
     * Uses the same title and single inert middle button as the dialogs on the problem screen.
     */
    private void showMessageDialog(int messageResId) {
        MessageDialog.MessageDialogBuilder builder = new MessageDialog.MessageDialogBuilder(this);
        builder.setTitleRes(R.string.hb);
        builder.messageRes(messageResId);
        builder.setMiddleButton(R.string.h7, DialogButtonStyle.PRESS_BLUE, null);
        builder.show();
    }

    private void initFirstItems() {
        helpItemOne = findViewById(R.id.ej);
        helpItemOne.setOnClickListener(this);
        helpItemTwo = findViewById(R.id.ek);
        helpItemTwo.setOnClickListener(this);
        helpItemThree = findViewById(R.id.el);
        helpItemThree.setOnClickListener(this);
        helpItemFour = findViewById(R.id.f6);
        helpItemFour.setOnClickListener(this);
    }

    private void initSecondItems() {
        helpItemFive = findViewById(R.id.fb);
        helpItemFive.setOnClickListener(this);
        helpItemSix = findViewById(R.id.fd);
        helpItemSix.setOnClickListener(this);
        helpItemSeven = findViewById(R.id.f_);
        helpItemSeven.setOnClickListener(this);
        helpItemEight = findViewById(R.id.fa);
        helpItemEight.setOnClickListener(this);
        helpItemNine = findViewById(R.id.fc);
        helpItemNine.setOnClickListener(this);
    }

    private void openGuide() {
        Intent intent = new Intent(this, GuideActivity.class);
        // False makes the guide close itself on its button or on back, returning here instead of
        // opening home.
        intent.putExtra("data_goto_home_activity", false);
        startActivityWithAnim(intent, 11);
        // The event is tracked after the guide has been started, and only from this entry point.
        EventTracker.track("setting_aboutus_lookguide");
    }

    @Override
    public void initViews() {
        initTitleView();
        initFirstItems();
        initSecondItems();
    }

    protected void initTitleView() {
        titleView = (TitleView) findViewById(R.id.md);
        titleView.setOnTitleViewListener(new HelpBackListener(this));
    }

    @Override
    public void onClick(View view) {
        // Items ej, ek and el show text answers, f6 opens the guide, and the second group maps in
        // order fb, fd, f_, fa, fc to categories 0 through 4.
        switch (view.getId()) {

            case R.id.ej:
                showMessageDialog(R.string.lo);
                break;
            case R.id.ek:
                showMessageDialog(R.string.lp);
                break;
            case R.id.el:
                showMessageDialog(R.string.lq);
                break;
            case R.id.f6:
                openGuide();
                break;

            case R.id.fb:
                // Category 0 has five items on the problem screen.
                openCommonProblem(0);
                break;
            case R.id.fd:
                openCommonProblem(1);
                break;
            case R.id.f_:
                openCommonProblem(2);
                break;
            case R.id.fa:
                openCommonProblem(3);
                break;
            case R.id.fc:
                openCommonProblem(4);
                break;

        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.ab;
    }
}
