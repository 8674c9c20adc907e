package com.orange.qutoneceramic.general;

import android.widget.ImageView;

import com.bumptech.glide.Glide;

public class ImageProcessor {

    // Shows the picture at a file path or URL
    public static void loadImage(ImageView imageView, String path) {
        Glide.with(imageView.getContext()).load(path).into(imageView);
    }
}
