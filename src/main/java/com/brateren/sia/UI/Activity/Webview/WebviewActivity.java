/*
 * Shows a page in a WebView inside an activity whose toolbar title and the argument passed to the
 * presenter's loadPage both come from the "webview_data" string of the "webViewBundle" intent
 * extra. The activity implements WebviewView, so its loadUrl feeds the WebView, while showLoading,
 * showRetry and showNoInternet switch one overlay (errorview) between a spinner and a retry
 * message. The chrome client hides that overlay once progress reaches 100, unless the error client
 * has set hasError. The retry button clears hasError and calls loadPage again. The lifecycle
 * callbacks pause, resume and finally destroy the WebView.
 */
package com.brateren.sia.UI.Activity.Webview;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brateren.sia.R;

import unnamed.WebviewPresenter;
import unnamed.WebviewPresenterImpl;
import unnamed.WebviewView;

public class WebviewActivity extends AppCompatActivity implements WebviewView {

    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.tv_toolbar_title)
    public TextView tvToolbarTitle;
    @BindView(R.id.webview)
    public WebView webview;
    @BindView(R.id.tv_retry)
    public TextView tvRetry;
    @BindView(R.id.btn_retry)
    public ImageButton btnRetry;
    @BindView(R.id.progress_retry)
    public ProgressBar progressRetry;
    @BindView(R.id.errorview)
    public LinearLayout errorview;
    @BindView(R.id.fl_webview)
    public FrameLayout flWebview;
    @BindView(R.id.webview_linear_layout)
    public LinearLayout webviewLinearLayout;
    /**
     * Three parts share this flag: the error client sets it, the chrome client reads it to keep
     * the overlay up, and the retry handler clears it. Once true, it stays true until the retry
     * button is pressed.
     */
    public boolean hasError = false;
    /**
     * Stays null when the intent lacks the "webViewBundle" extra. In that case the title gets null
     * text and loadPage receives null.
     */
    public String webViewData;
    public WebviewPresenter presenter;

    /**
     * This client only ever hides the overlay and never shows it. An overlay raised by showRetry
     * stays until a later load reaches 100 with hasError false.
     */
    public WebChromeClient chromeClient = new WebChromeClient() {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            // hide the overlay once the page has fully loaded without an error
            if (newProgress >= 100 && !hasError) {
                errorview.setVisibility(View.GONE);
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        // Binding must run before initWebView, which uses the bound views; before this call those
        // fields are still null.
        ButterKnife.bind(this);

        initWebView();
    }

    public final void initWebView() {

        if (getIntent().hasExtra("webViewBundle")) {
            Bundle bundle = getIntent().getBundleExtra("webViewBundle");
            webViewData = bundle.getString("webview_data");
        }

        tvToolbarTitle.setText(webViewData);
        setSupportActionBar(this.toolbar);

        // This indicator is what sends android.R.id.home to onOptionsItemSelected, which finishes
        // the activity.
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back_arrow_18dp);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The built-in title is blanked because the text is shown in tvToolbarTitle instead.
        getSupportActionBar().setTitle("");

        // The presenter receives this activity as its WebviewView.
        presenter = new WebviewPresenterImpl(this);
        presenter.loadPage(webViewData);

        this.webview.setWebViewClient(new WebViewErrorClient());
        this.webview.setWebChromeClient(chromeClient);
        this.webview.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        // Pinch zoom is enabled while the on-screen zoom buttons are hidden.
        this.webview.getSettings().setBuiltInZoomControls(true);
        this.webview.getSettings().setDisplayZoomControls(false);
        // The cache and back history are wiped each time the screen is created. Text zoom is fixed
        // at 100 percent so the system font-size setting does not scale the page text.
        this.webview.clearCache(true);
        this.webview.clearHistory();
        this.webview.getSettings().setTextZoom(100);

    }

    @Override
    public void onDestroy() {
        // The WebView is removed from its FrameLayout before destroy(), since a WebView has to be
        // out of the view hierarchy when destroyed. The field is then nulled so no later call
        // reaches the destroyed instance.
        if (flWebview != null) {
            flWebview.removeView(webview);
            webview.removeAllViews();
            webview.destroy();
            webview = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        // pauseTimers pauses JavaScript timers for every WebView in the process, not just this
        // one, so it is paired with resumeTimers in onResume.
        webview.onPause();
        webview.pauseTimers();
        super.onPause();
    }

    @Override
    public void onResume() {
        // Mirrors onPause in reverse order: timers resume before the WebView itself.
        super.onResume();
        this.webview.resumeTimers();
        this.webview.onResume();
    }

    @Override
    public void loadUrl(String url) {
        webview.loadUrl(url);
    }

    @Override
    public void showLoading() {
        // The same errorview layout serves as the loading overlay: only the spinner is shown, and
        // the message and button are hidden.
        this.errorview.setVisibility(View.VISIBLE);
        this.tvRetry.setVisibility(View.GONE);
        this.btnRetry.setVisibility(View.GONE);
        this.progressRetry.setVisibility(View.VISIBLE);
    }

    @Override
    public void showRetry() {
        // showRetry and showNoInternet differ only in the message text. Both swap the spinner for
        // the message and the retry button.
        this.errorview.setVisibility(View.VISIBLE);
        this.tvRetry.setVisibility(View.VISIBLE);
        this.tvRetry.setText("Try again");
        this.btnRetry.setVisibility(View.VISIBLE);
        this.progressRetry.setVisibility(View.GONE);
    }

    @Override
    public void showNoInternet() {
        this.errorview.setVisibility(View.VISIBLE);
        this.tvRetry.setVisibility(View.VISIBLE);
        this.tvRetry.setText("No internet connection available");
        this.btnRetry.setVisibility(View.VISIBLE);
        this.progressRetry.setVisibility(View.GONE);
    }

    @OnClick(R.id.btn_retry)
    public void onRetryCllick() {
        // hasError must be cleared before reloading, or the chrome client would never hide the
        // overlay after a successful retry.
        hasError = false;
        presenter.loadPage(webViewData);
    }

    /**
     * As an inner class it sets the activity's hasError and calls its showRetry directly.
     */
    public class WebViewErrorClient extends WebViewClient {
        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            // A load error of the page itself, not of its sub-resources, stops loading, sets
            // hasError and shows the retry state.
            if (request.isForMainFrame()) {
                view.stopLoading();
                hasError = true;
                showRetry();
            }
        }

        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            super.onReceivedHttpError(view, request, errorResponse);
            // only react to errors of the main page, not of its sub-resources
            if (request.getUrl().toString().equals(view.getUrl())) {
                view.stopLoading();
                hasError = true;
                showRetry();
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }
    }
}
