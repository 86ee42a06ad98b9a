package io.dcloud.feature.x5;

/**
 * The X5 web-view factory that X5InitImpl hands to the host's WebViewFactory once the core has
 * loaded. One instance is shared by the whole process.
 */
public class X5WebViewFactory {
	private static final X5WebViewFactory sInstance = new X5WebViewFactory();

	public static X5WebViewFactory getInstance() {
		return sInstance;
	}
}
