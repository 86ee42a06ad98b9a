package com.tencent.teduboard.imsdk;

import java.lang.reflect.Method;

/**
 * Looks up the classes and members of the IM SDK (and other optional classes) by name. Every
 * look-up answers null where the class or member is missing, so callers never see an exception.
 */
public class ReflectUtil {
	public static Method findMethod(String className, String methodName, Class[] paramTypes) {
		return getMethod(className, methodName, paramTypes);
	}

	public static Method getMethod(String className, String methodName, Class<?>... paramTypes) {
		try {
			return Class.forName(className).getMethod(methodName, paramTypes);
		} catch (Exception e) {
			return null;
		}
	}

	public static Object newInstance(String className) {
		try {
			return Class.forName(className).getConstructor().newInstance();
		} catch (Exception e) {
			return null;
		}
	}
}
