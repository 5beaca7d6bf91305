/*
 * Connects WebviewActivity's annotated fields to views in an inflated layout and later releases
 * them. The constructor looks up each required id in the source view, casts it to the field's type
 * and assigns it to the target. The retry button also gets a click listener that calls
 * onRetryCllick. unbind reverses all of this and may run only once.
 */
package com.brateren.sia.UI.Activity.Webview;

import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import com.brateren.sia.R;

import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

public class WebviewActivity_ViewBinding implements Unbinder {
    public WebviewActivity target;

    /**
     * Kept so unbind can remove the click listener from the retry button after the target's field
     * has been cleared.
     */
    public View retryButtonView;

    public WebviewActivity_ViewBinding(final WebviewActivity target, View source) {
        this.target = target;

        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'tvToolbarTitle'", TextView.class);
        target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", WebView.class);
        target.tvRetry = Utils.findRequiredViewAsType(source, R.id.tv_retry, "field 'tvRetry'", TextView.class);
        // The button is looked up once as a plain View so the same instance can both be cast into
        // btnRetry and receive the listener.
        View view = Utils.findRequiredView(source, R.id.btn_retry, "field 'btnRetry' and method 'onRetryCllick'");
        target.btnRetry = Utils.castView(view, R.id.btn_retry, "field 'btnRetry'", ImageButton.class);
        retryButtonView = view;
        // DebouncingOnClickListener ignores further clicks until the previous one has been handled
        // on the main thread, so rapid taps do not trigger several reloads at once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onRetryCllick();
            }
        });
        target.progressRetry = Utils.findRequiredViewAsType(source, R.id.progress_retry, "field 'progressRetry'", ProgressBar.class);
        target.errorview = Utils.findRequiredViewAsType(source, R.id.errorview, "field 'errorview'", LinearLayout.class);
        target.flWebview = Utils.findRequiredViewAsType(source, R.id.fl_webview, "field 'flWebview'", FrameLayout.class);
        target.webviewLinearLayout = Utils.findRequiredViewAsType(source, R.id.webview_linear_layout, "field 'webviewLinearLayout'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        WebviewActivity target = this.target;
        // A second unbind throws instead of silently doing nothing, because target was nulled by
        // the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.tvToolbarTitle = null;
        target.webview = null;
        target.tvRetry = null;
        target.btnRetry = null;
        target.progressRetry = null;
        target.errorview = null;
        target.flWebview = null;
        target.webviewLinearLayout = null;

        retryButtonView.setOnClickListener(null);
        retryButtonView = null;
    }
}
