// Replacement for the IM SDK: a small in-process group message service (see TIMManager).
package com.tencent.imsdk;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.Collections;

public class TIMConversation {
    private final TIMConversationType type;
    private final String peer;

    TIMConversation(TIMConversationType type, String peer) {
        this.type = type;
        this.peer = peer;
    }

    public TIMConversationType getType() {
        return type;
    }

    public String getPeer() {
        return peer;
    }

    /**
     * Uploads each file element, then on the main looper answers the callback and hands the
     * message to every registered listener. A file that can't be read fails the whole message.
     */
    public void sendMessage(final TIMMessage msg, final TIMValueCallBack<TIMMessage> callback) {
        msg.conversation = this;
        Handler main = new Handler(Looper.getMainLooper());
        for (int i = 0; i < msg.getElementCount(); i++) {
            if (msg.getElement(i) instanceof TIMFileElem) {
                try {
                    ((TIMFileElem) msg.getElement(i)).upload();
                } catch (IOException | RuntimeException e) {
                    final String desc = "upload failed: " + e;
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onError(6008, desc);
                        }
                    });
                    return;
                }
            }
        }
        main.post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(msg);
                TIMManager.getInstance().deliver(Collections.singletonList(msg));
            }
        });
    }
}
