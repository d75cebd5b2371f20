/*
 * Shows the image whose URL comes in the "image" extra at full screen behind a transparent status
 * bar, and sets it as the device wallpaper when the apply button is tapped. That tap loads the
 * same URL again through Picasso into a Target. The Target scales the bitmap to the display size
 * and hands it to WallpaperManager, with toasts for the start and for failure. setWindowFlag is
 * the helper that sets or clears window flag bits for the status bar setup.
 */
package com.dravevel.carfix;

import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.io.IOException;

public class WallpapaerActivity extends AppCompatActivity {

    private ImageView wallpaper_image;
    private LinearLayout apply_image,download_image;
    // Picasso keeps only a weak reference to its target, so the activity holds it while it loads.
    private Target target;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // On API 19 and 20 only, where setStatusBarColor does not exist, the translucent-status
        // flag is what lets content show through the bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            setWindowFlag(this, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, true);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // These flags let the layout extend under the status bar while keeping its size
            // stable.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // From API 21 the translucent flag is cleared, and the bar colour is set to
            // transparent directly instead.
            setWindowFlag(this, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, false);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
        setContentView(R.layout.activity_wallpapaer);
        wallpaper_image = findViewById(R.id.wallpaper_image);

        Picasso.with(this).load(getIntent().getStringExtra("image")).into(wallpaper_image);



        apply_image = findViewById(R.id.apply_image);
        download_image = findViewById(R.id.download_image);

        apply_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String image_url = getIntent().getStringExtra("image");


                target = new Target() {
                    @Override
                    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {

                        DisplayMetrics displayMetrics = new DisplayMetrics();
                        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

                        // The bitmap is stretched to exactly the screen's pixel size without
                        // keeping its aspect ratio: a 1000x500 image on a 1080x2340 display
                        // becomes 1080x2340. Filtering is on for smoother scaling.
                        bitmap = Bitmap.createScaledBitmap(bitmap, displayMetrics.widthPixels, displayMetrics.heightPixels, true);

                        WallpaperManager wallpaperManager = WallpaperManager.getInstance(getApplicationContext());

                        try {
                            wallpaperManager.setBitmap(bitmap);
                        } catch (IOException e) {
                            e.printStackTrace();
                            Toast.makeText(WallpapaerActivity.this, "هناك خطأ حاول مرة أخرى لاحقًا", Toast.LENGTH_SHORT).show();
                        }

                    }

                    @Override
                    public void onBitmapFailed(Drawable errorDrawable) {

                        Toast.makeText(WallpapaerActivity.this, "هناك خطأ حاول مرة أخرى لاحقًا", Toast.LENGTH_SHORT).show();

                    }

                    @Override
                    public void onPrepareLoad(Drawable placeHolderDrawable) {
                        // Picasso calls this before the load starts, so this toast shows first.
                        Toast.makeText(WallpapaerActivity.this, "جاري وضع الخلفية", Toast.LENGTH_SHORT).show();

                    }
                };

                Picasso.with(getApplicationContext()).load(image_url).into(target);

            }

        });

    }
        private void setWindowFlag(WallpapaerActivity activity, final int bits, boolean on) {

        Window win = activity.getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();

        if (on) {
            // OR sets the bits and AND with the complement clears them. For example, flags 0b0101
            // with bits 0b0100 stay 0b0101 when on and become 0b0001 when off.
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }

        // Changes to the attributes object take effect only once they are written back here.
        win.setAttributes(winParams);

    }
}
