// Replacement for the board's logger and reporter: the settings that the board gives it.
package com.tencent.tiw.logger;

public class TIWLoggerConfig {
    public String nativeSdkVersion;
    public String webSdkVersion;
    public String business;
    public String enterId;
    public int sdkAppId;
    public int roomId;
    public String userId;
    public String fileDir;

    @Override
    public String toString() {
        return business + " native " + nativeSdkVersion + " web " + webSdkVersion + " sdkAppId " + sdkAppId
                + " room " + roomId + " user " + userId + " enter " + enterId + " dir " + fileDir;
    }
}
