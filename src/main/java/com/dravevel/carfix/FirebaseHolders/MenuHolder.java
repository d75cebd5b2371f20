/*
 * Binds one menu entry made of a label and a picture. The views and the row's context are looked
 * up once in the constructor.
 */
package com.dravevel.carfix.FirebaseHolders;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dravevel.carfix.R;
import com.bumptech.glide.Glide;

public class MenuHolder extends RecyclerView.ViewHolder {
    private TextView menu_text;
    private ImageView menu_image;
    private Context menucontext;

    public MenuHolder(View itemView) {
        super(itemView);
        menucontext = itemView.getContext();
        menu_text = itemView.findViewById(R.id.menu_text);
        menu_image = itemView.findViewById(R.id.menu_image);
    }

    public void setMenuImage(String key) {
        // The image string goes to Glide, which loads it asynchronously into this entry's view.
        Glide.with(menucontext).load(key).into(menu_image);
    }

    public void setMenuName(String key) {
        menu_text.setText(key);
    }
}
