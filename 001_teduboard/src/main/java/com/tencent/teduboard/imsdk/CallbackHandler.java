/*
 * Serves as the InvocationHandler behind dynamic proxies for the messaging SDK's callback
 * interfaces. It routes onNewMessages, onSuccess and onError to hook methods, which do nothing
 * unless a subclass overrides them. Any other proxied method gets a neutral value chosen from its
 * declared return type.
 */
package com.tencent.teduboard.imsdk;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.util.List;

public class CallbackHandler implements InvocationHandler {
	/**
	 * Optional label set by the one-argument constructor; invoke never reads it.
	 */
	public String tag = null;
	@Override
	public Object invoke(Object proxy, Method method, Object[] args)
			throws Throwable {
		if(method.getName().equals("onNewMessages")) {
			if(args.length > 0 
					&& args[0] instanceof List<?>) {
				List<Object> messages = (List<Object>)args[0];
				handleNewMessages(messages);
			}
			// Returns false even when the argument is missing or is not a List.
			return false;
		}
		else if(method.getName().equals("onSuccess")) {
			handleSuccess();
			return null;
		}
		else if(method.getName().equals("onError")) {
			// Calls with fewer than two arguments, or with the wrong types, are dropped without
			// reaching handleError.
			if(args.length < 2 
					|| !(args[0] instanceof Integer)
					|| !(args[1] instanceof String)) {
				return null;
			}
			handleError((Integer)args[0], (String)args[1]);
			return null;
		}
		
		// For example, a String method gets "", an int method gets 0, a boolean method gets false,
		// and anything else gets null.
		if(String.class == method.getReturnType()) {
			return "";
		}
		else if(Integer.class == method.getReturnType()) {
			return new Integer(0);
		}
		else if(int.class == method.getReturnType()) {
			return 0;
		}
		else if(boolean.class == method.getReturnType()) {
			return false;
		}
		return null;
	}
	
	public CallbackHandler() {
	}
	
	public CallbackHandler(String tag) {
		this.tag = tag;
	}
	
	/*
	 * onSuccess
	 */
	public void handleSuccess() {
	}
	
	/*
	 * onError
	 */
	public void handleError(int code, String errmsg) {
		
	}
	
	/*
	 * get new messages
	 */
	public void handleNewMessages(List<Object> messages) {
		
	}

}
