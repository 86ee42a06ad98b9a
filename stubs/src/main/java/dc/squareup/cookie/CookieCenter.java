// Stand-in for the hybrid-app host's CookieCenter: keeps the registered cookie provider where the
// host reaches it.
package dc.squareup.cookie;

public class CookieCenter {
    private static ICookieProvider sProvider;

    public interface ICookieProvider {
        String getCookieByUrl(String url);

        boolean addCookie(String url, String value);

        boolean removeAllCookie();

        boolean removeSessionCookie();
    }

    public static void registerProvider(ICookieProvider provider) {
        sProvider = provider;
    }

    public static ICookieProvider getProvider() {
        return sProvider;
    }
}
