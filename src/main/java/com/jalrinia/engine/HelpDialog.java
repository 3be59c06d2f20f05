/*
 * Drives a help dialog showing a web page: each time the WebView finishes loading, the container
 * is rebuilt with the WebView above the close button, and a click on that button dismisses the
 * dialog. Dismissal itself does nothing.
 */
package com.jalrinia.engine;

import android.content.DialogInterface;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

public final class HelpDialog extends WebViewClient implements View.OnClickListener, DialogInterface.OnDismissListener {
    private android.app.Dialog dialog;
    private WebView webView;
    private android.widget.Button closeButton;
    private LinearLayout container;

    @Override
    public final void onClick(final View v) {
        if (v == closeButton) {
            dialog.dismiss();
        }
    }

    @Override
    public final void onDismiss(final DialogInterface dialog) {
    }

    @Override
    public final void onPageFinished(final WebView view, final String url) {
        super.onPageFinished(view, url);
        // Clearing first is needed because a view that already has a parent cannot be added again.
        container.removeAllViews();
        container.addView(webView);
        container.addView(closeButton);
    }
}
