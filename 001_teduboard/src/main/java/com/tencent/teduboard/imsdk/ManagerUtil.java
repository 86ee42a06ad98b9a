/*
 * Reaches the SDK's manager instance through reflection to open conversations and to register or
 * unregister message listeners. addMessageListener wraps a CallbackHandler in a listener proxy and
 * returns that proxy. The caller must keep it and later pass the same object to
 * removeMessageListener. Failures are printed and become a null result or no action.
 */
package com.tencent.teduboard.imsdk;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

public class ManagerUtil {
	public static Object getConversation(Object managerObj, String typeName, String identifier) {
		Object conversation = null;
		try {
			Method getConversation = ReflectUtil.getMethod("com.tencent.imsdk.TIMManager",
					"getConversation", Class.forName("com.tencent.imsdk.TIMConversationType"), String.class);
			if(managerObj != null && getConversation != null) {
				Class<?> clsType = Class.forName("com.tencent.imsdk.TIMConversationType");
				// typeName must exactly match an enum constant name. Otherwise valueOf throws
				// IllegalArgumentException, which is caught, and null is returned.
				Object objTypeObj = Enum.valueOf((Class<Enum>)clsType, typeName);
				conversation = getConversation.invoke(managerObj, objTypeObj, identifier);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return conversation;
	}

	public static Object getInstance() {
		Object instanceObj = null;
		try {
			Method getInstance = ReflectUtil.getMethod("com.tencent.imsdk.TIMManager", "getInstance");
			// A null target works only when the looked-up method is static.
			instanceObj = getInstance.invoke(null);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return instanceObj;
	}

	public static Object addMessageListener(CallbackHandler handler) {
		Object tmpCallbackObject = null;
		try {
			Object tmpInstance = getInstance();
			Class<?> callbackCls = Class.forName("com.tencent.imsdk.TIMMessageListener");
			tmpCallbackObject = Proxy.newProxyInstance(ManagerUtil.class.getClassLoader(),
                    new Class<?>[]{callbackCls}, handler);
			Method addMethod = ReflectUtil.getMethod("com.tencent.imsdk.TIMManager",
					"addMessageListener", callbackCls);
			// If any piece is missing, the proxy is discarded and null is returned. So a null
			// result means nothing was registered.
			if(callbackCls != null && tmpInstance != null && addMethod != null && tmpCallbackObject != null) {
				addMethod.invoke(tmpInstance, tmpCallbackObject);
			}
			else {
				return null;
			}
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
			return null;
		} catch (SecurityException e) {
			e.printStackTrace();
			return null;
		} catch (IllegalAccessException e) {
			e.printStackTrace();
			return null;
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
			return null;
		} catch (InvocationTargetException e) {
			e.printStackTrace();
			return null;
		}

		return tmpCallbackObject;
	}

	public static void removeMessageListener(Object messageListener) {
		try {
			Object tmpInstance = getInstance();
			Class<?> callbackCls = Class.forName("com.tencent.imsdk.TIMMessageListener");
			Method removeMethod = ReflectUtil.getMethod("com.tencent.imsdk.TIMManager",
					"removeMessageListener", callbackCls);
			// A null listener, such as a failed addMessageListener result, makes this a no-op.
			if(callbackCls != null && tmpInstance != null && removeMethod != null && messageListener != null) {
				removeMethod.invoke(tmpInstance, messageListener);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
