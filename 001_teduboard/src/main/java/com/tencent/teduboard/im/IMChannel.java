/*
 * Sends whiteboard data as IM group messages and turns incoming IM messages back into strings for
 * a listener, reaching the IM SDK only through reflection helpers. init must run first: it stores
 * the listener weakly, creates the IMCacheStore and registers an ImMessageReceiver. release
 * removes that registration and clears the state. Outgoing payloads under 7000 bytes travel as a
 * custom element, and larger ones are saved to a cache file and sent as a file element named
 * TXWhiteBoardExt. Incoming C2C and group messages are scanned element by element, and matching
 * file elements are downloaded to the cache and read back before being decoded as UTF-8.
 */
package com.tencent.teduboard.im;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.tencent.teduboard.imsdk.CallbackHandler;
import com.tencent.teduboard.imsdk.ConversationUtil;
import com.tencent.teduboard.imsdk.CustomElemUtil;
import com.tencent.teduboard.imsdk.ElemUtil;
import com.tencent.teduboard.imsdk.FileElemUtil;
import com.tencent.teduboard.imsdk.ManagerUtil;
import com.tencent.teduboard.imsdk.MessageUtil;
import com.tencent.teduboard.imsdk.OfflinePushUtil;
import com.tencent.teduboard.log.BoardLog;

import java.lang.ref.WeakReference;
import java.util.List;

public class IMChannel {
    /**
     * Weak, so the channel does not keep the listener alive. It is null after release, and the
     * send callbacks check for that.
     */
    WeakReference<IMChannelListener> listenerRef;
    /**
     * Whatever addMessageListener returned. init reports success only when it is non-null, and
     * release passes it back to removeMessageListener.
     */
    Object sdkInstance;
    IMCacheStore cacheStore;
    /**
     * Held strongly here so the receiver lives between init and release, while it holds the
     * channel only weakly.
     */
    ImMessageReceiver listener;

    /**
     * Holds the channel weakly so a pending download does not keep it alive. If the channel is
     * gone, the downloaded file is never read. fileName is the cache file name the download was
     * written to.
     */
    static class FileDownloadCallback extends CallbackHandler {
        WeakReference<IMChannel> imRef;
        String userId;
        String conversationId;
        String fileName;

        public FileDownloadCallback(IMChannel channel, String userId, String conversationId,
                                    String fileName)
        {
            imRef = new WeakReference<IMChannel>(channel);
            this.userId = userId;
            this.conversationId = conversationId;
            this.fileName = fileName;
        }

        @Override
        public void handleSuccess() {
            IMChannel channel = imRef.get();
            if (channel != null) {
                channel.receiveCachedMessage(userId, conversationId, fileName);
            }
        }

        /**
         * Download failures are only logged; the listener hears nothing about the lost message.
         */
        @Override
        public void handleError(int code, String errMsg) {
            String msg = "IMChannel: handleFileElemMessasge#getToFile failed: code: " +
                    code + ", errMsg: " + errMsg;
            BoardLog.info("IMChannel", msg);
        }
    }

    public interface IMChannelListener {
        void onReceiveMessage(String userId, String conversationId, String data);
        void onSendMessageSucc(String data);
        void onSendMessageFailed(String data, int errno, String err);
    }

    /**
     * Forwards each batch of new messages to the channel. Because it holds the channel weakly, a
     * receiver still registered after the channel is collected only logs.
     */
    static class ImMessageReceiver extends CallbackHandler {

        WeakReference<IMChannel> imRef;
        ImMessageReceiver(IMChannel channel) {
            imRef = new WeakReference<IMChannel>(channel);
        }

        @Override
        public void handleNewMessages(List<Object> msgs) {
            IMChannel channel = imRef.get();
            if (channel != null) {
                channel.handleMessages(msgs);
            } else {
                Log.i("IMChannel", "IMChannel: Error, onMessage, im = null");
            }
        }
    }

    /**
     * Always targets a group conversation with destId as peer, and userData goes to the
     * CallbackHandler constructor. Both callbacks read listenerRef when they fire, so after
     * release they notify no one.
     */
    private void sendMessage(String destId, Object msg, String userData) {
        BoardLog.info("IMChannel", "IMChannel: sendMessage groupId:"+destId);
        CallbackHandler callback = new CallbackHandler(userData) {

            @Override
            public void handleError(int code, String errMsg) {
                WeakReference<IMChannelListener> ref = listenerRef;
                if (ref != null) {
                    IMChannelListener listener = ref.get();
                    if (listener != null) {
                        listener.onSendMessageFailed(tag, code, errMsg);
                        BoardLog.info("IMChannel", "IMChannel: sendMessage onError:" + code +" errmsg:"+errMsg);
                    }
                }
            }


            @Override
            public void handleSuccess() {
                WeakReference<IMChannelListener> ref = listenerRef;
                if (ref != null) {
                    IMChannelListener listener = ref.get();
                    if (listener != null) {
                        listener.onSendMessageSucc(tag);
                    }
                }
                Log.i("IMChannel", "IMChannel: sendMessage onSuccess:");
            }
        };
        // The conversation type is passed by its enum constant name, Group.
        Object conversation = ManagerUtil.getConversation(ManagerUtil.getInstance(),
                "Group", destId);

        ConversationUtil.sendMessage(conversation, msg, callback);
    }

    /**
     * Only conversations of type C2C or Group reach handleWhiteboardMessage. Other types, and
     * messages with no conversation or type, are skipped. The return value is always false.
     */
    private boolean handleMessages(List<Object> msgs) {
        for(Object msg : msgs) {
            Object conversation = MessageUtil.getConversation(msg);
            Object type = ConversationUtil.getType(conversation);
            if (conversation == null || type == null) {
                continue;
            }
            try {
                    // The enum class is looked up by name for each message. If it cannot be
                    // loaded, the exception is printed and the loop moves on to the next message.
                    Class TIMConversationTypeClass =
                            Class.forName("com.tencent.imsdk.TIMConversationType");
                if (Enum.valueOf(TIMConversationTypeClass, "C2C").equals(type) ||
                        Enum.valueOf(TIMConversationTypeClass, "Group").equals(type)) {
                    handleWhiteboardMessage(msg);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * The offline-push ext is read once per message. When it equals TXWhiteBoardExt, every custom
     * and file element is accepted; otherwise each element must carry the marker itself, in its
     * custom ext or its file name.
     */
    private void handleWhiteboardMessage(Object msg) {
        String ext = null;
        Object setting = MessageUtil.getOfflinePushSettings(msg);
        if (setting != null) {
            ext = OfflinePushUtil.getExt(setting);
        }
        String receiverGroup = ConversationUtil.getPeer(MessageUtil.getConversation(msg));
        Long eleNum = MessageUtil.getElementCount(msg);
        String userId = MessageUtil.getSender(msg);

        // Each element is handled on its own, so one message can deliver several payloads to the
        // listener.
        for(int i = 0; i < eleNum; i++){
            Object ele = MessageUtil.getElement(msg, i);
            Object type = ElemUtil.getType(ele);
            try {
                Class TIMElemTypeClass =
                        Class.forName("com.tencent.imsdk.TIMElemType");
                // 自定义消息
                if (Enum.valueOf(TIMElemTypeClass, "Custom").equals(type)) {
                    String customExt = CustomElemUtil.getExt(ele);
                    // When the push ext is the marker, this empty branch skips the per-element
                    // check and falls through to decoding.
                    if (!TextUtils.isEmpty(ext) && ext.equals("TXWhiteBoardExt")) {
                        // 通过离线推送字段识别白板消息
                    } else {
                        // 根据custom的ext字段来区分, 处理IM小消息
                        if (TextUtils.isEmpty(customExt)) {
                            continue;
                        }
                        if (!customExt.equals("TXWhiteBoardExt")) {
                            continue;
                        }
                    }
                    // Custom payloads are decoded at once. Example: the bytes of "abc" reach
                    // onReceiveMessage as "abc".
                    byte[] data = CustomElemUtil.getData(ele);
                    decodeBoardMessage(userId, receiverGroup, data);

                } else if (Enum.valueOf(TIMElemTypeClass, "File").equals(type)){
                    // 文件消息
                    String fileName = FileElemUtil.getFileName(ele);
                    if (!TextUtils.isEmpty(ext) && ext.equals("TXWhiteBoardExt")) {
                        // 通过离线推送字段识别白板消息
                    } else {
                        // 根据fileName字段来区分，处理IM文件消息
                        if (TextUtils.isEmpty(fileName)) {
                            continue;
                        }
                        if (!fileName.equals("TXWhiteBoardExt")) {
                            continue;
                        }
                    }
                    // File elements are only downloaded here; the listener is called later from
                    // FileDownloadCallback.handleSuccess.
                    handleFileMessage(userId, receiverGroup, ele);
                } else {
                    BoardLog.info("IMChannel", "IMChannel: handleWhiteboardMessage: default type:" + type.toString());
                }
            } catch (Exception e) {
                // An exception from one element is printed, and the loop continues with the next
                // element.
                e.printStackTrace();
            }
        }
    }


    /**
     * A new cache file name is the download target and is passed to the callback, so
     * receiveCachedMessage reads the same file.
     */
    private void handleFileMessage(String userId, String receiverGroup, Object ele) {
        String msg = "IMChannel: handleFileElemMessasge  " + userId + ", gid: " + receiverGroup;
        BoardLog.info("IMChannel", msg);
        String fileName = cacheStore.newFileName();
        String filePath = cacheStore.getFilePath(fileName);
        FileElemUtil.downloadFile(ele, filePath, new FileDownloadCallback(this, userId, receiverGroup, fileName));
    }


    private void receiveCachedMessage(String userId, String receiverGroup, String fileName) {
        // release() clears cacheStore; a download that finishes after it is dropped.
        IMCacheStore store = cacheStore;
        if (store == null) {
            return;
        }
        // readFile returns null for a missing or unreadable file, and decodeBoardMessage then
        // delivers nothing.
        byte[] byteArray = store.readFile(fileName);
        decodeBoardMessage(userId, receiverGroup, byteArray);
    }

    /**
     * Null or empty bytes, or a listener that has been collected, deliver nothing.
     */
    private void decodeBoardMessage(String userId, String receiverGroup, byte[] bytes) {
        try {

            // After release, listenerRef is null; the resulting exception is caught below and
            // logged, so nothing is delivered.
            IMChannelListener listener = listenerRef.get();
            if (bytes != null && bytes.length > 0 && listener != null) {
                // Payloads are always decoded as UTF-8, whatever charset the sender used.
                String data = new String(bytes, "UTF-8");
                listener.onReceiveMessage(userId, receiverGroup, data);
            }
        } catch (Exception e) {
            e.printStackTrace();
            BoardLog.info("IMChannel", "IMChannel: decodeBoardMsg exception happened:" + e.getMessage());
        }
    }


    /**
     * Call before any send, because the large-payload path uses the cacheStore created here.
     * Returns false when the message listener could not be registered, though the fields are still
     * set.
     */
    public boolean init(Context context, IMChannelListener listener) {
        listenerRef = new WeakReference<IMChannelListener>(listener);
        cacheStore = new IMCacheStore(context);
        this.listener = new ImMessageReceiver(this);
        sdkInstance = ManagerUtil.addMessageListener(this.listener);
        return sdkInstance != null;
    }
    /**
     * Afterwards, pending downloads and late send callbacks find cleared state and deliver nothing
     * to the listener.
     */
    public void release() {
        ManagerUtil.removeMessageListener(sdkInstance);
        listenerRef = null;
        cacheStore = null;
        listener = null;
    }
    /**
     * Nothing is sent when ext or destId is empty or data is null; only a log line records it.
     */
    public void sendGroupCustomMessage(String destId, String data,
                                       String ext) {
        if (!TextUtils.isEmpty(ext) && !TextUtils.isEmpty(destId) && data != null) {
            byte[] dataBytes = data.getBytes();
            int dataLength = dataBytes.length;
            String msg = "IMChannel: sendGroupCustomMessage groupId:" + destId +" data:" +dataBytes + " ext:" + ext + " len:"+dataLength;
            BoardLog.debug("IMChannel", msg);
            // 设置离线推送
            Object offlinePushSettings = OfflinePushUtil.create();
            // ext is also put in the offline-push ext. When it is the marker, receivers accept the
            // elements from that field alone.
            OfflinePushUtil.setExt(offlinePushSettings, ext.getBytes());
            Object message = MessageUtil.create();
            MessageUtil.setOfflinePushSettings(message, offlinePushSettings);
            // 设置为高优先级
            MessageUtil.setPriority(message, "High");
            // The limit is on encoded bytes, not characters. Example: 3000 characters of three
            // bytes each make 9000 bytes, so the string goes the file route.
            if (dataLength < 7000) {
                Object customElem = CustomElemUtil.create();
                CustomElemUtil.setData(customElem, dataBytes);
                CustomElemUtil.setExt(customElem, ext.getBytes());
                MessageUtil.addElement(message, customElem);
            } else {
                String filePath = cacheStore.saveToFile(dataBytes);
                if (TextUtils.isEmpty(filePath)) {
                    Log.e("IMChannel", "IMChannel: sendCustomMessage: saveToFile failed.");
                    return;
                }
                Object fileElem = FileElemUtil.create();
                // Receivers match this fixed name, not the cache file name; the element carries
                // the local path for upload.
                FileElemUtil.setFileName(fileElem, "TXWhiteBoardExt");
                FileElemUtil.setPath(fileElem, filePath);
                MessageUtil.addElement(message, fileElem);
            }
            // data, the original string, is the userData the send callbacks are built with.
            sendMessage(destId, message, data);
        } else {
            BoardLog.info("IMChannel", "IMChannel: error");
        }
    }
    /**
     * Uses the marker as ext, so receivers accept the message by its push ext alone.
     */
    public void sendCustomMessage(String destId, String data) {
        sendGroupCustomMessage(destId, data, "TXWhiteBoardExt");
    }
}
