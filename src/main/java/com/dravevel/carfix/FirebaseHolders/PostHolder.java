/*
 * Caches a post row's four views and its context at construction. Each of the four setters touches
 * only one view, so a bind must call all of them, or a recycled row keeps values from the previous
 * post.
 */
package com.dravevel.carfix.FirebaseHolders;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dravevel.carfix.R;
import com.bumptech.glide.Glide;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Binds one post row: author name, date, message text and a round profile picture.
 */
public class PostHolder extends RecyclerView.ViewHolder {
    private TextView post_username, post_message, post_date;
    private CircleImageView post_profile_picture;
    private Context aniscontext;

    public PostHolder(View itemView) {
        super(itemView);
        aniscontext = itemView.getContext();
        post_username = itemView.findViewById(R.id.post_username);
        post_message = itemView.findViewById(R.id.post_message);
        post_date = itemView.findViewById(R.id.post_date);
        post_profile_picture = itemView.findViewById(R.id.post_image);
    }

    public void setPostDate(String key) {
        post_date.setText(key);
    }

    public void setPostMessage(String key) {
        post_message.setText(key);
    }

    public void setPostUsername(String key) {
        post_username.setText(key);
    }

    public void setPostUserPofilePicture(String key) {
        // Glide loads the string asynchronously into the CircleImageView, which draws it cropped
        // to a circle.
        Glide.with(aniscontext).load(key).into(post_profile_picture);
    }
}
