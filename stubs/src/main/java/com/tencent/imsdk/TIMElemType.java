// Replacement for the IM SDK: a small in-process group message service (see TIMManager).
package com.tencent.imsdk;

public enum TIMElemType {
    Custom, File
}
