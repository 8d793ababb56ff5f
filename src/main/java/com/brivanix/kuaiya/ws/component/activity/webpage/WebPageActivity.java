/*
 * Shows the web page whose URL arrives in the intent extra webpage_data, inside a WebView with a
 * progress bar and a title bar. onCreate calls initViews first, which finds the views and
 * configures the WebView, and then initData, which creates the handler and loads the URL.
 * WebPageClient and WebPageChromeClient drive the progress bar, and WebPageTitleListener maps the
 * title buttons to back and reload. On destroy the WebView is hidden at once and destroyed later
 * by DestroyWebViewTask.
 */
package com.brivanix.kuaiya.ws.component.activity.webpage;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Handler;
import android.view.View;
import android.view.ViewConfiguration;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

import app.core.DialogViewIds;
import app.core.DialogLayoutResources;

import com.brivanix.kuaiya.ws.component.activity.BaseActivity;
import com.brivanix.kuaiya.ws.component.view.titleview.TitleView;

/**
 * Show some web page in the app.
 */
public class WebPageActivity extends BaseActivity {
    /**
     * The web view this Activity shows
     */
    WebView webView;

    /**
     * The progress bar while loading the web contents
     */
    ProgressBar progressBar;

    /**
     * The title bar
     */
    private TitleView titleView;

    /**
     * The url shown on this web page
     */
    String url;

    /**
     * Created in initData and used only to post DestroyWebViewTask.
     */
    private Handler mHandler;


    /**
     * Package-visible so that WebPageTitleListener can reload the stored url.
     */
    final void loadUrl(String url) {
        webView.loadUrl(url);
    }

    private void destroyWebView() {
        if (webView != null) {
            webView.getSettings().setBuiltInZoomControls(true);
            webView.setVisibility(View.GONE);

            // Destruction waits for the platform zoom controls timeout; the view is already hidden
            // during that wait.
            long delay = ViewConfiguration.getZoomControlsTimeout();
            mHandler.postDelayed(new DestroyWebViewTask(this), delay);
        }
    }

    /**
     * Configure the webView, such as JavaScript state and style
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void configureWebView() {
        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);

        WebSettings webSettings = webView.getSettings();
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webView.requestFocus();
        // Plugin state is set only above API 8, and the file-URL access limits below only from API
        // 16.
        if (Build.VERSION.SDK_INT > 8) {
            webSettings.setPluginState(WebSettings.PluginState.ON);
        }

        // File access is allowed, but from API 16 pages loaded from file URLs may not read other
        // files or content from any origin.
        webSettings.setAllowFileAccess(true);
        if (Build.VERSION.SDK_INT >= 16) {
            webSettings.setAllowFileAccessFromFileURLs(false);
            webSettings.setAllowUniversalAccessFromFileURLs(false);
        }
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        //设置不使用缓存
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        webView.setWebViewClient(new WebPageClient(this));
        webView.setWebChromeClient(new WebPageChromeClient(this));
    }

    @Override
    public void initData() {
        // this handler is for destroy webview onDestroy
        mHandler = new Handler();

        // url is null when the extra is missing; it is kept in a field so that the right title
        // button can reload it.
        url = getIntent().getStringExtra("webpage_data");
        loadUrl(url);
    }

    @Override
    public void initViews() {
        initTitleView();

        webView = findViewById(DialogViewIds.webview);
        progressBar = findViewById(DialogViewIds.progressbar);

        configureWebView();
    }

    @Override
    public int getLayoutId() {
        return DialogLayoutResources.activity_webpage;
    }

    /**
     * Initialize the titleView
     */
    protected void initTitleView() {
        titleView = findViewById(DialogViewIds.titleview);
        titleView.setOnTitleViewListener(new WebPageTitleListener(this));
    }

    @Override
    public void onBackPressed() {
        // Back first walks the WebView history, and only when that is empty does the activity
        // handle back itself, which normally finishes it.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Runs after the base cleanup; destroyWebView hides the view now and posts the actual
        // destroy on mHandler.
        destroyWebView();
    }
}
