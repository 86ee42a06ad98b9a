/*
 * Covers the board's file features, each on a board whose page has loaded. Status and
 * transcode-progress events from the page are checked as they reach the app once the main looper
 * runs. Local files are read and sent as base64 data URLs on a worker thread, so those checks wait
 * with awaitScript or idleUntil. Adding transcode, image, H5 and video files, and parsing file
 * info JSON, are checked against answers handed in through js() first. Last, the file checks the
 * snapshot path, where the page's PNG is written only to the path that was asked for.
 */
package com.tencent.teduboard;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.util.Base64;
import android.webkit.MimeTypeMap;

import com.tencent.teduboard.TEduBoardController.TEduBoardFileInfo;
import com.tencent.teduboard.TEduBoardController.TEduBoardFileTranscodeStatus;
import com.tencent.teduboard.TEduBoardController.TEduBoardSnapshotInfo;
import com.tencent.teduboard.TEduBoardController.TEduBoardTranscodeConfig;
import com.tencent.teduboard.TEduBoardController.TEduBoardTranscodeFileResult;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BoardFilesTest {
    @Test
    public void videoStatusAndTranscodeProgressReachTheAppWithTheirValues() {
        Page page = Page.loaded(1, false);
        page.js().on_video_status_changed("{\"fileId\":\"v1\",\"status\":5,\"duration\":120,\"progress\":30}");
        Page.idle();
        // The page's duration and progress reach the app as floats.
        assertEquals("onTEBVideoStatusChanged[v1, 5, 120.0, 30.0]", page.events.get(0));

        page.js().on_transcode_progress("{\"code\":\"0\",\"message\":\"ok\",\"status\":\"PROCESSING\",\"progress\":40,"
                + "\"taskId\":\"t1\",\"title\":\"deck.pptx\",\"userData\":\"/sdcard/deck.pptx\"}");
        Page.idle();
        assertEquals(2, page.events.size());
        // The app gets the transcode result as the fourth argument and the file's userData as the
        // first.
        TEduBoardTranscodeFileResult result = (TEduBoardTranscodeFileResult) Page.lastArgs[3];
        assertEquals(TEduBoardFileTranscodeStatus.TEDU_BOARD_FILE_TRANSCODE_PROCESSING, result.status);
        assertEquals(40, result.progress, 0);
        assertEquals("t1", result.taskid);
        assertEquals("deck.pptx", result.title);
        assertEquals("/sdcard/deck.pptx", Page.lastArgs[0]);

        page.js().on_transcode_progress("{\"status\":\"UNKNOWN\"}");
        Page.idle();
        // A status string the board does not know maps to 0.
        assertEquals(0, ((TEduBoardTranscodeFileResult) Page.lastArgs[3]).status);
    }

    @Test
    public void applyFileTranscodeSendsTheLocalFileAsBase64WithTheConfig() throws Exception {
        Page page = Page.loaded(1, false);
        // Robolectric's MimeTypeMap starts empty, so pdf is mapped here to give the data URL its
        // type.
        shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("pdf", "application/pdf");
        String path = Page.file("deck.pdf", "%PDF-1.4 deck".getBytes());
        TEduBoardTranscodeConfig config = new TEduBoardTranscodeConfig();
        config.minResolution = "960x540";
        config.isStaticPPT = true;
        page.board.applyFileTranscode(path, config);
        // The file is read off the main thread, so the script is awaited instead of read at once.
        String js = page.awaitScript();
        assertTrue(js, js.startsWith("this.board.applyFileTranscode("));
        // Both arguments are JSON objects. The prefix and the closing parenthesis are cut off, and
        // the text is split at "},{" (the split eats those braces, which are added back below).
        String[] args = js.substring("this.board.applyFileTranscode(".length(), js.length() - 1).split("\\},\\{");
        JSONObject file = new JSONObject(args[0] + "}");
        assertEquals("data:application/pdf;base64," + Base64.encodeToString("%PDF-1.4 deck".getBytes(), Base64.NO_WRAP),
                file.getString("data"));
        assertEquals("deck.pdf", file.getString("name"));
        assertEquals(path, file.getString("userData"));
        JSONObject conf = new JSONObject("{" + args[1]);
        assertEquals("960x540", conf.getString("minResolution"));
        assertTrue(conf.getBoolean("isStaticPPT"));

        // For a path with no file behind it, nothing is sent, so the last script is still the one
        // from the first call.
        page.board.applyFileTranscode(path + ".missing", config);
        Page.idle();
        assertEquals(js, page.lastJs());
    }

    @Test
    public void addTranscodeFileSendsTheResultAndReturnsThePagesFileId() {
        Page page = Page.loaded(1, false);
        // A null result returns an empty id at once.
        assertEquals("", page.board.addTranscodeFile(null, false));
        page.js().onAddTranscodeFile("file-1");
        String id = page.board.addTranscodeFile(new TEduBoardTranscodeFileResult("deck", "https://cdn/deck/", 3, "960x540"), true);
        assertEquals("file-1", id);
        // org.json escapes "/" as "\/", hence the escaped URL in the expected script.
        assertTrue(page.lastUrlJs(), page.lastUrlJs().startsWith("var ret = this.board.addTranscodeFile("
                + "{\"title\":\"deck\",\"resolution\":\"960x540\",\"url\":\"https:\\/\\/cdn\\/deck\\/\",\"pages\":3}, true );"));
    }

    @Test
    public void fileInfoIsParsedFromThePagesJson() {
        Page page = Page.loaded(1, false);
        String info = "{\"fid\":\"f1\",\"title\":\"deck\",\"downloadURL\":\"https://cdn/deck.pdf\",\"pageCount\":2,"
                + "\"currentPageIndex\":1,\"boardInfoList\":[{\"boardId\":\"b1\",\"backgroundUrl\":\"https://cdn/1.png\","
                + "\"backgroundColor\":\"rgba(0,128,255,0.5)\"},{\"boardId\":\"b2\"}]}";
        page.js().onGetFileInfo(info);
        TEduBoardFileInfo file = page.board.getFileInfo("f1");
        assertEquals("f1", file.fileId);
        assertEquals("deck", file.title);
        assertEquals("https://cdn/deck.pdf", file.downloadUrl);
        assertEquals(2, file.pageCount);
        assertEquals(1, file.pageIndex);
        assertEquals(2, file.boardInfoList.size());
        assertEquals("b1", file.boardInfoList.get(0).boardId);
        assertEquals("https://cdn/1.png", file.boardInfoList.get(0).backgroundUrl);
        // The board's rgba alpha of 0.5 becomes 127.
        assertEquals(new TEduBoardController.TEduBoardColor(0, 128, 255, 127), file.boardInfoList.get(0).backgroundColor);
        // The second board gives neither field, so it gets an empty URL and opaque white.
        assertEquals("", file.boardInfoList.get(1).backgroundUrl);
        assertEquals(new TEduBoardController.TEduBoardColor(255, 255, 255, 255), file.boardInfoList.get(1).backgroundColor);

        // Three answers are given: a JSON array of two files, an empty string and text that is not
        // JSON. Only the array's two files come back.
        page.js().onGetAllFileInfo(new String[]{"[" + info + ",{\"fid\":\"f2\"}]", "", "not json"});
        List<TEduBoardFileInfo> list = page.board.getFileInfoList();
        assertEquals(2, list.size());
        assertEquals("f1", list.get(0).fileId);
        assertEquals("f2", list.get(1).fileId);
        // f2 has no pageCount, so it reads 0.
        assertEquals(0, list.get(1).pageCount);

        // The list was already read, and a second read without a new answer gives null.
        assertNull(page.board.getFileInfoList());
    }

    @Test
    public void imagesH5AndVideoFilesAreAddedAndVideoIsControlled() {
        Page page = Page.loaded(1, false);
        // An empty image list returns an empty id.
        assertEquals("", page.board.addImagesFile(Arrays.<String>asList()));
        page.js().onaddImagesFile("images-1");
        assertEquals("images-1", page.board.addImagesFile(Arrays.asList("https://cdn/1.png", "https://cdn/2.png")));
        assertTrue(page.lastUrlJs().startsWith("var ret = this.board.addImagesFile([\"https:\\/\\/cdn\\/1.png\",\"https:\\/\\/cdn\\/2.png\"]);"));

        page.js().onAddH55File("h5-1");
        assertEquals("h5-1", page.board.addH5File("https://cdn/lesson.html"));
        assertTrue(page.lastUrlJs().startsWith("var ret = this.board.addH5File('https://cdn/lesson.html');"));

        // An http video URL is refused: the call returns an empty id and loads no getter script.
        String before = page.shadow.getLastLoadedUrl();
        assertEquals("", page.board.addVideoFile("http://cdn/v.mp4"));
        assertSame(before, page.shadow.getLastLoadedUrl());
        page.js().onAddVideoFile("video-1");
        assertEquals("video-1", page.board.addVideoFile("https://cdn/v.mp4"));

        page.board.playVideo();
        assertEquals("this.board.playVideo()", page.lastJs());
        page.board.seekVideo(12.5f);
        // 12.5f is written as 12.5.
        assertEquals("this.board.seekVideo(12.5)", page.lastJs());
        page.board.startSyncVideoStatus(5);
        assertEquals("this.board.startSyncVideoStatus(5)", page.lastJs());
    }

    @Test
    public void snapshotWritesThePagesPngToTheRequestedPathOnly() throws Exception {
        final Page page = Page.loaded(1, false);
        TEduBoardSnapshotInfo info = new TEduBoardSnapshotInfo();
        // The snapshot goes to a cache file that starts empty.
        info.path = Page.file("snap.png", new byte[0]);
        page.board.snapshot(info);
        // The target path travels to the page as userData and comes back with the image.
        assertEquals("this.board.snapshot(" + new JSONObject().put("userData", info.path) + ")", page.lastJs());

        byte[] png = {(byte) 0x89, 'P', 'N', 'G', 9};
        String image = "data:image/png;base64," + Base64.encodeToString(png, Base64.NO_WRAP);
        File other = new File(new File(info.path).getParent(), "other.png");
        // This snapshot names a different path and must not be written, while the next one names
        // the path that was asked for.
        page.js().on_board_snapshot(new JSONObject().put("image", image).put("userData", other.getPath()).toString());
        page.js().on_board_snapshot(new JSONObject().put("image", image).put("userData", info.path).toString());
        // Decoding and writing happen off the main thread, so the looper is run until the callback
        // arrives.
        Page.idleUntil(() -> !page.events.isEmpty());
        // Code 0 with the requested path; only the requested file gets the PNG bytes.
        assertEquals("[onTEBSnapshot[" + info.path + ", 0, null]]", page.events.toString());
        assertArrayEquals(png, Files.readAllBytes(new File(info.path).toPath()));
        assertFalse(other.exists());

        info.path = "";
        page.board.snapshot(info);
        // An empty path is refused at once with code 10, without running the looper.
        assertEquals("onTEBSnapshot[, 10, null]", page.events.get(1));
    }
}
