// Replacement for the IM SDK: a small in-process group message service (see TIMManager).
package com.tencent.imsdk;

public interface TIMValueCallBack<T> {
    void onError(int code, String desc);

    void onSuccess(T result);
}
