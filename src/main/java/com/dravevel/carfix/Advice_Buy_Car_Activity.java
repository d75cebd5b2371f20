/*
 * Shows a fixed list of Arabic-language advice entries, each a title and a description, in a
 * vertical scrolling list, and closes with a zoom transition when the back button is tapped.
 * onCreate builds the BuyModel list in memory in display order and hands it to the nested
 * BuyAdapter. The adapter inflates one row layout per entry and fills its two text views by
 * position. Nothing is loaded from storage or the network, so the content only changes when this
 * code changes.
 */
package com.dravevel.carfix;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dravevel.carfix.Models.BuyModel;
import com.blogspot.atifsoftwares.animatoolib.Animatoo;

import java.util.ArrayList;
import java.util.List;

public class Advice_Buy_Car_Activity extends AppCompatActivity {
    private RecyclerView buy_recycler;
    private ImageView back_btn;
    /**
     * Filled once in onCreate and then handed to the adapter, which keeps the same list reference,
     * so the order of the add calls is the order on screen.
     */
    private List<BuyModel> buyModels;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_advice__buy__car_);
        buy_recycler=findViewById(R.id.buy_recycler);
        back_btn=findViewById(R.id.back_btn);
        back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
                // The zoom transition is requested right after finish so that it applies to this
                // activity's exit.
                Animatoo.animateZoom(Advice_Buy_Car_Activity.this);
            }
        });


        buyModels=new ArrayList<>();

        // The first argument is the title shown in advice_name and the second is the text shown in
        // advice_description; the ten entries appear in insertion order.
        buyModels.add(new BuyModel("السعر","دراسة أسعار السوق جيدا ويمكنك الاستعانة بالمواقع الالكترونية الخاصة بالسيارات المستعملة لمعرفة السعر المناسب للسيارة."));
        buyModels.add(new BuyModel("فحص السيارة","الاستعانة بفني متخصص لفحص السيارة قبل الشراء أو أحد الأصدقاء ممن لديهم خبرة في ذلك."));
        buyModels.add(new BuyModel("عدد الكيلومترات","فحص عدد الكيلومترات التي قطعتها السيارة، فكلما زاد العدد أثر ذلك على حالة السيارة."));
        buyModels.add(new BuyModel("فحص المحرك","فحص محرك السيارة جيدا والتأكد أن الصوت الصادر منه مألوف، وأن ليس هناك تسريب للزيت، أما غير ذلك فهذا دليل على أن حالة المحرك غير جيدة."));
        buyModels.add(new BuyModel("فحص العادم","فحص عادم السيارة وذلك بتشغيل المحرك وتركه يعمل لمدة تتراوح بين 5 و 10 دقائق، فإذا كان لون العادم رماديا مائلا إلى الأزرق فهذا يعني أن المحرك يستهلك كميات كبيرة من الزيت.أما إذا كان اللون أسود فهذا يدل على أن المحرك يستهلك الوقود بكميات كبيرة."));
        buyModels.add(new BuyModel("لوحة العدادات","مراقبة لوحة العدادات والتأكد من عمل جميع اللمبات بشكل جيد مثل مستوى الزيت ودرجة الحرارة وغير ذلك."));
        buyModels.add(new BuyModel("فحص الهيكل","فتح أبواب السيارة وفحص قوائم السيارة وداير الباب الخلفي للتأكد من عدم وجود أي خبطات أو لحامات أو رش أو برومة.والتأكد أيضا من سلامة الإطارات وكذلك حالة فرش السيارة."));
        buyModels.add(new BuyModel("قيادة السيارة","اختبار القيادة للتعرف أكثر على السيارة ومدى الشعور بالراحة من عدمه."));
        buyModels.add(new BuyModel("التفاوض","احرص على التفاوض مع البائع حول سعر السيارة للوصول الى أفضل سعر ممكن"));

        buyModels.add(new BuyModel("بعد الشراء","أخيرا وبعد إتمام عملية الشراء قم بزيارة مركز خدمة متخصص لتغيير زيوت المحرك وغير ذلك من الأمور الضرورية." ));

        buy_recycler.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        // The adapter receives the application context, which it later uses to inflate every row.
        buy_recycler.setAdapter(new BuyAdapter(getApplicationContext(),buyModels));
    }

    /**
     * Maps each BuyModel to one row by its list index; getItemCount reports the list size, so an
     * empty list shows no rows.
     */
    static class  BuyAdapter extends RecyclerView.Adapter<BuyAdapter.BuyHolder>{
        private Context ctx;
        private List<BuyModel>buyModels;
        public  BuyAdapter(Context ctx,List<BuyModel>buyModels){
            this.ctx=ctx;
            this.buyModels=buyModels;
        }
        @NonNull
        @Override
        public BuyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // attachToRoot is false because RecyclerView attaches the row itself; the parent is
            // passed only so the row's layout params are resolved.
            View view= LayoutInflater.from(ctx).inflate(R.layout.row_buy_advice,parent,false);
            return new BuyHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull BuyHolder holder, int position) {
            // Both texts come from the same index, and RecyclerView only calls this with positions
            // below getItemCount.
            holder.advice_description.setText(buyModels.get(position).getDescription());
            holder.advice_name.setText(buyModels.get(position).getName());
        }

        @Override
        public int getItemCount() {
            return buyModels.size();
        }

        /**
         * Looks up the two TextViews once per inflated row, so rebinding a recycled row does not
         * repeat findViewById.
         */
        class BuyHolder extends RecyclerView.ViewHolder{
            private TextView advice_description,advice_name;
            public BuyHolder(@NonNull View itemView) {
                super(itemView);
                advice_description=itemView.findViewById(R.id.advice_description);
                advice_name=itemView.findViewById(R.id.advice_name);
            }
        }

    }
}
