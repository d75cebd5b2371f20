/*
 * Shows the shops stored under Update/UsersShop as a vertical list, one row per child in key
 * order. Each bind passes nine UserShopModel fields to UserShopHolder.send. The adapter listens
 * for changes only between onStart and onStop.
 */
package com.dravevel.carfix.Fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dravevel.carfix.FirebaseHolders.UserShopHolder;
import com.dravevel.carfix.Models.UserShopModel;
import com.dravevel.carfix.R;
import com.firebase.ui.database.FirebaseRecyclerAdapter;
import com.firebase.ui.database.FirebaseRecyclerOptions;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;

public class Users_Shops extends Fragment {

    private DatabaseReference mUser_Shop_Ref;
    private FirebaseRecyclerAdapter<UserShopModel, UserShopHolder> user_shop_adapter;
    private RecyclerView user_shop_recycler;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
       View view=inflater.inflate(R.layout.fragment_users_shop,container,false);

       // This node sits under the same Update parent that MainFragment reads for its menu, brands,
       // videos and wallpapers.
       mUser_Shop_Ref= FirebaseDatabase.getInstance().getReference().child("Update").child("UsersShop");
       Query query=mUser_Shop_Ref.orderByKey();
       FirebaseRecyclerOptions usershopoption=new FirebaseRecyclerOptions.Builder<UserShopModel>().setQuery(query,UserShopModel.class).build();

        user_shop_adapter= new FirebaseRecyclerAdapter<UserShopModel, UserShopHolder>(usershopoption) {

            @Override
            protected void onBindViewHolder(@NonNull UserShopHolder userShopHolder, int i, @NonNull UserShopModel userShopModel) {
                // The arguments are positional, so their order must match the parameter order of
                // send. Swapping two arguments of the same type would still compile and would show
                // the wrong data in the row.
                userShopHolder.send(userShopModel.getFacebook(),userShopModel.getShop_image(),userShopModel.getShop_name(),userShopModel.getUuid(),userShopModel.getViber(),userShopModel.getWhatsupp(),userShopModel.getCountry(),userShopModel.getShop_description(),userShopModel.getShop_adresse());
            }

            @NonNull
            @Override
            public UserShopHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                View rowView= LayoutInflater.from(getActivity()).inflate(R.layout.row_shop,parent,false);
                return new UserShopHolder(rowView);
            }
        };

        user_shop_recycler=view.findViewById(R.id.user_shop_recycler);
        // The one-argument LinearLayoutManager gives a vertical, non-reversed list.
        user_shop_recycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        user_shop_recycler.setAdapter(user_shop_adapter);

        return view;
    }


    @Override
    public void onStart() {
        super.onStart();
        // onCreateView has already created user_shop_adapter, so listening can start here.
        user_shop_adapter.startListening();
    }
    @Override
    public void onStop() {
        super.onStop();
        user_shop_adapter.stopListening();
    }

}
