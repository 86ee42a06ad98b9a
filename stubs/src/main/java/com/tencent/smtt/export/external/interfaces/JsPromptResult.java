// Stand-in for the web-view SDK's JsPromptResult: holds the framework result of a page's prompt.
package com.tencent.smtt.export.external.interfaces;

public class JsPromptResult extends JsResult {
    public JsPromptResult(android.webkit.JsPromptResult result) {
        super(result);
    }
}
