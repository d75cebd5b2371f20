/*
 * Registers a new account in two steps. When all four fields are filled, it creates a Firebase
 * Auth user and writes a profile map to Users/<uid> in the Realtime Database. Only after that
 * write succeeds does a bottom sheet open, where tapping the round image launches an image picker
 * whose result onActivityResult keeps in image_Uri. Tapping the send card uploads that image to
 * Firebase Storage, fetches its download URL, rewrites the whole Users/<uid> node with the same
 * fields plus profile_picture, and opens MainActivity.
 */
package com.dravevel.carfix;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.OnProgressListener;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.UploadTask;
import com.rengwuxian.materialedittext.MaterialEditText;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.UUID;

public class RegisterActivity extends AppCompatActivity {
    /**
     * These fields are read when the first profile map is built and read again at upload time, so
     * edits made while the sheet is open reach the second write and the storage path.
     */
    private MaterialEditText register_password, register_username, register_email, register_car;
    private CardView registerbtn;
    private FirebaseAuth mAuth;
    /**
     * The sheet's view is built once in onCreate, and userImage and send_user_image_to_db are
     * looked up in it, not in the activity layout.
     */
    public BottomSheetDialog mUserImageDialog;
    private CircleImageView userImage;
    private Dialog dialog;
    /**
     * Points at the Users root, and each account is stored as a child keyed by its Auth uid.
     */
    private DatabaseReference mRef;
    private CardView send_user_image_to_db;
    /**
     * Only onActivityResult sets this, on a successful pick. It stays null until then, and a later
     * pick replaces it.
     */
    private Uri image_Uri;
    private StorageReference storageReference;
    private FirebaseStorage firebaseStorage;
    /**
     * Request code passed to startActivityForResult and checked in onActivityResult, so that only
     * the image pick sets image_Uri.
     */
    public final int image_key = 55;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);

        mAuth = FirebaseAuth.getInstance();
        register_password = findViewById(R.id.register_password);
        register_username = findViewById(R.id.register_username);
        register_email = findViewById(R.id.register_email);
        register_car = findViewById(R.id.register_car);
        registerbtn = findViewById(R.id.registerbtn);
        firebaseStorage = FirebaseStorage.getInstance();
        storageReference = firebaseStorage.getReference();
        mUserImageDialog = new BottomSheetDialog(RegisterActivity.this);
        // The sheet is inflated with no parent because setContentView makes it the sheet's root
        // view.
        View user_image_sheet = LayoutInflater.from(getApplicationContext()).inflate(R.layout.bottom_user_register_compete, null);
        mUserImageDialog.setContentView(user_image_sheet);
        userImage = mUserImageDialog.findViewById(R.id.user_pick_image);
        mRef = FirebaseDatabase.getInstance().getReference("Users");
        send_user_image_to_db = mUserImageDialog.findViewById(R.id.send_user_image_to_db);



        registerbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // All four fields must be non-empty. isEmpty does not trim, so a field holding
                // only spaces counts as filled.
                if (!register_email.getText().toString().isEmpty() && !register_password.getText().toString().isEmpty() && !register_username.getText().toString().isEmpty() && !register_car.getText().toString().isEmpty()) {
                    // createUserWithEmailAndPassword also signs the new user in, which is why
                    // getCurrentUser() inside the success callback returns this account's uid.
                    mAuth.createUserWithEmailAndPassword(register_email.getText().toString(), register_password.getText().toString()).addOnSuccessListener(new OnSuccessListener<AuthResult>() {
                        @Override
                        public void onSuccess(AuthResult authResult) {
                            // The time part is hours, minutes and seconds, for example "... ||
                            // 14:07:05".
                            String key_Time = new SimpleDateFormat("yyyy-MM-dd || HH:mm:ss").format(Calendar.getInstance().getTime());
                            // The first profile write has no profile_picture entry. The picture is
                            // added by the full rewrite after the upload.
                            HashMap<String,Object> hashMap = new HashMap<>();
                            hashMap.put("username",register_username.getText().toString());
                            hashMap.put("email", register_email.getText().toString());
                            hashMap.put("car", register_car.getText().toString());
                            hashMap.put("UUID", mAuth.getCurrentUser().getUid());
                            hashMap.put("created_time", key_Time);
                            hashMap.put("token", FirebaseInstanceId.getInstance().getToken());
                            // setValue replaces everything under Users/<uid>. The image sheet and
                            // its listeners are set up only once this write reports success.
                            mRef.child(mAuth.getCurrentUser().getUid()).setValue(hashMap).addOnSuccessListener(new OnSuccessListener<Void>() {
                                @Override
                                public void onSuccess(Void aVoid) {

                                    // click user image and show ui
                                    mUserImageDialog.show();
                                    userImage.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Intent intent = new Intent(Intent.ACTION_PICK);
                                            intent.setType("image/*");
                                            // The picked image comes back through onActivityResult
                                            // with request code image_key.
                                            startActivityForResult(intent,image_key);
                                        }
                                    });

                                    // send image data
                                    send_user_image_to_db.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // Tapping send before an image is picked does nothing,
                                            // and the sheet stays open.
                                            if (image_Uri != null) {
                                                // send user image to storage in firebase
                                                StorageReference user_image_ref = storageReference.child("Users_Profile_Picture/"+register_username.getText().toString()+"/"+UUID.randomUUID().toString());
                                                user_image_ref.putFile(image_Uri).addOnSuccessListener(new OnSuccessListener<UploadTask.TaskSnapshot>() {
                                                    @Override
                                                    public void onSuccess(UploadTask.TaskSnapshot taskSnapshot) {
                                                        // The download URL is requested only after the
                                                        // upload succeeds, because the object must exist
                                                        // first.
                                                        user_image_ref.getDownloadUrl().addOnSuccessListener(new OnSuccessListener<Uri>() {
                                                            @Override
                                                            public void onSuccess(Uri uri) {
                                                                // current time as formatted text
                                                                String key_Time = new SimpleDateFormat("yyyy-MM-dd || HH:mm:ss").format(Calendar.getInstance().getTime());

                                                                // The whole map is built again because setValue
                                                                // replaces the node. Any field left out here would
                                                                // be removed from the stored profile.
                                                                HashMap<String,Object> hashMap = new HashMap<>();
                                                                hashMap.put("username",register_username.getText().toString());
                                                                hashMap.put("email", register_email.getText().toString());
                                                                hashMap.put("car", register_car.getText().toString());
                                                                hashMap.put("UUID", mAuth.getCurrentUser().getUid());
                                                                hashMap.put("created_time", key_Time);
                                                                hashMap.put("profile_picture",uri.toString());
                                                                hashMap.put("token", FirebaseInstanceId.getInstance().getToken());
                                                                // The write is not awaited. MainActivity is started
                                                                // straight after setValue is called, whatever the
                                                                // result of the write.
                                                                mRef.child(mAuth.getCurrentUser().getUid()).setValue(hashMap);
                                                                startActivity(new Intent(getApplicationContext(),MainActivity.class));
                                                            }
                                                        });


                                                    }
                                                }).addOnProgressListener(new OnProgressListener<UploadTask.TaskSnapshot>() {
                                                    @Override
                                                    public void onProgress(UploadTask.TaskSnapshot taskSnapshot) {
                                                    }
                                                }).addOnProgressListener(new OnProgressListener<UploadTask.TaskSnapshot>() {
                                                    @Override
                                                    public void onProgress(UploadTask.TaskSnapshot taskSnapshot) {
                                                    }
                                                });

                                            }
                                        }
                                    });

                                }
                            });

                        }
                    }).addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(@NonNull Exception e) {
                            // The cases match Firebase's exact English messages. Any other message
                            // gets no toast but still reaches the clipboard copy below.
                            switch (e.getMessage()){
                                case "The given password is invalid. [ Password should be at least 6 characters ]":
                                    Toast.makeText(RegisterActivity.this, "كلمة المرور غير صالحة. [يجب ألا تقل كلمة المرور عن 6 أحرف]", Toast.LENGTH_SHORT).show();
                                    break;
                                case "The email address is already in use by another account.":
                                    Toast.makeText(RegisterActivity.this, "عنوان البريد الإلكتروني مستخدم من قبل", Toast.LENGTH_SHORT).show();
                                    break;
                            }
                            // Every failure message, matched or not, is put on the clipboard as
                            // plain text with an empty label.
                            ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                            ClipData clip = ClipData.newPlainText("", e.getMessage());
                            clipboard.setPrimaryClip(clip);
                        }
                    });
                }else {
                    // Shown when any of the four fields is empty, and no Firebase call is made.
                    Toast.makeText(RegisterActivity.this, "تحتاج إلى ملء البيانات", Toast.LENGTH_SHORT).show();
                }
            }
        });
        getSupportActionBar().hide();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // keep the picked profile image for the upload
        if (requestCode == image_key && resultCode == RESULT_OK && data != null) {
            image_Uri = data.getData();
        }
    }
}
