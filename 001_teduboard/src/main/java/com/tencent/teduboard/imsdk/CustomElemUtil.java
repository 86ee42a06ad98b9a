/*
 * Creates a custom message element and reads or writes its data and ext byte payloads through
 * reflection. A null element, a missing method or a failed call gives null or no change.
 */
package com.tencent.teduboard.imsdk;

import java.lang.reflect.Method;

public class CustomElemUtil {
	public static Object create() {
		return ReflectUtil.newInstance("com.tencent.imsdk.TIMCustomElem");
	}

	public static void setData(Object customElem, byte[] data) {
		try {
			Method tmpSetData = ReflectUtil.getMethod("com.tencent.imsdk.TIMCustomElem", "setData",
					byte[].class);
			if(customElem != null && tmpSetData != null) {
				// The explicit Object[] passes the array as the single argument, the same as the
				// direct call in setExt.
				tmpSetData.invoke(customElem, new Object[]{data});
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static byte[] getData(Object customElem) {
		try {
			Method tmpGetData = ReflectUtil.getMethod("com.tencent.imsdk.TIMCustomElem", "getData");
			if(customElem != null && tmpGetData != null) {
				Object tmpData = tmpGetData.invoke(customElem);
				// Any result that is not a byte array, including null, falls through to return
				// null.
				if(tmpData instanceof byte[]) {
					return (byte[]) tmpData;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	public static void setExt(Object customElem, byte[] data) {
		try {
			Method tmpSetExt = ReflectUtil.getMethod("com.tencent.imsdk.TIMCustomElem", "setExt",
					byte[].class);
			if(customElem != null && tmpSetExt != null) {
				tmpSetExt.invoke(customElem, data);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static String getExt(Object customElem) {
		try {
			Method tmpGetExt = ReflectUtil.getMethod("com.tencent.imsdk.TIMCustomElem", "getExt");
			Object objExt = tmpGetExt.invoke(customElem);
			if(objExt != null && objExt instanceof byte[]) {
				// Decodes with the platform default charset, so how non-ASCII ext bytes read
				// depends on the device's default encoding.
				return new String((byte[])objExt);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
}
