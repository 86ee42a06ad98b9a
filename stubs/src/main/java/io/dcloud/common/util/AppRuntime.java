// Stand-in for the hybrid-app host's AppRuntime: the host sets privacyNotAgreed while the user has
// not agreed to its privacy policy.
package io.dcloud.common.util;

import android.content.Context;

public class AppRuntime {
    public static boolean privacyNotAgreed;

    public static boolean hasPrivacyForNotShown(Context context) {
        return privacyNotAgreed;
    }
}
