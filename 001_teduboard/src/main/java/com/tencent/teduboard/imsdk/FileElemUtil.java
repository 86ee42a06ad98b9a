/*
 * Builds file elements, sets or reads their name and path, and starts copying a file element's
 * content to a local path, all through reflection. The download reports its outcome only through
 * the CallbackHandler proxy. downloadFile's own return value is null on every path.
 */
package com.tencent.teduboard.imsdk;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

public class FileElemUtil {

	public static Object create() {
		return ReflectUtil.newInstance("com.tencent.imsdk.TIMFileElem");
	}

	public static void setFileName(Object fileElem, String name) {
		try {
			Method setFileName = ReflectUtil.getMethod("com.tencent.imsdk.TIMFileElem",
					"setFileName", String.class);
			if(fileElem != null && setFileName != null) {
				setFileName.invoke(fileElem, name);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void setPath(Object fileElem, String path) {
		try {
			Method tmpSetPath = ReflectUtil.getMethod("com.tencent.imsdk.TIMFileElem",
					"setPath", String.class);
			if(fileElem != null && tmpSetPath != null) {
				tmpSetPath.invoke(fileElem, path);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static String getFileName(Object fileElem) {
		try {
			Method tmpGetFileName = ReflectUtil.getMethod("com.tencent.imsdk.TIMFileElem",
					"getFileName");
			if(fileElem != null && tmpGetFileName != null) {
				Object objFileName = tmpGetFileName.invoke(fileElem);
				// A non-String result, including null, falls through to return null.
				if(objFileName instanceof String) {
					return (String) objFileName;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	public static byte[] downloadFile(Object fileElem, String tmpPath, CallbackHandler handler) {
		try {
			Class<?> callbackCls = Class.forName("com.tencent.imsdk.TIMCallBack");
			Method getToFile = ReflectUtil.getMethod("com.tencent.imsdk.TIMFileElem",
					"getToFile", String.class, callbackCls);
			// A null temp path skips the download entirely, and the handler is never called.
			if(fileElem != null && getToFile != null && tmpPath != null) {
				// The proxy implements the SDK's plain callback interface, so the handler's
				// onSuccess or onError branch fires when the copy finishes or fails.
				Object tmpCallback = Proxy.newProxyInstance(FileElemUtil.class.getClassLoader(),
                        new Class<?>[]{callbackCls}, handler);
				getToFile.invoke(fileElem, tmpPath, tmpCallback);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
}
