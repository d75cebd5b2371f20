/*
 * The home screen of a car-help app, built as a single activity. onCreate turns each of eight
 * Firebase Realtime Database paths into a horizontal or grid list through a
 * FirebaseRecyclerAdapter, and a tap on a row opens another activity, copies text to the
 * clipboard, shows a toast or queues a file with the system DownloadManager. onCreate also wires
 * the shortcut buttons, the fuel calculator and the banner and interstitial ads. onStart makes
 * every adapter listen to its query and onStop ends it, so the lists fill only while the activity
 * is visible. The storage permission request and onRequestPermissionsResult are linked only by the
 * REQUEST_WRITE_STORAGE code.
 */
package com.dravevel.carfix;

import android.Manifest;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.airbnb.lottie.LottieAnimationView;
import com.dravevel.carfix.FirebaseHolders.BookHolder;
import com.dravevel.carfix.FirebaseHolders.CarModelsHolder;
import com.dravevel.carfix.FirebaseHolders.InfoHolder;
import com.dravevel.carfix.FirebaseHolders.MenuHolder;
import com.dravevel.carfix.FirebaseHolders.ObdMainDashBoardLightHolder;
import com.dravevel.carfix.FirebaseHolders.ObdMainHolder;
import com.dravevel.carfix.FirebaseHolders.VideoHolder;
import com.dravevel.carfix.FirebaseHolders.WallpapaerHolder;
import com.dravevel.carfix.Models.BookModel;
import com.dravevel.carfix.Models.CarModels;
import com.dravevel.carfix.Models.DashBoardLightModel;
import com.dravevel.carfix.Models.InfoModel;
import com.dravevel.carfix.Models.MenuModel;
import com.dravevel.carfix.Models.ObdModel;
import com.dravevel.carfix.Models.VideoModel;
import com.dravevel.carfix.Models.WallpaperModel;
import com.blogspot.atifsoftwares.animatoolib.Animatoo;
import com.bumptech.glide.Glide;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.firebase.ui.database.FirebaseRecyclerAdapter;
import com.firebase.ui.database.FirebaseRecyclerOptions;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.rengwuxian.materialedittext.MaterialEditText;
import com.stfalcon.frescoimageviewer.ImageViewer;

import java.io.IOException;
import java.text.DecimalFormat;
import java.util.UUID;

/**
 * The adapters are fields, not locals, because onCreate builds them and onStart and onStop must
 * reach the same instances to start and stop their database listeners.
 */
public class CarMain extends AppCompatActivity {

    private RecyclerView brandrecycler,info_recycler;
    /**
     * Shows the children of Update/CarModels, with one brand logo and name per row.
     */
    private FirebaseRecyclerAdapter<CarModels, CarModelsHolder> car_models_adapter;
    private DatabaseReference mCarModelRef;

    private ImageView problemes_cartegories_btn,book_btn,wallpapaper_btn,video_btn;
    private RecyclerView video_recycler,obd_recycler,dashboard_light_recycler,book_recycler,wallapaper_recycler;
    private FirebaseRecyclerAdapter<VideoModel, VideoHolder> video_adapter;
    private DatabaseReference mVideoRef;
    private ImageView obd_btn,dashboard_light_btn;

    private CardView tyres_btn;

    private RecyclerView recycler_main_menu;
    private FirebaseRecyclerAdapter<MenuModel, MenuHolder> menuadapter;
    private DatabaseReference mMenuRef;
    private LottieAnimationView search_btn;
    private FirebaseRecyclerAdapter<ObdModel, ObdMainHolder> obdadapter;
    private FirebaseRecyclerAdapter<DashBoardLightModel, ObdMainDashBoardLightHolder> dashboardlight_adapter;
    private FirebaseRecyclerAdapter<BookModel, BookHolder> book_adapter;

    private CardView fuel_calculator_btn;
    /**
     * One bottom sheet shared by all wallpaper rows: each row tap loads its own image into it and
     * replaces the listeners on its download and full-screen buttons, so the sheet always acts on
     * the wallpaper tapped last.
     */
    private BottomSheetDialog wallpapaerdialog;

    private FirebaseRecyclerAdapter<WallpaperModel, WallpapaerHolder> wallpaper_adapter;
    private FirebaseRecyclerAdapter<InfoModel, InfoHolder> infoadapter;

    /**
     * Of these banners, onCreate looks up and loads ad2 and ad3 only.
     */
    private AdView ad1, ad2, ad3, ad4, ad5, ad6;

    private MaterialEditText fuel_calculator_distance, fuel_calculator_fuel;
    private TextView fuel_calculator_result;

    /**
     * Request code passed by both the book and the wallpaper storage requests;
     * onRequestPermissionsResult tells this request from others by matching it.
     */
    private static final int REQUEST_WRITE_STORAGE = 89;
    private CardView winter_card,buy_car_advice_btn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Fresco.initialize(this);// initialize Fresco for the image viewer
        setContentView(R.layout.activity_car_main);

        // These lookups must follow setContentView, because findViewById searches the layout set
        // there.
        recycler_main_menu = findViewById(R.id.recycler_main_menu);
        search_btn = findViewById(R.id.search_btn);
        tyres_btn = findViewById(R.id.tyres_btn);
        buy_car_advice_btn = findViewById(R.id.buy_car_advice_btn);
        problemes_cartegories_btn = findViewById(R.id.problemes_cartegories_btn);
        dashboard_light_btn = findViewById(R.id.dashboard_light_btn);
        book_btn = findViewById(R.id.book_btn);
        wallpapaper_btn = findViewById(R.id.wallpapaper_btn);

        //----------------------------------------------------button Search for problems--------------------
        search_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The zoom transition applies to the activity just started, so it is called right
                // after startActivity; the other navigation handlers follow the same pattern.
                startActivity(new Intent(getApplicationContext(), SearchProblemsActivity.class));
                Animatoo.animateZoom(CarMain.this);
            }
        });
        //----------------------------------------------------Advice the Buy a new Car----------------------
        buy_car_advice_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getApplicationContext(), Advice_Buy_Car_Activity.class));
                Animatoo.animateZoom(CarMain.this);
            }
        });


        tyres_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getApplicationContext(), Tyres_Advice_Advitiy.class));
                Animatoo.animateZoom(CarMain.this);
            }
        });

        //---------------------------------------------------Winter Car Advice
        winter_card = findViewById(R.id.winter_card);
        winter_card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getApplicationContext(), WinterAdvice.class));
                Animatoo.animateZoom(CarMain.this);
            }
        });
        //-----------------------------------------------obd and Videos------------------------------------------
        obd_btn = findViewById(R.id.obd_btn);
        video_btn = findViewById(R.id.video_btn);
        obd_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getApplicationContext(), ObdActivity.class));
                Animatoo.animateZoom(CarMain.this);
            }
        });

        video_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getApplicationContext(), VideoActivity.class));
                Animatoo.animateZoom(CarMain.this);
            }
        });


        //--------------------------------------------------Recycler Menu----------------------------
        mMenuRef = FirebaseDatabase.getInstance().getReference().child("Update").child("Menu");
        // orderByKey puts rows in ascending key order, so the order of the keys in the database
        // decides the order on screen.
        Query menuquery = mMenuRef.orderByKey();
        FirebaseRecyclerOptions<MenuModel> menuoptions = new FirebaseRecyclerOptions.Builder<MenuModel>().setQuery(menuquery, MenuModel.class).build();
        menuadapter = new FirebaseRecyclerAdapter<MenuModel, MenuHolder>(menuoptions) {
            @Override
            protected void onBindViewHolder(@NonNull MenuHolder holder, int position, @NonNull final MenuModel model) {
                // The model's image and name go into the row, and the same two values travel to
                // ProblemesActivity as the "menu" and "icon" extras when the row is tapped.
                holder.setMenuImage(model.getIm());
                holder.setMenuName(model.getMn());
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent imt = new Intent(getApplicationContext(), ProblemesActivity.class);
                        imt.putExtra("menu", model.getMn());
                        imt.putExtra("icon", model.getIm());
                        startActivity(imt);
                        Animatoo.animateZoom(CarMain.this);
                    }
                });
            }

            @NonNull
            @Override
            public MenuHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                View v = LayoutInflater.from(getApplicationContext()).inflate(R.layout.menu_row, parent, false);
                return new MenuHolder(v);
            }
        };
        // Horizontal and not reversed, so the menu starts at its first key.
        recycler_main_menu.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false));
        recycler_main_menu.setAdapter(menuadapter);
        problemes_cartegories_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button only scrolls the menu until the item at adapter index 5 is in view;
                // it does not pick a category.
                recycler_main_menu.smoothScrollToPosition(5);
            }
        });
        //-------------------------------------Car Models Brands---------------------------------------------
        mCarModelRef = FirebaseDatabase.getInstance().getReference().child("Update").child("CarModels");
        Query carModelQuery = mCarModelRef.orderByKey();
        FirebaseRecyclerOptions<CarModels> carModelOptions = new FirebaseRecyclerOptions.Builder<CarModels>().setQuery(carModelQuery, CarModels.class).build();
        car_models_adapter = new FirebaseRecyclerAdapter<CarModels, CarModelsHolder>(carModelOptions) {
            @Override
            protected void onBindViewHolder(@NonNull CarModelsHolder holder, int position, @NonNull final CarModels model) {
                holder.setBrandLogo(model.getLogo());
                holder.setBrandName(model.getMrk());
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The brand name and logo URL go to CarModelsActivitty as "mark" and
                        // "logo"; unlike the other rows, this one starts no zoom transition.
                        Intent go = new Intent(getApplicationContext(), CarModelsActivitty.class);
                        go.putExtra("mark", model.getMrk());
                        go.putExtra("logo", model.getLogo());
                        startActivity(go);
                    }
                });
            }

            @NonNull
            @Override
            public CarModelsHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                // Inflating against the parent with attachToRoot false gives the row its layout
                // params, while RecyclerView itself adds the view.
                View v = LayoutInflater.from(CarMain.this).inflate(R.layout.car_model_brand_layout, parent, false);
                return new CarModelsHolder(v);
            }
        };
        brandrecycler = findViewById(R.id.brandrecycler);
        brandrecycler.setLayoutManager(new LinearLayoutManager(CarMain.this, LinearLayoutManager.HORIZONTAL, false));
        brandrecycler.setAdapter(car_models_adapter);

        //-------------------------------------Videos---------------------------------------------------
        mVideoRef = FirebaseDatabase.getInstance().getReference().child("Update").child("Videos");
        Query videoquery = mVideoRef.orderByKey();
        FirebaseRecyclerOptions<VideoModel> videooptions = new FirebaseRecyclerOptions.Builder<VideoModel>().setQuery(videoquery, VideoModel.class).build();
        video_adapter = new FirebaseRecyclerAdapter<VideoModel, VideoHolder>(videooptions) {
            @Override
            protected void onBindViewHolder(@NonNull VideoHolder holder, int position, @NonNull final VideoModel model) {
                // setData can throw IOException; the exception is only logged, and the click
                // listener below is still set, so the row stays tappable even when filling it
                // fails.
                try {
                    holder.setData(model.getNm(), model.getThm(), model.getUrl());
                } catch (IOException e) {
                    e.printStackTrace();
                }
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only the video URL is passed on, as the "url" extra; the player activity
                        // works from that value alone.
                        startActivity(new Intent(CarMain.this, YoutubeActiivty.class).putExtra("url", model.getUrl()));
                    }
                });
            }

            @NonNull
            @Override
            public VideoHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                View v = LayoutInflater.from(CarMain.this).inflate(R.layout.row_video, parent, false);
                return new VideoHolder(v);
            }
        };
        // Reverse layout together with stack-from-end lists the children in descending key order,
        // so the child with the greatest key comes first and is in view when the list opens.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false);
        layoutManager.setStackFromEnd(true);
        layoutManager.setReverseLayout(true);
        video_recycler = findViewById(R.id.video_recycler);
        video_recycler.setLayoutManager(layoutManager);
        video_recycler.setAdapter(video_adapter);
        //-----------------------------------------OBD----------------------------------------------------
        DatabaseReference obdr = FirebaseDatabase.getInstance().getReference().child("OBD");
        Query obdq = obdr.orderByKey();
        FirebaseRecyclerOptions<ObdModel> obdo = new FirebaseRecyclerOptions.Builder<ObdModel>().setQuery(obdq, ObdModel.class).build();
        obdadapter = new FirebaseRecyclerAdapter<ObdModel, ObdMainHolder>(obdo) {
            @Override
            protected void onBindViewHolder(@NonNull ObdMainHolder holder, int position, @NonNull final ObdModel model) {
                // book_anim is reused here, so OBD rows play the same enter animation as book rows
                // each time they are bound.
                holder.send(model.getCode(), model.getDs());
                book_anim(holder.itemView, position);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {


                        // The copied text is four lines: a code label, the code, a description
                        // label and the description. For example code P0300 with description D
                        // copies label, "P0300", label, "D".
                        ClipboardManager clipboard = (ClipboardManager) getApplicationContext().getSystemService(CLIPBOARD_SERVICE);
                        ClipData clip = ClipData.newPlainText("text/plain", "الرمز: " + "\n" + model.getCode() + "\n" + "الشرح:" + "\n" + model.getDs());
                        clipboard.setPrimaryClip(clip);
                        Toast.makeText(CarMain.this, "تم نسخ الرمز مع الشرح", Toast.LENGTH_LONG).show();
                    }
                });
            }

            @NonNull
            @Override
            public ObdMainHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                View v = LayoutInflater.from(CarMain.this).inflate(R.layout.row_obd_main, parent, false);
                return new ObdMainHolder(v);
            }
        };

        // The same reversed horizontal setup as the video list, so the OBD entry with the greatest
        // key shows first.
        LinearLayoutManager lo = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false);
        lo.setStackFromEnd(true);
        lo.setReverseLayout(true);
        obd_recycler = findViewById(R.id.obd_recycler);
        obd_recycler.setAdapter(obdadapter);
        obd_recycler.setLayoutManager(lo);

        //-----------------------------------------Dash board Lights -----------------------------------------
        DatabaseReference dashboard = FirebaseDatabase.getInstance().getReference().child("DashBoardLight");
        Query querydashboard = dashboard.orderByKey();
        FirebaseRecyclerOptions<DashBoardLightModel> options_dashboard = new FirebaseRecyclerOptions.Builder<DashBoardLightModel>().setQuery(querydashboard, DashBoardLightModel.class).build();
        dashboardlight_adapter = new FirebaseRecyclerAdapter<DashBoardLightModel, ObdMainDashBoardLightHolder>(options_dashboard) {
            @Override
            protected void onBindViewHolder(@NonNull ObdMainDashBoardLightHolder holder, int position, @NonNull final DashBoardLightModel model) {
                // The dashboard-light row gets its description and image; a tap shows only the
                // description.
                holder.set(model.getDc(), model.getIm());
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Concatenating with "" turns the value into a String, so a null
                        // description appears as the text "null".
                        Toast.makeText(getApplicationContext(), "" + model.getDc(), Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @NonNull
            @Override
            public ObdMainDashBoardLightHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                View v = LayoutInflater.from(CarMain.this).inflate(R.layout.row_dashboard_light, parent, false);
                return new ObdMainDashBoardLightHolder(v);
            }
        };
        // Not reversed, unlike the video, OBD and wallpaper lists, so dashboard lights keep
        // ascending key order.
        dashboard_light_recycler = findViewById(R.id.dashboard_light_recycler);
        dashboard_light_recycler.setAdapter(dashboardlight_adapter);
        dashboard_light_recycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        dashboard_light_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Like the other shortcut buttons, this only scrolls the list until index 5 is in
                // view.
                dashboard_light_recycler.smoothScrollToPosition(5);
            }
        });
        //------------------------------------Books---------------------------------------------------------
        DatabaseReference bookref = FirebaseDatabase.getInstance().getReference().child("Books");
        Query bookquery = bookref.orderByKey();
        FirebaseRecyclerOptions<BookModel> bookoptions = new FirebaseRecyclerOptions.Builder<BookModel>().setQuery(bookquery, BookModel.class).build();
        book_adapter = new FirebaseRecyclerAdapter<BookModel, BookHolder>(bookoptions) {
            @Override
            protected void onBindViewHolder(@NonNull final BookHolder holder, int position, @NonNull final BookModel model) {
                holder.setData(model.getName());
                book_anim(holder.itemView, position);

                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Without the permission, a tap only asks for it and downloads nothing;
                        // onRequestPermissionsResult just logs the answer, so the user must tap
                        // the row again after granting.
                        if (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                            // Permission is not granted
                            ActivityCompat.requestPermissions(CarMain.this,
                                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                    REQUEST_WRITE_STORAGE);
                        } else {
                            DownloadManager downloadManager = (DownloadManager) getApplicationContext().getSystemService(DOWNLOAD_SERVICE);
                            // DownloadManager.Request accepts only http and https URIs and throws
                            // IllegalArgumentException for other schemes, so the stored link must
                            // be a web URL.
                            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(model.getLink()));
                            // Keeps the notification visible while the download runs and after it
                            // completes, so the user can find the file.
                            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                            String title = "تنزيل الكتاب: " + model.getName();
                            request.setTitle(title);
                            // The name always ends in .pdf whatever the link points to, and the
                            // random UUID means no two downloads share a name.
                            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "أعطال السيارات وحلولها/Books/" + UUID.randomUUID().toString() + ".pdf");
                            // The id that enqueue returns is discarded; the system service runs
                            // the download on its own, and nothing here follows its progress.
                            downloadManager.enqueue(request);
                        }
                    }
                });
            }

            @NonNull
            @Override
            public BookHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                View v = LayoutInflater.from(CarMain.this).inflate(R.layout.row_book, parent, false);
                return new BookHolder(v);
            }
        };

        book_recycler = findViewById(R.id.book_recycler);
        book_recycler.setAdapter(book_adapter);
        book_recycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        book_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                book_recycler.smoothScrollToPosition(5);
            }
        });
        //-------------------------------------------Wallpapaer----------------------------------------------------
        wallpapaerdialog = new BottomSheetDialog(CarMain.this);
        View view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.bottom_wallpaper, null);
        wallpapaerdialog.setContentView(view);
        // These views are looked up through the dialog and not the activity, because they live in
        // the inflated bottom_wallpaper layout.
        final ImageView wallpapaer_image_dialog = wallpapaerdialog.findViewById(R.id.wallpapaer_image_dialog);
        final ImageView full_screen_btn = wallpapaerdialog.findViewById(R.id.full_screen_btn);
        final CardView download_btn = wallpapaerdialog.findViewById(R.id.download_btn);

        DatabaseReference wallpapaer = FirebaseDatabase.getInstance().getReference().child("Update").child("Wallpaper");
        Query wallpapaerquery = wallpapaer.orderByKey();
        FirebaseRecyclerOptions<WallpaperModel> options_wallpaper = new FirebaseRecyclerOptions.Builder<WallpaperModel>().setQuery(wallpapaerquery, WallpaperModel.class).build();
        wallpaper_adapter = new FirebaseRecyclerAdapter<WallpaperModel, WallpapaerHolder>(options_wallpaper) {
            @Override
            protected void onBindViewHolder(@NonNull WallpapaerHolder holder, int position, @NonNull final WallpaperModel model) {
                // The row shows the thumbnail from the same URL that the sheet later loads at full
                // size and downloads.
                holder.set(model.getIm());

                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Glide starts loading the tapped image into the sheet before it is shown,
                        // so the sheet can open while the image is still arriving.
                        Glide.with(getApplicationContext())
                                .load(model.getIm())
                                .into(wallpapaer_image_dialog);
                        wallpapaerdialog.show();

                        // A new listener replaces the old one on every row tap; it captures this
                        // row's model, so the download always matches the image in the sheet.
                        download_btn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                                    // Permission is not granted
                                    ActivityCompat.requestPermissions(CarMain.this,
                                            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                            REQUEST_WRITE_STORAGE);
                                } else {

                                    DownloadManager downloadManager = (DownloadManager) getApplicationContext().getSystemService(DOWNLOAD_SERVICE);
                                    // The image URL itself is the download source, under the same
                                    // scheme rule as the book downloads.
                                    DownloadManager.Request request = new DownloadManager.Request(Uri.parse(model.getIm()));
                                    request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                                    // The notification title gets its own UUID, separate from the
                                    // one in the file name, so titles differ between downloads as
                                    // well.
                                    String title = "تنزيل الصورة " + UUID.randomUUID().toString();
                                    request.setTitle(title);
                                    // Wallpapers go to a Wallpaper subfolder and books to a Books
                                    // subfolder, both under the app's folder in Downloads, the
                                    // standard public folder that every Android version accepts.
                                    // Each file gets a random name, so repeated downloads of one
                                    // image are kept as separate files.
                                    request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "أعطال السيارات وحلولها/Wallpaper/" + UUID.randomUUID().toString() + ".jpeg");
                                    downloadManager.enqueue(request);
                                }
                            }
                        });

                        // ImageViewer takes an array of images, so the one URL is wrapped in a
                        // one-element array and the viewer opens at that image.
                        final String[] my_image_urls = {model.getIm()};
                        full_screen_btn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The status bar stays visible, and the image can be zoomed and
                                // dismissed with a swipe.
                                new ImageViewer.Builder<>(CarMain.this, my_image_urls).hideStatusBar(false)
                                        .allowZooming(true)
                                        .allowSwipeToDismiss(true).show();
                            }
                        });
                    }
                });

            }

            @NonNull
            @Override
            public WallpapaerHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                View v = LayoutInflater.from(CarMain.this).inflate(R.layout.row_wallpaper_image, parent, false);
                return new WallpapaerHolder(v);
            }
        };

        // The same newest-first arrangement as the video and OBD lists.
        LinearLayoutManager wallpaper_manage = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false);
        wallpaper_manage.setStackFromEnd(true);
        wallpaper_manage.setReverseLayout(true);
        wallapaper_recycler = findViewById(R.id.wallapaper_recycler);
        wallapaper_recycler.setAdapter(wallpaper_adapter);
        wallapaper_recycler.setLayoutManager(wallpaper_manage);
        // Scrolls the wallpaper strip until index 5 is in view, counted in adapter order, which
        // the reversed layout shows right to left from the newest.
        wallpapaper_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                wallapaper_recycler.smoothScrollToPosition(5);
            }
        });
        //-----------------------------------------------Interesting Info------------------------------------------------
        DatabaseReference info_ref = FirebaseDatabase.getInstance().getReference().child("Update").child("Infos");
        Query info_query = info_ref.orderByKey();
        FirebaseRecyclerOptions<InfoModel> options_info = new FirebaseRecyclerOptions.Builder<InfoModel>().setQuery(info_query, InfoModel.class).build();
        infoadapter = new FirebaseRecyclerAdapter<InfoModel, InfoHolder>(options_info) {
            @Override
            protected void onBindViewHolder(@NonNull InfoHolder holder, int position, @NonNull final InfoModel Model) {
                holder.set(Model.getDs(), Model.getInfo());

                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(getApplicationContext(), Info_Description_Activity.class)
                                .putExtra("dsc", Model.getDs())
                                .putExtra("info", Model.getInfo()));
                    }
                });
            }

            @NonNull
            @Override
            public InfoHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                View v = LayoutInflater.from(CarMain.this).inflate(R.layout.row_info, parent, false);
                return new InfoHolder(v);
            }
        };

        info_recycler = findViewById(R.id.info_recycler);
        // Two vertical columns in which rows of different heights pack tightly, unlike a regular
        // grid.
        info_recycler.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        info_recycler.setAdapter(infoadapter);

        //-------------------Ads----------------------------------------------------------------------------
        MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");

        fuel_calculator_btn = findViewById(R.id.fuel_calculator_btn);
        fuel_calculator_distance = findViewById(R.id.fuel_calculator_distance);
        fuel_calculator_fuel = findViewById(R.id.fuel_calculator_fuel);
        fuel_calculator_result = findViewById(R.id.fuel_calculator_result);
        // Same calculator as MainFragment's: litres per 100 km, and an empty field, a bad number or
        // a zero distance leaves the result as it was.
        fuel_calculator_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both fields must hold text; if either is empty the tap does nothing, and no
                // message is shown.
                if (!fuel_calculator_distance.getText().toString().isEmpty() && !fuel_calculator_fuel.getText().toString().isEmpty()) {
                    try {
                        // Fuel is read first, so with both fields filled, non-numeric fuel text
                        // fails before the distance is parsed.
                        double fuel = Double.parseDouble(fuel_calculator_fuel.getText().toString());
                        double distance = Double.parseDouble(fuel_calculator_distance.getText().toString());
                        if (distance == 0) return;
                        // The "0.00" pattern always shows two decimals and at least one integer
                        // digit: 8 litres over 200 km gives 8 * 100 / 200 = 4, displayed as
                        // "4.00", and 0.5 is displayed as "0.50". Rounding uses DecimalFormat's
                        // default half-even mode.
                        DecimalFormat decimalFormat = new DecimalFormat("0.00");
                        fuel_calculator_result.setText("سيارتك تستهلك" + decimalFormat.format(fuel * 100 / distance) + " لتر /100 كم");
                    } catch (NullPointerException | NumberFormatException ex) {
                        ex.printStackTrace();
                    }
                }
            }
        });

        ad2 = findViewById(R.id.ad2);
        ad3 = findViewById(R.id.ad3);

        // One request object serves both banners.
        AdRequest adRequest = new AdRequest.Builder().build();
        ad2.loadAd(adRequest);
        ad3.loadAd(adRequest);

        // The interstitial is built, given its unit id and loaded here, and the listener set below
        // shows it as soon as it loads.
        final InterstitialAd mInterstitialAd = new InterstitialAd(CarMain.this);
        mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        AdRequest adRequest1 = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest1);

        // show the interstitial as soon as it has loaded
        mInterstitialAd.setAdListener(new AdListener() {

            @Override
            public void onAdLoaded() {
                // isLoaded is checked again before show, so show is called only for an ad that is
                // ready.
                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                }
            }
        });

    }

    /**
     * Plays the shrink-enter animation on the row view each time it is bound; RecyclerView passes
     * non-negative positions, so the check passes for every row it binds.
     */
    private void book_anim(View Item, int position) {
        if (position > -1) {
            Animation animation = AnimationUtils.loadAnimation(CarMain.this, R.anim.animate_shrink_enter);
            Item.startAnimation(animation);
        }
    }

    /**
     * Only logs the result: a grant does not resume the book or wallpaper download that asked for
     * it.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch (requestCode) {
            case REQUEST_WRITE_STORAGE: {
                // An empty grantResults array, which happens when the request is interrupted, is
                // logged as a denial, as is an explicit refusal.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Log.e("value", "Permission Granted.");
                } else {
                    Log.e("value", "Permission Denied.");
                }
            }
        }
    }

    /**
     * onCreate always runs before the first onStart, so every adapter exists by the time it starts
     * listening. Each list fills only after its startListening call, and stops in onStop.
     */
    @Override
    protected void onStart() {
        super.onStart();
        // All eight adapters start here; each fills its list from the database snapshot it then
        // receives.
        book_adapter.startListening();
        video_adapter.startListening();
        menuadapter.startListening();
        car_models_adapter.startListening();
        obdadapter.startListening();
        dashboardlight_adapter.startListening();
        wallpaper_adapter.startListening();
        infoadapter.startListening();

        Dialog dialog = new Dialog(CarMain.this);
        dialog.setContentView(R.layout.dialog_help_us);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stopping all eight ends their database listeners while the activity is hidden; the next
        // onStart loads each list again.
        book_adapter.stopListening();
        video_adapter.stopListening();
        menuadapter.stopListening();
        car_models_adapter.stopListening();
        obdadapter.stopListening();
        dashboardlight_adapter.stopListening();
        wallpaper_adapter.stopListening();
        infoadapter.stopListening();
    }


}
