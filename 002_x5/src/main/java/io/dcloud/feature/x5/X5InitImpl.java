/*
 * Starts the X5 web engine at application startup and, once its views finish initializing, tells
 * WebViewFactory whether the X5 core loaded. A cookie provider backed by the X5 CookieManager is
 * registered with CookieCenter only when it did, so cookie reads and writes then go through the X5
 * store.
 */
package io.dcloud.feature.x5;

import android.app.Application;
import android.text.TextUtils;

import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.QbSdk;

import dc.squareup.cookie.CookieCenter;

import io.dcloud.common.adapter.ui.webview.WebViewFactory;
import io.dcloud.common.adapter.util.Logger;
import io.dcloud.common.util.AppRuntime;

public class X5InitImpl {
	public static void init(Application pContext) {
		Logger.e("X5InitImpl", "x5 init");
		WebViewFactory.initOther(true);
		// When hasPrivacyForNotShown returns true, sensitive SDK APIs are disabled; this must
		// happen before initX5Environment is called below.
		if(AppRuntime.hasPrivacyForNotShown(pContext)){
			QbSdk.disableSensitiveApi();
		}
		QbSdk.PreInitCallback cb = new QbSdk.PreInitCallback() {

			@Override
			public void onViewInitFinished(boolean isX5Core) {
				Logger.e("X5InitImpl", " onViewInitFinished is " + isX5Core+"  TbsSdkVersion="+QbSdk.getTbsSdkVersion());
				// Runs whatever the outcome, so WebViewFactory learns the engine state even when
				// isX5Core is false.
				WebViewFactory.setOtherState(isX5Core, X5WebViewFactory.getInstance());

				if(isX5Core){
					CookieCenter.registerProvider(new CookieCenter.ICookieProvider() {
						
						@Override
						public String getCookieByUrl(String url) {
							CookieManager cookieManager = CookieManager.getInstance();
							return cookieManager.getCookie(url);
						}
						
						@Override
						public boolean addCookie(String url, String value) {
							try{
							CookieManager cookieManager = CookieManager.getInstance();
							// Empty url or value returns false without touching the store; any
							// exception thrown by the SDK also yields false.
							if (TextUtils.isEmpty(url) || TextUtils.isEmpty(value)){
								return false;
							}
								cookieManager.setCookie(url, value);
								// Flushing after each write persists the change right away.
								cookieManager.flush();
								return true;
							}catch(Exception e){
								return false;
							}
						}
						
						@Override
						public boolean removeAllCookie() {
							CookieManager cookieManager = CookieManager.getInstance();
							cookieManager.removeAllCookie();
							cookieManager.flush();
							return true;
						}
						
						@Override
						public boolean removeSessionCookie() {
							CookieManager cookieManager = CookieManager.getInstance();
							cookieManager.removeSessionCookie();
							cookieManager.flush();
							return true;
						}
					});
				}
			}

			// Left empty; all follow-up work happens in onViewInitFinished.
			@Override
			public void onCoreInitFinished() {

			}
		};
		// Initialization uses the application context; cb receives the results when the SDK
		// finishes.
		QbSdk.initX5Environment(pContext.getApplicationContext(), cb);
	}

}
