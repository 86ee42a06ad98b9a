/*
 * Creates offline push settings and writes or reads their ext bytes through reflection, with
 * failures printed and swallowed.
 */
package com.tencent.teduboard.imsdk;

import java.lang.reflect.Method;

public class OfflinePushUtil {
	
	public static Object create() {
		return ReflectUtil.newInstance("com.tencent.imsdk.TIMMessageOfflinePushSettings");
	}

	public static void setExt(Object pushSettings, byte[] data) {
		try {
			Method tmpSetExt = ReflectUtil.getMethod("com.tencent.imsdk.TIMMessageOfflinePushSettings",
					"setExt", byte[].class);
			// The settings object is not null-checked here, and a null one is passed straight to
			// invoke.
			if(tmpSetExt != null) {
				tmpSetExt.invoke(pushSettings, data);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static String getExt(Object pushSettings) {
		try {
			Method tmpGetExt = ReflectUtil.getMethod("com.tencent.imsdk.TIMMessageOfflinePushSettings",
					"getExt");
			Object objExt = tmpGetExt.invoke(pushSettings);
			if(objExt != null && objExt instanceof byte[]) {
				// Decoded with the platform default charset, so text read back matches only when
				// it was written as bytes in that same charset.
				return new String((byte[])objExt);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

}
