/*
 * Binds one shop card. send fills the name, address, description, background and country images
 * directly. It then attaches a live listener to the owner's node under Users, so the round profile
 * picture follows later changes to that node. The holder keeps at most one such listener at a time
 * in mUserRef and mUserListener, and the next send replaces it.
 */
package com.dravevel.carfix.FirebaseHolders;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dravevel.carfix.R;
import com.bumptech.glide.Glide;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import de.hdodenhof.circleimageview.CircleImageView;

public class UserShopHolder extends RecyclerView.ViewHolder {
    private ImageView shopcountry, whatsupp, viber, messanger, shopbackground;
    private TextView shopnames, shopadresse, shopdescription;
    private CircleImageView shopuserimage;
    private FirebaseAuth mAuth = FirebaseAuth.getInstance();
    /**
     * mUserRef and mUserListener are assigned together and read only to detach the old listener.
     * Both are null until the first send, which is why removal is guarded by the null check.
     */
    private DatabaseReference mUserRef;
    private ValueEventListener mUserListener;
    private Context aniscontext;

    public UserShopHolder(@NonNull View itemView) {
        super(itemView);
        aniscontext = itemView.getContext();
        shopcountry = itemView.findViewById(R.id.shopcountry);
        whatsupp = itemView.findViewById(R.id.whatsupp);
        viber = itemView.findViewById(R.id.viber);
        messanger = itemView.findViewById(R.id.messanger);
        shopnames = itemView.findViewById(R.id.shopname);
        shopbackground = itemView.findViewById(R.id.shopbackground);
        shopuserimage = itemView.findViewById(R.id.shopuserimage);
        shopadresse = itemView.findViewById(R.id.shopadresse);
        shopdescription = itemView.findViewById(R.id.shopdescription);
    }

    /**
     * shop_image and country are image sources for the background and country views.
     */
    public void send(String facebook, String shop_image, String shop_name, String userId, long viber, long whatsupp, String country, String description, String adresse) {
        shopnames.setText(shop_name);
        // Glide loads the country and background strings asynchronously, so a recycled card can
        // show the previous shop's images until the new ones arrive.
        Glide.with(aniscontext).load(country).into(shopcountry);
        Glide.with(aniscontext).load(shop_image).into(shopbackground);
        shopadresse.setText(adresse);
        shopdescription.setText(description);
        {
            try {
                // addValueEventListener stays registered, so every change to the user node reloads
                // the picture and shows the toast again. A new bind first removes the listener of
                // the user this card showed before.
                if (mUserRef != null) {
                    mUserRef.removeEventListener(mUserListener);
                }
                // The reference is rebuilt from userId on each send, so the new listener watches
                // the user of the card as currently bound.
                mUserRef = FirebaseDatabase.getInstance().getReference().child("Users").child(userId);
                // addValueEventListener returns the listener it was given, which is kept so the
                // next send can pass it to removeEventListener.
                mUserListener = mUserRef.addValueEventListener(new ValueEventListener() {
                    @Override
                    public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                        // The toast shows the raw profile_picture value, or "null" when it is
                        // absent.
                        Toast.makeText(aniscontext, dataSnapshot.child("profile_picture").getValue(String.class) + "", Toast.LENGTH_SHORT).show();
                        // The profile_picture value read for the toast is passed to Glide, which
                        // loads it into the round user image each time the node changes.
                        Glide.with(aniscontext).load(dataSnapshot.child("profile_picture").getValue(String.class)).into(shopuserimage);
                    }

                    @Override
                    public void onCancelled(@NonNull DatabaseError databaseError) {

                    }
                });
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }


    }
}
