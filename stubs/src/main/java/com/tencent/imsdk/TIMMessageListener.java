// Replacement for the IM SDK: a small in-process group message service (see TIMManager).
package com.tencent.imsdk;

import java.util.List;

public interface TIMMessageListener {
    boolean onNewMessages(List<TIMMessage> msgs);
}
