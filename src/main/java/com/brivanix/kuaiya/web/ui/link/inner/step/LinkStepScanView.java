/*
 * Scan panel that inflates its own layout into itself and shows a URL read from a string resource.
 * It routes its button click to the inherited startScan. When built, it registers a
 * ScanViewLanguageListener with LanguageManager2 so its texts are rewritten on a language change.
 * It unregisters everything through the same PreviewEncoder when it is detached from the window.
 */
package com.brivanix.kuaiya.web.ui.link.inner.step;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import core.sdk.lib.kit.util.res.ResourcesUtil;
import app.mobile.transfer.ws.common.event.PreviewEncoder;

import com.brivanix.kuaiya.filez.R;
import com.brivanix.kuaiya.web.ui.multiLanguage.LanguageManager2;
import com.brivanix.kuaiya.ws.component.view.tipview.TipView;
import com.brivanix.kuaiya.ws.component.view.wsbutton.WsButton;

public class LinkStepScanView extends LinkScanView implements View.OnClickListener {

    /**
     * The views are package-private so that ScanViewLanguageListener can set their texts directly.
     */
    TipView tipView;
    TextView descView;
    private TextView urlView;
    TextView hintView;
    WsButton scanButton;

    private PreviewEncoder scanPresenter;

    public LinkStepScanView(Context context) {
        this(context, null);
    }

    public LinkStepScanView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LinkStepScanView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context, attrs);
    }

    public static String getScanUrl() {
        return ResourcesUtil.getString(R.string.po);
    }

    private void initViews(Context context, AttributeSet attrs) {
        // The layout has to be inflated before any findViewById. updateScanUrl must follow the
        // urlView lookup, because it writes to urlView.
        inflate(context, R.layout.dw, this);
        tipView = findViewById(R.id.m6);
        descView = findViewById(R.id.lo);
        urlView = findViewById(R.id.lz);
        updateScanUrl();
        hintView = findViewById(R.id.lp);
        scanButton = findViewById(R.id.av);

        scanButton.setOnClickListener(this);

        initPresenter();
    }


    private void initPresenter() {
        scanPresenter = new PreviewEncoder();
        // Registration happens only once per instance, here in the constructor path, while
        // unregisterAll runs on every detach.
        scanPresenter.register(LanguageManager2.getInstance(), new ScanViewLanguageListener(this));
    }

    @Override
    protected void onDetachedFromWindow() {
        try {
            // Any failure while unregistering is only logged, so super.onDetachedFromWindow always
            // runs.
            scanPresenter.unregisterAll();
        } catch (Exception | Error e) {
            e.printStackTrace();
        }
        super.onDetachedFromWindow();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.av) {
            startScan();
        }
    }

    /**
     * Package-private so that the language listener can re-read the URL string in the new
     * language.
     */
    final void updateScanUrl() {
        urlView.setText(getScanUrl());
    }
}
