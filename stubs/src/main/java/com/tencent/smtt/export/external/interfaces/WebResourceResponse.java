// Stand-in for the web-view SDK's WebResourceResponse: reads the framework response.
package com.tencent.smtt.export.external.interfaces;

public class WebResourceResponse {
    private final android.webkit.WebResourceResponse mResponse;

    public WebResourceResponse(android.webkit.WebResourceResponse response) {
        mResponse = response;
    }

    public int getStatusCode() {
        return mResponse.getStatusCode();
    }
}
