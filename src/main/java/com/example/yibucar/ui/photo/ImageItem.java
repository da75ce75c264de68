/*
 * Serializable holder for one image's file path, so image lists can travel as Intent extras.
 */
package com.example.yibucar.ui.photo;

import java.io.Serializable;

/**
 * 一张图片
 */
public class ImageItem implements Serializable {
    private static final long serialVersionUID = 1L;
    public String imagePath;//图片路径
}
