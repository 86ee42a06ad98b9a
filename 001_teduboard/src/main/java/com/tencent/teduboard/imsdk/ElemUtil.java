/*
 * Reads an element's type through reflection, returning null when the element is null, the method
 * is absent or the call fails.
 */
package com.tencent.teduboard.imsdk;

import java.lang.reflect.Method;

public class ElemUtil {
	
	public static Object getType(Object elemObj) {
		try {
			Method tmpGetType = ReflectUtil.getMethod("com.tencent.imsdk.TIMElem", "getType");
			if(elemObj != null && tmpGetType != null) {
				return tmpGetType.invoke(elemObj);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

}
