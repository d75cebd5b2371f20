/*
 * Builds the home screen: seven horizontal lists, each fed live from a Firebase Realtime Database
 * node through its own FirebaseRecyclerAdapter, plus a fuel consumption calculator. onCreateView
 * inflates the layout, gives each adapter a key-ordered query and attaches it to its RecyclerView.
 * onStart then starts all seven adapters listening and onStop stops them, so rows appear and
 * update only while the fragment is started. Brand, video and wallpaper rows open other screens
 * when tapped, and dashboard light rows show a toast. OBD and book rows replay an entry animation
 * through book_anim on every bind.
 */
package com.dravevel.carfix.Fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dravevel.carfix.Add_Shop_Activity;
import com.dravevel.carfix.CarModelsActivitty;
import com.dravevel.carfix.FirebaseHolders.BookHolder;
import com.dravevel.carfix.FirebaseHolders.CarModelsHolder;
import com.dravevel.carfix.FirebaseHolders.MenuHolder;
import com.dravevel.carfix.FirebaseHolders.ObdMainDashBoardLightHolder;
import com.dravevel.carfix.FirebaseHolders.ObdMainHolder;
import com.dravevel.carfix.FirebaseHolders.VideoHolder;
import com.dravevel.carfix.FirebaseHolders.WallpapaerHolder;
import com.dravevel.carfix.Models.BookModel;
import com.dravevel.carfix.Models.CarModels;
import com.dravevel.carfix.Models.DashBoardLightModel;
import com.dravevel.carfix.Models.MenuModel;
import com.dravevel.carfix.Models.ObdModel;
import com.dravevel.carfix.Models.VideoModel;
import com.dravevel.carfix.Models.WallpaperModel;
import com.dravevel.carfix.R;
import com.dravevel.carfix.YoutubeActiivty;
import com.firebase.ui.database.FirebaseRecyclerAdapter;
import com.firebase.ui.database.FirebaseRecyclerOptions;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.rengwuxian.materialedittext.MaterialEditText;

import java.io.IOException;
import java.text.DecimalFormat;

public class MainFragment extends Fragment {

    private RecyclerView recycler_main_menu;
    private FirebaseRecyclerAdapter<MenuModel, MenuHolder> menuadapter;
    private DatabaseReference mMenuRef;
    private FirebaseRecyclerAdapter<CarModels, CarModelsHolder> car_models_adapter;
    private RecyclerView brandrecycler;
    private DatabaseReference mCarModelRef;
    private DatabaseReference mVideoRef;
    private FirebaseRecyclerAdapter<VideoModel, VideoHolder> video_adapter;
    private RecyclerView video_recycler;
    private RecyclerView obd_recycler;
    private FirebaseRecyclerAdapter<ObdModel, ObdMainHolder> obdadapter;
    private RecyclerView dashboard_light_recycler;
    private FirebaseRecyclerAdapter<DashBoardLightModel, ObdMainDashBoardLightHolder> dashboardlight_adapter;
    private RecyclerView book_recycler;
    private FirebaseRecyclerAdapter<BookModel, BookHolder> book_adapter;
    private RecyclerView wallapaper_recycler;
    private FirebaseRecyclerAdapter<WallpaperModel, WallpapaerHolder> wallpaper_adapter;
    private CardView car_models_layout_btn;
    private CardView fuel_calculator_btn;
    /**
     * Inputs of the fuel calculator, read as decimal text each time fuel_calculator_btn is tapped;
     * the computed figure goes into fuel_calculator_result.
     */
    private MaterialEditText fuel_calculator_distance;
    private MaterialEditText fuel_calculator_fuel;
    private TextView fuel_calculator_result;
    public int car_drawer_counter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with attachToRoot false because the fragment manager adds the returned view to
        // container itself.
        View rootview=inflater.inflate(R.layout.fragment_main,container,false);


        //get the main menu
        recycler_main_menu=rootview.findViewById(R.id.recycler_main_menu);
        // Menu entries live under Update/Menu, and orderByKey sorts them by their database keys
        // rather than by any MenuModel field.
        mMenuRef= FirebaseDatabase.getInstance().getReference().child("Update").child("Menu");
        Query mMenuQuery=mMenuRef.orderByKey();
        // The options give the adapter its query and the model class that each child snapshot is
        // mapped into.
        FirebaseRecyclerOptions firebaseMenuOption=new FirebaseRecyclerOptions.Builder<MenuModel>().setQuery(mMenuQuery,MenuModel.class).build();
        menuadapter= new FirebaseRecyclerAdapter<MenuModel, MenuHolder>(firebaseMenuOption) {

            @Override
            protected void onBindViewHolder(@NonNull MenuHolder menuHolder, int i, @NonNull MenuModel menuModel) {
                // Menu rows show the image and name from getIm and getMn, and they get no click
                // listener.
                menuHolder.setMenuImage(menuModel.getIm());
                menuHolder.setMenuName(menuModel.getMn());

            }

            @NonNull
            @Override
            public MenuHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                // Inflating against parent with attachToRoot false lets the row resolve its layout
                // params from the RecyclerView, which attaches the row itself.
                View menurowview=LayoutInflater.from(getActivity()).inflate(R.layout.menu_row,parent,false);
                return new MenuHolder(menurowview);
            }
        };
        // Horizontal and not reversed, so item 0 sits at the start edge and the list scrolls
        // sideways; the other five lists from here down use the same setup.
        recycler_main_menu.setLayoutManager(new LinearLayoutManager(getActivity(),LinearLayoutManager.HORIZONTAL,false));
        recycler_main_menu.setAdapter(menuadapter);

        // get the car mark and model
        mCarModelRef=FirebaseDatabase.getInstance().getReference().child("Update").child("CarModels");
        Query car_model_query=mCarModelRef.orderByKey();
        FirebaseRecyclerOptions carModelOption=new FirebaseRecyclerOptions.Builder<CarModels>().setQuery(car_model_query,CarModels.class).build();
        car_models_adapter= new FirebaseRecyclerAdapter<CarModels, CarModelsHolder>(carModelOption) {
            @Override
            protected void onBindViewHolder(@NonNull CarModelsHolder carModelsHolder, int i, @NonNull CarModels carModels) {
                carModelsHolder.setBrandLogo(carModels.getLogo());
                carModelsHolder.setBrandName(carModels.getMrk());

                //click enter action
                carModelsHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent=new Intent(getActivity(), CarModelsActivitty.class);

                        // CarModelsActivitty receives the brand name under the key mark and the
                        // logo under logo, both taken directly from the bound model.
                        intent.putExtra("mark",carModels.getMrk());
                        intent.putExtra("logo",carModels.getLogo());
                        startActivity(intent);

                    }
                });

            }

            @NonNull
            @Override
            public CarModelsHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                View carmodelsrowview=LayoutInflater.from(getActivity()).inflate(R.layout.car_model_brand_layout,parent,false);
                return new CarModelsHolder(carmodelsrowview);
            }
        };

        brandrecycler=rootview.findViewById(R.id.brandrecycler);
        brandrecycler.setLayoutManager(new LinearLayoutManager(getActivity(),LinearLayoutManager.HORIZONTAL,false));
        brandrecycler.setAdapter(car_models_adapter);

        //get the Videos and set it in the recycler
         mVideoRef=FirebaseDatabase.getInstance().getReference().child("Update").child("Videos");
        Query videoquery=mVideoRef.orderByKey();
        FirebaseRecyclerOptions videoOption=new FirebaseRecyclerOptions.Builder<VideoModel>().setQuery(videoquery,VideoModel.class).build();
     
        video_adapter= new FirebaseRecyclerAdapter<VideoModel, VideoHolder>(videoOption) {
            @Override
            protected void onBindViewHolder(@NonNull VideoHolder videoHolder, int i, @NonNull VideoModel videoModel) {

             // setData declares IOException, which is only logged here. The click listener below
             // is still attached, so the row stays tappable even if setData failed.
             try {
                 videoHolder.setData(videoModel.getNm(),videoModel.getThm(),videoModel.getUrl());
             }
             catch (IOException ex)
             {
                 ex.printStackTrace();
             }

          // Like the brand rows, this is set on each bind so a recycled row opens the video it now
          // shows.
          videoHolder.itemView.setOnClickListener(new View.OnClickListener() {
              @Override
              public void onClick(View v) {
                  // The intent carries the row's video id in "url", which YoutubeActiivty cues.
                  Intent vidintent=new Intent(getActivity(),YoutubeActiivty.class).putExtra("url",videoModel.getUrl());
                  startActivity(vidintent);
              }
          });

            }

            @NonNull
            @Override
            public VideoHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                View videorow=LayoutInflater.from(getActivity()).inflate(R.layout.row_video,parent,false);
                return new VideoHolder(videorow);
            }
        };

        video_recycler=rootview.findViewById(R.id.video_recycler);
        video_recycler.setLayoutManager(new LinearLayoutManager(getActivity(),LinearLayoutManager.HORIZONTAL,false));
        video_recycler.setAdapter(video_adapter);


        //get the obd all codes and set in the obd recycler
        DatabaseReference referenceobd= FirebaseDatabase.getInstance().getReference().child("OBD");
        // ObdCodesFragment reads the same OBD node, so both lists show the same entries in the
        // same key order, here horizontally and through ObdMainHolder.
        Query obdquery=referenceobd.orderByKey();
        FirebaseRecyclerOptions obdOption=new FirebaseRecyclerOptions.Builder<ObdModel>().setQuery(obdquery,ObdModel.class).build();

        obdadapter= new FirebaseRecyclerAdapter<ObdModel, ObdMainHolder>(obdOption) {

            @Override
            protected void onBindViewHolder(@NonNull ObdMainHolder obdMainHolder, int i, @NonNull ObdModel obdModel) {
                obdMainHolder.send(obdModel.getCode(),obdModel.getDs());
                // Runs on every bind, so the animation also plays again when a row scrolls back on
                // screen and is rebound.
                book_anim(obdMainHolder.itemView,i);
            }

            @NonNull
            @Override
            public ObdMainHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                View obdview=LayoutInflater.from(getActivity()).inflate(R.layout.row_obd_main,parent,false);
                return new ObdMainHolder(obdview);
            }
        };

        obd_recycler=rootview.findViewById(R.id.obd_recycler);
        // Attaching the adapter before the layout manager works, because nothing is laid out until
        // a layout manager is present.
        obd_recycler.setAdapter(obdadapter);
        obd_recycler.setLayoutManager(new LinearLayoutManager(getActivity(),LinearLayoutManager.HORIZONTAL,false));


        // get the signal light  and set in the dashboard light recycler
        DatabaseReference light_ref=FirebaseDatabase.getInstance().getReference().child("DashBoardLight");
        Query queryLight=light_ref.orderByKey();
        FirebaseRecyclerOptions options=new FirebaseRecyclerOptions.Builder<DashBoardLightModel>().setQuery(queryLight,DashBoardLightModel.class).build();

        dashboardlight_adapter= new FirebaseRecyclerAdapter<DashBoardLightModel, ObdMainDashBoardLightHolder>(options) {
            @Override
            protected void onBindViewHolder(@NonNull ObdMainDashBoardLightHolder obdMainDashBoardLightHolder, int i, @NonNull  DashBoardLightModel dashBoardLightModel) {
                // The row gets the description from getDc and the image from getIm; the same
                // description is shown again in the toast on tap.
                obdMainDashBoardLightHolder.set(dashBoardLightModel.getDc(),dashBoardLightModel.getIm());

                obdMainDashBoardLightHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // String concatenation turns a null description into the text "null"
                        // instead of throwing.
                        Toast.makeText(getActivity(), ""+dashBoardLightModel.getDc(), Toast.LENGTH_SHORT).show();
                    }
                });

            }

            @NonNull
            @Override
            public ObdMainDashBoardLightHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                View light_view=LayoutInflater.from(getActivity()).inflate(R.layout.row_dashboard_light,parent,false);
                return new ObdMainDashBoardLightHolder(light_view);
            }
        };

        dashboard_light_recycler=rootview.findViewById(R.id.dashboard_light_recycler);
        dashboard_light_recycler.setAdapter(dashboardlight_adapter);
        dashboard_light_recycler.setLayoutManager(new LinearLayoutManager(getActivity(),LinearLayoutManager.HORIZONTAL,false));

        //get the books and set in the bookrecycler
        DatabaseReference bookref=FirebaseDatabase.getInstance().getReference().child("Books");
        Query query=bookref.orderByKey();
        FirebaseRecyclerOptions bookoprion=new FirebaseRecyclerOptions.Builder<BookModel>().setQuery(query,BookModel.class).build();
        book_adapter= new FirebaseRecyclerAdapter<BookModel, BookHolder>(bookoprion) {
            @Override
            protected void onBindViewHolder(@NonNull BookHolder bookHolder, int i, @NonNull BookModel bookModel) {
                bookHolder.setData(bookModel.getName());
                // Book rows use the same bind-time animation as the OBD rows.
                book_anim(bookHolder.itemView,i);
            }

            @NonNull
            @Override
            public BookHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                View bookview=LayoutInflater.from(getActivity()).inflate(R.layout.row_book,parent,false);
                return new BookHolder(bookview);
            }
        };

        book_recycler=rootview.findViewById(R.id.book_recycler);
        book_recycler.setAdapter(book_adapter);
        book_recycler.setLayoutManager(new LinearLayoutManager(getActivity(),LinearLayoutManager.HORIZONTAL,false));

        //get the wallpaper image
        Query wallpaperref=FirebaseDatabase.getInstance().getReference().child("Update").child("Wallpaper").orderByKey();
        FirebaseRecyclerOptions wallpaperOption=new FirebaseRecyclerOptions.Builder<WallpaperModel>().setQuery(wallpaperref,WallpaperModel.class).build();

        wallpaper_adapter= new FirebaseRecyclerAdapter<WallpaperModel, WallpapaerHolder>(wallpaperOption) {
            @Override
            protected void onBindViewHolder(@NonNull WallpapaerHolder wallpapaerHolder, int i, @NonNull WallpaperModel wallpaperModel) {
                wallpapaerHolder.set(wallpaperModel.getIm());
                wallpapaerHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Every wallpaper row opens Add_Shop_Activity with no extras, so the
                        // screen that opens does not depend on which image was tapped.
                        startActivity(new Intent(getActivity(),Add_Shop_Activity.class));
                    }
                });
            }

            @NonNull
            @Override
            public WallpapaerHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                View wallView=LayoutInflater.from(getActivity()).inflate(R.layout.row_wallpaper_image,parent,false);
                return new WallpapaerHolder(wallView);
            }
        };

        wallapaper_recycler=rootview.findViewById(R.id.wallapaper_recycler);
        wallapaper_recycler.setAdapter(wallpaper_adapter);
        wallapaper_recycler.setLayoutManager(new LinearLayoutManager(getActivity(),LinearLayoutManager.HORIZONTAL,false));

        // fuel pompa
        fuel_calculator_btn=rootview.findViewById(R.id.fuel_calculator_btn);
        fuel_calculator_distance=rootview.findViewById(R.id.fuel_calculator_distance);
        fuel_calculator_fuel=rootview.findViewById(R.id.fuel_calculator_fuel);
        fuel_calculator_result=rootview.findViewById(R.id.fuel_calculator_result);


        fuel_calculator_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both fields must be non-empty before anything is parsed; if either is empty, the
                // tap changes nothing. Text made only of spaces passes this check, then
                // parseDouble throws NumberFormatException, which is caught below.
                if (!fuel_calculator_distance.getText().toString().isEmpty()&&!fuel_calculator_fuel.getText().toString().isEmpty())
                {
                    try {
                        // parseDouble trims surrounding whitespace and accepts forms such as 7.5
                        // or 1e2. A comma decimal such as 7,5 throws NumberFormatException.
                        double fuel=Double.parseDouble(fuel_calculator_fuel.getText().toString());
                        double distance=Double.parseDouble(fuel_calculator_distance.getText().toString());
                        // A zero distance has no consumption, so the result is left as it was.
                        if (distance==0) return;

                        // litres per 100 km
                        double result= (fuel*100/distance);
                        // Worked example: fuel 6 and distance 80 give 6*100/80 = 7.5, which the
                        // 0.00 pattern formats as 7.50, and 45.678 would become 45.68. Digits and
                        // the decimal sign follow the default locale. A negative input gives a
                        // negative figure.
                        DecimalFormat decimalFormat=new DecimalFormat("0.00");
                        // The formatted number sits between a fixed Arabic label and the unit
                        // text, and setText replaces any earlier result.
                        fuel_calculator_result.setText("سيارتك تستهلك"+decimalFormat.format(result)+" لتر /100 كم");
                    }
                    catch (NullPointerException | NumberFormatException ex)
                    {
                        // A malformed entry only logs the trace, and the previous result stays on
                        // screen.
                        ex.printStackTrace();
                    }
                }



            }
        });



        return rootview;
    }



    /**
     * Plays the shrink-enter animation on the given row view. Positions passed from
     * onBindViewHolder are never below 0, so every bound row is animated, while a caller passing
     * -1 gets no animation.
     */
    private void book_anim(View itemview,int i)
    {
        if (i>-1)
        {
            // The animation is loaded on each call, so each row gets its own Animation instance.
            Animation animation= AnimationUtils.loadAnimation(getActivity(),R.anim.animate_shrink_enter);
            itemview.startAnimation(animation);
        }
    }

    /**
     * All seven adapters were created in onCreateView, which the fragment lifecycle runs before
     * onStart, so none is null here. startListening attaches each adapter's database listener, and
     * the lists fill as data arrives.
     */
    @Override
    public void onStart() {
        super.onStart();
        menuadapter.startListening();
        car_models_adapter.startListening();
        video_adapter.startListening();
        obdadapter.startListening();
        dashboardlight_adapter.startListening();
        book_adapter.startListening();
        wallpaper_adapter.startListening();
    }

    /**
     * Detaches each adapter's database listener once the fragment is no longer started. The
     * adapters are independent, so the order of these calls does not matter.
     */
    @Override
    public void onStop() {
        super.onStop();
        obdadapter.stopListening();
        menuadapter.stopListening();
        car_models_adapter.stopListening();
        video_adapter.stopListening();
        dashboardlight_adapter.stopListening();
        book_adapter.stopListening();
        wallpaper_adapter.stopListening();
    }


}
