package com.dravevel.carfix.FirebaseHolders;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dravevel.carfix.R;
import com.bumptech.glide.Glide;

import java.io.IOException;

public class VideoHolder extends RecyclerView.ViewHolder {
    /**
     * Each holder keeps its own thumbnail view and the url last bound to it.
     */
    public ImageView v_icon, video_thumb;
    public String image_url;
    private TextView video_name;
    private Context aniscontext;

    public VideoHolder(@NonNull View itemView) {
        super(itemView);
        aniscontext = itemView.getContext();
        video_name = itemView.findViewById(R.id.video_name);
        video_thumb = itemView.findViewById(R.id.video_thumb);
    }

    /**
     * thumbnail is the image source and is also stored in image_url. url does not change the row.
     */
    public void setData(String name, String thumbnail, String url) throws IOException {
        video_name.setText(name);
        image_url = thumbnail;
        Glide.with(aniscontext).load(thumbnail).into(video_thumb);
    }
}
