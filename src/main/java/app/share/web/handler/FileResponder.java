/*
 * Turns a file path into an HTTP download: it sets type and disposition headers, picks a readable
 * filename, and attaches an entity that streams one file, a zipped folder, a byte range, or a zip
 * of several paths. Folders and multi-path requests go through ContentProducer writers, so the zip
 * is built only when the entity is written. It also keeps one static share record (id,
 * comma-joined paths and flags), set in a single call by setShareState and read by the getters.
 */
package app.share.web.handler;

import android.text.TextUtils;

import app.base.file.FileUtils;
import app.events.storage.StorageSource;

import com.brivanix.kuaiya.ws.base.app.AppInfo;
import com.brivanix.kuaiya.ws.component.file.media.audio.DmAudio;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.HttpResponse;
import cz.msebera.android.httpclient.entity.AbstractHttpEntity;
import cz.msebera.android.httpclient.entity.ContentType;
import cz.msebera.android.httpclient.entity.EntityTemplate;
import cz.msebera.android.httpclient.entity.FileEntity;
import cz.msebera.android.httpclient.HttpRequest;

import java.io.File;
import java.io.IOException;
import java.net.URLDecoder;
import java.net.URLEncoder;

public class FileResponder {

    private static boolean shareActive = false;
    private static String sharePaths;
    private static long shareId;

    private static boolean shareSingle;
    private static boolean shareRecursive;

    public static void setShareState(long id, String path, boolean active, boolean single, boolean recursive) {
        FileResponder.shareId = id;
        FileResponder.sharePaths = path;
        FileResponder.shareActive = active;
        FileResponder.shareSingle = single;
        FileResponder.shareRecursive = recursive;
    }

    public static boolean isShareSingle() {
        return shareSingle;
    }

    public static boolean isShareRecursive() {
        return shareRecursive;
    }

    public static String[] getSharedPaths(long id){
        // Paths come back only when the id matches the last one stored; any other id gets an empty
        // array. "/a,/b" splits into two paths.
        return shareId==id?sharePaths.split(","):new String[0];
    }

    public static boolean isShareActive() {
        return shareActive;
    }

    public static void serveFileWithOptions(
        final String path,boolean renameApk, boolean plain, final boolean flat,
        final HttpRequest request,final HttpResponse response) {
        final File file = new File(path);
        if(!file.exists()) {
            response.setStatusCode(404);
            return;
        }
        response.addHeader("Content-Description", "File Transfer");
        response.setHeader("Connection", "Keep-Alive");
        String filename = file.getName();
        final int mediaCat = FileUtils.getFileType(file);
        // Category 2 is sent as audio/mpeg; category 3 gets video/mp4 or video/3gpp by extension,
        // with octet-stream as the fallback for those and every other category.
        if (mediaCat == 2) {
            response.setHeader("Content-Type", "audio/mpeg");
        } else if (mediaCat == 3) {
            if (filename.endsWith(".mp4")) {
                response.setHeader("Content-Type", "video/mp4");
            } else if (filename.endsWith(".3gpp")) {
                response.setHeader("Content-Type", "video/3gpp");
            } else {
                response.setHeader("Content-Type", "application/octet-stream");
            }
        } else {
            response.setHeader("Content-Type", "application/octet-stream");
        }
        // Audio is renamed to its title plus the original extension, so title Song on track01.mp3
        // gives Song.mp3; category 4 takes the app label plus .apk only when renameApk is set.
        if (mediaCat == 2) {
            String ext = FileUtils.getExtension(filename);
            DmAudio da = DmAudio.fromFile(file);
            if (!TextUtils.isEmpty(da.mTitle)) {
                filename = da.mTitle + "." + ext;
            }
        } else if (mediaCat == 4) {
            if(renameApk){
                filename = AppInfo.getAppLabel(file)+".apk";
            }
        }
        response.setHeader("Content-Transfer-Encoding", "binary");
        AbstractHttpEntity e;
        Header hRange = request.getFirstHeader("Range");
        if (hRange == null) {
            try {
                // A folder's name gets .zip appended because its body is built by ZipFileWriter; a
                // failure here only drops Content-Disposition, and the 200 reply still goes out.
                response.addHeader("Content-Disposition", "attachment;"+buildContentDisposition(request,file.isFile()?filename:filename+".zip"));
            } catch (Exception eg) {
                eg.printStackTrace();
            }
            response.setStatusCode(200);
            if (file.isDirectory()) {
                e = new EntityTemplate(new ZipFileWriter(plain, file, flat));
            } else {
                e = new FileEntity(file);
            }
        } else {
            response.setStatusCode(206);
            // Resume from the start offset of "bytes=<start>-...", or the last N bytes of "bytes=-N"
            String aByte = hRange.getValue();
            long length = file.length();
            // Example: for a 1000-byte file, "bytes=200-" gives index 200, while "bytes=-300" has
            // an empty start and gives 1000 - 300 = 700; a suffix larger than the file clamps to
            // 0. The reply runs from index to the last byte, as the Content-Range below states.
            String start = aByte.substring(aByte.lastIndexOf("=") + 1, aByte.lastIndexOf("-")).trim();
            long index = start.isEmpty()
                ? Math.max(0, length - Long.parseLong(aByte.substring(aByte.lastIndexOf("-") + 1).trim()))
                : Long.parseLong(start);
            if (index >= length) {
                response.setStatusCode(416);
                response.setHeader("Content-Range", "bytes */" + length);
                return;
            }
            response.addHeader("Content-Range", "bytes "+index+"-"+(length-1)+"/"+ length);
            e = new EntityTemplate(new RangeFileWriter(file, index));
            StorageSource.getInstance().sync();
        }
        response.setEntity(e);
    }

    // Picks the filename form that the requesting browser understands
    private static String buildContentDisposition(HttpRequest request, String filename) {
        String tmp=filename;
        try {
            // If encoding fails, tmp keeps the raw filename.
            tmp=URLEncoder.encode(tmp,"UTF-8");
        } catch (Exception | Error  e) {
            e.printStackTrace();
        }
        Header[] headers = request.getHeaders("User-Agent");
        String value = headers.length > 0 ? headers[0].getValue() : "";
        String result;
        // The checks are case-sensitive as written: an agent containing "opera" or "Edge" gets the
        // filename* form, one containing Safari, "chrome" or Firefox gets the quoted raw name, and
        // any other agent, including one with no User-Agent header, gets the encoded name in
        // quotes.
        if (value.contains("opera")||value.contains("Edge")) {
            result = "filename*=UTF-8''" + tmp;
        }else if(value.contains("Safari")||value.contains("chrome")||value.contains("Firefox")){
            try {
                // The raw name goes into a quoted header value, so line breaks and quotes must not pass
                String safeName = filename.replaceAll("[\\r\\n\"]", "_");
                result = "filename=\"" + new String(safeName.getBytes("UTF-8"), "ISO8859-1")+ "\"";
            } catch (Exception | Error  e) {
                e.printStackTrace();
                result = "filename=\"" + tmp + "\"";
            }
        }else {
            result = "filename=\"" + tmp + "\"";
        }
        return result;
    }

    public static void serveZipOfPaths(
        final String[] paths,boolean renameApk, boolean plain, boolean flat,
        final HttpRequest request,final HttpResponse response) throws IOException {
        // The entity only stores the paths; MultiFileWriter opens and zips them when the body is
        // written.
        final EntityTemplate e = new EntityTemplate(new MultiFileWriter(paths, renameApk, plain,flat));
        response.setStatusCode(200);
        response.addHeader("Content-Description", "File Transfer");
        response.setHeader("Content-Type", "application/octet-stream");
        // The zip name comes from the URL-decoded first path with spaces and dots turned into
        // underscores, so "my.photo.jpg" becomes WebShare_my_photo_jpg.zip; paths needs at least
        // one entry.
        response.addHeader("Content-Disposition", "attachment;" + buildContentDisposition(request,"WebShare_"+new File(URLDecoder.decode(paths[0], "UTF-8"))
            .getName().replaceAll(" ", "_").replaceAll("\\.", "_") + ".zip"));
        response.setHeader("Content-Transfer-Encoding", "binary");
        response.setEntity(e);
    }

    public static void serveFileByPath(String path, HttpResponse response) {
        serveFileObject(new File(path), response);
    }

    public static void serveFileObject(File file, HttpResponse response) {
        serveFileWithType(file, response, FileUtils.getMimeType(file));
    }

    /**
     * type goes to ContentType.create unchanged, so callers choose the exact MIME string; a
     * missing file gets 404 and no entity.
     */
    public static void serveFileWithType(File file, HttpResponse response, String type) {
        if (!file.exists()) {
            response.setStatusCode(404);
        } else {
            ContentType contentType = ContentType.create(type);
            response.setEntity(new FileEntity(file, contentType));
            response.setStatusCode(200);
        }
    }
}
