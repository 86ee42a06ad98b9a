// Stand-in for the web-view SDK's WebView (the browser engine is not rebuilt here): a FrameLayout
// holding one framework android.webkit.WebView, which gets every call.
package com.tencent.smtt.sdk;

import android.content.Context;
import android.graphics.Bitmap;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.widget.FrameLayout;

public class WebView extends FrameLayout {
    private final android.webkit.WebView mWebView;

    public WebView(Context context) {
        super(context);
        mWebView = new android.webkit.WebView(context);
        addView(mWebView);
    }

    public WebSettings getSettings() {
        return new WebSettings(mWebView.getSettings());
    }

    /**
     * Only these five page callbacks reach the client in this stub. The SDK's WebViewClient can
     * also decide URL loading and intercept requests, and neither is forwarded here.
     */
    public void setWebViewClient(final WebViewClient client) {
        mWebView.setWebViewClient(new android.webkit.WebViewClient() {
            @Override
            public void onPageStarted(android.webkit.WebView view, String url, Bitmap favicon) {
                client.onPageStarted(WebView.this, url, favicon);
            }

            @Override
            public void onPageFinished(android.webkit.WebView view, String url) {
                client.onPageFinished(WebView.this, url);
            }

            @Override
            public void onReceivedError(android.webkit.WebView view, int errorCode, String description, String failingUrl) {
                client.onReceivedError(WebView.this, errorCode, description, failingUrl);
            }

            @Override
            public void onReceivedError(android.webkit.WebView view, WebResourceRequest request, WebResourceError error) {
                client.onReceivedError(WebView.this,
                        new com.tencent.smtt.export.external.interfaces.WebResourceRequest(request),
                        new com.tencent.smtt.export.external.interfaces.WebResourceError(error));
            }

            @Override
            public void onReceivedHttpError(android.webkit.WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                client.onReceivedHttpError(WebView.this,
                        new com.tencent.smtt.export.external.interfaces.WebResourceRequest(request),
                        new com.tencent.smtt.export.external.interfaces.WebResourceResponse(errorResponse));
            }
        });
    }

    /**
     * Only prompts and confirms reach the client in this stub. The SDK's WebChromeClient also gets
     * alerts, progress and other page events.
     */
    public void setWebChromeClient(final WebChromeClient client) {
        mWebView.setWebChromeClient(new android.webkit.WebChromeClient() {
            @Override
            public boolean onJsPrompt(android.webkit.WebView view, String url, String message, String defaultValue, JsPromptResult result) {
                return client.onJsPrompt(WebView.this, url, message, defaultValue,
                        new com.tencent.smtt.export.external.interfaces.JsPromptResult(result));
            }

            @Override
            public boolean onJsConfirm(android.webkit.WebView view, String url, String message, JsResult result) {
                return client.onJsConfirm(WebView.this, url, message,
                        new com.tencent.smtt.export.external.interfaces.JsResult(result));
            }
        });
    }

    public void addJavascriptInterface(Object object, String name) {
        mWebView.addJavascriptInterface(object, name);
    }

    public void loadUrl(String url) {
        mWebView.loadUrl(url);
    }

    public void evaluateJavascript(String script, final ValueCallback<String> callback) {
        mWebView.evaluateJavascript(script, callback == null ? null : new android.webkit.ValueCallback<String>() {
            @Override
            public void onReceiveValue(String value) {
                callback.onReceiveValue(value);
            }
        });
    }

    public void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl) {
        mWebView.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
    }

    public void clearHistory() {
        mWebView.clearHistory();
    }

    public void clearView() {
        mWebView.clearView();
    }

    public void destroy() {
        mWebView.destroy();
    }

    public static void setWebContentsDebuggingEnabled(boolean enabled) {
        android.webkit.WebView.setWebContentsDebuggingEnabled(enabled);
    }
}
