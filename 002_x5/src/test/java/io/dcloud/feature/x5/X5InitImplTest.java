package io.dcloud.feature.x5;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.tencent.smtt.sdk.QbSdk;

import dc.squareup.cookie.CookieCenter;

import io.dcloud.common.adapter.ui.webview.WebViewFactory;
import io.dcloud.common.util.AppRuntime;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class X5InitImplTest {
    /**
     * These flags and the registered provider are static and outlive a test. Each test therefore
     * starts from a host that has agreed to the policy and has no provider.
     */
    @Before
    public void host() {
        AppRuntime.privacyNotAgreed = false;
        QbSdk.sensitiveApiDisabled = false;
        CookieCenter.registerProvider(null);
    }

    @Test
    public void initStartsTheEngineTellsTheHostAndRegistersACookieProvider() {
        X5InitImpl.init(RuntimeEnvironment.getApplication());
        assertTrue(WebViewFactory.otherInitialized);
        // Before the main looper is idled, no provider is registered yet.
        assertNull(CookieCenter.getProvider());
        // Idling runs what init posted to the main looper, and only after that are the load state,
        // the factory and the provider set.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(WebViewFactory.otherLoaded);
        assertSame(X5WebViewFactory.getInstance(), WebViewFactory.otherFactory);
        assertFalse(QbSdk.sensitiveApiDisabled);

        CookieCenter.ICookieProvider cookies = CookieCenter.getProvider();
        assertTrue(cookies.addCookie("https://app.example/", "token=abc"));
        assertTrue(cookies.addCookie("https://app.example/", "theme=dark"));
        assertEquals("token=abc; theme=dark", cookies.getCookieByUrl("https://app.example/"));
        assertTrue(cookies.removeAllCookie());
        assertNull(cookies.getCookieByUrl("https://app.example/"));

        // An empty URL or an empty cookie is refused with false and stores nothing, as the null
        // read below shows.
        assertFalse(cookies.addCookie("", "token=abc"));
        assertFalse(cookies.addCookie("https://app.example/", ""));
        assertNull(cookies.getCookieByUrl("https://app.example/"));
    }

    @Test
    public void withThePrivacyPolicyNotAgreedTheSensitiveApiIsDisabled() {
        AppRuntime.privacyNotAgreed = true;
        X5InitImpl.init(RuntimeEnvironment.getApplication());
        assertTrue(QbSdk.sensitiveApiDisabled);
    }
}
