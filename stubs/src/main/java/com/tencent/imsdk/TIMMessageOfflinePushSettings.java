// Replacement for the IM SDK: a small in-process group message service (see TIMManager).
package com.tencent.imsdk;

public class TIMMessageOfflinePushSettings {
    private byte[] ext;

    public void setExt(byte[] ext) {
        this.ext = ext;
    }

    public byte[] getExt() {
        return ext;
    }
}
