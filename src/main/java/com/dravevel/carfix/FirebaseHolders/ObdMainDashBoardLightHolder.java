/*
 * Binds a dashboard light row that consists only of an image. The constructor keeps the row
 * context and a rounded NiceImageView.
 */
package com.dravevel.carfix.FirebaseHolders;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dravevel.carfix.R;
import com.bumptech.glide.Glide;
import com.shehuan.niv.NiceImageView;

public class ObdMainDashBoardLightHolder extends RecyclerView.ViewHolder {
    private Context aniscontext;
    private NiceImageView dashboardlight_image;

    public ObdMainDashBoardLightHolder(@NonNull View itemView) {
        super(itemView);
        // This context ties each Glide load to the row view, and set uses it to load the image
        // string asynchronously.
        aniscontext = itemView.getContext();
        dashboardlight_image = itemView.findViewById(R.id.dashboard_light_image);
    }

    /**
     * image is the source handed to Glide. description does not change what is shown.
     */
    public void set(String description, String image) {
        Glide.with(aniscontext).load(image).into(dashboardlight_image);
    }
}
