/*
 * Stores byte payloads as files in a per-application directory on external storage and reads them
 * back. The constructor builds that directory from the package name, with dots turned into
 * slashes, and asks FileUtil to create it. Every later path is that directory plus a bare file
 * name. newFileName joins the current millisecond time with a process-wide counter, saveToFile
 * uses it so each save gets a fresh name, and readFile takes such a name back. Both I/O methods
 * report failure by returning null instead of throwing.
 */
package com.tencent.teduboard.im;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.tencent.teduboard.log.BoardLog;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Caches large whiteboard payloads as files on external storage. Files are named by millisecond
 * timestamp and a count, so files made in the same millisecond differ.
 */
public class IMCacheStore {
    private final String tag = IMCacheStore.class.getSimpleName();
    String packageName;
    String cacheDir;
    /**
     * Static, so one count is shared by every instance. incrementAndGet gives each call a distinct
     * value even across threads, which keeps names apart within one millisecond.
     */
    private static final AtomicLong fileCount = new AtomicLong();

    public IMCacheStore(Context context) {
        packageName = context.getPackageName();
        // For package com.example.app this gives <external
        // storage>/.../boardsdk/com/example/app/imcache/. The trailing slash lets getFilePath,
        // readFile and saveToFile append a bare name.
        cacheDir = Environment.getExternalStorageDirectory().getPath()
                + "/tencent/boardsdk/"
                + packageName.replace(".", "/") + "/imcache/";
        FileUtil.ensureDirectory(cacheDir);
    }

    public String getFilePath(String fileName) {
        return cacheDir + fileName;
    }

    public String newFileName() {
        // Example: at 1000 ms with the counter at 4 before the call, the name is 1000_5.
        return System.currentTimeMillis() + "_" + fileCount.incrementAndGet();
    }

    /**
     * fileName is relative to cacheDir. Returns null for an empty name, a missing file or a failed
     * read. The buffer is sized from the file length at the time of the call.
     */
    public byte[] readFile(String fileName) {
        if (TextUtils.isEmpty(fileName)) {
            return null;
        }
        String filePath = cacheDir + fileName;
        if (!FileUtil.exists(filePath)) {
            return null;
        }
        File file = FileUtil.getFile(filePath);
        // readFully must fill exactly this many bytes. If the file shrank after length() was read,
        // it throws EOFException, an IOException, and the method returns null.
        byte[] data = new byte[(int) file.length()];
        BufferedInputStream bufferedInput = null;
        try {
            bufferedInput = new BufferedInputStream(new FileInputStream(file));
            DataInputStream dis = new DataInputStream(bufferedInput);
            dis.readFully(data);
            dis.close();
        } catch (IOException e) {
            data = null;
        } finally {
            // On success dis.close() has already closed this stream, and a second close does
            // nothing. This close matters on the error path, where dis.close() was skipped.
            if (bufferedInput != null) {
                try {
                    bufferedInput.close();
                } catch (IOException e) {
                }
            }
        }
        return data;
    }

    public String saveToFile(byte[] data) {
        if (data == null || data.length == 0) {
            return null;
        }
        boolean failed = false;
        String filePath = cacheDir + newFileName();
        BufferedOutputStream bufferedOutput = null;
        try {
            File file = new File(filePath);
            // The boolean result is ignored. If the file cannot be opened, the FileOutputStream
            // constructor throws and the save is marked failed.
            file.createNewFile();
            bufferedOutput = new BufferedOutputStream(new FileOutputStream(file));
            DataOutputStream dos = new DataOutputStream(bufferedOutput);
            dos.write(data);
            dos.close();
        } catch (IOException e) {
            failed = true;
        } finally {
            if (bufferedOutput != null) {
                try {
                    bufferedOutput.close();
                } catch (IOException e) {
                    BoardLog.info(tag, "saveToFile: close BufferedOutputStream failed.");
                }
            }
        }
        // A null path is the only failure signal. IMChannel treats an empty path as a reason not
        // to send.
        if (failed) {
            filePath = null;
        }
        return filePath;
    }

}
