// Replacement for the IM SDK: a small in-process group message service (see TIMManager).
package com.tencent.imsdk;

import java.util.ArrayList;
import java.util.List;

public class TIMMessage {
    private final List<TIMElem> elements = new ArrayList<TIMElem>();
    private TIMMessageOfflinePushSettings offlinePushSettings;
    private TIMMessagePriority priority;
    TIMConversation conversation;

    public int addElement(TIMElem elem) {
        elements.add(elem);
        return 0;
    }

    public int getElementCount() {
        return elements.size();
    }

    public TIMElem getElement(int index) {
        return elements.get(index);
    }

    public TIMConversation getConversation() {
        return conversation;
    }

    /** Nobody signs in to this in-process service, so no message names its sender. */
    public String getSender() {
        return null;
    }

    public void setOfflinePushSettings(TIMMessageOfflinePushSettings settings) {
        offlinePushSettings = settings;
    }

    public TIMMessageOfflinePushSettings getOfflinePushSettings() {
        return offlinePushSettings;
    }

    public void setPriority(TIMMessagePriority priority) {
        this.priority = priority;
    }
}
