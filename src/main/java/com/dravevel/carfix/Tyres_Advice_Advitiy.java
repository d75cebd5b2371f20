/*
 * Shows six fixed Arabic title and description pairs about tyre sidewall markings as a vertical
 * list, using the row adapter nested in Advice_Buy_Car_Activity. onCreate first initializes Fresco
 * and inflates the layout. It then wires the back button to close the screen with a zoom
 * transition, and finally fills the list and attaches it to the RecyclerView.
 */
package com.dravevel.carfix;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dravevel.carfix.Models.BuyModel;
import com.blogspot.atifsoftwares.animatoolib.Animatoo;
import com.facebook.drawee.backends.pipeline.Fresco;

import java.util.ArrayList;
import java.util.List;

public class Tyres_Advice_Advitiy extends AppCompatActivity {
    private RecyclerView typres_recycelr;
    private List<BuyModel> buyModels;
    private ImageView type_background;
    private ImageView back_btn;
    private NestedScrollView type_nested;
    private LinearLayout tyre_layout;

    /**
     * The annotation only tells lint that onCreate needs API level 23; it adds no check at
     * runtime.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fresco is set up before setContentView so that it is ready before any of its views in
        // the layout could be inflated.
        Fresco.initialize(this);
        setContentView(R.layout.activity_tyres__advice__advitiy);
        typres_recycelr = findViewById(R.id.typres_recycelr);
        back_btn = findViewById(R.id.back_btn);
        type_nested = findViewById(R.id.type_nested);
        tyre_layout = findViewById(R.id.tyre_layout);


        back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
                // Animatoo overrides the pending transition right after finish, so the zoom plays
                // as this screen closes.
                Animatoo.animateZoom(Tyres_Advice_Advitiy.this);
            }
        });



        type_background = findViewById(R.id.type_background);

        // Rows show in insertion order, numbered 1 to 6 in their titles.
        buyModels = new ArrayList<>();
        buyModels.add(new BuyModel("1. العرض", "205 يشير إلى عرض قسم من الإطارات في ملليمتر."));
        buyModels.add(new BuyModel("2. نسبة الارتفاع", "20560 هي نسبة العرض إلى الارتفاع للإطار أو المظهر الجانبي وهو ارتفاعه من قاعدة المداس إلى الحافة. يمثل هذا الرقم نسبة مئوية من عرض المداس. على سبيل المثال ، يبلغ ارتفاع هذا الإطار 60٪ من عرضه. الإطارات ذات المظهر المنخفض لها نسب  أبعاد أصغر."));
        buyModels.add(new BuyModel("3. بناء الإطارات", "رمز R يعني أن الإطارات لها هيكل شعاعي ، مما يعني الطريقة التي تم بناؤها بها. يتم إنشاء معظم إطارات السيارات بهذه الطريقة ، فنادراً ما تجد إطار سيارة بدون R"));
        buyModels.add(new BuyModel("4. إطار(RIM)", "يشير 15 إلى قطر حافة العجلة بالبوصة. لذلك إذا كنت تشتري عجلات للإطارات الحالية ، فهذا هو الحجم الذي ستحتاجه."));
        buyModels.add(new BuyModel("5. مؤشر الحمولة", "91 هو رمز يشير إلى الحد الأقصى لسعة التحميل للإطار"));
        buyModels.add(new BuyModel("6. رمز السرعة", "رمز V عبارة عن رمز يشير إلى السرعة التي يمكن بها تشغيل الإطارات بأمان ، بشرط أن يكون الإطار في حالة سليمة ومركب بشكل صحيح مع ضغط التضخم الموصى به."));


        // The adapter is the static nested class of Advice_Buy_Car_Activity. It receives the list
        // only after all six rows are added, so no change notification is needed.
        typres_recycelr.setAdapter(new Advice_Buy_Car_Activity.BuyAdapter(getApplicationContext(), buyModels));

        // The vertical LinearLayoutManager stacks the rows top to bottom. RecyclerView lays out
        // nothing until both an adapter and a manager are set, so the order of these two calls
        // does not matter.
        typres_recycelr.setLayoutManager(new LinearLayoutManager(getApplicationContext()));


    }
}
