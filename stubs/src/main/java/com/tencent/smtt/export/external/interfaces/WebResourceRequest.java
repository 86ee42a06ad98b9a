// Stand-in for the web-view SDK's WebResourceRequest: reads the framework request.
package com.tencent.smtt.export.external.interfaces;

import android.net.Uri;

public class WebResourceRequest {
    private final android.webkit.WebResourceRequest mRequest;

    public WebResourceRequest(android.webkit.WebResourceRequest request) {
        mRequest = request;
    }

    public Uri getUrl() {
        return mRequest.getUrl();
    }
}
