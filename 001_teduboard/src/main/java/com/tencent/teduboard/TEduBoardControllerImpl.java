/*
 * Bridges a native Android whiteboard API to a board app that runs as JavaScript inside a WebView.
 * Public setters build a script string and send it with evaluateJs without waiting. Synchronous
 * getters send a script with loadJs that passes the board's answer to a "myandroid" bridge method;
 * that method stores it through notifyResult while the caller blocks in waitResult and then reads
 * it with getResult. Page events arrive on JSCallback methods, are posted to the main-thread
 * handler and fanned out to weakly held TEduBoardCallback listeners, and local files are read to
 * base64 on a worker HandlerThread before being injected on the main thread. init must come first:
 * it creates the WebView, and onPageFinished then sends initBoard with the auth and init
 * parameters; scripts sent while no WebView exists are dropped.
 */
package com.tencent.teduboard;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.MimeTypeMap;

import com.tencent.smtt.export.external.interfaces.JsPromptResult;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.QbSdk;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.tencent.teduboard.TEduBoardController.TEduBoardArrowType;
import com.tencent.teduboard.TEduBoardController.TEduBoardAuthParam;
import com.tencent.teduboard.TEduBoardController.TEduBoardCallback;
import com.tencent.teduboard.TEduBoardController.TEduBoardColor;
import com.tencent.teduboard.TEduBoardController.TEduBoardContentFitMode;
import com.tencent.teduboard.TEduBoardController.TEduBoardCursorIcon;
import com.tencent.teduboard.TEduBoardController.TEduBoardElementType;
import com.tencent.teduboard.TEduBoardController.TEduBoardErrorCode;
import com.tencent.teduboard.TEduBoardController.TEduBoardFileInfo;
import com.tencent.teduboard.TEduBoardController.TEduBoardFileTranscodeStatus;
import com.tencent.teduboard.TEduBoardController.TEduBoardImageStatus;
import com.tencent.teduboard.TEduBoardController.TEduBoardInfo;
import com.tencent.teduboard.TEduBoardController.TEduBoardInitParam;
import com.tencent.teduboard.TEduBoardController.TEduBoardLineStyle;
import com.tencent.teduboard.TEduBoardController.TEduBoardLineType;
import com.tencent.teduboard.TEduBoardController.TEduBoardOvalDrawMode;
import com.tencent.teduboard.TEduBoardController.TEduBoardSnapshotInfo;
import com.tencent.teduboard.TEduBoardController.TEduBoardTextStyle;
import com.tencent.teduboard.TEduBoardController.TEduBoardToolType;
import com.tencent.teduboard.TEduBoardController.TEduBoardTranscodeConfig;
import com.tencent.teduboard.TEduBoardController.TEduBoardTranscodeFileResult;
import com.tencent.teduboard.TEduBoardController.TEduBoardWarningCode;
import com.tencent.teduboard.im.IMChannel;
import com.tencent.tiw.logger.TIWLogger;
import com.tencent.tiw.logger.TIWLoggerConfig;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 白板接口实现。
 * Board interface implementation.
 */
public class TEduBoardControllerImpl implements IMChannel.IMChannelListener {
    //—————————————— 成员变量 member variable ————————————————
    /** 当前上下文。current context. */
    Context mContext;

    /** 白板渲染视图。 Board Rendering View. */
    WebView mWebView;

    /** 异步操作Handler。 Asynchronous Operation Handler. */
    Handler mWorkHandler;
    /** 异步操作线程。 Asynchronous Operation Thread. */
    HandlerThread mWorkThread;


    /** 主线程Handler。Main Thread Handler.*/
    Handler mMainHandler;

    /** 渲染页是否加载完成。Whether the rendering page is loaded.*/
    boolean mLoadFinished = false;

    /** 页面地址。 Page address.*/
    String mBoardUrl = null;

    /** 初始化参数。 Initialization parameters. */
    TEduBoardInitParam mInitPara;

    /** 鉴权参数。Authentication parameters.*/
    TEduBoardAuthParam mAuthParam;
    /** 房间号。Room ID. */
    long mRoomId;
    /** 多线程同步锁，用于同步获取js返回结果。
     * Multithreaded synchronization lock to synchronize the js returned results. */
    Object mSemaphore;
    /** 同步获取的js返回结果，和 mSemaphore 配合使用。
     * The synchronously fetched js result, used together with mSemaphore. */
    Object mJsResult;

    /**
     * Listeners are held only through WeakReference, so a listener that nothing else references is
     * collected and then skipped. Every notify method copies this list before iterating, which
     * lets a listener add or remove callbacks from inside its own callback without disturbing the
     * loop.
     */
    protected List<WeakReference<TEduBoardCallback>> callbacks = new ArrayList<WeakReference<TEduBoardCallback>>();

    /** IM 通道，用于收发白板同步数据。 IM channel for board sync data. */
    IMChannel mIM;

    /**
     * Reset to false by every init and set to true just before listeners hear that history data
     * has synced; syncAndReload checks it and refuses to run until then.
     */
    private AtomicBoolean synced = new AtomicBoolean(false);

    /** 已请求的截屏保存路径。 Save paths of requested snapshots. */
    private final List<String> mSnapshotPaths = Collections.synchronizedList(new ArrayList<String>());
    //————————————— 常量 constant ——————————————
    static final String ASSETS_PATH_HEAD = "file:///android_asset/";
    static final String TAG = "TEduBoard";
    /** 白板js前缀。 Board js prefix. */
    static final String BOARD_OBJ = "this.board.";
    /**
     * Getter answers cross the bridge as strings, so boolean getters compare against this literal
     * text instead of parsing a boolean.
     */
    static final String JS_TRUE = "true";
    static final String JS_FALSE = "false";
    /**
     * Used both to build the versioned board page address in initWebview and as the web SDK
     * version given to the logger; getVersion derives the native version string from it.
     */
    static final String WEB_VERSION = "2.5.5";
    /** 基本同步操作最长等待时间，超时返回。 Basic synchronization waits time to timeout to return.*/
    static final int DEFAULT_WAIT_MILLI = 1000;
    /** 长时间同步操作最长等待时间，超时返回。 Long-term synchronization operation Maximum waiting time, timeout return.*/
    static final int DEFAULT_WAIT_LONG = 1500;
    /** 初始化超时时间。 Initialization timeout.*/
    static final int H5_LOAD_TIMEOUT = 15000;
    /** 返回消息 ID （base64结果） */
    static final int MSG_ID_BASE64_RESULT = 0;
    /** 返回消息 ID （加载超时） */
    static final int MSG_H5_LOAD_TIME_OUT = 1;

    /**
     * Translates the status word in transcode progress JSON into status constants. The map is
     * static but refilled by every constructor; the puts reuse the same keys, so repeated
     * construction leaves the same six entries. A status word that is not in the map becomes 0 in
     * notifyCallback_onTEBTransCodeProgress.
     */
    static final Map<String, Integer> transfile_code = new HashMap<String, Integer>();

    /**
     * Makes a string fit inside a quoted JavaScript literal. Backslashes are doubled first; doing
     * that last would also double the backslashes just added before quotes. Example: it's becomes
     * it\'s, and a\b becomes a\\b. Line breaks are not escaped, and onReceiveMessage strips them
     * before messages reach addSyncData.
     */
    private String stringEscape(String s) {
        return s.replace("\\", "\\\\").replace("\"", "\\\"").replace("'", "\\'");
    }
    /**
     * 白板构造函数。
     * The board constructor.
     * @param context 上下文 context.
     */
    TEduBoardControllerImpl(Context context) {
        // The logger is set up before any later step, including initX5WebCore at the end of the
        // constructor, tries to log.
        TIWLogger.INIT(context);
        transfile_code.put("ERROR", TEduBoardFileTranscodeStatus.TEDU_BOARD_FILE_TRANSCODE_ERROR);
        transfile_code.put("UPLOADING", TEduBoardFileTranscodeStatus.TEDU_BOARD_FILE_TRANSCODE_UPLOADING);
        transfile_code.put("CREATED", TEduBoardFileTranscodeStatus.TEDU_BOARD_FILE_TRANSCODE_CREATED);
        transfile_code.put("QUEUED", TEduBoardFileTranscodeStatus.TEDU_BOARD_FILE_TRANSCODE_QUEUE);
        transfile_code.put("PROCESSING", TEduBoardFileTranscodeStatus.TEDU_BOARD_FILE_TRANSCODE_PROCESSING);
        transfile_code.put("FINISHED", TEduBoardFileTranscodeStatus.TEDU_BOARD_FILE_TRANSCODE_FINISHED);
        this.mRoomId = 0;
        this.mWebView = null;
        // Only the application context is kept, so the controller, its WebView and the engine
        // setup hold no reference to an Activity that may be destroyed.
        this.mContext = context.getApplicationContext();
        // The lock must exist before any getter calls waitResult; every synchronous getter shares
        // it together with the single mJsResult slot.
        mSemaphore = new Object();
        // The worker thread does base64 file reads and snapshot file writes; uninit quits it and
        // init starts a fresh one if needed.
        startWorkThread();
        // Bound to the main looper: page events, base64 results and the page load timeout are all
        // handled on the main thread through this handler.
        mMainHandler = new MyMainHandler(Looper.getMainLooper(), this);

        // Default parameters so that onPageFinished has values to send even when init receives a
        // null initParam.
        mInitPara = new TEduBoardInitParam();
        // Sets up the web engine before initWebview creates any WebView.
        initX5WebCore(mContext);
    }

    /** 启动异步操作线程。 Start the asynchronous operation thread. */
    private void startWorkThread() {
        // The handler is created only after start(), since a HandlerThread has no Looper until it
        // runs; getLooper blocks until the Looper exists.
        mWorkThread = new HandlerThread("MyWorkHandlerThread");
        mWorkThread.start();
        mWorkHandler = new Handler(mWorkThread.getLooper());
    }


    /**
     * The native version is the web version plus a fixed build suffix, so a web version "a.b.c"
     * gives "a.b.c.71".
     */
    public static String getVersion() {
        return WEB_VERSION + ".71";
    }

    //—————————————— private方法 private method————————————————
    private void setBackgroundImage_Internal(String filePath, String baseStr, int mode) {
        File file = new File(filePath);
        TIWLogger.ILOG(TAG," setBackgroundImage setBackgroundImage_Internal path:" + filePath + " file.getName:" + file.getName());
        if (!filePath.startsWith(ASSETS_PATH_HEAD) && (!file.exists() || !file.isFile())) {
            return;
        }
        String contentType = "";
        String extension = MimeTypeMap.getFileExtensionFromUrl(filePath);
        if (!TextUtils.isEmpty(extension)) {
            contentType= MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.toLowerCase());
        }
        TIWLogger.ILOG(TAG," setBackgroundImage_Internal:"+contentType);
        String fileName = file.getName();
        // Calls the page's global setBackgroundImage rather than a this.board method, passing a
        // data URL built from type and base64 text, then the file name, the display mode and the
        // original path. For bg.png the first argument begins "data:image/png;base64,".
        String script = "setBackgroundImage('data:"+contentType+";base64," + baseStr+ "','"+fileName+"',"+mode+",'"+filePath+"')";
        // The script result is only logged; the outcome reported by the page arrives separately
        // through on_setbackgroundimage.
        evaluateJs(script, new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String value) {
                TIWLogger.ILOG(TAG," SetBackgroundImage_Internal:"+value);
            }
        });
        TIWLogger.REPORT(2, "setBackgroundImage_Internal", String.format("setBackgroundImage_Internal( %s ,base64, %d )", filePath,mode),"",0, "", "");
    }

    /**
     * 添加图片背景元素。
     * Add picture background element.
     */
    private void addImageElement_Internal(String filePath , String baseStr) {
        // Main-thread second half of addImageElement for local files, using the same path re-check
        // and MIME lookup as setBackgroundImage_Internal. The local path is sent as userData;
        // notifyCallback_onTEBAddImageElement hands listeners the userData the page reports back,
        // or the file URL when that userData is empty.
        File file = new File(filePath);
        if (!filePath.startsWith(ASSETS_PATH_HEAD) && (!file.exists() || !file.isFile())) {
            return ;
        }
        String contentType = "";
        String extension = MimeTypeMap.getFileExtensionFromUrl(filePath);
        if (!TextUtils.isEmpty(extension)) {
            contentType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.toLowerCase());
        }
        TIWLogger.ILOG(TAG," addImageElement_Internal:"+contentType);
        String fileName = file.getName();
        String js = String.format("this.board.addImageElement({data:'data:%s;base64,%s',name:'%s',userData:'%s'})",contentType,baseStr, fileName, filePath);
        evaluateJs(js, new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String value) {
                TIWLogger.ILOG(TAG," addImageElement_Internal:"+value);
            }
        });
        TIWLogger.REPORT(2, "addImageElement_Internal", String.format("addImageElement_Internal( %s)", filePath),"",0, "", "");
    }
    /**
     * 添加图片元素。
     * Add picture element.
     */
    private void addNewImageElement_Internal(String filePath , String baseStr) {
        // Main-thread second half of addElement for local images. It uses the generic addElement
        // call with the image element type and a fresh element id instead of addImageElement, so
        // the page reports it through on_add_element.
        File file = new File(filePath);
        if (!filePath.startsWith(ASSETS_PATH_HEAD) && (!file.exists() || !file.isFile())) {
            return ;
        }
        String contentType = "";
        String extension = MimeTypeMap.getFileExtensionFromUrl(filePath);
        if (!TextUtils.isEmpty(extension)) {
            contentType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.toLowerCase());
        }
        TIWLogger.ILOG(TAG," addImageElement_Internal:"+contentType);
        // generateElementId blocks this main-thread call for up to DEFAULT_WAIT_MILLI; on timeout
        // the id is an empty string and the script is still sent. The id is needed first because
        // it is the third script argument and is also reported below.
        String elementId = generateElementId();
        String fileName = file.getName();
        String js = String.format("this.board.addElement(%d,{data:'data:%s;base64,%s',name:'%s',userData:'%s'},'%s')",TEduBoardElementType.TEDU_BOARD_ELEMENT_IMAGE,contentType,baseStr, fileName, filePath, elementId);
        evaluateJs(js, new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String value) {
                TIWLogger.ILOG(TAG," addNewImageElement_Internal:"+value);
            }
        });
        TIWLogger.REPORT(2, "addNewImageElement_Internal", String.format("addNewImageElement_Internal( %s,%s)", filePath, elementId),"",0, "", "");
    }

    /**
     * Turns a page colour string "rgba(r,g,b,a)" into a TEduBoardColor, with alpha given as a
     * fraction and scaled to 0–255. Any other input, including null or a non-string, leaves the
     * default opaque white.
     */
    private TEduBoardColor parseWebColor(Object object) {
        TEduBoardColor color = new TEduBoardColor(255,255,255,255);
        if(object != null) {
            if (object instanceof String ) {
                String rgba = (String)object;
                // More than six characters guarantees something between "rgba(" and the closing
                // character, since "rgba()" itself has six.
                if (!TextUtils.isEmpty(rgba) && rgba.startsWith("rgba") && rgba.length() > 6) {
                    // Drops "rgba(" and the last character and splits on commas. Example:
                    // "rgba(10,20,30,0.5)" gives the parts 10, 20, 30 and 0.5, so the colour
                    // becomes (10,20,30,127) because 0.5 × 255 = 127.5 truncates to 127.
                    String[] rgbaList = rgba.substring(5,rgba.length() - 1).split(",");
                    if (rgbaList != null && rgbaList.length >= 4) {
                        try {
                            // All four values are parsed before set runs, so one bad part, such as
                            // " 20" with a leading space, which Integer.valueOf rejects, leaves
                            // the colour white instead of half-updated.
                            color.set(Integer.valueOf(rgbaList[0]), Integer.valueOf(rgbaList[1]), Integer.valueOf(rgbaList[2]), (int) (Float.valueOf(rgbaList[3]) * 255));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        TIWLogger.ILOG(TAG, "TEduBoardController: parseWebColor length error");
                    }
                } else {
                    TIWLogger.ELOG(TAG, "TEduBoardController: parseWebColor result error");
                }
            }
        }
        return color;
    }

    /**
     * Builds a TEduBoardFileInfo from one file object sent by the page. Each absent key falls back
     * to "" or 0 and an absent boardInfoList to an empty list; a key that is present with the
     * wrong type throws JSONException to the caller.
     */
    private TEduBoardFileInfo getTEduBoardFileInfo(JSONObject object) throws JSONException {
        String fid = object.has("fid")? object.getString("fid") : "";
        String title = object.has("title") ? object.getString("title") : "";
        String downloadUrl = object.has("downloadURL") ? object.getString("downloadURL") : "";
        int pageCount = object.has("pageCount")? object.getInt("pageCount") : 0;
        int currentPageIndex = object.has("currentPageIndex") ? object.getInt("currentPageIndex") : 0;
        List<TEduBoardInfo> boardInfoList = new ArrayList<TEduBoardInfo>();
        JSONArray array = object.has("boardInfoList") ? object.getJSONArray("boardInfoList") : null;
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                JSONObject obj = array.getJSONObject(i);
                String boardId = obj.has("boardId") ? obj.getString("boardId") : "";
                String backgroundUrl = obj.has("backgroundUrl") ? obj.getString("backgroundUrl") : "";
                String backgroundColorStr = obj.has("backgroundColor") ? obj.getString("backgroundColor") : "";
                // An empty or absent backgroundColor goes through parseWebColor and therefore
                // becomes opaque white.
                TEduBoardColor backgroundColor = parseWebColor(backgroundColorStr);
                boardInfoList.add(new TEduBoardInfo(boardId,backgroundUrl,backgroundColor));
            }
        }
        return new TEduBoardFileInfo(fid, title, downloadUrl, pageCount, currentPageIndex, boardInfoList);
    }

    /**
     * 以文件的 base64 数据发起转码。
     * Start transcoding with the file's base64 data.
     * @param filePath 文件路径。 file path.
     * @param baseStr 文件 base64 数据。 base64 data of the file.
     * @param jsonStr 转码配置。 transcode configuration.
     */
    private void applyFileTranscode_Internal(String filePath, String baseStr, String jsonStr) {
        // Main-thread second half of applyFileTranscode. The file object is built with JSONObject
        // so the base64 text, name and path are escaped as JSON; jsonStr is the config
        // applyFileTranscode already serialised and is appended unchanged as the second argument.
        // If serialisation fails, dataUrl stays empty and nothing is sent.
        File file = new File(filePath);
        if (!filePath.startsWith(ASSETS_PATH_HEAD) && (!file.exists() || !file.isFile())) {
            return ;
        }
        String fileName = file.getName();
        String contentType = "";
        String extension = MimeTypeMap.getFileExtensionFromUrl(filePath);
        if (!TextUtils.isEmpty(extension)) {
            contentType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.toLowerCase());
        }
        TIWLogger.ILOG(TAG," applyFileTranscode:"+contentType + "|" + jsonStr);
        String dataUrl = "";
        JSONObject js = new JSONObject();
        try {
            js.put("data", "data:" + contentType + ";base64," + baseStr);
            js.put("name", fileName);
            js.put("userData", filePath);
            dataUrl = js.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if(!TextUtils.isEmpty(dataUrl)) {
            String script = "this.board.applyFileTranscode(" + dataUrl + "," + jsonStr + ")";
            // The script's return value is ignored; progress and results arrive later through
            // on_transcode_progress.
            evaluateJs(script, new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String value) {
                }
            });
        }
    }
//—————————— js交互 js mutual————————————

    /** 加载js脚本。 Load js scripts. */
    private void loadJs(String script) {
        // Runs a script through loadUrl with a javascript: prefix, which gives the caller nothing
        // back. Getters use it because their answer returns through a myandroid bridge method, not
        // through the script's value. Without a WebView, before init or after uninit, the script
        // is only logged and dropped, so a getter waiting for it then runs into its timeout.
        if (mWebView == null) {
            Log.i(TAG, "loadJs error: " + script);
            return ;
        }
        script = "javascript:" +script;
        TIWLogger.ILOG(TAG,"loadJs : " + script);
        mWebView.loadUrl(script);
    }

    /** 加载js脚本，并获取执行结果 load js scripts and get the results of the implementation. */
    private void evaluateJs(String script, ValueCallback valueCallback) {
        // Runs a script and, on API 19 and later, passes its result to valueCallback; a null
        // callback simply discards it. On older systems it falls back to loadUrl and the callback
        // is never called. Without a WebView the script is logged and dropped.
        if (mWebView == null) {
            Log.i(TAG, "loadJs error: " + script);
            return ;
        }
        script = "javascript:" +script;
        TIWLogger.ILOG(TAG,"evaluateJs : " + script);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            mWebView.evaluateJavascript(script,valueCallback);
        } else {
            TIWLogger.ILOG(TAG,"android sdk is too old, use loadurl");
            mWebView.loadUrl(script);
        }
    }

    /** 等待结果返回。Wait for the results to return. */
    private void waitResult() {
        // Uses the basic DEFAULT_WAIT_MILLI timeout.
        waitResult(DEFAULT_WAIT_MILLI);
    }

    /** 等待结果返回。Wait for the results to return. */
    private void waitResult(int milli) {
        // Blocks the calling thread on mSemaphore until notifyResult wakes it or milli ms pass,
        // and returns the same way in both cases; a caller can tell a timeout apart only because
        // getResult then gives null. An interrupt is swallowed and ends the wait early. Waits
        // longer than one second are logged, which DEFAULT_WAIT_LONG makes possible.
        long t = System.currentTimeMillis();
        synchronized (mSemaphore) {
            try {
                mSemaphore.wait(milli);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        if (System.currentTimeMillis() - t > 1000) {
            Log.e(TAG, " wait too long");
        }
    }

    /** 通知结果返回。 Notification results return. */
    private void notifyResult(Object object) {
        // The value is stored before notify so the thread woken inside waitResult finds it in
        // place; notify wakes only one waiting thread.
        mJsResult = object;
        synchronized (mSemaphore) {
            try {
                mSemaphore.notify();
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    /**
     * 获取并清空结果。
     * Get the result and clear it.
     */
    private Object getResult() {
        // Consumes the slot: each stored value goes to at most one getter, and the slot is left
        // null for the next call.
        Object result = mJsResult;
        mJsResult = null;
        return result;
    }

    /** 错误码。 Error */
    private void notifyCallback_onTEBError(int code, String msg) {
        // Fans an error out to every live listener on the caller's thread. The report and log
        // calls sit inside the loop, so they run once per registered reference, including
        // references whose listener has been collected.
        List<WeakReference<TEduBoardCallback>> listData = new ArrayList<WeakReference<TEduBoardCallback>>(callbacks);
        for (WeakReference<TEduBoardCallback> weakRef : listData) {
            TEduBoardCallback callback = weakRef.get();
            TIWLogger.REPORT(4, "onTEBError", String.format("onTEBError( %d , %s)", code,msg),"",0, "", "");
            TIWLogger.ILOG(TAG,"notifyCallback_onTEBError " + code +"|"+msg);
            if (callback != null)
                callback.onTEBError(code, msg);
        }
    }

    /** 警告。 Warning */
    private void notifyCallback_onTEBWarning(int code, String msg) {
        // Same copy-then-dispatch pattern as the error notifier; reached from on_warning and from
        // IM send failures, both posted to the main thread first.
        List<WeakReference<TEduBoardCallback>> listData = new ArrayList<WeakReference<TEduBoardCallback>>(callbacks);
        for (WeakReference<TEduBoardCallback> weakRef : listData) {
            TEduBoardCallback callback = weakRef.get();
            if (callback != null)
                callback.onTEBWarning(code, msg);
        }
    }

    /** 初始化完成。 Initialization is complete. */
    private void notifyCallback_onTEBInit() {
        // Reached from on_init on the main thread once the page reports the board ready.
        List<WeakReference<TEduBoardCallback>> listData = new ArrayList<WeakReference<TEduBoardCallback>>(callbacks);
        for (WeakReference<TEduBoardCallback> weakRef : listData) {
            TEduBoardCallback callback = weakRef.get();
            TIWLogger.ILOG(TAG,"notifyCallback_onTEBInit " + callback);
            if (callback != null)
                callback.onTEBInit();
        }
    }

    /** 历史数据同步完成。 History data synchronization is complete. */
    private void notifyCallback_onTEBHistroyDataSyncCompleted() {
        // The flag is raised before listeners run, so a listener can call syncAndReload from
        // inside its completion callback and pass the check.
        synced.set(true);
        List<WeakReference<TEduBoardCallback>> listData = new ArrayList<WeakReference<TEduBoardCallback>>(callbacks);
        for (WeakReference<TEduBoardCallback> weakRef : listData) {
            TEduBoardCallback callback = weakRef.get();
            if (callback != null)
                callback.onTEBHistroyDataSyncCompleted();
        }
    }

    /** 同步数据调用。Synchronous data calls. */
    private void notifyCallback_onTEBSyncData(String data) {
        // Reached only through onJSEvent_real_time_data when IM sync is off or no channel exists;
        // listeners then have to carry the data to other participants themselves.
        List<WeakReference<TEduBoardCallback>> listData = new ArrayList<WeakReference<TEduBoardCallback>>(callbacks);
        for (WeakReference<TEduBoardCallback> weakRef : listData) {
            TEduBoardCallback callback = weakRef.get();
            if (callback != null)
                callback.onTEBSyncData(data);
        }
    }

    /** 撤销状态改变。 Undo status change. */
    private void notifyCallback_onTEBUndoStatusChanged(boolean status) {
        // Carries the undo availability the page reports through on_can_undo.
        List<WeakReference<TEduBoardCallback>> listData = new ArrayList<WeakReference<TEduBoardCallback>>(callbacks);
        for (WeakReference<TEduBoardCallback> weakRef : listData) {
            TEduBoardCallback callback = weakRef.get();
            if (callback != null)
                callback.onTEBUndoStatusChanged(status);
        }
    }

    /** 恢复状态改变。 Redo status changed. */
    private void notifyCallback_onTEBRedoStatusChanged(boolean status) {
        // Carries the redo availability the page reports through on_can_redo.
        List<WeakReference<TEduBoardCallback>> listData = new ArrayList<WeakReference<TEduBoardCallback>>(callbacks);
        for (WeakReference<TEduBoardCallback> weakRef : listData) {
            TEduBoardCallback callback = weakRef.get();
            if (callback != null)
                callback.onTEBRedoStatusChanged(status);
        }
    }

    /** 图片状态变化 Image status changed. */
    private void notifyCallback_onTEBImageStatusChanged(String boardId , String imgUrl, int code) {
        // Besides on_img_status_changed, Base64WorkRunnable calls this with a read-error status
        // when a local file yields no base64 text.
        List<WeakReference<TEduBoardCallback>> listData = new ArrayList<WeakReference<TEduBoardCallback>>(callbacks);
        for (WeakReference<TEduBoardCallback> weakRef : listData) {
            TEduBoardCallback callback = weakRef.get();
            if (callback != null)
                callback.onTEBImageStatusChanged(boardId, imgUrl, code);
        }
    }

    /** 设置背景图 Set the background image. */
    private void notifyCallback_onTEBSetBackgroundImage(String fileUrl, String userData) {
        List<WeakReference<TEduBoardCallback>> listData = new ArrayList<WeakReference<TEduBoardCallback>>(callbacks);
        // An empty userData is replaced by the file URL, so listeners get a non-empty identifier
        // whenever either is set. Example: userData "" and fileUrl "u" deliver "u".
        if (userData.length() == 0) {
            userData = fileUrl;
        }
        for (WeakReference<TEduBoardCallback> weakRef : listData) {
            TEduBoardCallback callback = weakRef.get();
            if (callback != null)
                callback.onTEBSetBackgroundImage(userData);
        }
    }

    /** 添加图片元素 Add picture element. */
    private void notifyCallback_onTEBAddImageElement(String fileUrl, String userData) {
        List<WeakReference<TEduBoardCallback>> listData = new ArrayList<WeakReference<TEduBoardCallback>>(callbacks);
        // Same fallback as for background images: an empty userData is replaced by the file URL
        // before dispatch.
        if (userData.length() == 0) {
            userData = fileUrl;
        }
        for (WeakReference<TEduBoardCallback> weakRef : listData) {
            TEduBoardCallback callback = weakRef.get();
            if (callback != null)
                callback.onTEBAddImageElement(userData);
        }
    }

    /** 添加元素成功，id element userData Add element succeeded. */
    private void notifyCallback_onTEBAddElement(String id, String userData) {
        // Reports a created element with the id and userData the page sent back through
        // on_add_element.
        List<WeakReference<TEduBoardCallback>> listData = new ArrayList<WeakReference<TEduBoardCallback>>(callbacks);
        for (WeakReference<TEduBoardCallback> weakRef : listData) {
            TEduBoardCallback callback = weakRef.get();
            if (callback != null)
                callback.onTEBAddElement(id, userData);
        }
    }

    /** H5背景 Changes in H5 status. */
    private void notifyCallback_onTEBBackgroundH5StatusChanged(String boardId, String url, int code) {
        // Argument order differs from the bridge: on_H5BackgroundStatusChanged receives (status,
        // url, boardId) and listeners get (boardId, url, status).
        List<WeakReference<TEduBoardCallback>> listData = new ArrayList<WeakReference<TEduBoardCallback>>(callbacks);
        for (WeakReference<TEduBoardCallback> weakRef : listData) {
            TEduBoardCallback callback = weakRef.get();
            if (callback != null)
                callback.onTEBBackgroundH5StatusChanged(boardId, url, code);
        }
    }

    /** 增加白板成功。 The success of adding whiteboard. */
    private void notifyCallback_onTEBAddBoard(List<String> boardIds, String fileId) {
        // The list comes from Arrays.asList over the bridge array, so it is fixed-size and
        // listeners cannot add or remove entries.
        List<WeakReference<TEduBoardCallback>> listData = new ArrayList<WeakReference<TEduBoardCallback>>(callbacks);
        for (WeakReference<TEduBoardCallback> weakRef : listData) {
            TEduBoardCallback callback = weakRef.get();
            if (callback != null)
                callback.onTEBAddBoard(boardIds, fileId);
        }
    }

    /** 删除白板成功。 Delete the whiteboard successfully. */
    private void notifyCallback_onTEBDeleteBoard(List<String> boardIds, String fileId) {
        // Same fixed-size list view as for added boards.
        List<WeakReference<TEduBoardCallback>> listData = new ArrayList<WeakReference<TEduBoardCallback>>(callbacks);
        for (WeakReference<TEduBoardCallback> weakRef : listData) {
            TEduBoardCallback callback = weakRef.get();
            if (callback != null)
                callback.onTEBDeleteBoard(boardIds, fileId);
        }
    }

    /** 切换白板。 Toggle whiteboard. */
    private void notifyCallback_onTEBGotoBoard(String boardId, String fileId) {
        // Called when the page reports a change of the current board, together with the file it
        // belongs to.
        List<WeakReference<TEduBoardCallback>> listData = new ArrayList<WeakReference<TEduBoardCallback>>(callbacks);
        for (WeakReference<TEduBoardCallback> weakRef : listData) {
            TEduBoardCallback callback = weakRef.get();
            if (callback != null)
                callback.onTEBGotoBoard(boardId, fileId);
        }
    }

    /** 当前框选模式。 The current selection mode. */
    private void notifyCallback_onTEBRectSelected() {
        // Called from on_rect_selected with no data.
        List<WeakReference<TEduBoardCallback>> listData = new ArrayList<WeakReference<TEduBoardCallback>>(callbacks);
        for (WeakReference<TEduBoardCallback> weakRef : listData) {
            TEduBoardCallback callback = weakRef.get();
            if (callback != null)
                callback.onTEBRectSelected();
        }
    }

    /** 添加转码文件 Add a transcoded file. */
    private void notifyCallback_onTEBAddTranscodeFile(String fileId) {
        // Called from on_add_transcode_file with the id of the newly added file.
        List<WeakReference<TEduBoardCallback>> listData = new ArrayList<WeakReference<TEduBoardCallback>>(callbacks);
        for (WeakReference<TEduBoardCallback> weakRef : listData) {
            TEduBoardCallback callback = weakRef.get();
            if (callback != null)
                callback.onTEBAddTranscodeFile(fileId);
        }
    }

    /** 删除文件 Delete file. */
    private void notifyCallback_onTEBDeleteFile(String fileId) {
        // Called from on_delete_file with the id of the removed file.
        List<WeakReference<TEduBoardCallback>> listData = new ArrayList<WeakReference<TEduBoardCallback>>(callbacks);
        for (WeakReference<TEduBoardCallback> weakRef : listData) {
            TEduBoardCallback callback = weakRef.get();
            if (callback != null)
                callback.onTEBDeleteFile(fileId);
        }
    }

    /** 切换文件 Switch file. */
    private void notifyCallback_onTEBSwitchFile(String fileId) {
        // Called from on_switch_file when the displayed file changes.
        List<WeakReference<TEduBoardCallback>> listData = new ArrayList<WeakReference<TEduBoardCallback>>(callbacks);
        for (WeakReference<TEduBoardCallback> weakRef : listData) {
            TEduBoardCallback callback = weakRef.get();
            if (callback != null)
                callback.onTEBSwitchFile(fileId);
        }
    }

    /** 文件上传进度 Progress of file upload. */
    private void notifyCallback_onTEBFileUploadProgress(String path, int curoffset, int total, int speed, float percent) {
        // The url that on_file_upload_progress receives is not forwarded; listeners get path,
        // offsets, speed and percent.
        List<WeakReference<TEduBoardCallback>> listData = new ArrayList<WeakReference<TEduBoardCallback>>(callbacks);
        for (WeakReference<TEduBoardCallback> weakRef : listData) {
            TEduBoardCallback callback = weakRef.get();
            if (callback != null)
                callback.onTEBFileUploadProgress(path, curoffset, total, speed, percent);
        }
    }

    /** 文件上传状态 File upload status. */
    private void notifyCallback_onTEBFileUploadStatus(String path, int status, int code, String msg) {
        // The path argument holds whatever on_file_upload_status received as userData.
        List<WeakReference<TEduBoardCallback>> listData = new ArrayList<WeakReference<TEduBoardCallback>>(callbacks);
        for (WeakReference<TEduBoardCallback> weakRef : listData) {
            TEduBoardCallback callback = weakRef.get();
            if (callback != null)
                callback.onTEBFileUploadStatus(path, status, code, msg);
        }
    }

    /** 文件转码进度 File transcoding progress. */
    private void notifyCallback_onTEBTransCodeProgress(String jsonStr) {
        // Parses a transcode progress JSON into a TEduBoardTranscodeFileResult. Every key is
        // optional and absent keys keep their defaults; a parse error stops filling at the failing
        // key, but listeners are still called with what was read. Example:
        // {"status":"PROCESSING","progress":40,"userData":"/a.pptx"} yields the processing
        // constant, progress 40, empty code and message, and userData "/a.pptx".
        List<WeakReference<TEduBoardCallback>> listData = new ArrayList<WeakReference<TEduBoardCallback>>(callbacks);
        TEduBoardTranscodeFileResult fileInfo = new TEduBoardTranscodeFileResult();
        String code = "";
        String message = "";
        String userData = "";
        try {
            JSONObject object = new JSONObject(jsonStr);
            if (object.has("code"))
                code = object.getString("code");
            if (object.has("message"))
                message = object.getString("message");
            if (object.has("status")) {
                String status = object.getString("status");
                // A status word that is not in transfile_code maps to 0.
                fileInfo.status = transfile_code.containsKey(status) ? transfile_code.get(status) : 0;
            }
            if (object.has("taskId"))
                fileInfo.taskid = object.getString("taskId");
            if (object.has("pages"))
                fileInfo.pages = object.getInt("pages");
            if (object.has("progress"))
                fileInfo.progress = object.getInt("progress");
            if (object.has("resolution"))
                fileInfo.resolution = object.getString("resolution");
            if (object.has("resultUrl"))
                fileInfo.url = object.getString("resultUrl");
            if (object.has("thumbnailResolution"))
                fileInfo.thumbnailResolution = object.getString("thumbnailResolution");
            if (object.has("thumbnailUrl"))
                fileInfo.thumbnailUrl = object.getString("thumbnailUrl");
            if (object.has("title"))
                fileInfo.title = object.getString("title");
            if (object.has("userData"))
                userData = object.getString("userData");
        } catch (Exception e) {
            e.printStackTrace();
        }
        for (WeakReference<TEduBoardCallback> weakRef : listData) {
            TEduBoardCallback callback = weakRef.get();
            if (callback != null)
                callback.onTEBFileTranscodeProgress(userData, code, message, fileInfo);
        }
    }

    /** Cursor步骤的切换。Cursor step switching. */
    private void notifyCallback_onTEBGotoStep(int stepIndex, int totalstep) {
        List<WeakReference<TEduBoardCallback>> listData = new ArrayList<WeakReference<TEduBoardCallback>>(callbacks);
        for (WeakReference<TEduBoardCallback> weakRef : listData) {
            TEduBoardCallback callback = weakRef.get();
            if (callback != null)
                callback.onTEBGotoStep(stepIndex, totalstep);
        }
    }

    /** 白板刷新。whiteboard refresh.*/
    private void notifyCallback_onTEBRefresh() {
        List<WeakReference<TEduBoardCallback>> listData = new ArrayList<WeakReference<TEduBoardCallback>>(callbacks);
        for (WeakReference<TEduBoardCallback> weakRef : listData) {
            TEduBoardCallback callback = weakRef.get();
            if (callback != null)
                callback.onTEBRefresh();
        }
    }

    /** 网页背景切换状态回调。The web background toggle status callback. */
    private void notifyCallback_onTEBH5FileStatusChanged(String jsonStr) {
        // Reads fileId and status from the page's JSON; a missing status keeps the default 1, and
        // a parse failure leaves fid empty and status 1.
        String fid = "";
        int status = 1;
        try {
            JSONObject js = new JSONObject(jsonStr);
            fid = js.has("fileId") ? js.getString("fileId") : "";
            status = js.has("status") ? js.getInt("status") : status;
        } catch (Exception e) {
            e.printStackTrace();
        }
        TIWLogger.DLOG(TAG, "notifyCallback_onTEBH5FileStatusChanged: " + fid + "|" + status);
        List<WeakReference<TEduBoardCallback>> listData = new ArrayList<WeakReference<TEduBoardCallback>>(callbacks);
        for (WeakReference<TEduBoardCallback> weakRef : listData) {
            TEduBoardCallback callback = weakRef.get();
            if (callback != null)
                callback.onTEBH5FileStatusChanged(fid, status);
        }
    }

    /** 视频播放状态改变回调。 Video playback status change callback. */
    private void notifyCallback_onTEBVideoStatusChanged(String jsonStr) {
        // Missing fields default to zero; listeners receive duration before progress, the reverse
        // of the parsing order.
        String fid = "";
        int status = 0;
        float duration = 0;
        float progress = 0;
        try {
            JSONObject js = new JSONObject(jsonStr);
            fid = js.has("fileId") ? js.getString("fileId") : "";
            status = js.has("status") ? js.getInt("status") : 0;
            progress = js.has("progress") ? (float)js.getDouble("progress") : 0;
            duration = js.has("duration") ? (float)js.getDouble("duration") : 0;
        } catch (Exception e) {
            e.printStackTrace();
        }
        List<WeakReference<TEduBoardCallback>> listData = new ArrayList<WeakReference<TEduBoardCallback>>(callbacks);
        for (WeakReference<TEduBoardCallback> weakRef : listData) {
            TEduBoardCallback callback = weakRef.get();
            if (callback != null)
                callback.onTEBVideoStatusChanged(fid, status, duration, progress);
        }
    }

    /** 添加图片文件完成回调。 Images file added callback. */
    private void notifyCallback_onTEBAddImagesFile(String fid) {
        // Called from on_add_images_file with the id of the file built from an image list.
        TIWLogger.DLOG(TAG, "notifyCallback_onTEBAddImagesFile: " + fid);
        List<WeakReference<TEduBoardCallback>> listData = new ArrayList<WeakReference<TEduBoardCallback>>(callbacks);
        for (WeakReference<TEduBoardCallback> weakRef : listData) {
            TEduBoardCallback callback = weakRef.get();
            if (callback != null)
                callback.onTEBAddImagesFile(fid);
        }
    }

    /** 截屏回调。 Screenshot callback. */
    private void notifyCallback_onTEBSnapshot(String jsonStr) {
        // Runs on the worker thread, posted there by on_board_snapshot, so decoding and writing
        // the PNG stay off the main thread. Only paths that snapshot registered are written, and
        // remove consumes the entry, so each request writes at most once; a reply naming an
        // unknown or already used path is logged and dropped with no listener call.
        String pngBase64 = null;
        String userData = null;
        int status = 0;
        String errStr = null;
        try {
            JSONObject js = new JSONObject(jsonStr);
            if( js.has("image") )
                pngBase64 = js.getString("image");
            if( js.has("userData") )
                userData = js.getString("userData");
            if (userData == null || !mSnapshotPaths.remove(userData)) {
                TIWLogger.ELOG(TAG, "notifyCallback_onTEBSnapshot: unrequested path " + userData);
                return;
            }
            // Strips the PNG data-URL prefix so base64ToFile gets raw base64. A missing image
            // leaves pngBase64 null; the resulting exception is caught below and reported as a
            // write error.
            base64ToFile(pngBase64.replace("data:image/png;base64,",""), userData);
        } catch (Exception e) {
            // Any failure here becomes a write error carrying the exception message; if the JSON
            // itself could not be parsed, userData is still null when listeners are told.
            status = TEduBoardErrorCode.TEDU_BOARD_ERROR_WRITE_ERROR;
            errStr = e.getMessage();
        }
        onTEBSnapshot(userData, status,errStr);
    }

    /**
     * Moves the snapshot result from the worker thread to the main thread so listeners receive it
     * there like other page events.
     */
    private void onTEBSnapshot(final String userData , final int status , final String errStr) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                List<WeakReference<TEduBoardCallback>> listData = new ArrayList<WeakReference<TEduBoardCallback>>(callbacks);
                for (WeakReference<TEduBoardCallback> weakRef : listData) {
                    TEduBoardCallback callback = weakRef.get();
                    if (callback != null)
                        callback.onTEBSnapshot(userData, status , errStr);
                }
            }
        });
    }

    /** PPT转H5状态回调。 PPT to H5 status callback. */
    private void notifyCallback_onTEBH5PPTStatusChanged(int statusCode, String fid, String describeMsg) {
        // Called from on_ppt_status_changed with the status code, file id and message.
        List<WeakReference<TEduBoardCallback>> listData = new ArrayList<WeakReference<TEduBoardCallback>>(callbacks);
        for (WeakReference<TEduBoardCallback> weakRef : listData) {
            TEduBoardCallback callback = weakRef.get();
            if (callback != null)
                callback.onTEBH5PPTStatusChanged(statusCode, fid, describeMsg);
        }
    }
//—————— 静态方法 static method——————

    /**
     * 文件转 base64 字符串。File converted to base64 string.
     * @param filePath  文件路径  File Path.
     * @param context 上下文  context.
     * @return 返回base64 字符串。return a base64 string.
     */
    public static String fileToBase64(String filePath, Context context) {
        String base64 = null;
        InputStream in = null;
        try {
            if (filePath.startsWith(ASSETS_PATH_HEAD)) {
                String assetPath = filePath.substring(ASSETS_PATH_HEAD.length());
                in = context.getAssets().open(assetPath);
            } else {
                in = new FileInputStream(new File(filePath));
            }

            // The buffer is sized from available() and filled by one read; only the bytes actually
            // read are encoded. An empty file gives "", which Base64WorkRunnable treats like a
            // failed read.
            byte[] bytes = new byte[in.available()];
            int length = in.read(bytes);
            base64 = Base64.encodeToString(bytes, 0, length,Base64.NO_WRAP);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return base64;
    }

    /**
     *  base64 字符串转文件。base64 string is converted to file
     * @param base64 base64 字符串。 base64 string.
     * @param filePath 文件路径（绝对路径）File path (absolute path).
     */
    public static void base64ToFile(String base64, String filePath) throws Exception {
        // Decodes with DEFAULT flags, which accept line breaks in the input, and writes the bytes
        // to filePath, replacing any existing file. Errors are rethrown;
        // notifyCallback_onTEBSnapshot turns them into a write error.
        byte[] data = Base64.decode(base64 , Base64.DEFAULT);
        File bmpFile = new File(filePath);
        FileOutputStream fos = null;
        try{
            fos = new FileOutputStream(bmpFile);
            fos.write(data);
        }catch(FileNotFoundException e){
            throw e;
        }catch(IOException e){
            throw e;
        }finally{
            if(fos != null){
                try {
                    fos.close();
                } catch (Exception e) {
                    throw e;
                }
            }
        }
    }
//—————— library load method ——————
    void initX5WebCore(Context context) {
        // Both callbacks only log whether the engine core ended up in use.
        QbSdk.PreInitCallback myCallback = new QbSdk.PreInitCallback() {
            @Override
            public void onViewInitFinished(boolean isX5Core) {
                TIWLogger.ILOG(TAG," onViewInitFinished is " + isX5Core);
            }

            @Override
            public void onCoreInitFinished() {
                TIWLogger.ILOG(TAG," onCoreInitFinished ");
            }
        };
        // On Android versions above P, forceSysWebView makes QbSdk use the system WebView instead
        // of its own core.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
            TIWLogger.ILOG(TAG," forceSysWebView ");
            QbSdk.forceSysWebView();
        }
        QbSdk.initX5Environment(context, myCallback);
    }

//—————— public method ——————
    /**
     * 销毁白板。
     * Destroy the whiteboard.
     */
    public void uninit() {
        // Tears down in an order tied to the view: destroy is sent to the page while the WebView
        // still exists, listeners are cleared, and the view is blanked, detached and destroyed.
        // Then the IM channel is released and the worker thread quits safely, so tasks already
        // queued still run. init can be called again afterwards; it starts a new worker and builds
        // a new WebView.
        TIWLogger.ILOG(TAG, " uninit " + this);
        String script = "this.board.destroy()";
        evaluateJs(script, null);
        // Cleared before the page is torn down, so events the page still emits are delivered to no
        // listener.
        callbacks.clear();
        if (mWebView != null) {
            // Replacing the content with empty HTML unloads the board page before the view is
            // destroyed.
            mWebView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            mWebView.clearHistory();
            // The view is removed from its parent before destroy, as WebView requires.
            if (mWebView.getParent() != null) {
                ((ViewGroup) mWebView.getParent()).removeView(mWebView);
            }
            mWebView.destroy();
            mWebView = null;
        }
        if (mIM != null) {
            mIM.release();
            mIM = null;
        }
        if (mWorkThread != null) {
            mWorkThread.quitSafely();
            mWorkThread = null;
        }
        TIWLogger.REPORT(2, "uinit", "","",0, "注销", "");
    }

    /**
     *  添加回调。 Add callback.
     * @param callback  回调。 Callback.
     */
    public void addCallback(TEduBoardCallback callback) {
        // Duplicates are found with equals among live references; a repeated add is logged and
        // ignored. Only a weak reference is stored, so the caller must keep the listener reachable
        // or it stops receiving events.
        for (WeakReference<TEduBoardCallback> weakRef : callbacks) {
            TEduBoardCallback cb = weakRef.get();
            if (cb != null && cb.equals(callback)) {
                TIWLogger.ELOG(TAG, "addCallback duplicate callback" + callback);
                return;
            }
        }
        WeakReference<TEduBoardCallback> weakRef = new WeakReference<TEduBoardCallback>(callback);
        callbacks.add(weakRef);
    }

    /**
     * 删除回调。 Delete callback.
     * @param callback 回调。Callback.
     */
    public void removeCallback(TEduBoardCallback callback) {
        // Removes the first live match only; references to collected listeners stay in the list
        // and the notifiers skip them.
        TIWLogger.ILOG(TAG, "removeCallback " + callback);
        Iterator<WeakReference<TEduBoardCallback>> weakRefIterator = callbacks.iterator();
        while (weakRefIterator.hasNext()) {
            WeakReference<TEduBoardCallback> weakRef = weakRefIterator.next();
            TEduBoardCallback cb = weakRef.get();
            if (cb != null && cb.equals(callback)) {
                weakRefIterator.remove();
                break;
            }
        }
    }

    /**
     * Tells the page that an outgoing IM message was delivered. msg is inserted as a raw
     * JavaScript expression, so it must already be valid script such as a JSON object; an empty
     * message is only logged.
     */
    void addAckData(String msg) {
        if(!TextUtils.isEmpty(msg)) {
            String js = String.format("this.board.addAckData(%s)",msg);
            evaluateJs(js ,  null);
            TIWLogger.REPORT(1, "addAckData", String.format("addAckData( %s )",msg),"",0, "", "");

        } else {
            Log.e(TAG, "msg is null");
        }
    }

    /**
     * 初始化白板模块。Initialize the whiteboard module.
     * @param authParam 鉴权参数。Authentication parameters.
     * @param roomId 房间号。Room ID.
     * @param initParam 初始化参数。Initialization parameters.
     */
    public void init(TEduBoardAuthParam authParam, int roomId , TEduBoardInitParam initParam) {
        // Reset first, so syncAndReload is blocked until this session's history sync completes,
        // even when the arguments are then rejected.
        synced.set(false);
        // A null auth object or a negative room id stops init before any other state changes.
        if (authParam == null || roomId < 0) {
            TIWLogger.ILOG(TAG, "TEduBoardController: Init error:" + authParam + "|" + roomId);
            return;
        }
        TIWLogger.ILOG(TAG, "init (" + authParam.sdkAppId + " , " +authParam.userId + ")|" +  roomId + "|"  + initParam);
        this.mAuthParam = authParam;
        // The mask limits the long to the unsigned 32-bit range; with negatives already rejected,
        // an id such as 1234 is stored unchanged. It is later sent as classId and compared as text
        // against incoming IM group ids.
        this.mRoomId = roomId & 0x0FFFFFFFFL;
        // A null initParam keeps the previous or default parameters.
        if (initParam != null)
            this.mInitPara = initParam;
        // uninit() quits the worker thread; a later init starts a new one.
        if (mWorkThread == null) {
            startWorkThread();
        }
        // 先初始化 IM，再加载页面
        // Initialize IM first, then load the page
        if (this.mInitPara.timSync) {
            // A new channel is made on each init with IM sync on. If its init fails, the error is
            // posted to listeners on the main thread and loading continues.
            mIM = new IMChannel();
            if (!mIM.init(mContext, this)) {
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        notifyCallback_onTEBError(TEduBoardErrorCode.TEDU_BOARD_ERROR_TIM_INVALID, "TIM Failed");
                    }
                });
            }
        }
        // Starts the page load; everything that needs the auth and init parameters happens later
        // in onPageFinished.
        initWebview();
        // Logger settings tie later log lines and reports to this app, room and user; log files go
        // under external storage.
        TIWLoggerConfig tiwconfig = new TIWLoggerConfig();
        tiwconfig.nativeSdkVersion = getVersion();
        tiwconfig.webSdkVersion = WEB_VERSION;
        tiwconfig.business = "tiw_board_sdk";
        tiwconfig.enterId = "";
        tiwconfig.sdkAppId = authParam.sdkAppId;
        tiwconfig.roomId = roomId;
        tiwconfig.userId = authParam.userId;
        tiwconfig.fileDir = Environment.getExternalStorageDirectory().getAbsolutePath();
        TIWLogger.CONFIG(tiwconfig);
        // Logs a device and SDK summary once per init.
        TIWLogger.ILOG(TAG, String.format(
                " \n" + "===============================================================================\n" +
                        "============== DeviceType: %s\n"  +
                        "============== SystemVersion: %s\n" +
                        "============== AndroidSdkVersion: %s\n" +
                        "============== NativeSdkVerion: %s\n" +
                        "============== WebSdkVersion: %s\n" +
                        "============== SdkAppId: %d\n" +
                        "============== RoomId: %d\n" +
                        "============== UserId: %s\n" +
                        "============== SDK文档: https://docs.board.example/document/product/1137/37901\n"+
                        "===============================================================================",
                Build.BRAND + Build.MODEL,
                Build.VERSION.RELEASE, Build.VERSION.SDK_INT,
                getVersion(), WEB_VERSION,
                authParam.sdkAppId, roomId, authParam.userId
        ));
    }

    /**
     * 获取白板渲染View。
     * Get the whiteboard rendering View.
     */
    public View getBoardRenderView() {
        // Detaches the view from any earlier container so the caller can add it to a new one,
        // since addView throws for a view that still has a parent. Returns null before init or
        // after uninit.
        if (mWebView != null && mWebView.getParent() != null){
            ((ViewGroup)mWebView.getParent()).removeView(mWebView);
        }
        return mWebView;
    }

    /**
     * 增加同步数据（IM消息）。
     * Add synchronization data (IM messages).
     * @param msg 数据（IM消息）。 data (IM)。
     */
    public void addSyncData(String msg) {
        // An empty message is logged and ignored.
        if (TextUtils.isEmpty(msg)) {
            TIWLogger.ELOG(TAG, "TEduBoardController: AddSyncData parameter error");
            return;
        }
        // Messages arriving before the page has loaded are logged and dropped, not queued.
        if (mLoadFinished) {
            // Escaped so the message fits inside the single-quoted argument of the page's global
            // onRecvBoardMessage.
            String escaped = stringEscape(msg);
            String js = "onRecvBoardMessage('" + escaped + "')";
            evaluateJs(js, null);
            TIWLogger.REPORT(1, "addSyncData", String.format("addSyncData( %s )",msg),"",0, "", "");

        } else {
            TIWLogger.ELOG(TAG, "TEduBoardController: error, board is not load finished.");
        }
    }

    /**
     * 设置是否同步数据。
     * Set whether to synchronize data.
     * @param bEnable：true、false   true、false
     */
    public void setDataSyncEnable(boolean bEnable) {
        // The boolean concatenates into the literal true or false in the script.
        String js = BOARD_OBJ + "setDataSyncEnable(" +bEnable+")";
        evaluateJs(js, null);
    }

    /**
     * 获取当前同步状态。Get the current synchronization status.
     * @return true、 false  true、false
     */
    public boolean isDataSyncEnable() {
        // Pattern shared by every synchronous getter: the script stores the board's answer and
        // passes it to a myandroid bridge method, which calls notifyResult; this thread waits up
        // to DEFAULT_WAIT_MILLI and then reads the slot. On timeout or a non-string answer this
        // getter reports sync as enabled.
        String js = "var ret = this.board.isDataSyncEnable(); " +
                "myandroid.onDataSyncEnable(ret)";
        loadJs(js);
        waitResult();
        Object result = getResult();
        if (result != null && result instanceof String) {
            return ((String)result).equals(JS_TRUE);
        }
        return true;
    }

    /**
     * 清除所有的并重置白板数据。Remove all and reset the whiteboard data.
     */
    public void reset() {
        // Sent without waiting for a result.
        String js = BOARD_OBJ + "reset()";
        evaluateJs(js,null);
    }

    //—————————— WebView ——————————
    void initWebview() {
        // Builds or reuses the WebView, installs the clients and the bridge, starts loading the
        // board page and arms the load timeout. Called from init; board initialisation waits for
        // onPageFinished.
        TIWLogger.ILOG(TAG, "initWebview  ");
        WebViewClient webViewClient = new WebViewClient(){
            @Override
            public void onPageStarted(WebView webView, String url, Bitmap favicon) {
                super.onPageStarted(webView, url, favicon);
                TIWLogger.ILOG(TAG, "webview onPageStarted");
            }

            @Override
            public void onPageFinished(WebView webView, String url) {
                TIWLogger.ILOG(TAG, "webview progress onPageFinished  " + webView + "|" + url + "|" + mLoadFinished);
                // Any finish, including a later navigation, cancels the pending load timeout.
                mMainHandler.removeMessages(MSG_H5_LOAD_TIME_OUT);
                // The flag makes initBoard run once per load started by initWebview, even if the
                // page finishes more than once.
                if(!mLoadFinished) {
                    mLoadFinished = true;
                    String retJson = "";
                    JSONObject json = new JSONObject();
                    try {
                        json.put("id","board");
                        // The room id is sent as classId. mAuthParam is non-null here because init
                        // returns before loading when it is null.
                        json.put("classId",mRoomId);
                        json.put("boardMode",1);
                        json.put("sdkAppId",mAuthParam.sdkAppId);
                        json.put("userId",mAuthParam.userId);
                        json.put("userSig",mAuthParam.userSig);
                        json.put("platform", "Android");
                        json.put("nativeVersion", TEduBoardControllerImpl.getVersion());
                        json.put("ratio", mInitPara.ratio);
                        json.put("drawEnable", mInitPara.drawEnable);
                        json.put("textStyle", mInitPara.textStyle);
                        json.put("textSize", mInitPara.textSize);
                        // Colours go to the page as the strings toRGBA produces.
                        json.put("textColor", mInitPara.textColor.toRGBA());
                        json.put("brushColor", mInitPara.brushColor.toRGBA());
                        json.put("brushThin", mInitPara.brushThin);
                        json.put("toolType", mInitPara.toolType);
                        json.put("globalBackgroundColor", mInitPara.globalBackgroundColor.toRGBA());
                        json.put("preloadDepth", mInitPara.preloadDepth);
                        json.put("smoothLevel", mInitPara.smoothLevel);
                        json.put("dataSyncEnable", mInitPara.dataSyncEnable);
                        json.put("contentFitMode", mInitPara.contentFitMode);
                        json.put("progressEnable", mInitPara.progressEnable);
                        json.put("imageTimeout", mInitPara.imageTimeout);
                        // Shares the logger's session id and random value with the page.
                        json.put("sessionId", TIWLogger.SESSIONID());
                        json.put("globalRandom", TIWLogger.GLOBALRANDOM());
                        // The progress bar address is sent only when progress display is on and an
                        // address is set.
                        if (mInitPara.progressEnable && !TextUtils.isEmpty(mInitPara.progressBarUrl)) {
                            json.put("progressBarUrl", mInitPara.progressBarUrl);
                        }
                        retJson = json.toString();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // If building the JSON failed, initBoard is not sent; the failure is only
                    // logged and reported.
                    if (!TextUtils.isEmpty(retJson)) {
                        String js = "initBoard("+retJson+")";
                        evaluateJs(js, new ValueCallback<String>() {
                            @Override
                            public void onReceiveValue(String value) {
                                TIWLogger.ILOG(TAG, "onReceiveValue: 11 " + value);
                            }
                        });
                        TIWLogger.REPORT(2, "onBoardInit", "","",0, "白板鉴权成功", "");
                    } else {
                        TIWLogger.ELOG(TAG, "TEduBoardInitParam error ");
                        TIWLogger.REPORT(4, "onBoardError", "","",0, "白板错误", "");
                    }
                }
                super.onPageFinished(webView, url);
            }

            @Override
            public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
                super.onReceivedError(webView, errorCode, description, failingUrl);
                TIWLogger.ELOG(TAG, "onReceivedError error " + errorCode + "|" + description + "|" + failingUrl);
                mMainHandler.removeMessages(MSG_H5_LOAD_TIME_OUT);
                if (failingUrl != null && failingUrl.equals(mBoardUrl)) {
                    notifyCallback_onTEBError(TEduBoardErrorCode.TEDU_BOARD_ERROR_LOAD, "load board error: " + errorCode + " | " + description);
                }
            }

            // 资源加载失败的回调
            // Callback for failed resource loading
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // Newer error callback, called for any failed resource: cancels the load timeout
                // and reports a load error when the request matches mBoardUrl.
                super.onReceivedError(view, request, error);
                mMainHandler.removeMessages(MSG_H5_LOAD_TIME_OUT);
                String path = request.getUrl().getPath();
                if (!TextUtils.isEmpty(path) && path.equals(mBoardUrl)) {
                    notifyCallback_onTEBError(TEduBoardErrorCode.TEDU_BOARD_ERROR_LOAD, "load board error: " + error.getErrorCode() + " | " + error.getDescription());
                }
                // Failures other than about:blank are logged with the full request URL.
                if (!TextUtils.isEmpty(path) && !path.contains("about:blank")) {
                    TIWLogger.ELOG(TAG, "onReceivedError xx error " + request.getUrl().toString());
                }
            }

            // webview 发起http请求失败回调
            // Failure of webview to initiate an http request
            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                super.onReceivedHttpError(view, request, errorResponse);
                // HTTP error statuses are only logged; they neither cancel the timeout nor reach
                // listeners.
                TIWLogger.ELOG(TAG, "onReceivedError onReceivedHttpError error " + request.getUrl().toString());
                errorResponse.getStatusCode();
            }
        };
        // JavaScript prompt and confirm dialogs are logged and left to default handling.
        WebChromeClient webChromeClient = new WebChromeClient() {
            @Override
            public boolean onJsPrompt(WebView webView, String url, String message, String defaultValue, JsPromptResult jsPromptResult) {
                Log.i(TAG, "onJsPrompt: ");
                return super.onJsPrompt(webView, url, message, defaultValue, jsPromptResult);
            }

            @Override
            public boolean onJsConfirm(WebView webView, String url, String message, JsResult result) {
                Log.i(TAG, "onJsConfirm: ");
                return super.onJsConfirm(webView, url, message, result);
            }
        };
        // A view kept from an earlier init is cleared and reused; after uninit the field is null,
        // so a new one is built.
        if (mWebView == null) {
            mWebView = new WebView(mContext);
        }else {
            mWebView.clearView();
        }
        WebSettings webSettings = mWebView.getSettings();
        // The board is a JavaScript app, so scripts must be enabled.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setAllowFileAccess(false);
        // Fixed at 100 percent so the system font size setting does not rescale text on the board.
        webSettings.setTextZoom(100);
        // Lets media start without a user gesture, for example when playVideo is called from
        // native code.
        webSettings.setMediaPlaybackRequiresUserGesture(false);
        // 允许加载网络图片
        // Allow loading network images
        webSettings.setBlockNetworkImage(false);
        // 允许混合内容
        // Allow mixed content
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // With mixed content allowed, the https board page may also load plain http resources.
            webSettings.setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        mWebView.setWebViewClient(webViewClient);
        mWebView.setWebChromeClient(webChromeClient);
        // 请求触摸焦点
        // Request focus from touch
        mWebView.requestFocusFromTouch();

        // Cleared before loading so onPageFinished sends initBoard for this load.
        mLoadFinished = false;
        // The bridge name must match the "myandroid" object the getter scripts call; each init
        // attaches a new JSCallback holding the controller weakly.
        mWebView.addJavascriptInterface(new JSCallback(this), "myandroid");

        // The address contains WEB_VERSION, so native code and page script load as a matching
        // pair.
        mBoardUrl = "https://res.board.example/board/"+ WEB_VERSION +"/TEduBoard_Android.html";
        mWebView.loadUrl(mBoardUrl);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            /* 设置WebView也可以调试JS */
            WebView.setWebContentsDebuggingEnabled(true);
        }
        // Unless onPageFinished, an error callback or a runtime error from the page removes it
        // first, this message fires after H5_LOAD_TIMEOUT (15 s) and MyMainHandler reports a load
        // error.
        mMainHandler.sendEmptyMessageDelayed(MSG_H5_LOAD_TIME_OUT, H5_LOAD_TIMEOUT);
        TIWLogger.REPORT(2, "loadHtml", "","",0, "加载html", "");
    }
//—————————— 基本设置及获取 base setting and get————————————

    /**
     * 打开和关闭白板绘制功能。Open and close the whiteboard drawing features.
     * @param bEnable：true、false  true、false
     */
    public void setDrawEnable(boolean bEnable) {
        // Sent without waiting; the boolean becomes the literal true or false.
        String js = BOARD_OBJ + "setDrawEnable(" +bEnable+")";
        evaluateJs(js, null);
        TIWLogger.REPORT(2, "setDrawEnable", String.format("setDrawEnable( %b )",bEnable),"",0, "", "");

    }

    /**
     * 获取当前绘图状态。Get the current drawing status.
     * @return  true、false  true、false
     */
    public boolean isDrawEnable() {
        // Returns false when the page does not answer in time.
        String js = "var ret = this.board.isDrawEnable(); " +
                "myandroid.onGetIsDrawEnable(ret)";
        loadJs(js);
        waitResult();
        Object result = getResult();
        if (result != null && result instanceof String) {
            return ((String)result).equals(JS_TRUE);
        }
        return false;
    }

    /**
     * 设置全局画布底色。 Set the global background color.
     * @param color 颜色，分为R，G，B，alpha。 Color with R, G, B, alpha.
     */
    public void setGlobalBackgroundColor(TEduBoardColor color) {
        // Null colours are rejected with a log line and nothing is sent.
        if (color == null) {
            TIWLogger.ELOG(TAG, "TEduBoardController: SetDefaultBackgroundColor parameter error");
            return;
        }
        String rgba = color.toRGBA();
        String js = BOARD_OBJ + "setGlobalBackgroundColor('" +rgba+"')";
        evaluateJs(js, null);
        TIWLogger.REPORT(2, "setGlobalBackgroundColor", String.format("setGlobalBackgroundColor( %s )",rgba),"",0, "", "");

    }

    /**
     * 获取全局画布底色。 Get the global background color.
     */
    public TEduBoardColor getGlobalBackgroundColor() {
        // The answer goes through parseWebColor, so a timeout or unreadable answer yields opaque
        // white.
        String js = "var ret = this.board.getGlobalBackgroundColor(); " +
                "myandroid.onGetDefaultBackgroundColor(ret)";

        loadJs(js);
        waitResult();
        Object result = getResult();
        return parseWebColor(result);
    }

    /**
     * 设置背景颜色。 Set the background color.
     * @param color 背景颜色，分为R，G，B，alpha。 The background color with R, G, B, alpha.
     */
    public void setBackgroundColor(TEduBoardColor color) {
        // Null colours are rejected before anything is sent.
        if (color == null) {
            TIWLogger.ELOG(TAG, "TEduBoardController: SetBackgroundColor parameter error");
            return;
        }
        String rgba = color.toRGBA();
        String js = BOARD_OBJ + "setBackgroundColor('" +rgba+"')";
        evaluateJs(js, null);
        TIWLogger.REPORT(2, "setBackgroundColor", String.format("setBackgroundColor( %s )",rgba),"",0, "", "");
    }

    /**
     * 获取当前背景色设置。Get the current background color.
     * @return 当前背景色。current background colour.
     */
    public TEduBoardColor getBackgroundColor() {
        // As with the global colour, a timeout yields opaque white.
        String js = "var ret = this.board.getBackgroundColor(); " +
                "myandroid.onGetBackgroundColor(ret)";
        loadJs(js);
        waitResult();
        Object result = getResult();
        return parseWebColor(result);
    }

    /** 设置工具。Setting tools.*/
    public void setToolType(int tool) {
        // Negative tool ids are rejected; other values go to the page unchecked.
        if (tool < 0) {
            TIWLogger.ELOG(TAG,"TEduBoardController: SetToolType parameter error : " + tool);
            return ;
        }

        String js = BOARD_OBJ + "setToolType(" +tool+")";
        evaluateJs(js, null);
        TIWLogger.REPORT(2, "setToolType", String.format("setToolType( %d )",tool),"",0, "", "");
    }

    /** 获取工具类型。 */
    public int getToolType() {
        // The answer is parsed as an integer; a timeout or non-numeric answer yields the pen tool.
        String js = "var ret = this.board.getToolType(); " +
                "myandroid.onGetToolType(ret)";

        loadJs(js);
        waitResult();
        Object result = getResult();
        if (result != null && result instanceof String) {
            try {
                return Integer.valueOf((String) result);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return TEduBoardToolType.TEDU_BOARD_TOOL_TYPE_PEN;
    }

    /**
     * 设置画笔颜色。Set the brush color.
     * @param color 画笔颜色，分为R，G，B，alpha。 Brush color with R, G, B, alpha.
     */
    public void setBrushColor(TEduBoardColor color) {
        // A null colour is logged and ignored.
        if (color == null) {
            TIWLogger.ELOG(TAG, "TEduBoardController: setColor parameter error");
            return ;
        }
        String rgba = color.toRGBA();
        String js = BOARD_OBJ + "setBrushColor('" +rgba+"')";
        evaluateJs(js, null);
        TIWLogger.REPORT(2, "setBrushColor", String.format("setBrushColor( %s )",rgba),"",0, "", "");
    }

    /** 获取当前画笔颜色。 Get the current brush color.*/
    public TEduBoardColor getBrushColor() {
        // A timeout or unreadable answer gives opaque white.
        String js = "var ret = this.board.getBrushColor(); " +
                "myandroid.onGetBrushColor(ret)";
        loadJs(js);
        waitResult();
        Object result = getResult();
        return parseWebColor(result);
    }

    /**
     * 设置画笔粗细。Set the thickness of the brush.
     * @param thin 画笔粗细。The thickness of the brush.
     */
    public void setBrushThin(int thin) {
        // Zero or negative thickness is rejected.
        if (thin <= 0) {
            TIWLogger.ELOG(TAG, "TEduBoardController: SetBrushThin parameter error");
            return ;
        }
        String js = BOARD_OBJ + "setBrushThin(" +thin+")";
        evaluateJs(js, null);
        TIWLogger.REPORT(2, "setBrushThin", String.format("setBrushThin( %d )",thin),"",0, "", "");
    }

    /**
     * 获取当前画笔粗细。 Get the current thickness of the brush.
     * @return 画笔粗细。The thickness of the brush.
     */
    public int getBrushThin() {
        // Parsed as an integer; a timeout or bad answer gives 0.
        String js = "var ret = this.board.getBrushThin(); " +
                "myandroid.onGetBrushThin(ret)";
        loadJs(js);
        waitResult();
        Object result = getResult();
        if (result != null && result instanceof String) {
            try {
                return Integer.valueOf((String) result);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return 0;
    }

    /**
     * 设置文字颜色。Set the text color.
     * @param color 文字颜色，分为R，G，B，alpha。 Text color with R, G, B, alpha.
     */
    public void setTextColor(TEduBoardColor color) {
        // A null colour is logged and ignored.
        if (color == null) {
            TIWLogger.ELOG(TAG, "TEduBoardController: setTextColor parameter error");
            return ;
        }
        String rgba = color.toRGBA();
        String js = BOARD_OBJ + "setTextColor('" +rgba+"')";
        evaluateJs(js, null);
        TIWLogger.REPORT(2, "setTextColor", String.format("setTextColor( %s )",rgba),"",0, "", "");
    }

    /** 获取当前文字颜色。 Get the current text color.*/
    public TEduBoardColor getTextColor() {
        // A timeout or unreadable answer gives opaque white.
        String js = "var ret = this.board.getTextColor(); " +
                "myandroid.onGetTextColor(ret)";
        loadJs(js);
        waitResult();
        Object result = getResult();
        return parseWebColor(result);
    }

    /**
     * 设置当前文字大小。Set the current text size.
     * @param textSize 字体大小。text size.
     */
    public void setTextSize(int textSize) {
        // Only positive sizes are sent.
        if (textSize <= 0) {
            TIWLogger.ELOG(TAG, "TEduBoardController: SetTextSize parameter error size: " + textSize);
            return ;
        }
        String js = BOARD_OBJ + "setTextSize(" +textSize+")";
        evaluateJs(js, null);
        TIWLogger.REPORT(2, "setTextSize", String.format("setTextSize( %d )",textSize),"",0, "", "");
    }

    /** 获取当前文字大小。Get the current text size.*/
    public int getTextSize() {
        // Parsed as an integer; a timeout or bad answer gives 0.
        String js = "var ret = this.board.getTextSize(); " +
                "myandroid.onGetTextSize(ret)";
        loadJs(js);
        waitResult();
        Object result = getResult();
        if (result != null && result instanceof String) {
            try {
                return Integer.valueOf((String) result);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return 0;
    }

    /**
     * 设置文字样式。Set the text style.
     * @param textStyle 文字样式。text style.
     */
    public void setTextStyle(int textStyle) {
        // Negative styles are rejected.
        if (textStyle < 0) {
            TIWLogger.ELOG(TAG, "TEduBoardController: setTextStyle parameter error style: " + textStyle);
            return ;
        }
        String js = BOARD_OBJ + "setTextStyle(" +textStyle+")";
        evaluateJs(js, null);
        TIWLogger.REPORT(2, "setTextStyle", String.format("setTextStyle( %d )",textStyle),"",0, "", "");
    }

    /**
     * 获取当前文字样式。Get the current text style.
     * @return 文字样式。text style.
     */
    public int getTextStyle() {
        // A timeout or bad answer gives the normal text style.
        String js = "var ret = this.board.getTextStyle(); " +
                "myandroid.onGetTextStyle(ret)";
        loadJs(js);
        waitResult();
        Object result = getResult();
        if (result != null && result instanceof String) {
            try {
                return Integer.valueOf((String) result);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return TEduBoardTextStyle.TEDU_BOARD_TEXT_STYLE_NORMAL;
    }
    /** 删除当前白板所有绘制。Delete all drawing of the current whiteboard.*/
    public void clear(boolean force_clear_mag) {
        // The one-argument form sends only the multimedia flag and leaves the draws flag to the
        // page.
        String js = BOARD_OBJ + "clear(" +(force_clear_mag)+")";
        evaluateJs(js, null);
        TIWLogger.REPORT(2, "clear", String.format("clear( %b )",force_clear_mag),"",0, "", "");
    }
    /**
     * 删除当前白板所有绘制。Delete all drawing of the current whiteboard.
     * @param force_clear_mag 是否同时清除多媒体元素。 Whether to also clear multimedia elements.
     * @param force_clear_draws 是否清除绘制线条。 Whether to clear the drawn lines.
     */
    public void clear(boolean force_clear_mag, boolean force_clear_draws) {
        // Both flags go in order, so (true, false) sends clear(true,false).
        String js = BOARD_OBJ + "clear(" +(force_clear_mag+","+force_clear_draws)+")";
        evaluateJs(js, null);
        TIWLogger.REPORT(2, "clear", String.format("clear( %b , %b)",force_clear_mag,force_clear_draws),"",0, "", "");
    }

    /**
     * 设置当前白板背景图。支持本地图片或在线图片（不支持 http 协议）。
     * Set the current board background image. Local or online images are supported (http protocol is not).
     * @param url 图片URL。picture url.
     * @param mode 图片的显示模式。The display mode of the picture.
     */
    public void setBackgroundImage(String url , int mode) {
        // Chooses between three paths. An http: address is refused. A string that is neither an
        // asset path nor an existing file, such as an https address, goes to the page unchanged. A
        // local file or asset is read to base64 on the worker thread and finished by
        // setBackgroundImage_Internal on the main thread.
        if (!TextUtils.isEmpty(url) && url.startsWith("http:")) {
            TIWLogger.ELOG(TAG, "setBackgroundImage error, this is http protocol: "+url);
            return ;
        }
        if(!TextUtils.isEmpty(url)) {
            File file = new File(url);
            if (!url.startsWith(ASSETS_PATH_HEAD) && (!file.exists() || !file.isFile())) {
                TIWLogger.WLOG(TAG, "setBackgroundImage 22222 path:"+url);
                String js = BOARD_OBJ + "setBackgroundImage('" +(url)+ "'," + mode+")";
                evaluateJs(js, null);
                TIWLogger.REPORT(2, "setBackgroundImage", String.format("setBackgroundImage( %s, %d )",url,mode),"",0, "", "");
                return;
            }
            TIWLogger.WLOG(TAG, "setBackgroundImage 111111 path:"+url);
            // The display mode travels as the job's para and comes back as Base64Result.para.
            Base64WorkRunnable work = new Base64WorkRunnable(this , url , mode,Base64WorkRunnable.ACTION_SET_BACKGROUND_IMG,null);
            mWorkHandler.post(work);
        }else{
            TIWLogger.ELOG(TAG, "TEduBoardController: setBackgroundImage parameter error");
        }
    }

    /**
     * 设置背景h5，将网页作为背景。Set the background h5, use the web page as the background.
     * @param url 网页URL。web url.
     */
    public void setBackgroundH5(String url) {
        if (!TextUtils.isEmpty(url)) {
            // The address goes to the page unchanged; status changes return through
            // on_H5BackgroundStatusChanged.
            String js = BOARD_OBJ + "setBackgroundH5('" + url + "')";
            evaluateJs(js, null);
            TIWLogger.REPORT(2, "setBackgroundH5", String.format("setBackgroundH5( %s )",url),"",0, "", "");
        }else{
            TIWLogger.ELOG(TAG, "TEduBoardController: setBackgroundH5 parameter error");
        }
    }

    /** 撤销上一次绘制。Undo the last drawing.*/
    public void undo() {
        // Undo and redo availability changes come back through on_can_undo and on_can_redo.
        String js = BOARD_OBJ + "undo()";
        evaluateJs(js, null);
        TIWLogger.REPORT(2, "undo", "","",0, "", "");
    }

    /** 恢复上一次撤销。Recover the last undo.*/
    public void redo() {
        String js = BOARD_OBJ + "redo()";
        evaluateJs(js, null);
        TIWLogger.REPORT(2, "redo", "","",0, "", "");
    }

    /**
     * 设置下次输入的文本。Set the text of the next text input.
     * @param text 文本内容。text.
     * @param fake true、false  true、false
     */
    public void setNextTextInput(String text, boolean fake) {
        // The text is escaped so quotes in it cannot end the literal; fake is sent as a bare
        // boolean.
        String js = BOARD_OBJ + "setNextTextInput('" +stringEscape(text)+"'," + fake+")";
        evaluateJs(js, null);
        TIWLogger.REPORT(2, "setNextTextInput", String.format("setNextTextInput( %s, %b)",text,fake),"",0, "", "");
    }


    /**
     * 设置椭圆绘制模式。Set the ellipse drawing mode.
     * @param mode 模式。 mode.
     */
    public void setOvalDrawMode(int mode) {
        // The mode is sent unchecked.
        String js = BOARD_OBJ + "setOvalDrawMode(" +(mode)+")";
        evaluateJs(js, null);
        TIWLogger.REPORT(2, "setOvalDrawMode", String.format("setOvalDrawMode( %d)",mode),"",0, "", "");
    }

    /**
     * 获取当前椭圆绘制模式。 Get the current ellipse drawing mode.
     * @return 返回当前模式。return the current mode.
     */
    int getOvalDrawMode() {
        // Returns the fixed-start mode when the page does not answer.
        String js = "var ret = this.board.getOvalDrawMode(); " +
                "myandroid.onGetOvalDrawMode(ret)";
        loadJs(js);
        waitResult();
        Object result = getResult();
        if (result != null && result instanceof String) {
            try {
                return Integer.valueOf((String) result);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return TEduBoardOvalDrawMode.TEDU_BOARD_OVAL_DRAW_MODE_FIX_START;
    }

    /**
     * 设置线条风格。 Set the line style.
     * @param lineStyle 线条风格。Line style.
     */
    void setLineStyle(TEduBoardLineStyle lineStyle) {
        // Serialises the three style fields as JSON; if that fails nothing is sent and an error is
        // logged.
        String data = "";
        JSONObject json = new JSONObject();
        try {
            json.put("lineType", lineStyle.lineType);
            json.put("startArrowType", lineStyle.startArrowType);
            json.put("endArrowType", lineStyle.endArrowType);
            data = json.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if(!TextUtils.isEmpty(data)) {
            String js = BOARD_OBJ + "setLineStyle(" +(data)+")";
            evaluateJs(js, null);
            TIWLogger.REPORT(2, "setLineStyle", String.format("setLineStyle( %s)",data),"",0, "", "");
        } else {
            Log.e(TAG, "setLineStyle error");
        }
    }

    /**
     * 获取线条风格。 Get the line style.
     * @return 返回线条风格。 Returns the line style.
     */
    TEduBoardLineStyle getLineStyle() {
        // The page's style object is turned into JSON text before crossing the bridge, since the
        // bridge method takes a String. Missing keys fall back to a solid line without arrows; a
        // timeout or parse failure returns a default-constructed style.
        String js = "var ret = this.board.getLineStyle(); " +
                "var jsonStr = JSON.stringify(ret); " +
                "myandroid.onGetLineStyle(jsonStr)";
        loadJs(js);
        waitResult();
        Object result = getResult();
        TEduBoardLineStyle lineStyle = new TEduBoardLineStyle();
        if (result != null && result instanceof String) {
            String data = (String)result;
            Log.i(TAG,"getLineStyle:"+ data);
            try {
                JSONObject jsonObj = new JSONObject(data);
                lineStyle.lineType = jsonObj.has("lineType") ? jsonObj.getInt("lineType") : TEduBoardLineType.TEDU_BOARD_LINE_TYPE_SOLID;
                lineStyle.startArrowType = jsonObj.has("startArrowType") ? jsonObj.getInt("startArrowType") : TEduBoardArrowType.TEDU_BOARD_ARROW_TYPE_NONE;
                lineStyle.endArrowType = jsonObj.has("endArrowType") ? jsonObj.getInt("endArrowType") : TEduBoardArrowType.TEDU_BOARD_ARROW_TYPE_NONE;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return lineStyle;
    }

    /**
     * 设置手写输入模式。 Set the handwriting mode.
     * @param enable 是否启用。 Is enabled.
     */

    void setHandwritingEnable(boolean enable) {
        // Sent without waiting for a result.
        String js = BOARD_OBJ + "setHandwritingEnable(" +enable+")";
        evaluateJs(js, null);
        TIWLogger.REPORT(2, "setHandwritingEnable", String.format("setHandwritingEnable( %b)",enable),"",0, "", "");
    }

    /**
     * 是否开启手写模式。 Whether the handwriting mode is enabled.
     * @return 是否开启手写模式 whether the handwriting mode is enabled
     */
    boolean isHandwritingEnable() {
        // Boolean.valueOf accepts "true" in any letter case and maps every other answer, including
        // a timeout, to false.
        String js = "var ret = this.board.isHandwritingEnable(); " +
                "myandroid.onisHandwritingEnable(ret)";
        loadJs(js);
        waitResult();
        boolean enable = false;
        Object result = getResult();
        if (result != null && result instanceof String) {
            try {
                enable = Boolean.valueOf((String) result);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        TIWLogger.REPORT(2, "isHandwritingEnable", "","",0, "", "");

        return enable;
    }

    /**
     * 添加白板。Add whiteboard.
     * @param boardid 指定白板ID，传入空字符串则由SDK生成白板ID。 Specify the whiteboard ID, pass in an empty string to generate the whiteboard ID from the SDK.
     * @return 返回白板ID。return the whiteboard ID.
     */
    public String addBoard(String boardid) {
        // Addresses starting with http: are refused with an empty string, unlike the null returned
        // on timeout.
        if (!TextUtils.isEmpty(boardid) && boardid.startsWith("http:")) {
            TIWLogger.ILOG(TAG, "addBoard error, this is http protocol: "+boardid);
            return "";
        }
        String js = "";
        // An empty id calls addBoard with no argument so the page makes the id; otherwise the
        // given id is sent quoted.
        if (TextUtils.isEmpty(boardid))
            js = "var ret = this.board.addBoard();" +
                    "myandroid.onGetAddBoard(ret)";
        else
            js =  "var ret = this.board.addBoard('" +
                    (boardid)+"'); " +
                    "myandroid.onGetAddBoard(ret)";
        loadJs(js);
        waitResult();
        TIWLogger.REPORT(2, "addBoard", String.format("addBoard( %s)",boardid),"",0, "", "");

        Object result = getResult();
        if (result != null && result instanceof String) {
            return (String)result;
        }
        return null;
    }

    /**
     * 删除白板。Delete the whiteboard.
     * @param boardid 若选填boardid，删除指定白板。 If the selected boardid, delete the specified whiteboard.
     */
    public void deleteBoard(String boardid) {
        // An empty id sends deleteBoard with no argument, leaving the choice of board to the page.
        String js = "";
        if (TextUtils.isEmpty(boardid))
            js = BOARD_OBJ + "deleteBoard()";
        else
            js = BOARD_OBJ + "deleteBoard('" +(boardid)+"')";
        evaluateJs(js, null);
        TIWLogger.REPORT(2, "deleteBoard", String.format("deleteBoard( %s)",boardid),"",0, "", "");

    }

    /**
     * Step changes come back through on_board_goto_step.
     */
    public void prevStep() {
        String js = BOARD_OBJ + "prevStep()";
        evaluateJs(js, null);
        TIWLogger.REPORT(2, "prevStep", "","",0, "", "");

    }

    public void nextStep() {
        String js = BOARD_OBJ + "nextStep()";
        evaluateJs(js, null);
        TIWLogger.REPORT(2, "nextStep", "","",0, "", "");

    }

    /**
     * addBoard is forwarded to the page as a boolean literal.
     */
    public void prevBoard(boolean addBoard) {
        String js = BOARD_OBJ + "prevBoard(" +addBoard+")";
        evaluateJs(js, null);
        TIWLogger.REPORT(2, "prevBoard", String.format("prevBoard( %b)",addBoard),"",0, "", "");

    }

    public void nextBoard(boolean addBoard) {
        String js = BOARD_OBJ + "nextBoard(" +addBoard+")";
        evaluateJs(js, null);
        TIWLogger.REPORT(2, "nextBoard", String.format("nextBoard( %b)",addBoard),"",0, "", "");

    }

    public void gotoBoard(String boardId, boolean addBoard) {
        // An empty id is logged and ignored.
        if (TextUtils.isEmpty(boardId)) {
            TIWLogger.ELOG(TAG, "TEduBoardController: GotoBoard parameter error boardId: " + boardId);
            return ;
        }
        String js = BOARD_OBJ + "gotoBoard('" +(boardId)+"'," +addBoard+")";
        evaluateJs(js, null);
        TIWLogger.REPORT(2, "gotoBoard", String.format("gotoBoard( %s , %b)",boardId,addBoard),"",0, "", "");
    }

    public String getCurrentBoard() {
        // Returns null on timeout.
        String js = "var ret = this.board.getCurrentBoard(); " +
                " myandroid.onGetCurrentBoard(ret)";
        loadJs(js);
        waitResult();
        Object result = getResult();
        if (result != null && result instanceof String) {
            return (String)result;
        }
        return null;
    }

    public List<String> getBoardList() {
        // The bridge method takes a String[]; the result is a fixed-size list view over it, or
        // null on timeout.
        String js = "var ret = this.board.getBoardList(); " +
                " myandroid.onGetBoardList(ret)";
        loadJs(js);
        waitResult();
        Object result = getResult();
        if (result != null && result instanceof String[]) {
            return Arrays.asList((String[])result);
        }
        return null;
    }

    public void setBoardRatio(String ratio) {
        // An empty ratio is rejected; any other value is sent quoted and unchanged.
        if(!TextUtils.isEmpty(ratio)) {
            String js = BOARD_OBJ + "setBoardRatio('" + ratio+"')";
            evaluateJs(js, null);
            TIWLogger.REPORT(2, "setBoardRatio", String.format("setBoardRatio( %s )", ratio), "", 0, "", "");
        }else{
            TIWLogger.ELOG(TAG, "TEduBoardController: setBoardRatio parameter error ");
        }
    }

    public String getBoardRatio() {
        String js = "var ret = this.board.getBoardRatio(); " +
                " myandroid.onGetBoardRatio(ret)";
        loadJs(js);
        waitResult();
        Object result = getResult();
        if (result != null && result instanceof String) {
            return (String)result;
        }
        return null;
    }

    public void setBoardScale(int scale) {
        String js = BOARD_OBJ + "setBoardScale("+scale+")";
        evaluateJs(js, null);
        TIWLogger.REPORT(2, "setBoardScale", String.format("setBoardScale( %d )", scale), "", 0, "", "");
    }

    public int getBoardScale() {
        // Returns 100 when the page does not answer.
        String js = "var ret = this.board.getBoardScale(); " +
                " myandroid.onGetBoardScale(ret)";
        loadJs(js);
        waitResult();
        Object result = getResult();
        if (result != null && result instanceof String) {
            try {
                return Integer.valueOf((String) result);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return 100;
    }

    public void setBoardContentFitMode(int mode) {
        String js = BOARD_OBJ + "setBoardContentFitMode("+mode+")";
        evaluateJs(js, null);
        TIWLogger.REPORT(2, "setBoardContentFitMode", String.format("setBoardContentFitMode( %d )", mode), "", 0, "", "");
    }

    public int getBoardContentFitMode() {
        // Returns the NONE fit mode on timeout.
        String js = "var ret = this.board.getBoardContentFitMode(); " +
                " myandroid.onGetBoardContentFitMode(ret)";
        loadJs(js);
        waitResult();
        Object result = getResult();
        if (result != null && result instanceof String) {
            try {
                return Integer.valueOf((String) result);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return TEduBoardContentFitMode.TEDU_BOARD_CONTENT_FIT_MODE_NONE;
    }

    public void syncAndReload() {
        // Before history sync completes for the current init, listeners get an error with code 5
        // on the caller's thread and nothing is sent.
        if(synced.get() == false) {
            notifyCallback_onTEBError(5, "reload board error");
            return;
        }
        String js = BOARD_OBJ + "syncAndReload()";
        evaluateJs(js, null);
        TIWLogger.REPORT(2, "syncAndReload", "","",0, "", "");
    }

    void syncAndRefresh() {
        // Unlike syncAndReload, this is sent without checking the sync flag.
        String js = BOARD_OBJ + "syncAndRefresh()";
        evaluateJs(js, null);
        TIWLogger.REPORT(2, "syncAndRefresh", "","",0, "", "");
    }

    /**
     * 转码文件。Transcode files.
     * @param filePath 文件路径，本地文件或 android asset 目录下文件。 Local file path or a file under the android asset directory.
     * @param transcodeFileConfig 转码配置文件。Transcode configuration files.
     */
    public void applyFileTranscode(String filePath, TEduBoardTranscodeConfig transcodeFileConfig) {
        // An empty path is logged and dropped.
        if (TextUtils.isEmpty(filePath)) {
            Log.e(TAG, "applyFileTranscode path is empty.");
            return ;
        }
        String data = "";
        // A null config is replaced by a default one so its fields can be serialised.
        if (transcodeFileConfig == null) {
            transcodeFileConfig = new TEduBoardTranscodeConfig();
        }
        JSONObject json = new JSONObject();
        try {
            json.put("minResolution", transcodeFileConfig.minResolution);
            json.put("isStaticPPT", transcodeFileConfig.isStaticPPT);
            json.put("thumbnailResolution", transcodeFileConfig.thumbnailResolution);
            data = json.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        File file = new File(filePath);
        // The file is checked here on the caller's thread and again in applyFileTranscode_Internal
        // after the worker has read it.
        if (!filePath.startsWith(ASSETS_PATH_HEAD) && (!file.exists() || !file.isFile())) {
            Log.e(TAG, "applyFileTranscode path error." );
            return ;
        }
        // para is unused here and set to 0; the serialised config travels with the job and returns
        // as Base64Result.transcodeConfig.
        Base64WorkRunnable work = new Base64WorkRunnable(this , filePath , 0,Base64WorkRunnable.ACTION_APPLY_TRANSCODE, data);
        mWorkHandler.post(work);
    }

    public void getFileTranscodeProgress(String taskId) {
        if (TextUtils.isEmpty(taskId)) {
            Log.e(TAG, "getFileTranscodeProgress path is empty.");
            return;
        }
        // Progress arrives later through on_transcode_progress, not as a return value.
        String js = BOARD_OBJ + "getFileTranscodeProgress({taskId:'"+taskId+"'})";
        evaluateJs(js, null);
    }

    public void deleteFile(String fileId) {
        String js = "";
        // An empty id sends deleteFile with no argument.
        if (TextUtils.isEmpty(fileId))
            js = BOARD_OBJ + "deleteFile()";
        else
            js = BOARD_OBJ + "deleteFile('" +fileId+"')";
        evaluateJs(js, null);
        TIWLogger.REPORT(2, "deleteFile", String.format("deleteFile( %s )", fileId),"",0, "", "");

    }

    public void switchFile(String fileId) {
        String js = BOARD_OBJ + "switchFile('" +(fileId)+"')";
        evaluateJs(js, null);
        TIWLogger.REPORT(2, "switchFile", String.format("switchFile( %s )", fileId),"",0, "", "");

    }

    public void switchFile(String fileId , String boardId, int pageNo) {
        // The board id is quoted; the page number is sent as a bare number.
        String js = BOARD_OBJ + "switchFile('" +(fileId)+"','"+boardId+"',"+pageNo+")";
        evaluateJs(js, null);
        TIWLogger.REPORT(2, "switchFile", String.format("switchFile( %s, %s, %d)", fileId, boardId, pageNo),"",0, "", "");

    }

    public String getCurrentFile() {
        // Returns null on timeout.
        String js = "var ret = this.board.getCurrentFile(); " +
                " myandroid.onGetCurrentFile(ret)";
        loadJs(js);
        waitResult();
        Object result = getResult();
        if (result != null && result instanceof String) {
            Log.i(TAG,"GetCurrentFile : " + result);
            return (String) result;
        }
        Log.i(TAG,"GetCurrentFile error");
        return null;
    }

    TEduBoardFileInfo getFileInfo(String fileId) {
        // The page's file object is turned into JSON text before crossing the bridge; the result
        // is null on timeout or when that text cannot be parsed.
        String js = "var file = this.board.getFileInfo('" +(fileId)+"');";
        js = js + "var ret = JSON.stringify(file);";
        js = js + "myandroid.onGetFileInfo(ret);";
        loadJs(js);
        waitResult();
        Object result = getResult();
        TEduBoardFileInfo fileInfo = null;
        if (result != null && result instanceof String) {
            Log.i(TAG,"getFileInfo : " + result);
            try {
                JSONObject object = new JSONObject((String) result);
                fileInfo = getTEduBoardFileInfo(object);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return fileInfo;
        } else {
            Log.i(TAG,"getFileInfo error");
        }
        return fileInfo;
    }
    public List<TEduBoardFileInfo> getFileInfoList() {
        // Calls the page's global getFileInfoList, which must answer through a bridge method
        // taking a String[] whose elements are JSON arrays of file objects. The wait uses
        // DEFAULT_WAIT_LONG instead of the basic timeout.
        String js = "getFileInfoList();";
        loadJs(js);
        waitResult(DEFAULT_WAIT_LONG);
        Object result = getResult();
        if (result != null && result instanceof String[]) {
            String[] list = (String[])result;
            List<TEduBoardFileInfo> fileInfoList = new ArrayList<TEduBoardFileInfo>();
            for (int i = 0; i < list.length; i++)
            {
                String str = list[i];
                // Empty elements are skipped.
                if (TextUtils.isEmpty(str)) {
                    continue;
                }
                try {
                    // A malformed element stops parsing of that element only; files already added
                    // from it and from other elements are kept.
                    JSONArray jsArray = new JSONArray(str);
                    for (int j = 0; j < jsArray.length(); j++) {
                        JSONObject object = jsArray.getJSONObject(j);
                        TEduBoardFileInfo fileInfo = getTEduBoardFileInfo(object);
                        Log.i(TAG,"GetFileInfoList " + fileInfo.toString());
                        fileInfoList.add(fileInfo);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            return fileInfoList;
        }
        // Null on timeout, unlike the empty list returned when the page answers with no files.
        return null;
    }

    public List<String> getFileBoardList(String fileId) {
        // An empty id returns null without asking the page.
        if (TextUtils.isEmpty(fileId)) {
            Log.e(TAG,"getFileBoardList parameter error");
            return null;
        }
        String js = "var ret = this.board.getFileBoardList('" +(fileId)+"'); " +
                " myandroid.onGetBoardByFile(ret)";
        loadJs(js);
        waitResult();
        Object result = getResult();
        if (result != null && result instanceof String[]) {
            return Arrays.asList((String[])result);
        }
        return null;
    }

    public void clearFileDraws(String fileId) {
        if (TextUtils.isEmpty(fileId)) {
            return;
        }
        // Calls a global page function rather than a this.board method.
        String js = "clearFileDraws('" +(fileId)+"')";
        evaluateJs(js, null);
        TIWLogger.REPORT(2, "clearFileDraws", String.format("clearFileDraws( %s )",fileId),"",0, "", "");
    }

    /**
     * 手动将转码后结果加入。Manually add your transcoded results.
     * @param title 标题。 title.
     * @param resolution 分辨率，例如800x600。The resolution, for example, 800x600.
     * @param pics 缩略图URL。 Thumbnail URL.
     * @param pageCount 转码后生成的图片数量。 Number of generated images after transcoding.
     * @return 返回文件ID。return the file ID.
     */
    public String addTranscodeFile(String title, String resolution, String pics, int pageCount, boolean isStaticPPT) {
        // All three strings must be non-empty and pageCount not negative; otherwise "" is
        // returned.
        if (TextUtils.isEmpty(title) || TextUtils.isEmpty(resolution) || TextUtils.isEmpty(pics) || pageCount < 0) {
            Log.e(TAG,"addTranscodeFile parameter error");
            return "";
        }
        String data = "";
        JSONObject json = new JSONObject();
        try {
            json.put("title", title);
            json.put("resolution", resolution);
            // The pics argument is sent under the key url and pageCount under pages.
            json.put("url", pics);
            json.put("pages", pageCount);
            data = json.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if(!TextUtils.isEmpty(data)) {
            // isStaticPPT becomes the bare literal true or false after the JSON object.
            String js = "var ret = this.board.addTranscodeFile(" +
                    data + ", "+ (isStaticPPT?"true":"false")+" ); " +
                    " myandroid.onAddTranscodeFile(ret)";
            loadJs(js);
            waitResult();
            Object result = getResult();
            if (result != null && result instanceof String) {
                Log.i(TAG,"addTranscodeFile : " + result);
                return (String) result;
            }
            Log.e(TAG,"addTranscodeFile error");
        }
        // "" is returned on serialisation failure or timeout.
        return "";
    }

    /**
     * Only image elements backed by a local file or asset take the base64 route through the worker
     * thread and addNewImageElement_Internal. Every other case, including an image given as an
     * https address, gets an id synchronously and is sent with the path unchanged.
     */
    public void addElement(int elementType, String path) {
        if (TextUtils.isEmpty(path)) {
            TIWLogger.ELOG(TAG, "TEduBoardController: addElement parameter error");
            return ;
        }
        File file = new File(path);
        // 本地图片先转 base64 再添加
        // Local images are converted to base64 before being added
        if ((path.startsWith(ASSETS_PATH_HEAD) || (file.exists() && file.isFile())) && elementType == TEduBoardElementType.TEDU_BOARD_ELEMENT_IMAGE) {
            Base64WorkRunnable work = new Base64WorkRunnable(this , path , 0,Base64WorkRunnable.ACTION_ADD_ELEMENT,null);
            mWorkHandler.post(work);
        }else{
            // Blocks the caller up to DEFAULT_WAIT_MILLI; on timeout an empty id is sent.
            String elementId = generateElementId();
            String js = BOARD_OBJ + "addElement("+elementType+",'" +(path)+"','"+elementId+"')";
            evaluateJs(js, null);
            TIWLogger.REPORT(2, "addElement", String.format("addElement( %d,%s )", elementType, path),"",0, "", "");
        }
    }

    /**
     * Asks the page for a new element id; returns "" if none arrives in time.
     */
    public String generateElementId() {
        String js = "var ret = this.board.generateElementId(); " +
                "myandroid.onGetGenerateElementId(ret)";
        loadJs(js);
        waitResult();
        Object result = getResult();
        if (result instanceof String) {
            TIWLogger.ILOG(TAG,"generateElementId: "+result);
            return (String)result;
        }
        return "";
    }

    public void addImageElement(String path) {
        if (TextUtils.isEmpty(path)) {
            TIWLogger.ELOG(TAG, "TEduBoardController: addImageElement parameter error");
            return;
        }
        File file = new File(path);
        // Anything that is neither an asset path nor an existing file goes straight to the page;
        // local files are read to base64 first.
        if (!path.startsWith(ASSETS_PATH_HEAD) && (!file.exists() || !file.isFile())) {
            String js = BOARD_OBJ + "addImageElement('" + (path) + "')";
            evaluateJs(js, null);
            TIWLogger.REPORT(2, "addImageElement", String.format("addImageElement( %s )", path), "", 0, "", "");
        }
        else {
            Base64WorkRunnable work = new Base64WorkRunnable(this, path, 0, Base64WorkRunnable.ACTION_ADD_IMG_ELEMENT, null);
            mWorkHandler.post(work);
        }
    }

    public String addImagesFile(List<String> urls)
    {
        // A null or empty list is rejected with "".
        if (urls == null || urls.size() == 0) {
            TIWLogger.ELOG(TAG,"addImagesFile parameter error");
            return "";
        }
        String data = "";
        // JSONArray quotes and escapes each address.
        JSONArray array = new JSONArray(urls);
        String js = "";
        data = array.toString();
        if(!TextUtils.isEmpty(data)) {
            js = "var ret = this.board.addImagesFile(" +
                    data +"); " +
                    " myandroid.onaddImagesFile(ret)";
            loadJs(js);
            waitResult();
            Object result = getResult();
            if (result != null && result instanceof String) {
                Log.i(TAG,"addImagesFile fid: " + result);
                return (String) result;
            }
            Log.e(TAG,"addImagesFile error");
        }
        return "";
    }

    public long getSyncTime() {
        // The page converts the time to text so the bridge can pass it as a String; it is parsed
        // as a long, and 0 means no answer or unreadable text.
        String js = "var ret = this.board.getSyncTime(); " +
                " myandroid.onGetSyncTime(String(ret))";
        loadJs(js);
        waitResult();
        Object result = getResult();
        if (result != null && result instanceof String) {
            try {
                return Long.valueOf((String) result);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return 0;
    }

    public void syncRemoteTime(String openId, long remoteTime) {
        // openId is quoted and remoteTime sent as a number; the script result is only logged.
        String js = BOARD_OBJ + "syncRemoteTime('" +(openId)+"'," +remoteTime+")";
        evaluateJs(js, new ValueCallback() {
            @Override
            public void onReceiveValue(Object value) {
                Log.i(TAG,"onReceiveValue o"+value);
            }
        });
        TIWLogger.REPORT(2, "syncRemoteTime", String.format("syncRemoteTime ( %s, %d)", openId, remoteTime),"",0, "", "");
    }

    @Override
    public void onReceiveMessage(String addr, String remoteId, String msg) {
        // Only messages whose remote id equals the room id as decimal text are used, so room 1234
        // accepts "1234". Line breaks are removed because addSyncData escapes quotes and
        // backslashes but not newlines, which would break its single-quoted literal; a message
        // left empty is dropped.
        if (!TextUtils.isEmpty(remoteId) && remoteId.equals(String.valueOf(mRoomId))) {
            msg = msg.replaceAll("(\r\n|\r|\n|\n\r)","");
            if (!TextUtils.isEmpty(msg)) {
                addSyncData(msg);
            }
        }
    }

    @Override
    public void onSendMessageFailed(String remoteId, final int err, final String errmsg) {
        // Moved to the main thread so listeners get the warning there; the text joins error number
        // and message, so 7 and "x" give "7:x".
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                notifyCallback_onTEBWarning(TEduBoardWarningCode.TEDU_BOARD_WARNING_TIM_SEND_MSG_FAILED, String.valueOf(err)+":"+errmsg);
            }
        });
    }

    @Override
    public void onSendMessageSucc(final String msg) {
        // Each delivered message is acknowledged to the page on the main thread.
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                addAckData(msg);
            }
        });
    }

    public void refresh() {
        // Completion is reported through on_board_refresh.
        String js = BOARD_OBJ + "refresh()";
        evaluateJs(js, null);
        TIWLogger.REPORT(2, "refresh", "","",0, "", "");
    }

    public List<String> getThumbnailImages(String fileId) {
        if (TextUtils.isEmpty(fileId)) {
            TIWLogger.ELOG(TAG, "getThumbnailImages parameter error");
            return null;
        }
        // Returns null for an empty id or on timeout; otherwise a fixed-size list.
        String js = "var ret = this.board.getThumbnailImages('" + fileId +"'); " +
                " myandroid.onGetThumbnailImages(ret)";
        loadJs(js);
        waitResult();
        Object result = getResult();
        if (result != null && result instanceof String[]) {
            return Arrays.asList((String[]) result);
        }
        return null;
    }

    public void setZoomCursorIcon(TEduBoardCursorIcon zoomInCursorIcon, TEduBoardCursorIcon zoomOutCursorIcon) {
        // Both icons are required; each is serialised as cursor, url, offsetX and offsetY.
        if (zoomInCursorIcon == null || zoomOutCursorIcon == null) {
            TIWLogger.ELOG(TAG, "setZoomCursorIcon parameter error");
            return;
        }
        String jsIn = "";
        String jsOut = "";
        JSONObject jsonIn = new JSONObject();
        JSONObject jsonOut = new JSONObject();
        try {
            jsonIn.put("cursor", zoomInCursorIcon.cursor);
            jsonIn.put("url", zoomInCursorIcon.url);
            jsonIn.put("offsetX", zoomInCursorIcon.offsetX);
            jsonIn.put("offsetY", zoomInCursorIcon.offsetY);
            jsIn = jsonIn.toString();

            jsonOut.put("cursor", zoomOutCursorIcon.cursor);
            jsonOut.put("url", zoomOutCursorIcon.url);
            jsonOut.put("offsetX", zoomOutCursorIcon.offsetX);
            jsonOut.put("offsetY", zoomOutCursorIcon.offsetY);
            jsOut = jsonOut.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }

        String js = BOARD_OBJ + "setZoomCursorIcon(" + jsIn +","+jsOut+")";
        evaluateJs(js, null);
        TIWLogger.REPORT(2, "setZoomCursorIcon", String.format("setZoomCursorIcon( %s, %s )",jsIn,jsOut),"",0, "", "");
    }

    public void setCursorIcon(int cursorType, TEduBoardCursorIcon cursorIcon) {
        // A null icon is rejected; the script is sent only when serialisation succeeded.
        if (cursorIcon == null) {
            TIWLogger.ELOG(TAG,"setCursorIcon parameter error");
            return;
        }
        String jsStr = "";
        JSONObject json = new JSONObject();
        try {
            json.put("cursor", cursorIcon.cursor);
            json.put("url", cursorIcon.url);
            json.put("offsetX", cursorIcon.offsetX);
            json.put("offsetY", cursorIcon.offsetY);
            jsStr = json.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (!TextUtils.isEmpty(jsStr)) {
            String js = BOARD_OBJ + "setCursorIcon(" + cursorType + "," + jsStr + ")";
            evaluateJs(js, null);
            TIWLogger.REPORT(2, "setCursorIcon", String.format("setCursorIcon( %d, %s )", cursorType, jsStr), "", 0, "", "");
        }
    }

    public void setAccessibleUsers(List<String> userList) {
        // Each user id is quoted into a JSON array, so an empty list sends [] and a null list is
        // only logged.
        if (userList != null) {
            String data = "";
            JSONArray array = new JSONArray(userList);
            data = array.toString();
            if(!TextUtils.isEmpty(data)) {
                String js = BOARD_OBJ + "setAccessibleUsers(" + data+")";
                evaluateJs(js, null);
            }
        } else {
            TIWLogger.ELOG(TAG,"setAccessibleUsers error");
        }
    }

    String addVideoFile(String url) {
        // Addresses starting with http: are refused with "".
        if (!TextUtils.isEmpty(url) && url.startsWith("http:")) {
            TIWLogger.ELOG(TAG, "addVideoFile error, this is http protocol: "+url);
            return "";
        }
        // The file id comes back synchronously; "" on timeout.
        String js = "var ret = this.board.addVideoFile('" +(url)+"'); " +
                " myandroid.onAddVideoFile(ret)";
        loadJs(js);
        waitResult();
        TIWLogger.REPORT(2, "addVideoFile", String.format("addVideoFile( %s )", url),"",0, "", "");

        Object result = getResult();
        if (result != null && result instanceof String) {
            TIWLogger.ILOG(TAG,"addVideoFile : " + result);
            return (String) result;
        }
        TIWLogger.ELOG(TAG,"addVideoFile error");
        return "";
    }
    void showVideoControl(boolean show) {
        // Sent without waiting for a result.
        String js = BOARD_OBJ + "showVideoControl("+show+")";
        evaluateJs(js, null);
        TIWLogger.REPORT(2, "showVideoControl", String.format("showVideoControl( %b )", show), "", 0, "", "");
    }
    void playVideo() {
        String js = BOARD_OBJ + "playVideo()";
        evaluateJs(js, null);
        TIWLogger.REPORT(2, "playVideo", "", "", 0, "", "");
    }
    void pauseVideo() {
        String js = BOARD_OBJ + "pauseVideo()";
        evaluateJs(js, null);
        TIWLogger.REPORT(2, "pauseVideo", "", "", 0, "", "");
    }
    void seekVideo( float time) {
        // The float is appended with Java's default formatting, so 12.5f becomes seekVideo(12.5).
        String js = BOARD_OBJ + "seekVideo("+time+")";
        evaluateJs(js, null);
        TIWLogger.REPORT(2, "seekVideo", String.format("seekVideo( %f )", time), "", 0, "", "");
    }
    void setSyncVideoStatusEnable(boolean enable) {
        // The flag is sent as a boolean literal.
        String js = BOARD_OBJ + "setSyncVideoStatusEnable("+enable+")";
        evaluateJs(js, null);
        TIWLogger.REPORT(2, "setSyncVideoStatusEnable", String.format("setSyncVideoStatusEnable( %b )",enable),"",0, "", "");
    }
    void startSyncVideoStatus(int time) {
        // The interval is sent as a bare integer.
        String js = BOARD_OBJ + "startSyncVideoStatus("+time+")";
        evaluateJs(js, null);
        TIWLogger.REPORT(2, "startSyncVideoStatus", String.format("startSyncVideoStatus( %d )", time), "", 0, "", "");
    }
    void stopSyncVideoStatus() {
        String js = BOARD_OBJ + "stopSyncVideoStatus()";
        evaluateJs(js, null);
        TIWLogger.REPORT(2, "stopSyncVideoStatus", "", "", 0, "", "");
    }

    /**
     * 插入H5课件。 Insert H5 courseware.
     * @param url 课件地址。 courseware url.
     * @return 返回文件ID。 return the file ID.
     */
    String addH5File(String url) {
        // The bridge method name onAddH55File must match the JSCallback method exactly; "" is
        // returned on timeout.
        String js = "var ret = this.board.addH5File('" +(url)+"'); " +
                " myandroid.onAddH55File(ret)";
        loadJs(js);
        waitResult();
        TIWLogger.REPORT(2, "addH5File", String.format("addH5File( %s )", url),"",0, "", "");

        Object result = getResult();
        if (result != null && result instanceof String) {
            TIWLogger.ILOG(TAG,"addH5File : " + result);
            return (String) result;
        }
        TIWLogger.ELOG(TAG,"addH5File error");
        return "";
    }

    /**
     * 截屏
     * Screenshot
     * @param snapshotInfo byPath [IN] 保存到文件中的路径 The path to save to the file.
     */
    public void snapshot(TEduBoardSnapshotInfo snapshotInfo) {
        // Validity is decided by snapshotInfo.isInvalid. A valid path is recorded in
        // mSnapshotPaths before the request so notifyCallback_onTEBSnapshot will accept the page's
        // reply for it. An invalid path or a JSON failure is reported to listeners at once, on the
        // caller's thread, with a path-invalid error.
        boolean valid = true;
        try {
            if (snapshotInfo.isInvalid()) {
                valid = false;
            } else {
                JSONObject json = new JSONObject();
                // The path is sent as userData; the page's reply carries it back and it is matched
                // against mSnapshotPaths.
                json.put("userData", snapshotInfo.path);
                String retJson = json.toString();
                mSnapshotPaths.add(snapshotInfo.path);
                String js = BOARD_OBJ + "snapshot(" + retJson + ")";
                evaluateJs(js, null);
                TIWLogger.REPORT(2, "snapshot", String.format("snapshot( %s )", retJson),"",0, "", "");
            }
        } catch (JSONException e) {
            valid = false;
        }finally {
            if (!valid) {
                List<WeakReference<TEduBoardCallback>> listData = new ArrayList<WeakReference<TEduBoardCallback>>(callbacks);
                for (WeakReference<TEduBoardCallback> weakRef : listData) {
                    TEduBoardCallback callback = weakRef.get();
                    if (callback != null)
                        callback.onTEBSnapshot(snapshotInfo.path, TEduBoardErrorCode.TEDU_BOARD_ERROR_PATH_INVALID , null);
                }
                return;
            }
        }

    }

    // 实时数据, 开启 IM 同步时通过IM通道传输, 否则通过回调交给开发者
    // Real-time data, sent via the IM channel when IM sync is on, otherwise handed to the developer via callback.
    void onJSEvent_real_time_data(String js) {
        // With IM sync on and a channel present, data goes to the IM group named by the room id,
        // so room 1234 uses group "1234"; otherwise listeners receive it through onTEBSyncData.
        if (mInitPara.timSync && mIM != null) {
            String groupId =String.valueOf(mRoomId);
            mIM.sendCustomMessage(groupId, js);
        } else {
            notifyCallback_onTEBSyncData(js);
        }
    }

    /**
     * JS回调类基类, 弱引用 Javascript calls back the base class and has a weak reference
     */
    abstract static class MyJSRunnable implements Runnable {
        /**
         * Weak, so a task still queued on a handler does not keep the controller alive after its
         * owner drops it.
         */
        protected WeakReference<TEduBoardControllerImpl> mBoardRef;

        MyJSRunnable(WeakReference<TEduBoardControllerImpl> ref) {
            this.mBoardRef = ref;
        }

        @Override
        public void run() {
            // If the controller was collected before the handler ran this task, it does nothing.
            TEduBoardControllerImpl board = mBoardRef.get();
            if (board != null) {
                onRun(board);
            }
        }

        abstract void onRun(TEduBoardControllerImpl board);
    }

    /**
     * JS回调接口，方法必须添加 JavascriptInterface 注解。
     * JS callback interface, the methods must have the JavascriptInterface annotation.
     */
    static class JSCallback {
        /**
         * Weak, so the WebView holding this bridge object does not keep the controller alive.
         */
        protected WeakReference<TEduBoardControllerImpl> mBoardRef;

        JSCallback(TEduBoardControllerImpl impl) {
            this.mBoardRef = new WeakReference<TEduBoardControllerImpl>(impl);
        }

        /** 白板错误回调。Whiteboard error callback.*/
        @JavascriptInterface
        public void on_error(final int err, final String msg) {
            TEduBoardControllerImpl board = mBoardRef.get();
            if (board != null) {
                // A runtime error from the page also cancels the load timeout immediately, before
                // the error is passed on, so the failure is not reported a second time as a load
                // timeout.
                if (err == TEduBoardErrorCode.TEDU_BOARD_ERROR_RUNTIME)
                    // 收到该错误时移除加载超时定时器
                    // Remove the load timeout timer on this error
                    board.mMainHandler.removeMessages(MSG_H5_LOAD_TIME_OUT);
                // Page events are posted to mMainHandler, so their listeners run on the main
                // thread whatever thread the bridge call arrives on.
                board.mMainHandler.post(new MyJSRunnable(mBoardRef) {
                    @Override
                    void onRun(TEduBoardControllerImpl board) {
                        TIWLogger.ILOG(TAG,"on_error:" + err +"|"+msg);
                        board.notifyCallback_onTEBError(err, msg);
                        TIWLogger.REPORT(4, "onTEBError", String.format("onTEBError( %d , %s)", err,msg),"",0, "", "");

                    }
                });
            }
        }

        /** 警告回调。 Warning callback.*/
        @JavascriptInterface
        public void on_warning(final int err, final String msg) {
            TEduBoardControllerImpl board = mBoardRef.get();
            if (board != null) {
                board.mMainHandler.post(new MyJSRunnable(mBoardRef) {
                    @Override
                    void onRun(TEduBoardControllerImpl board) {
                        TIWLogger.ILOG(TAG,"on_warning:" + err +"|"+msg);
                        board.notifyCallback_onTEBWarning(err, msg);
                        TIWLogger.REPORT(3, "onTEBWarning", String.format("onTEBWarning( %d , %s)", err,msg),"",0, "", "");
                    }
                });
            }
        }

        /** 白板初始化成功回调。The whiteboard initialization succeeded callback.*/
        @JavascriptInterface
        public void on_init() {
            TEduBoardControllerImpl board = mBoardRef.get();
            if (board != null) {
                board.mMainHandler.post(new MyJSRunnable(mBoardRef) {
                    @Override
                    void onRun(TEduBoardControllerImpl board) {
                        TIWLogger.ILOG(TAG,"on_init:");
                        board.notifyCallback_onTEBInit();
                        TIWLogger.REPORT(2, "onTEBInit", "","",0, "", "");

                    }
                });
            }
        }

        /** 历史数据同步完成回调。History data synchronization to callback.*/
        @JavascriptInterface
        public void on_history_data_complete() {
            TEduBoardControllerImpl board = mBoardRef.get();
            if (board != null) {
                board.mMainHandler.post(new MyJSRunnable(mBoardRef) {
                    @Override
                    void onRun(TEduBoardControllerImpl board) {
                        // 在主线程回调
                        // Called back on the main thread
                        TIWLogger.ILOG(TAG,"history_data_complete:" + Thread.currentThread().getId());
                        board.notifyCallback_onTEBHistroyDataSyncCompleted();
                        TIWLogger.REPORT(2, "onTEBHistroyDataSyncCompleted", "","",0, "", "");

                    }
                });
            }
        }

        /** 实时数据回调。Real-time data callback.*/
        @JavascriptInterface
        public void on_real_time_data(final String msg) {
            TEduBoardControllerImpl board = mBoardRef.get();
            if (board != null) {
                board.mMainHandler.post(new MyJSRunnable(mBoardRef) {
                    @Override
                    void onRun(TEduBoardControllerImpl board) {
                        // Whether data goes to IM or to listeners is decided on the main thread in
                        // onJSEvent_real_time_data.
                        board.onJSEvent_real_time_data(msg);
                    }
                });
            }
        }

        /** 撤销状态的回调。 Callback of undo status.*/
        @JavascriptInterface
        public void on_can_undo(final boolean data) {
            TEduBoardControllerImpl board = mBoardRef.get();
            if (board != null) {
                board.mMainHandler.post(new MyJSRunnable(mBoardRef) {
                    @Override
                    void onRun(TEduBoardControllerImpl board) {
                        TIWLogger.ILOG(TAG,"on_can_undo:" + data);
                        board.notifyCallback_onTEBUndoStatusChanged(data);
                        TIWLogger.REPORT(2, "onTEBUndoStatusChanged", String.format("onTEBUndoStatusChanged( %b )",data),"",0, "", "");

                    }
                });
            }
        }

        /** 恢复状态的回调。 Callback of redo status.*/
        @JavascriptInterface
        public void on_can_redo(final boolean data) {
            TEduBoardControllerImpl board = mBoardRef.get();
            if (board != null) {
                board.mMainHandler.post(new MyJSRunnable(mBoardRef) {
                    @Override
                    void onRun(TEduBoardControllerImpl board) {
                        TIWLogger.ILOG(TAG,"on_can_redo:" + data);
                        board.notifyCallback_onTEBRedoStatusChanged(data);
                        TIWLogger.REPORT(2, "onTEBRedoStatusChanged", String.format("onTEBRedoStatusChanged( %b )",data),"",0, "", "");
                    }
                });
            }
        }

        /** 白板集合变化的回调。Whiteboard collection changes callback.*/
        @JavascriptInterface
        public void on_add_board(final String[] boardIds , final String fileid) {
            // A null array is logged and ignored, so listeners never receive a null list.
            if (boardIds == null) {
                TIWLogger.ILOG(TAG,"on_add_board: boardIds = null file:"+fileid);
                return;
            }
            TEduBoardControllerImpl board = mBoardRef.get();
            if (board != null) {
                board.mMainHandler.post(new MyJSRunnable(mBoardRef) {
                    @Override
                    void onRun(TEduBoardControllerImpl board) {
                        TIWLogger.ILOG(TAG, "on_add_board: boardsize:" + boardIds.length+" file:"+fileid);
                        board.notifyCallback_onTEBAddBoard(Arrays.asList(boardIds), fileid);
                        TIWLogger.REPORT(2, "onTEBAddBoard", String.format("onTEBAddBoard( %s ,%s )",boardIds.toString(),fileid),"",0, "", "");
                    }
                });
            }
        }

        /** 白板集合变化的回调。Whiteboard collection changes callback.*/
        @JavascriptInterface
        public void on_delete_board(final String[] boardIds, final String fileid) {
            // A null array is logged and ignored here as well.
            if (boardIds == null) {
                TIWLogger.ILOG(TAG,"on_delete_board: boardIds = null file:"+fileid);
                return;
            }
            TEduBoardControllerImpl board = mBoardRef.get();
            if (board != null) {
                board.mMainHandler.post(new MyJSRunnable(mBoardRef) {
                    @Override
                    void onRun(TEduBoardControllerImpl board) {
                        TIWLogger.ILOG(TAG, "on_delete_board: boardsize:" + boardIds.length + " file:"+fileid);
                        board.notifyCallback_onTEBDeleteBoard(Arrays.asList(boardIds), fileid);
                        TIWLogger.REPORT(2, "onTEBDeleteBoard", String.format("onTEBDeleteBoard( %s ,%s )",boardIds.toString(),fileid),"",0, "", "");
                    }
                });
            }
        }

        /** 切换白板回调。Toggle whiteboard callback.*/
        @JavascriptInterface
        public void on_switch_board(final String boardId, final String fileid) {
            TEduBoardControllerImpl board = mBoardRef.get();
            if (board != null) {
                board.mMainHandler.post(new MyJSRunnable(mBoardRef) {
                    @Override
                    void onRun(TEduBoardControllerImpl board) {
                        TIWLogger.ILOG(TAG, "on_switch_board:" + boardId + " file:"+fileid);
                        board.notifyCallback_onTEBGotoBoard(boardId,fileid);
                        TIWLogger.REPORT(2, "onTEBGotoBoard", String.format("onTEBGotoBoard( %s ,%s )",boardId,fileid),"",0, "", "");
                    }
                });
            }
        }

        /** 当前模式为框选模式时回调。 Called back when a rect is selected.*/
        @JavascriptInterface
        public void on_rect_selected() {
            TEduBoardControllerImpl board = mBoardRef.get();
            if (board != null) {
                board.mMainHandler.post(new MyJSRunnable(mBoardRef) {
                    @Override
                    void onRun(TEduBoardControllerImpl board) {
                        board.notifyCallback_onTEBRectSelected();
                        TIWLogger.REPORT(2, "onTEBRectSelected", "","",0, "", "");
                    }
                });
            }
        }

        /** 添加转码文件成功返回。return after adding the transcoded file successfully.*/
        @JavascriptInterface
        public void on_add_transcode_file(final String fileid) {
            TEduBoardControllerImpl board = mBoardRef.get();
            if (board != null) {
                board.mMainHandler.post(new MyJSRunnable(mBoardRef) {
                    @Override
                    void onRun(TEduBoardControllerImpl board) {
                        TIWLogger.ILOG(TAG,"onTEBAddTranscodeFile:" + fileid);
                        board.notifyCallback_onTEBAddTranscodeFile(fileid);
                        TIWLogger.REPORT(2, "onTEBAddTranscodeFile", "currentFile:" + fileid,"",0, "", "");
                    }
                });
            }
        }

        /** 删除文件回调。 Called back when a file is deleted.*/
        @JavascriptInterface
        public void on_delete_file(final String fileid) {
            TEduBoardControllerImpl board = mBoardRef.get();
            if (board != null) {
                board.mMainHandler.post(new MyJSRunnable(mBoardRef) {
                    @Override
                    void onRun(TEduBoardControllerImpl board) {
                        TIWLogger.ILOG(TAG,"onTEBDeleteFile:" + fileid);
                        board.notifyCallback_onTEBDeleteFile(fileid);
                        TIWLogger.REPORT(2, "onTEBDeleteFile", "currentFile:" + fileid,"",0, "", "");
                    }
                });
            }
        }

        /** 当前显示文件Id变化时回调。 Called back when the currently displayed file ID changes.*/
        @JavascriptInterface
        public void on_switch_file(final String fileid) {
            TEduBoardControllerImpl board = mBoardRef.get();
            if (board != null) {
                board.mMainHandler.post(new MyJSRunnable(mBoardRef) {
                    @Override
                    void onRun(TEduBoardControllerImpl board) {
                        TIWLogger.ILOG(TAG,"onTEBSwitchFile:" + fileid);
                        board.notifyCallback_onTEBSwitchFile(fileid);
                        TIWLogger.REPORT(2, "onTEBSwitchFile", "currentFile:" + fileid,"",0, "", "");
                    }
                });
            }
        }

        /** 图片加载状态变化(包含失败)。 Image loading state changes (including failures).*/
        @JavascriptInterface
        public void on_img_status_changed(final int status, final String boardId, final String img_url) {
            TEduBoardControllerImpl board = mBoardRef.get();
            if (board != null) {
                board.mMainHandler.post(new MyJSRunnable(mBoardRef) {
                    @Override
                    void onRun(TEduBoardControllerImpl board) {
                        TIWLogger.ILOG(TAG,"onTEBImageStatusChanged:" + img_url + "|" + status);
                        board.notifyCallback_onTEBImageStatusChanged(boardId, img_url, status);
                        TIWLogger.REPORT(2, "onTEBImageStatusChanged", String.format("onTEBImageStatusChanged ( %d, %s, %s)",status,boardId,img_url),"",0, "", "");

                    }
                });
            }
        }

        /** 背景图设置结果回调。 Background image set result callback.*/
        @JavascriptInterface
        public void on_setbackgroundimage(final String filename , final String url, final String userData) {
            TEduBoardControllerImpl board = mBoardRef.get();
            if (board != null) {
                board.mMainHandler.post(new MyJSRunnable(mBoardRef) {
                    @Override
                    void onRun(TEduBoardControllerImpl board) {
                        TIWLogger.ILOG(TAG,"onTEBSetBackgroundImage:" + filename + "|" + url + "|" + userData);
                        // The filename is only logged; listeners see userData, or url when
                        // userData is empty.
                        board.notifyCallback_onTEBSetBackgroundImage(url, userData);
                        TIWLogger.REPORT(2, "onTEBSetBackgroundImage", String.format("onTEBSetBackgroundImage ( %s, %s, %s)",filename,url,userData),"",0, "", "");
                    }
                });
            }
        }

        /** 添加图片元素回调。 Add a picture element callback.*/
        @JavascriptInterface
        public void on_addimageelement(final String filename , final String fileUrl, final String userData) {
            TEduBoardControllerImpl board = mBoardRef.get();
            if (board != null) {
                board.mMainHandler.post(new MyJSRunnable(mBoardRef) {
                    @Override
                    void onRun(TEduBoardControllerImpl board) {
                        TIWLogger.ILOG(TAG,"onTEBAddImageElement:" + filename + "|" + fileUrl + "|" + userData);
                        board.notifyCallback_onTEBAddImageElement(fileUrl,userData);
                        TIWLogger.REPORT(2, "onTEBAddImageElement", String.format("onTEBAddImageElement ( %s, %s, %s)",filename,fileUrl,userData),"",0, "", "");
                    }
                });
            }
        }

        /** 添加元素success。adding element success.*/
        @JavascriptInterface
        public void on_add_element(final String elementId ,final String userData) {
            TEduBoardControllerImpl board = mBoardRef.get();
            if (board != null) {
                board.mMainHandler.post(new MyJSRunnable(mBoardRef) {
                    @Override
                    void onRun(TEduBoardControllerImpl board) {
                        TIWLogger.ILOG(TAG,"onTEBAddElement:" + elementId + " | " + userData);
                        board.notifyCallback_onTEBAddElement(elementId, userData);
                        TIWLogger.REPORT(2, "onTEBAddElement", String.format("onTEBAddElement ( %s, %s)",elementId, userData),"",0, "", "");

                    }
                });
            }
        }

        /** H5背景状态变化回调。 Callback of H5 background status.*/
        @JavascriptInterface
        public void on_H5BackgroundStatusChanged(final int status , final String url ,final String boardId) {
            TEduBoardControllerImpl board = mBoardRef.get();
            if (board != null) {
                board.mMainHandler.post(new MyJSRunnable(mBoardRef) {
                    @Override
                    void onRun(TEduBoardControllerImpl board) {
                        TIWLogger.ELOG(TAG,"onTEBBackgroundH5StatusChanged:" + status + "|" +url + "|" + boardId);
                        // Parameters are reordered to (boardId, url, status) for the listener.
                        board.notifyCallback_onTEBBackgroundH5StatusChanged(boardId , url , status);
                        TIWLogger.REPORT(2, "onTEBBackgroundH5StatusChanged", String.format("onTEBBackgroundH5StatusChanged ( %d, %s, %s)",status, url , boardId),"",0, "", "");

                    }
                });
            }
        }

        /** 文件上传进度 file upload progress.*/
        @JavascriptInterface
        public void on_file_upload_progress(final String url , final String path , final int curoffset ,final int total ,final int speed ,final float percent) {
            TEduBoardControllerImpl board = mBoardRef.get();
            if (board != null) {
                board.mMainHandler.post(new MyJSRunnable(mBoardRef) {
                    @Override
                    void onRun(TEduBoardControllerImpl board) {
                        TIWLogger.ILOG(TAG,"onTEBFileUploadProgress:" + path + "|" + curoffset + "|" + total + "|" + percent);
                        board.notifyCallback_onTEBFileUploadProgress(path, curoffset, total, speed, percent);
                    }
                });
            }
        }

        /** 文件上传状态 file upload status.*/
        @JavascriptInterface
        public void on_file_upload_status(final String fileId , final int status , final int code ,final String errorMsg, final String path ,final String fileUrl,final String userData ,final String[] extras) {
            TEduBoardControllerImpl board = mBoardRef.get();
            if (board != null) {
                board.mMainHandler.post(new MyJSRunnable(mBoardRef) {
                    @Override
                    void onRun(TEduBoardControllerImpl board) {
                        TIWLogger.ILOG(TAG,"onTEBFileUploadStatus:" +
                                userData+ "|" +status+ "|" +code+ "|" +errorMsg+ "|" +fileUrl+ "|" +userData);
                        // Listeners receive userData in the path position; fileId, fileUrl and
                        // extras are only logged or reported.
                        board.notifyCallback_onTEBFileUploadStatus(userData, status, code, errorMsg);
                        TIWLogger.REPORT(2, "onTEBFileUploadStatus", String.format("onTEBFileUploadStatus ( %s, %d, %d)",fileId, status,code),"",0, "", "");

                    }
                });
            }
        }

        /** 到达的步骤回调.*/
        @JavascriptInterface
        public void on_board_goto_step(final int stepindex , final int total) {
            TEduBoardControllerImpl board = mBoardRef.get();
            if (board != null) {
                board.mMainHandler.post(new MyJSRunnable(mBoardRef) {
                    @Override
                    void onRun(TEduBoardControllerImpl board) {
                        TIWLogger.ILOG(TAG,"onTEBGotoStep:" + stepindex + "|" + total);
                        board.notifyCallback_onTEBGotoStep(stepindex,total);
                        TIWLogger.REPORT(2, "onTEBGotoStep", String.format("onTEBGotoStep (%d, %d)",stepindex,total),"",0, "", "");

                    }
                });
            }
        }

        /** 白板刷新回调。 Board refresh callback. */
        @JavascriptInterface
        public void on_board_refresh() {
            TEduBoardControllerImpl board = mBoardRef.get();
            if (board != null) {
                board.mMainHandler.post(new MyJSRunnable(mBoardRef) {
                    @Override
                    void onRun(TEduBoardControllerImpl board) {
                        TIWLogger.ILOG(TAG,"onTEBRefresh:");
                        board.notifyCallback_onTEBRefresh();
                        TIWLogger.REPORT(2, "onTEBRefresh", "","",0, "", "");

                    }
                });
            }
        }

        /** 文件转码回调 File transcoding callback.*/
        @JavascriptInterface
        public void on_transcode_progress(final String data) {
            TEduBoardControllerImpl board = mBoardRef.get();
            if (board != null) {
                board.mMainHandler.post(new MyJSRunnable(mBoardRef) {
                    @Override
                    void onRun(TEduBoardControllerImpl board) {
                        TIWLogger.ILOG(TAG,"onTEBTransCodeProgress:" + data);
                        board.notifyCallback_onTEBTransCodeProgress(data);
                        TIWLogger.REPORT(1, "onTEBTransCodeProgress", "progress:" + data,"",0, "", "");
                    }
                });
            }
        }

        @JavascriptInterface
        public void on_video_status_changed(final String data) {
            TEduBoardControllerImpl board = mBoardRef.get();
            if (board != null) {
                board.mMainHandler.post(new MyJSRunnable(mBoardRef) {
                    @Override
                    void onRun(TEduBoardControllerImpl board) {
                        TIWLogger.ILOG(TAG,"onTEBVideoStatusChanged:" + data);
                        board.notifyCallback_onTEBVideoStatusChanged(data);
                        TIWLogger.REPORT(2, "onTEBVideoStatusChanged", "data:" + data,"",0, "", "");
                    }
                });
            }
        }

        @JavascriptInterface
        public void on_h5file_status_changed(final String data) {
            TEduBoardControllerImpl board = mBoardRef.get();
            if (board != null) {
                board.mMainHandler.post(new MyJSRunnable(mBoardRef) {
                    @Override
                    void onRun(TEduBoardControllerImpl board) {
                        board.notifyCallback_onTEBH5FileStatusChanged(data);
                        TIWLogger.REPORT(2, "onTEBH5FileStatusChanged", "data:" + data,"",0, "", "");
                    }
                });
            }
        }

        @JavascriptInterface
        public void on_add_images_file(final String fid) {
            TEduBoardControllerImpl board = mBoardRef.get();
            if (board != null) {
                board.mMainHandler.post(new MyJSRunnable(mBoardRef) {
                    @Override
                    void onRun(TEduBoardControllerImpl board) {
                        board.notifyCallback_onTEBAddImagesFile(fid);
                        TIWLogger.REPORT(2, "onTEBAddImagesFile", "fileId:" + fid,"",0, "", "");
                    }
                });
            }
        }

        /** 截屏回调。 Screenshot callback.*/
        @JavascriptInterface
        public void on_board_snapshot(final String jsonStr) {
            TEduBoardControllerImpl board = mBoardRef.get();
            if (board != null) {
                // Posted to the worker handler, not the main one, because
                // notifyCallback_onTEBSnapshot writes a file; listeners are then reached through
                // the main-thread post in onTEBSnapshot.
                board.mWorkHandler.post(new MyJSRunnable(mBoardRef) {
                    @Override
                    void onRun(TEduBoardControllerImpl board) {
                        TIWLogger.ILOG(TAG,"onTEBSnapshot...");
                        board.notifyCallback_onTEBSnapshot(jsonStr);
                        TIWLogger.REPORT(2, "onTEBSnapshot", "data:" + jsonStr,"",0, "", "");
                    }
                });
            }
        }

        /** PPT状态回调。 PPT status callback.*/
        @JavascriptInterface
        public void on_ppt_status_changed(final int statusCode, final String fid, final String describeMsg) {
            TEduBoardControllerImpl board = mBoardRef.get();
            if (board != null) {
                board.mMainHandler.post(new MyJSRunnable(mBoardRef) {
                    @Override
                    void onRun(TEduBoardControllerImpl board) {
                        TIWLogger.ILOG(TAG,"onTEBH5PPTStatusChanged statusCode:" + statusCode);
                        board.notifyCallback_onTEBH5PPTStatusChanged(statusCode, fid, describeMsg);
                        TIWLogger.REPORT(2, "onTEBH5PPTStatusChanged", String.format("onTEBH5PPTStatusChanged( %d, %s, %s)",statusCode, fid, describeMsg),"",0, "", "");
                    }
                });
            }
        }

        /** 生成的元素id。 The generated element id.*/
        @JavascriptInterface
        public void onGetGenerateElementId(String value) {
            // The result bridge methods only store the value and wake the thread blocked in
            // waitResult; each getter script must call one of them by its exact name.
            notifyResult(value);
        }

        @JavascriptInterface
        public void onGetCurrentBoard(String value) {
            notifyResult(value);
        }

        @JavascriptInterface
        public void onGetBoardList(String[] value) {
            // Array answers arrive as String[] and getters return them as fixed-size lists.
            notifyResult(value);
        }

        @JavascriptInterface
        public void onGetBoardByFile(String[] value) {
            notifyResult(value);
        }

        @JavascriptInterface
        public void onGetAllFileInfo(String[] value) {
            notifyResult(value);
        }

        @JavascriptInterface
        public void onGetCurrentFile(String value) {
            notifyResult(value);
        }

        @JavascriptInterface
        public void onGetIsDrawEnable(String canDraw) {
            notifyResult(canDraw);
        }

        @JavascriptInterface
        public void onGetDefaultBackgroundColor(String value) {
            notifyResult(value);
        }

        @JavascriptInterface
        public void onGetBackgroundColor(String value) {
            notifyResult(value);
        }

        @JavascriptInterface
        public void onGetBrushColor(String value) {
            notifyResult(value);
        }

        @JavascriptInterface
        public void onGetTextColor(String value) {
            notifyResult(value);
        }

        @JavascriptInterface
        public void onGetToolType(String ret) {
            notifyResult(ret);
        }

        @JavascriptInterface
        public void onGetBrushThin(String ret) {
            notifyResult(ret);
        }

        @JavascriptInterface
        public void onGetTextSize(String ret) {
            notifyResult(ret);
        }

        @JavascriptInterface
        public void onGetTextStyle(String ret) {
            notifyResult(ret);
        }

        @JavascriptInterface
        public void onGetAddBoard(String ret) {
            notifyResult(ret);
        }

        @JavascriptInterface
        public void onDataSyncEnable(String ret) {
            notifyResult(ret);
        }

        @JavascriptInterface
        public void onGetBoardRatio(String ret) {
            notifyResult(ret);
        }


        @JavascriptInterface
        public void onGetBoardScale(String ret) {
            notifyResult(ret);
        }

        @JavascriptInterface
        public void onGetBoardContentFitMode(String ret) {
            notifyResult(ret);
        }

        @JavascriptInterface
        public void onGetFileInfo(String ret) {
            notifyResult(ret);
        }

        @JavascriptInterface
        public void onGenerateFid(String ret) {
            notifyResult(ret);
        }

        @JavascriptInterface
        public void onGetOvalDrawMode(String ret) {
            notifyResult(ret);
        }

        @JavascriptInterface
        public void onGetLineStyle(String ret) {
            notifyResult(ret);
        }

        @JavascriptInterface
        public void onAddTranscodeFile(String ret) {
            notifyResult(ret);
        }

        @JavascriptInterface
        public void onGetSyncTime(String ret) {
            notifyResult(ret);
        }

        @JavascriptInterface
        public void onaddImagesFile(String ret) {
            notifyResult(ret);
        }

        @JavascriptInterface
        public void onisHandwritingEnable(String ret) {
            notifyResult(ret);
        }

        @JavascriptInterface
        public void onGetThumbnailImages(String[] ret) {
            notifyResult(ret);
        }

        @JavascriptInterface
        public void onAddVideoFile(String ret) {
            notifyResult(ret);
        }

        @JavascriptInterface
        public void onAddH55File(String ret) {
            notifyResult(ret);
        }

        @JavascriptInterface
        public void onSnapshot(String ret) {
            notifyResult(ret);
        }

        /**
         * Forwards to the controller if it still exists; a result arriving after collection is
         * dropped.
         */
        private void notifyResult(Object obj)
        {
            TEduBoardControllerImpl board = mBoardRef.get();
            if (board != null) {
                board.notifyResult(obj);
            }
        }

    }

    /**
     * Static with a weak reference so the delayed load-timeout message does not keep the
     * controller alive; it handles that timeout and the base64 results from the worker.
     */
    static class MyMainHandler extends Handler {
        WeakReference<TEduBoardControllerImpl> mBoardRef;

        public MyMainHandler(Looper looper, TEduBoardControllerImpl board) {
            super(looper);
            mBoardRef = new WeakReference<TEduBoardControllerImpl>(board);
        }

        @Override
        public void handleMessage(Message msg) {
            TEduBoardControllerImpl board = mBoardRef.get();
            // Messages for a collected controller are ignored.
            if (board == null) { return; }
            TIWLogger.DLOG(TAG,"MyMainHandler msgid:" + msg.what + " threadid: "+ Thread.currentThread().getId() );
            switch (msg.what) {
                case MSG_H5_LOAD_TIME_OUT: { // 页面加载超时 Page load timed out
                    board.notifyCallback_onTEBError(TEduBoardErrorCode.TEDU_BOARD_ERROR_LOAD, "time out load js error");
                }
                break;

                case MSG_ID_BASE64_RESULT: {
                    Base64Result obj = (Base64Result) msg.obj;
                    // Dispatches on the action code set when the job was created, and an unknown
                    // code is ignored. Example: setBackgroundImage queues
                    // ACTION_SET_BACKGROUND_IMG with the display mode in para, which arrives here
                    // as obj.para.
                    if(obj.action == Base64WorkRunnable.ACTION_APPLY_TRANSCODE) {
                        board.applyFileTranscode_Internal(obj.filepath, obj.baseresult,obj.transcodeConfig);
                    }else if(obj.action == Base64WorkRunnable.ACTION_SET_BACKGROUND_IMG) {
                        board.setBackgroundImage_Internal(obj.filepath, obj.baseresult,obj.para);
                    }else if(obj.action == Base64WorkRunnable.ACTION_ADD_IMG_ELEMENT) {
                        board.addImageElement_Internal(obj.filepath, obj.baseresult);
                    }else if(obj.action == Base64WorkRunnable.ACTION_ADD_ELEMENT) {
                        board.addNewImageElement_Internal(obj.filepath, obj.baseresult);
                    }
                }
                break;

                default:
                    break;
            }
            super.handleMessage(msg);
        }
    }

    /**
     * Reads a local file or asset into base64 on the worker thread, then hands the text to the
     * main thread as a Base64Result, where all WebView calls happen.
     */
    static class Base64WorkRunnable implements Runnable {
        final String mFilePath;
        final int mPara;
        final int mAction;
        final String mTranscodeConfig;
        /**
         * Action codes chosen by the public method that queued the job and matched again in
         * MyMainHandler.
         */
        static final int ACTION_SET_BACKGROUND_IMG = 1;
        static final int ACTION_APPLY_TRANSCODE = 2;
        static final int ACTION_ADD_IMG_ELEMENT = 3;
        static final int ACTION_ADD_ELEMENT = 4;
        WeakReference<TEduBoardControllerImpl> mBoardRef;
        Base64WorkRunnable(TEduBoardControllerImpl board, String path, int para ,int action,String transcodeConfig) {
            mBoardRef = new WeakReference<TEduBoardControllerImpl>(board);
            mFilePath = path;
            mPara = para;
            mAction = action;
            mTranscodeConfig = transcodeConfig;
        }
        @Override
        public void run() {
            TEduBoardControllerImpl board = mBoardRef.get();
            if (board != null) {
                // The weak reference is checked again after the read because the controller may
                // have been collected during a long read.
                String result = TEduBoardControllerImpl.fileToBase64(mFilePath, board.mContext);
                board = mBoardRef.get();
                if (board != null) {
                    if (!TextUtils.isEmpty(result)) {
                        TIWLogger.DLOG(TAG,"Base64WorkRunnable threadid: " + Thread.currentThread().getId());
                        // The result goes to the main handler as a MSG_ID_BASE64_RESULT message.
                        board.mMainHandler.obtainMessage(MSG_ID_BASE64_RESULT, new Base64Result(mFilePath, result, mPara,mAction,mTranscodeConfig)).sendToTarget();
                    } else {
                        // An empty or failed read is reported as an image read error for the
                        // current board; getCurrentBoard runs on the main thread here and blocks
                        // it until the page answers or DEFAULT_WAIT_MILLI passes.
                        board.mMainHandler.post(new MyJSRunnable(mBoardRef) {
                            @Override
                            void onRun(TEduBoardControllerImpl board) {
                                board.notifyCallback_onTEBImageStatusChanged(board.getCurrentBoard(), "", TEduBoardImageStatus.TEDU_BOARD_IMAGE_STATUS_READ_ERROR);
                            }
                        });
                    }
                }
            }
        }
    }

    /**
     * Carries one finished job from worker to main thread: path, base64 text, display mode, action
     * code and transcode config.
     */
    static class Base64Result {
        public int para;
        public String filepath;
        public String baseresult;
        public String transcodeConfig;
        public int action;
        Base64Result(String filepath, String baseresult , int para ,int action,String transcodeConfig) {
            this.filepath = filepath;
            this.baseresult = baseresult;
            this.para = para;
            this.action = action;
            this.transcodeConfig = transcodeConfig;
        }
    }
}
