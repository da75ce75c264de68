/*
 * Reads every image row from the external MediaStore and groups the file paths into buckets by
 * album name, caching the result in a process-wide singleton. init must be called with a Context
 * before the first getImagesBucketList call, because the query goes through the stored
 * ContentResolver. Later calls reuse the cached list unless refresh is true.
 */
package com.example.yibucar.ui.photo;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 相册助手：从 MediaStore 读出设备上的图片，按所在相册分组
 */
public class AlbumHelper {
    private static AlbumHelper instance;
    private ContentResolver contentResolver;
    private List<ImageBucket> bucketList;

    private AlbumHelper() {
    }

    public static AlbumHelper getHelper() {
        if (instance == null) {
            instance = new AlbumHelper();
        }
        return instance;
    }

    public void init(Context context) {
        contentResolver = context.getContentResolver();
    }

    /**
     * @param refresh 为true时重新读取，否则用上次读出的结果
     */
    public List<ImageBucket> getImagesBucketList(boolean refresh) {
        // The list is also built when nothing has been loaded yet, so the first call behaves like
        // refresh=true; every later call returns that same list object.
        if (refresh || bucketList == null) {
            bucketList = buildImagesBucketList();
        }
        return bucketList;
    }

    private List<ImageBucket> buildImagesBucketList() {
        // Insertion order keeps albums in the order their newest image appears: rows A(Camera),
        // B(Screenshots), C(Camera) give [Camera{A,C} count 2, Screenshots{B} count 1].
        LinkedHashMap<String, ImageBucket> buckets = new LinkedHashMap<String, ImageBucket>();
        String[] columns = {MediaStore.Images.Media.DATA, MediaStore.Images.Media.BUCKET_DISPLAY_NAME};
        // Rows come newest first, so each bucket's list starts with its most recent image, which
        // ImageBucketAdapter shows as the cover; a null cursor yields an empty list.
        Cursor cursor = contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns,
                null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    // Column indexes follow the columns array: 0 is the file path and 1 the album
                    // name.
                    String name = cursor.getString(1);
                    ImageBucket bucket = buckets.get(name);
                    if (bucket == null) {
                        bucket = new ImageBucket();
                        bucket.bucketName = name;
                        bucket.imageList = new ArrayList<ImageItem>();
                        buckets.put(name, bucket);
                    }
                    ImageItem item = new ImageItem();
                    item.imagePath = cursor.getString(0);
                    bucket.imageList.add(item);
                    bucket.count++;
                }
            } finally {
                cursor.close();
            }
        }
        return new ArrayList<ImageBucket>(buckets.values());
    }
}
