// Stand-in for the web-view SDK's JsResult: holds the framework result of a page's dialog.
package com.tencent.smtt.export.external.interfaces;

public class JsResult {
    final android.webkit.JsResult mResult;

    public JsResult(android.webkit.JsResult result) {
        mResult = result;
    }
}
