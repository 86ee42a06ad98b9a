/*
 * Sends a message on a conversation and reads the conversation's peer and type through reflection.
 * The SDK classes are looked up by name at run time, and any failure is printed and swallowed.
 */
package com.tencent.teduboard.imsdk;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

public class ConversationUtil {
	public static void sendMessage(Object conversation, Object message, CallbackHandler handler) {
		try {
			Class<?> valueCallbackCls = Class.forName("com.tencent.imsdk.TIMValueCallBack");
			// The caller's handler is wrapped in a proxy for the value-callback interface, so the
			// SDK's completion calls arrive in handler.invoke.
			Object tmpValueCallback = Proxy.newProxyInstance(ConversationUtil.class.getClassLoader(),
                    new Class<?>[]{valueCallbackCls}, handler);
			Method tmpSendMsg = ReflectUtil.getMethod("com.tencent.imsdk.TIMConversation",
					"sendMessage", Class.forName("com.tencent.imsdk.TIMMessage"), valueCallbackCls);
			// If the send method is not found, nothing is sent and the handler is never called.
			if(tmpSendMsg != null) {
				tmpSendMsg.invoke(conversation, message, tmpValueCallback);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static String getPeer(Object conversation) {
		try {
			Method tmpGetPeer = ReflectUtil.getMethod("com.tencent.imsdk.TIMConversation", "getPeer");
			if(tmpGetPeer != null) {
				return (String)tmpGetPeer.invoke(conversation);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Null when the method is absent or the call throws.
		return null;
	}

	public static Object getType(Object conversation) {
		try {
			Method tmpGetType = ReflectUtil.getMethod("com.tencent.imsdk.TIMConversation", "getType");
			if(tmpGetType != null) {
				return tmpGetType.invoke(conversation);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

}
