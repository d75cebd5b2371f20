/*
 * Shows a fixed list of seven winter car-care tips in a vertical scrolling list, with a back
 * button that closes the screen. onCreate builds the WinterAdiveMolde list in memory and hands it
 * to the inner WinterAdapter, which inflates one row_winter_advice row per entry and fills its two
 * text views. WinterHolder caches those two views so binding never searches the row again. Nothing
 * is loaded from outside the code, so the list content changes only by editing onCreate.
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

import com.dravevel.carfix.Models.WinterAdiveMolde;
import com.blogspot.atifsoftwares.animatoolib.Animatoo;

import java.util.ArrayList;
import java.util.List;

public class WinterAdvice extends AppCompatActivity {
    private RecyclerView winter_advice_recycler;
    private ImageView back_btn;
    /**
     * The adapter reads this same list instance on every bind, so all seven entries are added
     * before the adapter is attached and the list is not touched afterwards.
     */
    private List<WinterAdiveMolde> winterAdiveMoldes;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_winter_advice);
        winter_advice_recycler = findViewById(R.id.winter_advice_recycler);
        back_btn = findViewById(R.id.back_btn);
        // Closing calls finish() first, then Animatoo replaces the default exit animation of this
        // closing activity with a zoom transition.
        back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                WinterAdvice.this.finish();
                Animatoo.animateZoom(WinterAdvice.this);
            }
        });
        // Each entry pairs a short heading (first argument) with its longer explanation (second
        // argument); insertion order is display order, with position 0 at the top.
        winterAdiveMoldes = new ArrayList<>();
        winterAdiveMoldes.add(new WinterAdiveMolde("الإطارات(العجلات)","من المهم تبديل إطاراتك لإطارات الثلج إذا كنت تعيش في منطقة تعاني من درجات حرارة باردة وكثير من الثلوج. على الرغم من أن نظام الدفع الرباعي سهل الاستخدام عند التسارع ، إلا أنه لا يكون مفيدًا عندما تحتاج إلى التوقف أو الدوران. إذا كنت لا تشعر أن الاستثمار في إطارات الثلج أمر يستحق ذلك ، فتحقق من ضغط الإطارات وارتداء الإطارات الحالية واستبدلها إذا لزم الأمر" ));
        winterAdiveMoldes.add(new WinterAdiveMolde("البطارية","يصعب على البطارية العمل في الطقس البارد. قم بإجراء اختبار فولت على بطاريتك للتأكد من أنها قوية بما يكفي للعمل خلال أشهر الشتاء المتبقية. آخر شيء تريده هو الوقوع في مكان ما في البرد بسيارة لا تعمل "));
        winterAdiveMoldes.add(new WinterAdiveMolde("مضاد التجمد","يعد التجمد ، المعروف أيضًا باسم سائل التبريد ، ضروريًا لمحركك في فصل الشتاء. إنه يعمل على منعه من التجمد. احرص دائمًا على أن تكون مستويات سائل التبريد لديك مرتفعة وأنه لا توجد أي تسربات حيث قد يستنزف سائل التبريد."));
        winterAdiveMoldes.add(new WinterAdiveMolde("الأضواء","في أشهر الشتاء ، تكون الأيام أقصر بكثير ، مما يعني أنك تميل إلى القيادة في الظلام أكثر. تأكد من أن جميع مصابيحك الخارجية في أفضل شكل ممكن.إذا كانت ضبابية أو صفراء المظهرقم  باستبدال المصباح, أيضًا ، قم دائمًا بمسح أي ثلوج أو ثلج من مصابيحك قبل أن تصل إلى الطريق"));
        winterAdiveMoldes.add(new WinterAdiveMolde("ماسحات الزجاج الأمامي","مساحات السيارات لديها فقط عمر يناهز العام. في فصل الشتاء ، يجب أن تكون المساحات الخاصة بك في افضل  حال للحفاظ على زجاجك الأمامي خاليًا من الثلوج والجليد والأوساخ الأخرى التي تنطلق من الطريق. إذا وجدت أن ماسحاتك لا تقوم بهذه المهمة ،فقم باستبدالها"));
        winterAdiveMoldes.add(new WinterAdiveMolde("سائل الغسيل","يجب أن يكون لديك دائمًا كمية كبيرة من سوائل الغسالة في سيارتك. يمكن ان يتطاير الملح والرمال من الطرق على الزجاج الأمامي مما يجعل من الصعب رؤيته. استخدم سائل الغسالة في كثير من الأحيان للحفاظ على نظافة الزجاج الأمامي الخاص بك ومستوى الرؤية الخاص بك مرتفعًا."));
        winterAdiveMoldes.add(new WinterAdiveMolde("مزيل الصقيع والتحكم في المناخ","تأكد من التحقق من أن كلا النظامين يعملان بشكل صحيح في سيارتك. يعمل نظام التحكم في المناخ على إبقائك دافئًا ، بينما يمنع جهاز إزالة الجليد النوافذ الضبابية أو الجليدية"));

        // The adapter inflates rows with the application context rather than the activity; the
        // LinearLayoutManager stacks one row per entry vertically.
        winter_advice_recycler.setAdapter(new WinterAdapter(getApplicationContext(),winterAdiveMoldes));
        winter_advice_recycler.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
    }

    /**
     * Item count and every bound row come straight from the list it is given, with no filtering or
     * copying.
     */
    class WinterAdapter extends RecyclerView.Adapter<WinterAdapter.WinterHolder> {
        private Context ctx;
        private List<WinterAdiveMolde> winterAdiveMoldes;

        public WinterAdapter(Context ctx, List<WinterAdiveMolde> winterAdiveMoldes) {
            this.ctx = ctx;
            this.winterAdiveMoldes = winterAdiveMoldes;
        }

        @NonNull
        @Override
        public WinterHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // attachToRoot is false because RecyclerView attaches the row itself; parent is still
            // passed so the row's layout params are resolved against the list.
            View view = LayoutInflater.from(ctx).inflate(R.layout.row_winter_advice,parent,false);
            return new WinterHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull WinterHolder holder, int position) {
            // position always lies in 0..getItemCount()-1, so get(position) stays in range; rows
            // are recycled, so both text views are set on every bind to overwrite the previous
            // entry's text.
            holder.advice_description.setText(winterAdiveMoldes.get(position).getDescription());
            holder.advice_name.setText(winterAdiveMoldes.get(position).getAdvice());

        }

        @Override
        public int getItemCount() {
            return winterAdiveMoldes.size();
        }


        /**
         * Looks up the two text views once per inflated row; onBindViewHolder reuses them each
         * time the row is recycled for another position.
         */
        class WinterHolder extends RecyclerView.ViewHolder{

            private TextView advice_description,advice_name;
            public WinterHolder(@NonNull View view) {
                super(view);
                advice_description = view.findViewById(R.id.advice_description);
                advice_name= view.findViewById(R.id.advice_name);
            }
        }
    }
}
