/*
 * Exposes a whiteboard API in which every public instance method forwards to a single delegate
 * created in the constructor, so the controller keeps no board state of its own. Most methods pass
 * their arguments through unchanged. The exceptions are the parameterless page-navigation
 * overloads, which supply false, and addTranscodeFile, which unpacks a result object into separate
 * arguments. Nested types supply integer constant sets for tools, statuses, codes and modes. They
 * also supply mutable data holders for colours, file and page info, cursors, line style, init and
 * auth parameters, and a callback interface for events reported back to callers.
 */
package com.tencent.teduboard;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;

import com.tencent.teduboard.log.BoardLog;

import java.util.List;

public class TEduBoardController {
    /**
     * Assigned once in the constructor and never reassigned here, so every instance method after
     * construction reaches the same delegate.
     */
    private TEduBoardControllerImpl mImpl;

    public TEduBoardController(Context context) {
        // Builds the delegate from the Context; nothing else in this class touches the Context
        // afterwards.
        mImpl = new TEduBoardControllerImpl(context);
    }

    // 获取版本号
    public static String getVersion() {
        // Static, so it can be read before any controller or delegate exists.
        return TEduBoardControllerImpl.getVersion();
    }

    // 设置回调
    public void addCallback(TEduBoardCallback callback) {
        mImpl.addCallback(callback);
    }
    public void removeCallback(TEduBoardCallback callback){
        mImpl.removeCallback(callback);
    }
    // 初始化
    public void init(TEduBoardAuthParam authParam, int roomId, TEduBoardInitParam initParam) {
        // The three arguments go to the delegate unchanged; any TEduBoardInitParam field the
        // caller does not set keeps the default declared in that class.
        mImpl.init(authParam, roomId, initParam);
    }

    // 反初始化
    public void uninit() {
        mImpl.uninit();
    }

    // 获取渲染view
    public View getBoardRenderView() {
        return mImpl.getBoardRenderView();
    }

    // 添加同步数据
    public void addSyncData(String data){
        mImpl.addSyncData(data);
    }

    // 设置是否允许同步操作
    public void setDataSyncEnable(boolean enable) {
        mImpl.setDataSyncEnable(enable);
    }

    // 获取是否允许同步操作
    public boolean isDataSyncEnable() {
        return mImpl.isDataSyncEnable();
    }

    // 重置
    public void reset() {
        mImpl.reset();
    }

    // 获取同步时间
    public long getSyncTime() {
        return mImpl.getSyncTime();
    }

    // 同步时间
    public void syncRemoteTime(String openId, long remoteTime) {
        mImpl.syncRemoteTime(openId, remoteTime);
    }

    // 设置是否允许画图
    public void setDrawEnable(boolean enable){
        mImpl.setDrawEnable(enable);
    }

    // 是否允许画图
    public boolean isDrawEnable() {
        return mImpl.isDrawEnable();
    }

    // 设置可以操作的人列表
    public void setAccessibleUsers(List<String> userList) {
        mImpl.setAccessibleUsers(userList);
    }

    // 设置白板背景色
    public void setGlobalBackgroundColor(TEduBoardColor color) {
        mImpl.setGlobalBackgroundColor(color);
    }

    // 获取白板背景色
    public TEduBoardColor getGlobalBackgroundColor() {
        return mImpl.getGlobalBackgroundColor();
    }

    // 设置当前页背景色
    public void setBackgroundColor(TEduBoardColor color) {
        mImpl.setBackgroundColor(color);
    }

    // 获取当前页背景色
    public TEduBoardColor getBackgroundColor() {
        return mImpl.getBackgroundColor();
    }

    // 设置工具
    public void setToolType(int type) {
        mImpl.setToolType(type);
    }

    // 获取当前工具
    public int getToolType() {
        return mImpl.getToolType();
    }

    /**
     * Tool identifiers run consecutively from 0 to 17. They are the ints taken by setToolType and
     * setCursorIcon, and the default tool in TEduBoardInitParam is PEN, value 1.
     */
    public interface TEduBoardToolType {
        int TEDU_BOARD_TOOL_TYPE_MOUSE = 0;
        int TEDU_BOARD_TOOL_TYPE_PEN = 1;
        int TEDU_BOARD_TOOL_TYPE_ERASER = 2;
        int TEDU_BOARD_TOOL_TYPE_LASER = 3;
        int TEDU_BOARD_TOOL_TYPE_LINE = 4;
        int TEDU_BOARD_TOOL_TYPE_OVAL = 5;
        int TEDU_BOARD_TOOL_TYPE_RECT = 6;
        int TEDU_BOARD_TOOL_TYPE_OVAL_SOLID = 7;
        int TEDU_BOARD_TOOL_TYPE_RECT_SOLID = 8;
        int TEDU_BOARD_TOOL_TYPE_POINT_SELECT = 9;
        int TEDU_BOARD_TOOL_TYPE_RECT_SELECT = 10;
        int TEDU_BOARD_TOOL_TYPE_TEXT = 11;
        int TEDU_BOARD_TOOL_TYPE_ZOOM_DRAG = 12;
        int TEDU_BOARD_TOOL_TYPE_SQUARE = 13;
        int TEDU_BOARD_TOOL_TYPE_SQUARE_SOLID = 14;
        int TEDU_BOARD_TOOL_TYPE_CIRCLE = 15;
        int TEDU_BOARD_TOOL_TYPE_CIRCLE_SOLID = 16;
        int TEDU_BOARD_TOOL_TYPE_BOARD_CUSTOM_GRAPH = 17;
    }

    /**
     * 设置缩放移动工具的光标
     *
     * @param dragCursor 缩放移动工具下，拖动时的光标
     * @param zoomCursor 缩放移动工具下，放大缩小时的光标
     */
    public void setZoomCursorIcon(TEduBoardCursorIcon dragCursor, TEduBoardCursorIcon zoomCursor) {
        mImpl.setZoomCursorIcon(dragCursor, zoomCursor);
    }

    /**
     * 为单个工具设置光标属性
     *
     * @param toolType :{@link TEduBoardToolType}
     * @param cursor   指定工具的光标属性
     */
    public void setCursorIcon(int toolType, TEduBoardCursorIcon cursor) {
        mImpl.setCursorIcon(toolType, cursor);
    }

    /**
     * 设置笔或者形状颜色
     *
     * @param color 颜色
     */
    public void setBrushColor(TEduBoardColor color) {
        mImpl.setBrushColor(color);
    }

    // 获取笔的颜色
    public TEduBoardColor getBrushColor() {
        return mImpl.getBrushColor();
    }

    // 设置笔的粗细
    public void setBrushThin(int thin) {
        mImpl.setBrushThin(thin);
    }

    // 获取笔的粗细
    public int getBrushThin() {
        return mImpl.getBrushThin();
    }

    // 设置文本颜色
    public void setTextColor(TEduBoardColor color) {
        mImpl.setTextColor(color);
    }

    // 获取文本颜色
    public TEduBoardColor getTextColor() {
        return mImpl.getTextColor();
    }

    // 设置字体大小
    public void setTextSize(int size) {
        mImpl.setTextSize(size);
    }

    // 获取字体大小
    public int getTextSize() {
        return mImpl.getTextSize();
    }

    /**
     * 设置文本格式
     *
     * @param textStyle {@link TEduBoardTextStyle}
     */
    public void setTextStyle(int textStyle) {
        // The style values combine as bits: BOLD is 1, ITALIC is 2, and BOLD_ITALIC is 3, which
        // equals 1 | 2.
        mImpl.setTextStyle(textStyle);
    }

    /**
     * 获取字体格式
     *
     * @return {@link TEduBoardTextStyle}
     */
    public int getTextStyle() {
        return mImpl.getTextStyle();
    }

    // 清屏
    public void clear(boolean isDelBackground) {
        mImpl.clear(isDelBackground);
    }

    public void clear(boolean isDelBackground, boolean silent) {
        // Same as the one-argument overload, plus the silent flag, which is passed to the delegate
        // as given.
        mImpl.clear(isDelBackground, silent);
    }


    //设置直线的风格
    public void setLineStyle(TEduBoardLineStyle style) {
        mImpl.setLineStyle(style);
    }

    //获取直线的风格
    public TEduBoardLineStyle getLineStyle() {
        return mImpl.getLineStyle();
    }

    //1次性文本输入
    public void setNextTextInput(String text, boolean focus) {
        mImpl.setNextTextInput(text, focus);
    }

    // 设置椭圆绘制模式
    public void setOvalDrawMode(int mode) {
        // Expected values are those in TEduBoardOvalDrawMode, 1 or 2; the int is passed through
        // without a range check here.
        mImpl.setOvalDrawMode(mode);
    }

    // 获取椭圆绘制模式
    public int getOvalDrawMode() {
        return mImpl.getOvalDrawMode();
    }

    // 设置当前页背景图
    public void setBackgroundImage(String imageUrl, int imageFitMode) {
        // The fit-mode constants in TEduBoardImageFitMode are 0 and 4 to 7, so the valid values
        // are not contiguous.
        mImpl.setBackgroundImage(imageUrl, imageFitMode);
    }

    // 设置当前页背景H5链接
    public void setBackgroundH5(String url) {
        mImpl.setBackgroundH5(url);
    }

    // 撤消
    public void undo() {
        mImpl.undo();
    }

    // 反撤消
    public void redo() {
        mImpl.redo();
    }

    // 设置是否允许手绘
    public void setHandwritingEnable(boolean enable) {
        mImpl.setHandwritingEnable(enable);
    }

    // 获取是否允许手绘
    public boolean isHandwritingEnable() {
        return mImpl.isHandwritingEnable();
    }

    // 添加空白页，返回新页面的板书Id
    public String addBoard(String inheritBoardId) {
        return mImpl.addBoard(inheritBoardId);
    }

    // 删除页面
    public void deleteBoard(String boardId) {
        mImpl.deleteBoard(boardId);
    }

    // 移动到上一动画
    public void prevStep() {
        mImpl.prevStep();
    }

    // 移动到下一动画
    public void nextStep() {
        mImpl.nextStep();
    }

    // 前一页
    public void prevBoard() {
        // Equivalent to prevBoard(false): navigation without circular sliding.
        mImpl.prevBoard(false);
    }

    // 后一页
    public void nextBoard() {
        // Equivalent to nextBoard(false).
        mImpl.nextBoard(false);
    }

    // 跳转到某一页
    public void gotoBoard(String boardId) {
        // Equivalent to gotoBoard(boardId, false), so noAnimation is off.
        mImpl.gotoBoard(boardId, false);
    }

    // 前一页
    public void prevBoard(boolean circularSlide) {
        mImpl.prevBoard(circularSlide);
    }

    // 后一页
    public void nextBoard(boolean circularSlide) {
        mImpl.nextBoard(circularSlide);
    }

    // 跳转到某一页
    public void gotoBoard(String boardId, boolean noAnimation) {
        mImpl.gotoBoard(boardId, noAnimation);
    }

    // 获取当前页Id
    public String getCurrentBoard() {
        return mImpl.getCurrentBoard();
    }

    // 获取页列表Id
    public List<String> getBoardList() {
        return mImpl.getBoardList();
    }

    // 设置宽高比
    public void setBoardRatio(String ratio) {
        // Takes a ratio string in the same form as the "16:9" default in TEduBoardInitParam.
        mImpl.setBoardRatio(ratio);
    }

    // 获取宽高比
    public String getBoardRatio() {
        return mImpl.getBoardRatio();
    }

    // 设置白板的放大比例(百分比)
    public void setBoardScale(int scale) {
        mImpl.setBoardScale(scale);
    }

    // 获取白板的放大比例(百分比)
    public int getBoardScale() {
        return mImpl.getBoardScale();
    }

    // 设置白板内容大小适应模式
    public void setBoardContentFitMode(int mode) {
        // Values are the TEduBoardContentFitMode constants 0 to 2; the default in
        // TEduBoardInitParam is 0.
        mImpl.setBoardContentFitMode(mode);
    }

    // 获取白板内容大小适应模式
    public int getBoardContentFitMode() {
        return mImpl.getBoardContentFitMode();
    }

    // 刷新
    public void refresh() {
        mImpl.refresh();
    }

    // 同步并重新加载
    public void syncAndReload() {
        mImpl.syncAndReload();
    }

    // 添加图片集合文件，返回文件Id
    public String addImagesFile(List<String> pageUrls) {
        return mImpl.addImagesFile(pageUrls);
    }

    // 转码文件
    public void applyFileTranscode(String fileUrl, TEduBoardTranscodeConfig config) {
        mImpl.applyFileTranscode(fileUrl, config);
    }

    // 查询转码进度
    public void getFileTranscodeProgress(String taskId) {
        mImpl.getFileTranscodeProgress(taskId);
    }

    // 添加转码文件，返回文件Id
    public String addTranscodeFile(TEduBoardTranscodeFileResult fileInfo, boolean isBackground) {
        // A null fileInfo returns the empty string without reaching the delegate. Otherwise only
        // title, resolution, url and pages are passed, in that order; taskid, the thumbnail
        // fields, status and progress are ignored here.
        if (fileInfo != null) {
            return mImpl.addTranscodeFile(fileInfo.title, fileInfo.resolution, fileInfo.url, fileInfo.pages, isBackground);
        }
        return "";
    }

    // 添加元素
    public void addElement(int type, String url) {
        // The type is one of the TEduBoardElementType ints, 1 to 3.
        mImpl.addElement(type, url);
    }

    // 添加图片元素
    public void addImageElement(String url) {
        mImpl.addImageElement(url);
    }

    // 删除文件
    public void deleteFile(String fileId) {
        mImpl.deleteFile(fileId);
    }

    // 切换文件
    public void switchFile(String fileId) {
        mImpl.switchFile(fileId);
    }

    // 切换文件到指定页
    public void switchFile(String fileId, String boardId, int backgroundIndex) {
        // Switches to a file and also names a board and a background index; the one-argument
        // overload passes only the file id.
        mImpl.switchFile(fileId, boardId, backgroundIndex);
    }


    // 获取当前背景文件
    public String getCurrentFile() {
        return mImpl.getCurrentFile();
    }

    // 获取背景文件信息列表
    public List<TEduBoardFileInfo> getFileInfoList() {
        return mImpl.getFileInfoList();
    }

    // 获取背景文件信息
    public TEduBoardFileInfo getFileInfo(String fileId) {
        return mImpl.getFileInfo(fileId);
    }

    // 获取文件拥有的白板
    public List<String> getFileBoardList(String fileId) {
        return mImpl.getFileBoardList(fileId);
    }

    // 清除文件的涂鸦
    public void clearFileDraws(String fileId) {
        mImpl.clearFileDraws(fileId);
    }


    // 获取缩略图
    public List<String> getThumbnailImages(String backgroundFileId) {
        return mImpl.getThumbnailImages(backgroundFileId);
    }

    // 添加视频文件
    public String addVideoFile(String url) {
        return mImpl.addVideoFile(url);
    }

    // 显示控制条
    public void showVideoControl(boolean showVideoControl) {
        mImpl.showVideoControl(showVideoControl);
    }

    // 播放视频
    public void playVideo() {
        mImpl.playVideo();
    }

    // 暂停视频
    public void pauseVideo() {
        mImpl.pauseVideo();
    }

    // 拖动视频
    public void seekVideo(float seek) {
        mImpl.seekVideo(seek);
    }

    // 视频状态是否同步
    public void setSyncVideoStatusEnable(boolean enable) {
        mImpl.setSyncVideoStatusEnable(enable);
    }

    // 开始同步视频状态
    public void startSyncVideoStatus(int timeInterval) {
        mImpl.startSyncVideoStatus(timeInterval);
    }

    // 停止同步视频状态
    public void stopSyncVideoStatus() {
        mImpl.stopSyncVideoStatus();
    }

    // 添加网页文件，返回文件Id
    public String addH5File(String url) {
        return mImpl.addH5File(url);
    }


    public void snapshot(TEduBoardSnapshotInfo snapshotInfo) {
        // The info object is handed over as is; its package-private isInvalid is visible to the
        // delegate because the two share a package.
        mImpl.snapshot(snapshotInfo);
    }

    // 类定义
    public static class TEduBoardColor {
        /**
         * Holds one colour channel each; the comments give 0-255, but the four-int constructor and
         * set store values exactly as passed.
         */
        public int red;//0-255
        public int green;//0-255
        public int blue;//0-255
        public int alpha; //0-255

        public TEduBoardColor(int r, int g, int b, int alpha) {
            red = r;
            green = g;
            blue = b;
            this.alpha = alpha;
        }

        /**
         * Splits a packed ARGB int. For 0x80FF0000 the steps give alpha 0x80 = 128, red 255, green
         * 0 and blue 0. The & 0xff masks away the sign bits that the arithmetic shift copies in
         * for negative ints.
         */
        public TEduBoardColor(int argb) {
            alpha = (argb >> 24) & 0xff;
            red = (argb >> 16) & 0xff;
            green = (argb >> 8) & 0xff;
            blue = (argb) & 0xff;
        }

        /**
         * Null or empty input leaves all four channels at 0. Color.parseColor accepts forms such
         * as "#RRGGBB" and "#AARRGGBB" and throws IllegalArgumentException on unknown input. That
         * exception is caught and logged, again leaving the channels at 0. For "#FF0000",
         * parseColor returns 0xFFFF0000, giving alpha 255 and red 255.
         */
        public TEduBoardColor(String color) {
            if (!TextUtils.isEmpty(color)) {
                try {
                    int c = Color.parseColor(color);
                    convert(c);
                } catch (Exception e) {
                    BoardLog.warn("TEduBoard", "TEduBoardColor: para error, " + color);
                    e.printStackTrace();
                }
            }
        }

        /**
         * Repeats the unpacking of the int constructor because a constructor cannot call another
         * constructor from inside a try block.
         */
        private void convert(int argb) {
            alpha = (argb >> 24) & 0xff;
            red = (argb >> 16) & 0xff;
            green = (argb >> 8) & 0xff;
            blue = (argb) & 0xff;
        }


        @Override
        public boolean equals(Object obj) {
            if (this == obj)
                return true;
            if (obj == null)
                return false;
            // Exact class comparison, so an instance of a subclass never equals a plain
            // TEduBoardColor.
            if (TEduBoardColor.class != obj.getClass())
                return false;
            TEduBoardColor other = (TEduBoardColor) obj;
            return red == other.red && green == other.green && blue == other.blue && alpha == other.alpha;
        }

        public String toHex() {
            // Formats as #aarrggbb in lowercase with alpha first. For example, (255,0,0,255) gives
            // "#ffff0000", which the String constructor reads back through parseColor as the same
            // four channels.
            return String.format("#%02x%02x%02x%02x", alpha, red, green, blue);
        }

        public String toRGBA() {
            // Scales alpha into 0..1, and %f prints six decimals. For example, red 255 with alpha
            // 128 gives "rgba(255,0,0,0.501961)", since 128/255 is about 0.50196.
            return String.format("rgba(%d,%d,%d,%f)", red, green, blue, alpha / 255.);
        }

        public int toInt() {
            // Packs only RGB and drops alpha. For example, (255,0,0,any) gives 0xFF0000, which is
            // 16711680. With channels in 0-255 the shifted parts do not overlap, so + acts like |.
            return (red << 16) + (green << 8) + blue;
        }

        /**
         * Overwrites all four channels in place, so every holder of this same object sees the
         * change.
         */
        public void set(int red, int green, int blue, int alpha) {
            this.red = red;
            this.green = green;
            this.blue = blue;
            this.alpha = alpha;
        }
    }


    // 回调
    public interface TEduBoardCallback {
        // 错误回调
        void onTEBError(int errorCode, String errorMsg);

        // 警告回调
        void onTEBWarning(int warningCode, String warningMsg);

        // 初始化完成
        void onTEBInit();

        //历史数据同步
        void onTEBHistroyDataSyncCompleted();

        // 同步数据给远端
        void onTEBSyncData(String data);

        // undo改变
        void onTEBUndoStatusChanged(boolean status);

        // redo改变
        void onTEBRedoStatusChanged(boolean status);

        // 图片状态
        void onTEBImageStatusChanged(String boardId, String url, int status);

        // 设置底图图片
        void onTEBSetBackgroundImage(String url);

        // 添加碎片（图片）
        void onTEBAddImageElement(String url);


        //添加元素
        void onTEBAddElement(String eId, String data);


        // 网页状态
        void onTEBBackgroundH5StatusChanged(String boardId, String url, int result);

        // 添加页面
        void onTEBAddBoard(List<String> boardIdList, String followBoardId);

        // 删除页面
        void onTEBDeleteBoard(List<String> boardIdList, String nextBoardId);

        // 跳转页面回调
        void onTEBGotoBoard(String boardId, String backgroundFileId);

        // 子白板切换动画步
        void onTEBGotoStep(int curStep, int totalStep);

        // 文件删除
        void onTEBDeleteFile(String fileId);

        // 拉框选择回调
        void onTEBRectSelected();

        // 白板刷新
        void onTEBRefresh();

        // 添加转码文件
        void onTEBAddTranscodeFile(String fileId);

        // 切换文件
        void onTEBSwitchFile(String fileId);

        // 转码状态
        void onTEBFileTranscodeProgress(String taskId, String url, String fileId, TEduBoardTranscodeFileResult result);

        // 文件上传状态
        void onTEBFileUploadStatus(String boardId, int uploadStatus, int currentAmount, String uploadResult);

        // 文件上传进度
        void onTEBFileUploadProgress(String boardId, int totalAmount, int currentAmount, int recordAmount, float uploadPercent);

        // H5Ppt状态
        void onTEBH5PPTStatusChanged(int status, String boardId, String fileId);

        /**
         * The status takes the TEduBoardH5FileStatus values, 1 or 2.
         */
        void onTEBH5FileStatusChanged(String fileId, int status);

        void onTEBAddImagesFile(String fileId);

        /**
         * The status takes the TEduBoardVideoStatus values, 1 to 10; duration and currentTime
         * arrive as floats.
         */
        void onTEBVideoStatusChanged(String url, int status, float duration, float currentTime);

        /**
         * Carries the outcome of snapshot as a path, an int code and a message.
         */
        void onTEBSnapshot(String path, int code, String errorMsg);
    }


    // 文件信息
    public static class TEduBoardFileInfo {
        public String fileId;
        public String title;
        public String downloadUrl;
        public int pageCount;
        public int pageIndex;
        public List<TEduBoardInfo> boardInfoList;

        /**
         * Stores the given list reference directly, so later changes to that list show through
         * boardInfoList.
         */
        public TEduBoardFileInfo(String fileId, String title, String downloadUrl, int pageCount, int pageIndex, List<TEduBoardInfo> boardInfoList) {
            this.fileId = fileId;
            this.title = title;
            this.downloadUrl = downloadUrl;
            this.pageCount = pageCount;
            this.pageIndex = pageIndex;
            this.boardInfoList = boardInfoList;
        }

        @Override
        public String toString() {
            // boardInfoList is left out of the text, and pageIndex is printed under the label
            // currentPageIndex.
            return "TEduBoardFileInfo{" +
                    "fileId='" + fileId + '\'' +
                    ", title='" + title + '\'' +
                    ", downloadUrl='" + downloadUrl + '\'' +
                    ", pageCount=" + pageCount +
                    ", currentPageIndex=" + pageIndex +
                    '}';
        }
    }

    // 板书信息
    public static class TEduBoardInfo {
        public String boardId;
        public String backgroundUrl;            //背景图或H5链接
        public TEduBoardColor backgroundColor;

        /**
         * Stores its arguments directly; backgroundColor may be a shared TEduBoardColor, whose set
         * method would then affect every holder.
         */
        public TEduBoardInfo(String boardId, String backgroundUrl, TEduBoardColor backgroundColor) {
            this.boardId = boardId;
            this.backgroundColor = backgroundColor;
            this.backgroundUrl = backgroundUrl;
        }
    }

    // 错误码
    public interface TEduBoardErrorCode {
        // 白板初始化失败
        int TEDU_BOARD_ERROR_INIT = 1;
        // 白板鉴权失败
        int TEDU_BOARD_ERROR_AUTH = 2;
        // 背景图或文档加载失败
        int TEDU_BOARD_ERROR_LOAD = 3;
        // TIM无效
        int TEDU_BOARD_ERROR_TIM_INVALID = 5;
        // 历史数据同步失败或超时
        int TEDU_BOARD_ERROR_HISTORYDATA = 6;
        // 白板发生运行时异常
        int TEDU_BOARD_ERROR_RUNTIME = 7;
        // 鉴权超时
        int TEDU_BOARD_ERROR_AUTH_TIMEOUT = 8;

        /**
         * The error codes are 1 to 3 and 5 to 11; no constant has the value 4.
         */
        int TEDU_BOARD_ERROR_DATA_TOO_LARGE = 9;


        int TEDU_BOARD_ERROR_PATH_INVALID = 10;

        int TEDU_BOARD_ERROR_WRITE_ERROR = 11;
    }


    public interface TEduBoardWarningCode {
        // 同步收包解析失败
        int TEDU_BOARD_WARNING_SYNC_DATA_PARSE_FAILED = 1;
        // TIM发包失败
        int TEDU_BOARD_WARNING_TIM_SEND_MSG_FAILED = 2;
        //操作的文档ID已存在
        int TEDU_BOARD_WARNING_H5PPT_ALREADY_EXISTS = 3;

        /**
         * The warning codes skip 4 in the same way, with 1 to 3 and 5 to 8 defined.
         */
        int TEDU_BOARD_WARNING_ILLEGAL_OPERATION = 5;

        int TEDU_BOARD_WARNING_H5FILE_ALREADY_EXISTS = 6;

        int TEDU_BOARD_WARNING_VIDEO_ALREADY_EXISTS = 7;

        int TEDU_BOARD_WARNING_IMAGESFILE_ALREADY_EXISTS = 8;
    }

    // 椭圆绘制模式
    public interface TEduBoardOvalDrawMode {
        int TEDU_BOARD_OVAL_DRAW_MODE_FIX_START = 1;    // 固定开始点模式
        int TEDU_BOARD_OVAL_DRAW_MODE_FIX_CENTER = 2;   // 固定中心点模式
    }

    // 箭头类型
    public interface TEduBoardArrowType {
        /**
         * Arrow types start at 1, so the int default of 0 in TEduBoardLineStyle matches none of
         * them.
         */
        int TEDU_BOARD_ARROW_TYPE_NONE = 1;
        int TEDU_BOARD_ARROW_TYPE_NORMAL = 2;
        int TEDU_BOARD_ARROW_TYPE_SOLID = 3;
    }

    // 线的类型
    public interface TEduBoardLineType {
        /**
         * Line types also start at 1.
         */
        int TEDU_BOARD_LINE_TYPE_SOLID = 1;
        int TEDU_BOARD_LINE_TYPE_DOTTED = 2;
    }

    // 直线的风格
    public static class TEduBoardLineStyle {
        /**
         * All three fields default to 0, which is not among the TEduBoardArrowType or
         * TEduBoardLineType constants; the caller sets them before passing the object to
         * setLineStyle.
         */
        public int startArrowType;  // 起点箭头
        public int endArrowType;    // 终点箭头
        public int lineType;        // 线的类型
    }


    // 文本格式：加粗 或 斜体
    public interface TEduBoardTextStyle {
        int TEDU_BOARD_TEXT_STYLE_NORMAL = 0;  // 普通
        int TEDU_BOARD_TEXT_STYLE_BOLD = 1;    // 字体加粗
        int TEDU_BOARD_TEXT_STYLE_ITALIC = 2;  // 字体倾斜显示
        int TEDU_BOARD_TEXT_STYLE_BOLD_ITALIC = 3; // 字体加粗 + 字体倾斜
    }

    // 图片状态
    public interface TEduBoardImageStatus {
        int TEDU_BOARD_IMAGE_STATUS_LOADING = 1;
        int TEDU_BOARD_IMAGE_STATUS_LOAD_DONE = 2;
        int TEDU_BOARD_IMAGE_STATUS_LOAD_ABORT = 3;
        int TEDU_BOARD_IMAGE_STATUS_LOAD_ERROR = 4;
        int TEDU_BOARD_IMAGE_STATUS_LOAD_TIMEOUT = 5;
        int TEDU_BOARD_IMAGE_STATUS_LOAD_CANCEL = 6;
        int TEDU_BOARD_IMAGE_STATUS_READ_ERROR = 7;
    }

    // 背景图对齐模式
    public interface TEduBoardImageFitMode {
        // 居中显示
        int TEDU_BOARD_IMAGE_FIT_MODE_CENTER = 0;
        // 靠左显示
        int TEDU_BOARD_IMAGE_FIT_MODE_LEFT = 4;
        // 靠上显示
        int TEDU_BOARD_IMAGE_FIT_MODE_TOP = 5;
        // 靠右显示
        int TEDU_BOARD_IMAGE_FIT_MODE_RIGHT = 6;
        // 靠底部显示
        int TEDU_BOARD_IMAGE_FIT_MODE_BOTTOM = 7;
    }

    // 定义工具的光标属性
    static public class TEduBoardCursorIcon {
        // 光标风格
        public String cursor = "none";

        /**
         * The cursor string defaults to "none", url to null, and both offsets to 0.
         */
        public String url = null;

        public int offsetX = 0;
        public int offsetY = 0;
    }

    // 文件转码状态
    public interface TEduBoardFileTranscodeStatus {
        /**
         * Transcode status values run 1 to 6, and TEduBoardTranscodeFileResult starts at CREATED,
         * value 3.
         */
        int TEDU_BOARD_FILE_TRANSCODE_ERROR = 1;    // 转码错误
        int TEDU_BOARD_FILE_TRANSCODE_UPLOADING = 2; // 上传中
        int TEDU_BOARD_FILE_TRANSCODE_CREATED = 3;   // 已创建
        int TEDU_BOARD_FILE_TRANSCODE_QUEUE = 4;     // 排队中
        int TEDU_BOARD_FILE_TRANSCODE_PROCESSING = 5; // 转码中
        int TEDU_BOARD_FILE_TRANSCODE_FINISHED = 6;  // 转码成功
    }


    // 视频状态
    public interface TEduBoardVideoStatus {
        int TEDU_BOARD_VIDEO_STATUS_ERROR = 1;         //视频加载失败
        int TEDU_BOARD_VIDEO_STATUS_LOADING = 2;       //视频加载中
        int TEDU_BOARD_VIDEO_STATUS_LOADED = 3;        //视频加载完成
        int TEDU_BOARD_VIDEO_STATUS_PLAYED = 4;        //已播放
        int TEDU_BOARD_VIDEO_STATUS_TIMEUPDATE = 5;    //播放进度更新
        int TEDU_BOARD_VIDEO_STATUS_PAUSED = 6;        //视频暂停中
        int TEDU_BOARD_VIDEO_STATUS_SEEKED = 7;        //视频拖动
        int TEDU_BOARD_VIDEO_STATUS_ENDED = 8;         //视频播放结束
        int TEDU_BOARD_VIDEO_STATUS_WAITING = 9;       //视频加载缓冲中
        int TEDU_BOARD_VIDEO_STATUS_PLAYING = 10;      //视频播放中
    }

    /**
     * Its four-argument constructor sets exactly the title, url, pages and resolution that
     * addTranscodeFile reads. The no-argument form leaves the strings null and pages at 0.
     */
    static public class TEduBoardTranscodeFileResult {
        public String taskid = null;
        public String title = null;
        public String url = null;
        public String resolution = null;
        public int pages = 0;
        public String thumbnailUrl = null;
        public String thumbnailResolution = null;

        public TEduBoardTranscodeFileResult() {
        }

        public TEduBoardTranscodeFileResult(String title, String url, int pages, String resolution) {
            this.title = title;
            this.url = url;
            this.pages = pages;
            this.resolution = resolution;
        }

        /**
         * Field initializers run before either constructor body despite their position below the
         * constructors. Both forms therefore start with status 3 and progress 0.
         */
        public int status = TEduBoardFileTranscodeStatus.TEDU_BOARD_FILE_TRANSCODE_CREATED;
        public float progress = 0;
    }

    // 上传状态
    public interface TEduBoardUploadStatus {
        /**
         * Upload status values are 1 for success and 2 for failure.
         */
        int TEDU_BOARD_UPLOAD_STATUS_SUCCEED = 1;
        int TEDU_BOARD_UPLOAD_STATUS_FAILED = 2;
    }

    // 设置页面的内容图片对齐模式
    public interface TEduBoardContentFitMode {
        //不适配, 左顶停靠
        int TEDU_BOARD_CONTENT_FIT_MODE_NONE = 0;
        //等比缩放从X/Y放缩后的视窗内部显示, 允许留白
        int TEDU_BOARD_CONTENT_FIT_MODE_CENTER_INSIDE = 1;
        //等比缩放完全覆盖X/Y放缩后的视窗, 不允许留白
        int TEDU_BOARD_CONTENT_FIT_MODE_CENTER_COVER = 2;
    }

    // 背景H5状态
    public interface TEduBoardBackgroundH5Status {
        /**
         * Background H5 status values are 1 and 2.
         */
        int TEDU_BOARD_BACKGROUND_H5_STATUS_LOADING = 1;
        int TEDU_BOARD_BACKGROUND_H5_STATUS_LOAD_FINISH = 2;
    }

    // H5 PPT状态
    public interface TEduBoardH5PPTStatus {
        /**
         * H5 PPT status values run 1 to 6; 3 onward are the non-success outcomes listed in the
         * comments.
         */
        int TEDU_BOARD_H5_PPT_STATUS_LOADING = 1;
        int TEDU_BOARD_H5_PPT_STATUS_LOADED = 2;
        int TEDU_BOARD_H5_PPT_STATUS_CANCEL = 3;//取消加载
        int TEDU_BOARD_H5_PPT_STATUS_TIMEOUT = 4;//加载超时
        int TEDU_BOARD_H5_PPT_STATUS_RESOURCES_LOADING_ERROR = 5;//资源加载失败
        int TEDU_BOARD_H5_PPT_STATUS_RUNTIME_ERROR = 6;//运行时错误
    }

    // H5文件状态
    public interface TEduBoardH5FileStatus {
        int TEDU_BOARD_H5_FILE_STATUS_LOADING = 1;
        int TEDU_BOARD_H5_FILE_STATUS_LOADED = 2;
    }


    // 截图参数
    static public class TEduBoardSnapshotInfo {

        public String path = null; // 截图文件路径

        /**
         * Returns true for both a null path and an empty path, so the default null path counts as
         * invalid.
         */
        boolean isInvalid() {
            return TextUtils.isEmpty(path);
        }
    }

    // 初始化参数
    static public class TEduBoardInitParam {
        /**
         * Each instance gets its own TEduBoardColor objects from these initializers, so changing
         * one instance's colours does not affect another instance.
         */
        public String ratio = "16:9";
        // 是否能绘制
        public boolean drawEnable = true;
        /**
         * Opaque white, with all channels at 255.
         */
        public TEduBoardColor globalBackgroundColor = new TEduBoardColor(255, 255, 255, 255);
        public int toolType = TEduBoardToolType.TEDU_BOARD_TOOL_TYPE_PEN;
        /**
         * Opaque red, with red 255, green 0 and blue 0.
         */
        public TEduBoardColor brushColor = new TEduBoardColor(255, 0, 0, 255);
        public int brushThin = 100;
        /**
         * Opaque black, with alpha 255 and the colour channels at 0.
         */
        public TEduBoardColor textColor = new TEduBoardColor(0, 0, 0, 255);
        public int textSize = 320;
        public int textStyle = TEduBoardTextStyle.TEDU_BOARD_TEXT_STYLE_NORMAL;
        public boolean timSync = true;
        public int preloadDepth = 5;
        // 平滑度
        public float smoothLevel = 0.0f;
        // 数据同步开关
        public boolean dataSyncEnable = true;
        /**
         * Defaults to 0, meaning no fit, which the constant's comment describes as docking at the
         * top left.
         */
        public int contentFitMode = TEduBoardContentFitMode.TEDU_BOARD_CONTENT_FIT_MODE_NONE;

        // 进度条
        public boolean progressEnable = false;
        public String progressBarUrl = "";

        public int imageTimeout = 10;
    }

    /**
     * Element type values are 1 to 3, as taken by addElement.
     */
    public interface TEduBoardElementType {
        int TEDU_BOARD_ELEMENT_IMAGE = 1;
        int TEDU_BOARD_ELEMENT_H5 = 2;
        //自定义图形
        int TEDU_BOARD_ELEMENT_CUSTOM_GRAPH = 3;
    }

    public static class TEduBoardTranscodeConfig {

        /**
         * Both strings default to empty and isStaticPPT to false; the object is passed unchanged
         * to applyFileTranscode.
         */
        public String minResolution = "";
        public boolean isStaticPPT = false;
        public String thumbnailResolution = "";
    }

    // 认证参数
    static public class TEduBoardAuthParam {
        public int sdkAppId;
        public String userId;
        public String userSig;

        /**
         * Stores the three credentials as given; init receives this object together with the room
         * id.
         */
        public TEduBoardAuthParam(int sdkAppId, String userId, String userSig) {
            this.sdkAppId = sdkAppId;
            this.userId = userId;
            this.userSig = userSig;
        }
    }

}
