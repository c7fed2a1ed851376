/*
 * Makes sure the Universal Image Loader singleton is set up, and provides display options that
 * cache images in memory and on disk. Construct one before displaying images; later instances skip
 * init and only build new options.
 */
package com.example.xykjsdk.component.imageloader;

import android.content.Context;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * Universal Image Loader 的初始化和显示选项.
 */
public class ImageLoaderHelper {

    private final DisplayImageOptions options;

    /**
     * 第一次使用时初始化 ImageLoader（全局一次）
     */
    public ImageLoaderHelper(Context context) {
        ImageLoader imageLoader = ImageLoader.getInstance();
        // The loader is process-wide, and init is guarded so a second helper does not initialize
        // it again.
        if (!imageLoader.isInited()) {
            // Uses the application context so the global loader does not hold on to the Activity
            // that created this helper.
            imageLoader.init(ImageLoaderConfiguration.createDefault(context.getApplicationContext()));
        }
        options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
    }

    public DisplayImageOptions getOptions() {
        return options;
    }
}
