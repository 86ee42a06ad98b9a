/*
 * Creates messages and works on them through reflection. It attaches elements and offline push
 * settings, sets priority, and reads the sender, conversation, element count and individual
 * elements. Each method prints any failure and returns null, 0L or makes no change.
 */
package com.tencent.teduboard.imsdk;

import java.lang.reflect.Method;

public class MessageUtil {
	public static Object create() {
		return ReflectUtil.newInstance("com.tencent.imsdk.TIMMessage");
	}
	
	public static void setOfflinePushSettings(Object message, Object pushObj){
		try {
			Method tmpSetPushSettings = ReflectUtil.getMethod("com.tencent.imsdk.TIMMessage",
									"setOfflinePushSettings", Class.forName("com.tencent.imsdk.TIMMessageOfflinePushSettings"));
			if(message != null && tmpSetPushSettings != null){
				// pushObj is passed as-is, so a null value is handed to the SDK rather than
				// skipped.
				tmpSetPushSettings.invoke(message, pushObj);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static Object getOfflinePushSettings(Object message){
		try {
			Method tmpGetPushSettings = ReflectUtil.getMethod("com.tencent.imsdk.TIMMessage", "getOfflinePushSettings");
			if(message != null && tmpGetPushSettings != null){
				return tmpGetPushSettings.invoke(message);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	public static void addElement(Object message, Object elemObj) {
		try {
			Method tmpAddEle = ReflectUtil.getMethod("com.tencent.imsdk.TIMMessage",
					"addElement", Class.forName("com.tencent.imsdk.TIMElem"));
			if(message != null && tmpAddEle != null) {
				tmpAddEle.invoke(message, elemObj);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public static Object getConversation(Object message) {
		// The lookup happens outside the try, so an exception thrown by ReflectUtil.getMethod
		// reaches the caller.
		Method getConversation = ReflectUtil.getMethod("com.tencent.imsdk.TIMMessage", "getConversation");
		if(getConversation != null) {
			try {
				return getConversation.invoke(message);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return null;
	}

	public static Long getElementCount(Object message) {
		try {
			Method tmpGetEleCnt = ReflectUtil.getMethod("com.tencent.imsdk.TIMMessage", "getElementCount");
			if(tmpGetEleCnt != null) {
				Object objEleCnt = tmpGetEleCnt.invoke(message);
				// Normalizes the count to Long whether the SDK returns Integer or Long. For
				// example, Integer 3 becomes 3L.
				if(objEleCnt instanceof Integer) {
					return ((Integer)objEleCnt).longValue();
				}
				else if(objEleCnt instanceof Long) {
					return (Long) objEleCnt;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Any other result or a failure gives 0L, never null, so a loop bounded by this count runs
		// zero times.
		return 0L;
	}

	public static String getSender(Object message) {
		try {
			Method tmpGetSender = ReflectUtil.getMethod("com.tencent.imsdk.TIMMessage", "getSender");
			if(message != null && tmpGetSender != null) {
				Object objSender = tmpGetSender.invoke(message);
				if(objSender instanceof String) {
					return (String) objSender;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	public static Object getElement(Object message, int index) {
		try {
			Method getEle = ReflectUtil.getMethod("com.tencent.imsdk.TIMMessage", "getElement", int.class);
			if(message != null && getEle != null) {
				// index is autoboxed to Integer for invoke. Any exception the SDK raises for that
				// index is caught, and null is returned.
				return getEle.invoke(message, index);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	public static void setPriority(Object message, String typeName) {
		try {
			Class<?> clsType = Class.forName("com.tencent.imsdk.TIMMessagePriority");
			Method tmpSetPriority = ReflectUtil.getMethod("com.tencent.imsdk.TIMMessage",
									"setPriority", clsType);
			if(message != null && tmpSetPriority != null){
				// typeName must exactly equal a priority constant name. A mismatch throws inside
				// the try, and the priority stays unchanged.
				Object objTypeObj = Enum.valueOf((Class<Enum>)clsType, typeName);
				tmpSetPriority.invoke(message, objTypeObj);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
