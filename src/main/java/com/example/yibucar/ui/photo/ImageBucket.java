/*
 * One image folder: its name, picture count and image list.
 */
package com.example.yibucar.ui.photo;

import java.util.List;

/**
 * 一个相册(文件夹)及其中的图片
 */
public class ImageBucket {
    public int count = 0;//该文件下，图片的个数
    public String bucketName;//文件名称
    public List<ImageItem> imageList;
}
