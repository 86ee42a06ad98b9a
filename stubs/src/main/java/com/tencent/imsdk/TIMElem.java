// Replacement for the IM SDK: a small in-process group message service (see TIMManager).
package com.tencent.imsdk;

public abstract class TIMElem {
    public abstract TIMElemType getType();
}
