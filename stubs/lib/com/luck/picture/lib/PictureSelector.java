// Stands in for PictureSelector 2.x (com.luck.picture.lib, not served): the system's picker picks, the result Intent is read back.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.ClipData;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

public final class PictureSelector {

    /**
     * The picker started last; its kind, count limit and context serve the result that comes back.
     */
    static PictureSelectionModel lastRequest;

    final Activity activity;

    private PictureSelector(Activity activity) {
        this.activity = activity;
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity);
    }

    /**
     * mimeType is PictureMimeType.ofImage() or PictureMimeType.ofVideo().
     */
    public PictureSelectionModel openGallery(int mimeType) {
        return new PictureSelectionModel(this, mimeType);
    }

    /**
     * The items picked in the system's picker, as files: a content Uri is copied into the app's
     * cache, a file Uri is used as it is. At most the started picker's maxSelectNum items.
     */
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        List<LocalMedia> result = new ArrayList<>();
        if (data == null) {
            return result;
        }
        List<Uri> uris = new ArrayList<>();
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                uris.add(clip.getItemAt(i).getUri());
            }
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        PictureSelectionModel request = lastRequest;
        int max = request == null ? Integer.MAX_VALUE : request.maxSelectNum;
        int kind = request == null ? PictureMimeType.ofImage() : request.mimeType;
        Context context = request == null ? null : request.context;
        for (Uri uri : uris) {
            if (result.size() >= max) {
                break;
            }
            LocalMedia media = toMedia(context, uri, kind, result.size());
            if (media != null) {
                result.add(media);
            }
        }
        return result;
    }

    private static LocalMedia toMedia(Context context, Uri uri, int kind, int index) {
        if (uri == null) {
            return null;
        }
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme()) || uri.getScheme() == null) {
            String path = uri.getPath();
            String type = URLConnection.guessContentTypeFromName(path);
            return new LocalMedia(path, kindOf(type, kind));
        }
        if (context == null) {
            return null;
        }
        ContentResolver resolver = context.getContentResolver();
        String type = resolver.getType(uri);
        String ext = type == null ? null : MimeTypeMap.getSingleton().getExtensionFromMimeType(type);
        File dir = new File(context.getCacheDir(), "picked");
        dir.mkdirs();
        File out = new File(dir, System.currentTimeMillis() + "_" + index + (ext == null ? "" : "." + ext));
        try (InputStream in = resolver.openInputStream(uri); OutputStream os = new FileOutputStream(out)) {
            if (in == null) {
                return null;
            }
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                os.write(buffer, 0, n);
            }
        } catch (IOException | SecurityException e) {
            out.delete();
            return null;
        }
        return new LocalMedia(out.getAbsolutePath(), kindOf(type, kind));
    }

    /**
     * video/* is a video, any other known type an image; an unknown type is the kind asked for.
     */
    private static int kindOf(String type, int kind) {
        if (type == null) {
            return kind;
        }
        return type.startsWith("video/") ? PictureMimeType.ofVideo() : PictureMimeType.ofImage();
    }
}
