/*
 * Share screen built on BaseShareActivity: it shows a QR code of the share URL when one is
 * available, offers a free-share item that opens FreeShareActivity through the location permission
 * gate, and an APK item that exports the APK and passes it to BluetoothShareCallback. The
 * inherited share popup is anchored below the title's right image.
 */
package com.brivanix.kuaiya.web.ui.shareFriend;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import app.drawable.DrawableTintUtil;
import app.layout.DensityUtil;
import app.qrcode.QrCodeGenerator;
import com.brivanix.kuaiya.filez.R;
import com.brivanix.kuaiya.web.application.LocationPermissionGate;
import com.brivanix.kuaiya.ws.component.activity.BaseActivity;
import com.brivanix.kuaiya.ws.component.popupwindow.DmListPopupWindow;
import com.brivanix.kuaiya.ws.component.view.itemview.ItemView;
import com.brivanix.kuaiya.ws.component.view.titleview.TitleView;

public class ShareActivity extends BaseShareActivity {
    /**
     * Wraps the launch so any exception or error is printed instead of reaching the caller.
     */
    public static void start(BaseActivity activity) {
        try {
            activity.startActivityWithAnim(new Intent(activity, ShareActivity.class), 11);
        } catch (Exception | Error e) {
            e.printStackTrace();
        }
    }

    private TitleView titleView;
    private ItemView freeShareItem;
    private ItemView shareApkItem;
    private FrameLayout qrContainer;
    private ImageView qrImage;

    @Override
    public int getLayoutId() {
        return R.layout.as;
    }

    private void openFreeShare() {
        LocationPermissionGate.INSTANCE.runOrCheckLocation(this, FreeShareActivity.shouldShowFreeShare(this), new FreeShareLauncher(this));
    }

    private void showQrCode(){
        // Drawn only when BaseShareActivity.initData produced a usable URL; otherwise the
        // container keeps its layout visibility.
        if(linkReady){
            qrContainer = (FrameLayout)findViewById(R.id.ge);
            qrContainer.setVisibility(View.VISIBLE);
            qrImage = (ImageView)findViewById(R.id.ds);
            Bitmap qrBitmap = QrCodeGenerator.createQrBitmap(shareUrl, 0xff424242, 140, 140);
            qrImage.setImageBitmap(qrBitmap);
        }
    }

    @Override
    public void initData() {
        // super.initData must run first because it fills shareUrl and linkReady, which showQrCode
        // reads.
        super.initData();
        showQrCode();
    }

    @Override
    public void initViews() {
        setupTitleView();
        freeShareItem = (ItemView) findViewById(R.id.fn);
        // The activity itself is the click listener; onClick dispatches on the view id.
        freeShareItem.setOnClickListener(this);
        shareApkItem = (ItemView) findViewById(R.id.fm);
        shareApkItem.setOnClickListener(this);

    }

    protected void setupTitleView() {
        titleView = (TitleView) findViewById(R.id.md);
        titleView.setLeftButtonText(R.string.eg);
        titleView.setRightImageView(DrawableTintUtil.getTintedDrawable(R.drawable.gi, R.color.kh));
        titleView.setOnTitleViewListener(new ShareTitleListener(this));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.fm:
                // The APK item skips the share popup and always exports the file, handing the path
                // to BluetoothShareCallback.
                exportApk(new BluetoothShareCallback(this));
                break;
            case R.id.fn:
                openFreeShare();
                break;
            default:
                break;
        }
    }

    @Override
    protected void showPopupWindow(DmListPopupWindow pop) {
        // Drops the inherited popup below the title's right image, shifted 176dp left and 4dp up
        // after dp-to-pixel conversion.
        pop.showAsDropDown(titleView.getRightImageView(), DensityUtil.dpToPx(-176), DensityUtil.dpToPx(-4));
    }

    @Override
    protected String getUmengEventIdForShareApk() {
        // Event ids tracked by BaseShareActivity after an APK or link share from this screen.
        return "setting_share_apk";
    }

    @Override
    protected String getUmengEventIdForShareLink() {
        return "setting_share_link";
    }
}
