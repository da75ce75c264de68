/*
 * Adapts the bucket list from AlbumHelper into rows showing a cover image, the album name and its
 * image count. Rows are recycled through a Holder stored as the view tag. Covers load
 * asynchronously through the global ImageLoader, which MyApplication initialises at startup.
 */
package com.example.yibucar.ui.photo;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.yibucar.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 相册列表：封面（相册的第一张图片）、名称、图片数
 */
public class ImageBucketAdapter extends BaseAdapter {
    private Activity activity;
    private List<ImageBucket> dataList;

    public ImageBucketAdapter(Activity activity, List<ImageBucket> dataList) {
        this.activity = activity;
        this.dataList = dataList;
    }

    @Override
    public int getCount() {
        // A null list shows an empty list instead of failing.
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        // Each row view is inflated and its children looked up once; recycled rows reuse the
        // Holder from their tag.
        if (convertView == null) {
            holder = new Holder();
            convertView = View.inflate(activity, R.layout.item_image_bucket, null);
            holder.image = (ImageView) convertView.findViewById(R.id.image);
            holder.name = (TextView) convertView.findViewById(R.id.name);
            holder.count = (TextView) convertView.findViewById(R.id.count);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        ImageBucket bucket = dataList.get(position);
        holder.name.setText(bucket.bucketName);
        holder.count.setText(String.valueOf(bucket.count));
        // The first image is the album's newest, since AlbumHelper queries newest first; otherwise
        // the bitmap is cleared so a recycled row does not keep another album's cover.
        if (bucket.imageList != null && !bucket.imageList.isEmpty()) {
            ImageLoader.getInstance().displayImage("file://" + bucket.imageList.get(0).imagePath, holder.image);
        } else {
            holder.image.setImageBitmap(null);
        }
        return convertView;
    }

    private class Holder {
        private ImageView image;
        private TextView name;
        private TextView count;
    }
}
