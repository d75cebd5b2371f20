/*
 * Binds one wallpaper row that holds a single image view. The constructor keeps the row context
 * and the view, and set passes the image string to Glide for an asynchronous load.
 */
package com.dravevel.carfix.FirebaseHolders;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dravevel.carfix.R;
import com.bumptech.glide.Glide;

public class WallpapaerHolder extends RecyclerView.ViewHolder {
    private ImageView wallpapaer_image;
    private Context aniscontext;

    public WallpapaerHolder(@NonNull View itemView) {
        super(itemView);
        // The context comes from the row view, so Glide ties its loads to that view.
        aniscontext = itemView.getContext();
        wallpapaer_image = itemView.findViewById(R.id.wallpapaer_image);
    }

    /**
     * image is the source for Glide. A rebind replaces the previous load.
     */
    public void set(String image) {
        Glide.with(aniscontext).load(image).into(wallpapaer_image);
    }
}
