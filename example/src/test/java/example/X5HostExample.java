/*
 * Plays the host app's start-up for the web-engine module under Robolectric and prints what it
 * sees. After init and a run of the main looper, WebViewFactory holds the init flag, the load
 * state and the factory. Cookies are then set, read and cleared through the provider that init
 * registered with CookieCenter.
 */
package example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import dc.squareup.cookie.CookieCenter;

import io.dcloud.common.adapter.ui.webview.WebViewFactory;
import io.dcloud.common.util.AppRuntime;
import io.dcloud.feature.x5.X5InitImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The host's part for the web-engine module: start-up, then cookies through the registered provider. */
@RunWith(RobolectricTestRunner.class)
public class X5HostExample {
    static final String URL = "https://app.example.com/";
    static final String COOKIE = "session=42";

    @Test
    public void run() {
        Application application = RuntimeEnvironment.getApplication();
        AppRuntime.privacyNotAgreed = false; // the user has agreed to the host's privacy policy
        System.out.println("1. host start-up calls X5InitImpl.init(application)");
        X5InitImpl.init(application);
        // Init's engine report comes through the main looper, so without this idle the factory
        // state and the cookie provider would not be set yet.
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("2. WebViewFactory got initOther(" + WebViewFactory.otherInitialized + "), setOtherState("
                + WebViewFactory.otherLoaded + ", " + WebViewFactory.otherFactory + ")");

        // This is the provider init registered; without the idle above it would still be null and
        // the calls below would fail.
        CookieCenter.ICookieProvider cookies = CookieCenter.getProvider();
        System.out.println("3. cookie provider registered: " + (cookies != null));
        System.out.println("4. addCookie(" + URL + ", " + COOKIE + ") -> " + cookies.addCookie(URL, COOKIE));
        System.out.println("5. getCookieByUrl(" + URL + ") -> " + cookies.getCookieByUrl(URL));
        System.out.println("6. removeAllCookie() -> " + cookies.removeAllCookie());
        // After removeAllCookie, the same URL reads back null.
        System.out.println("7. getCookieByUrl(" + URL + ") -> " + cookies.getCookieByUrl(URL));
    }
}
