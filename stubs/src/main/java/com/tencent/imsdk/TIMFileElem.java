// Replacement for the IM SDK: a small in-process group message service (see TIMManager).
package com.tencent.imsdk;

import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;

/** A file travels as the bytes read from its path when its message is sent (the upload). */
public class TIMFileElem extends TIMElem {
    private String fileName;
    private String path;
    private byte[] uploaded;

    @Override
    public TIMElemType getType() {
        return TIMElemType.File;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFileName() {
        return fileName;
    }

    public void setPath(String path) {
        this.path = path;
    }

    /** Reads the file at its path; an unreadable file throws. */
    void upload() throws IOException {
        uploaded = Files.readAllBytes(Paths.get(path));
    }

    public void getToFile(String path, TIMCallBack callBack) {
        try (FileOutputStream out = new FileOutputStream(path)) {
            out.write(uploaded);
        } catch (IOException e) {
            callBack.onError(6004, "download failed: " + e.getMessage());
            return;
        }
        callBack.onSuccess();
    }
}
