/*
 * Shows the answers for one of five problem categories, chosen by an integer intent extra.
 * initPreViews stores the category, and initViews then sets the title, inflates the ViewStub for
 * that category and wires the click items it contains. Tapping an item opens a message dialog
 * whose text is chosen by the item's id. The title bar's left button is sent to onBackPressed
 * through CommonProblemBackListener.
 */
package com.brivanix.kuaiya.web.ui.help;

import android.view.View;
import android.view.ViewStub;

import com.brivanix.kuaiya.filez.R;
import com.brivanix.kuaiya.ws.component.activity.BaseActivity;
import com.brivanix.kuaiya.ws.component.dialog.base.DialogButtonStyle;
import com.brivanix.kuaiya.ws.component.dialog.message.MessageDialog;
import com.brivanix.kuaiya.ws.component.view.itemview.ItemView;
import com.brivanix.kuaiya.ws.component.view.titleview.TitleView;

public class CommonProblemActivity extends BaseActivity {

    /**
     * Only the fields for the current category are assigned; the rest stay null for the whole life
     * of the screen.
     */
    private ItemView problemItemOne;
    private ItemView problemItemTwo;
    private ItemView problemItemThree;
    private ItemView problemItemFour;
    private ItemView problemItemFive;

    private ItemView problemItemSix;
    private ItemView problemItemSeven;
    private ItemView problemItemEight;
    private ItemView problemItemNine;
    private ItemView problemItemTen;

    private ItemView problemItemEleven;

    private ItemView problemItemTwelve;
    private ItemView problemItemThirteen;

    private ItemView problemItemFourteen;

    private TitleView titleView;

    /**
     * Expected range is 0 to 4; it defaults to 0 when the extra is absent.
     */
    private int problemType;

    /**
     * Every answer uses the same title and one middle button with a null listener, so pressing it
     * does nothing beyond what the dialog itself does.
     */
    private void showMessageDialog(int messageResId) {
        MessageDialog.MessageDialogBuilder builder = new MessageDialog.MessageDialogBuilder(this);
        builder.setTitleRes(R.string.hb);
        builder.messageRes(messageResId);
        builder.setMiddleButton(R.string.h7, DialogButtonStyle.PRESS_BLUE, null);
        builder.show();
    }

    /**
     * Types 0 to 4 map to their own title strings; any other value falls through to R.string.lv
     * rather than failing.
     */
    private int getTitleId() {
        if (problemType == 0)
            return R.string.d7;
        else if (problemType == 1)
            return R.string.gi;
        else if (problemType == 2)
            return R.string.fv;
        else if (problemType == 3)
            return R.string.db;
        else if (problemType == 4)
            return R.string.eh;
        else
            return R.string.lv;
    }

    /**
     * initViews calls this after initViewStub, so ids from the just-inflated stub can be found.
     * Any type outside 0 to 4 wires no items.
     */
    private void initProblemItems() {
        if (problemType == 0) {
            problemItemOne = findViewById(R.id.f5);
            problemItemOne.setOnClickListener(this);
            problemItemTwo = findViewById(R.id.f3);
            problemItemTwo.setOnClickListener(this);
            problemItemThree = findViewById(R.id.f4);
            problemItemThree.setOnClickListener(this);
            problemItemFour = findViewById(R.id.f1);
            problemItemFour.setOnClickListener(this);
            problemItemFive = findViewById(R.id.f2);
            problemItemFive.setOnClickListener(this);
        } else if (problemType == 1) {
            problemItemSix = findViewById(R.id.fj);
            problemItemSix.setOnClickListener(this);
            problemItemSeven = findViewById(R.id.fk);
            problemItemSeven.setOnClickListener(this);
            problemItemEight = findViewById(R.id.f7);
            problemItemEight.setOnClickListener(this);
            problemItemNine = findViewById(R.id.fh);
            problemItemNine.setOnClickListener(this);
            problemItemTen = findViewById(R.id.fi);
            problemItemTen.setOnClickListener(this);
        } else if (problemType == 2) {
            problemItemEleven = findViewById(R.id.ep);
            problemItemEleven.setOnClickListener(this);
        } else if (problemType == 3) {
            problemItemTwelve = findViewById(R.id.ff);
            problemItemTwelve.setOnClickListener(this);
            problemItemThirteen = findViewById(R.id.fe);
            problemItemThirteen.setOnClickListener(this);
        } else if (problemType == 4) {
            problemItemFourteen = findViewById(R.id.f9);
            problemItemFourteen.setOnClickListener(this);
        }
    }

    /**
     * A type outside 0 to 4 leaves the stub null, so nothing is inflated and only the title shows.
     */
    private void initViewStub() {
        ViewStub stub = null;
        if (problemType == 0) {
            stub = findViewById(R.id.n9);
        } else if (problemType == 1) {
            stub = findViewById(R.id.nd);
        } else if (problemType == 2) {
            stub = findViewById(R.id.n4);
        } else if (problemType == 3) {
            stub = findViewById(R.id.n8);
        } else if (problemType == 4) {
            stub = findViewById(R.id.nb);
        }
        if (stub != null) {
            stub.inflate();
        }
    }


    @Override
    public void initViews() {
        // The order matters: the title reads problemType, and item lookup must follow stub
        // inflation.
        initTitleView();
        initViewStub();
        initProblemItems();
    }

    @Override
    public void initPreViews() {
        // This value drives every branch in getTitleId, initViewStub and initProblemItems.
        problemType = getIntent().getIntExtra("intent_data_problem_type", 0);
    }

    protected void initTitleView() {
        titleView = (TitleView) findViewById(R.id.md);
        // The back arrow goes through onBackPressed, so it behaves like the system back key.
        titleView.setOnTitleViewListener(new CommonProblemBackListener(this));
        titleView.setTitle(getTitleId());
    }

    @Override
    public void onClick(View view) {
        // The one switch covers the ids of all five categories, but only items wired for the
        // current type can send clicks here.
        switch (view.getId()) {

            case R.id.f5:
                showMessageDialog(R.string.f7);
                break;
            case R.id.f3:
                showMessageDialog(R.string.f3);
                break;
            case R.id.f4:
                showMessageDialog(R.string.f5);
                break;
            case R.id.f1:
                showMessageDialog(R.string.ez);
                break;
            case R.id.f2:
                showMessageDialog(R.string.f1);
                break;


            case R.id.fj:
                showMessageDialog(R.string.fk);
                break;
            case R.id.fk:
                showMessageDialog(R.string.fm);
                break;
            case R.id.f7:
                showMessageDialog(R.string.fe);
                break;
            case R.id.fh:
                showMessageDialog(R.string.fg);
                break;
            case R.id.fi:
                showMessageDialog(R.string.fi);
                break;

            // Category 2 has a single item.
            case R.id.ep:
                showMessageDialog(R.string.ex);
                break;

            case R.id.fe:
                showMessageDialog(R.string.fa);
                break;
            case R.id.ff:
                showMessageDialog(R.string.fc);
                break;


            // Category 4 likewise has one item.
            case R.id.f9:
                showMessageDialog(R.string.f9);
                break;

        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.a5;
    }
}
