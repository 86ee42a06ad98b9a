// Replacement for the IM SDK: a small in-process group message service. Every message sent in any
// conversation reaches every registered listener; which group it belongs to is the receiver's to check.
package com.tencent.imsdk;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TIMManager {
    private static final TIMManager sInstance = new TIMManager();

    private final List<TIMMessageListener> listeners = new ArrayList<TIMMessageListener>();
    private final Map<String, TIMConversation> conversations = new HashMap<String, TIMConversation>();

    public static TIMManager getInstance() {
        return sInstance;
    }

    public synchronized void addMessageListener(TIMMessageListener listener) {
        listeners.add(listener);
    }

    /** Compares by identity: a listener may be a proxy whose equals() answers false. */
    public synchronized void removeMessageListener(TIMMessageListener listener) {
        for (int i = 0; i < listeners.size(); i++) {
            if (listeners.get(i) == listener) {
                listeners.remove(i);
                return;
            }
        }
    }

    public synchronized TIMConversation getConversation(TIMConversationType type, String peer) {
        String key = type + "/" + peer;
        TIMConversation conversation = conversations.get(key);
        if (conversation == null) {
            conversation = new TIMConversation(type, peer);
            conversations.put(key, conversation);
        }
        return conversation;
    }

    void deliver(List<TIMMessage> msgs) {
        List<TIMMessageListener> copy;
        synchronized (this) {
            copy = new ArrayList<TIMMessageListener>(listeners);
        }
        for (TIMMessageListener listener : copy) {
            listener.onNewMessages(msgs);
        }
    }
}
