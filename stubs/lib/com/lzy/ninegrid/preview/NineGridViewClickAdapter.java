// Stand-in for com.lzy.ninegrid.preview.NineGridViewClickAdapter (lzy NineGridView library, not served): the images of a grid; a tap previews them full screen from the tapped one.
package com.lzy.ninegrid.preview;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

import com.evterio.base.utils.imageShower.ImageShowerUtil;
import com.lzy.ninegrid.ImageInfo;

import java.util.ArrayList;
import java.util.List;

public class NineGridViewClickAdapter {
    private final List<ImageInfo> imageInfo;

    public NineGridViewClickAdapter(Context context, List<ImageInfo> imageInfo) {
        this.imageInfo = imageInfo == null ? new ArrayList<ImageInfo>() : imageInfo;
    }

    public List<ImageInfo> getImageInfo() {
        return imageInfo;
    }

    public void onImageItemClick(Context context, int index) {
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        if (!(context instanceof Activity)) {
            return;
        }
        List<String> urls = new ArrayList<>();
        for (ImageInfo info : imageInfo) {
            urls.add(info.getBigImageUrl() != null ? info.getBigImageUrl() : info.getThumbnailUrl());
        }
        // Shows the big URL of each image, or its thumbnail where it has none, through the app's
        // ImageShowerUtil rather than the library's own preview screen. A context with no Activity
        // behind it does nothing.
        new ImageShowerUtil((Activity) context).show(urls, index);
    }
}
