/*
 * Shows a non-cancellable privacy-policy dialog whose page is loaded into a WebView through a
 * presenter, and records acceptance in the default shared preferences. onCreateDialog inflates the
 * layout and binds the views; onResume then sets up the presenter and the WebView and wires the
 * Accept button, while onPause and onResume pause and resume the WebView along with the fragment.
 * The presenter calls back into loadUrl, showLoading, showRetry and showNoInternet to drive the
 * overlay error view. The hasError flag is shared by the web clients and the retry handler: an
 * error sets it, a retry or a fresh setup clears it, and full progress hides the overlay only
 * while it is clear.
 */
package com.brateren.sia.UI.Dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brateren.sia.R;
import com.brateren.sia.SiaApp;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import unnamed.PermissionChecks;
import unnamed.WebviewPresenter;
import unnamed.WebviewPresenterImpl;
import unnamed.WebviewView;
import androidx.preference.PreferenceManager;

public class PrivacyPolicyDialog extends DialogFragment implements WebviewView {
    public AlertDialog.Builder dialogBuilder;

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

    @BindView(R.id.fl_privacy_policy)
    public FrameLayout flPrivacyPolicy;

    public WebviewPresenter presenter;
    public String pageName;
    /**
     * True once the main page load has failed; while set, reaching full progress leaves the error
     * overlay showing.
     */
    public boolean hasError = false;

    public static PrivacyPolicyDialog newInstance() {
        return new PrivacyPolicyDialog();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        dialogBuilder = new AlertDialog.Builder(getActivity(), R.style.SiaAlertDialogStyle);
        View dialogView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_privacy_policy,
                null);

        dialogBuilder.setView(dialogView);
        dialogBuilder.setCancelable(false);
        dialogBuilder.setTitle(getResources().getString(R.string.privacy_policy));
        // The null listener is replaced in onResume by a listener on the button itself, which
        // keeps the dialog open until the checks pass instead of dismissing on any click.
        dialogBuilder.setPositiveButton("Accept", null);
        // The views must be bound here, before onResume calls setupWebView and touches the
        // WebView.
        ButterKnife.bind(this,dialogView);
        return dialogBuilder.create();
    }

    /**
     * Runs on each onResume while a dialog exists, so every return to the dialog builds a new
     * presenter and asks it to load the page again.
     */
    public final void setupWebView() {
        pageName = "Privacy";
        // Cleared as a retry clears it, so the reloaded page can hide the error view again.
        hasError = false;
        presenter = new WebviewPresenterImpl(this);
        presenter.loadPage(pageName);
        // The custom client sends page errors to the retry view and keeps link taps inside this
        // WebView.
        webview.setWebViewClient(new PrivacyPolicyWebViewClient());
        webview.setWebChromeClient(webChromeClient);
        webview.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        webview.getSettings().setBuiltInZoomControls(true);
        webview.getSettings().setDisplayZoomControls(false);
        webview.clearCache(true);
        webview.clearHistory();
        webview.getSettings().setTextZoom(100);
    }
    @Override
    public void onResume() {
        super.onResume();
        // getDialog can return null, and in that case neither the setup nor the Accept handler
        // runs.
        AlertDialog dialog = (AlertDialog) getDialog();
        if (dialog != null) {
            setupWebView();

            Button okButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
            okButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Acceptance is stored and the dialog dismissed only when
                    // PermissionChecks.canProceed returns true; otherwise the click does nothing
                    // and the dialog stays open.
                    if(PermissionChecks.canProceed()) {
                        PreferenceManager.getDefaultSharedPreferences(SiaApp.getAppContext())
                                .edit()
                                .putBoolean("isPrivacyPolicyDialogShown", true)
                                .apply();
                        dismiss();
                    }
                }
            });
        }
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        webview.resumeTimers();
        webview.onResume();
    }

    @Override
    public void onDestroy() {
        // Runs only if the views were bound; the WebView is taken out of its frame before it is
        // destroyed, and the field is nulled so nothing uses the destroyed view.
        if (flPrivacyPolicy != null) {
            flPrivacyPolicy.removeView(webview);
            webview.removeAllViews();
            webview.destroy();
            webview = null;
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // pauseTimers acts on every WebView in the process, and resumeTimers in onResume undoes
        // it.
        webview.onPause();
        webview.pauseTimers();
        super.onPause();
    }

    @Override
    public void loadUrl(String url) {
        webview.loadUrl(url);
    }
    @Override
    public void showRetry() {
        errorview.setVisibility(View.VISIBLE);
        tvRetry.setVisibility(View.VISIBLE);
        tvRetry.setText("Try again");
        btnRetry.setVisibility(View.VISIBLE);
        progressRetry.setVisibility(View.GONE);
    }

    @Override
    public void showLoading() {
        errorview.setVisibility(View.VISIBLE);
        tvRetry.setVisibility(View.GONE);
        btnRetry.setVisibility(View.GONE);
        progressRetry.setVisibility(View.VISIBLE);
    }
    @Override
    public void showNoInternet() {
        errorview.setVisibility(View.VISIBLE);
        tvRetry.setVisibility(View.VISIBLE);
        tvRetry.setText("No internet connection available");
        btnRetry.setVisibility(View.VISIBLE);
        progressRetry.setVisibility(View.GONE);
    }
    /**
     * Hides the overlay once progress reaches 100 unless an error was flagged during this load, so
     * a failed page keeps its retry view.
     */
    public WebChromeClient webChromeClient = new WebChromeClient() {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            if(newProgress >= 100 && !hasError) {
                errorview.setVisibility(View.GONE);
            }
        }
    };

    public class PrivacyPolicyWebViewClient extends WebViewClient {
        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            // Only an error of the page itself stops the load and flags the error; a failing image
            // or script is ignored.
            if (request.isForMainFrame()) {
                view.stopLoading();
                hasError = true;
                showRetry();
            }
        }

        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            super.onReceivedHttpError(view, request, errorResponse);
            // An HTTP error counts only when the failing request's URL equals the WebView's
            // current URL, so, for example, a 404 for an image leaves the page showing.
            if(request.getUrl().toString().equals(view.getUrl())) {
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

    /**
     * Clears the error flag before asking the presenter for the same page, so a reload that
     * succeeds can hide the overlay.
     */
    @OnClick(R.id.btn_retry)
    public void onRetryCllick() {
        hasError = false;
        presenter.loadPage(pageName);
    }
}
