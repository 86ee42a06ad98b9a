// Stand-in for the web-view SDK's ValueCallback (the browser engine is not rebuilt here).
package com.tencent.smtt.sdk;

public interface ValueCallback<T> {
    void onReceiveValue(T value);
}
