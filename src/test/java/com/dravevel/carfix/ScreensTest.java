/*
 * Tests the smaller screens one by one: information, car models, videos, OBD codes, the player,
 * the advice lists and the wallpaper screen. Each test opens its screen through Host, seeding the
 * database first when the screen reads from it. It then checks texts, adapter counts, started
 * intents, toasts or the clipboard. Only the wallpaper test depends on work on other threads, and
 * it waits for it with await(), which polls a bounded number of times.
 */
package com.dravevel.carfix;

import static com.dravevel.carfix.Host.click;
import static com.dravevel.carfix.Host.data;
import static com.dravevel.carfix.Host.row;
import static com.dravevel.carfix.Host.settle;
import static com.dravevel.carfix.Host.start;
import static com.dravevel.carfix.Host.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.firebase.database.FirebaseDatabase;
import com.squareup.picasso.Picasso;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    /**
     * Counts the adapter's items, so rows that are not laid out on screen count too.
     */
    private static int count(Activity activity, int recycler) {
        return ((RecyclerView) activity.findViewById(recycler)).getAdapter().getItemCount();
    }

    /** Waits, a bounded while, for work done on other threads (image loading). */
    private static void await(BooleanSupplier done) throws InterruptedException {
        // At most 100 polls 50 ms apart, about five seconds. settle() runs between sleeps so that
        // results posted back to the main thread are handled.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            settle();
        }
        // Fails the test if the condition still does not hold after the last poll.
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void infoShowsSharesAndGoesBack() {
        Activity info = start(Info_Description_Activity.class, new Intent().putExtra("info", "زيت المحرك").putExtra("dsc", "<p>كل <i>10000</i> كم</p>"));
        assertEquals("زيت المحرك", ((TextView) info.findViewById(R.id.infoname)).getText().toString());
        click(info.findViewById(R.id.share_btn));
        // The <p> and <i> tags are stripped from dsc, leaving the plain sentence after the
        // description label.
        assertEquals("المعلومة:\nزيت المحرك\nالوصف\nكل 10000 كم", shadowOf(info).getNextStartedActivity().getStringExtra(Intent.EXTRA_TEXT).trim());
        click(info.findViewById(R.id.back_btn));
        assertTrue(info.isFinishing());
    }

    @Test
    public void carModelsShowNameHorsePowerFuelAndSpeed() {
        data("Update/BrandModels/1", Map.of("car", "كورولا", "im", "c.png", "hp", "139 حصان", "fl", "بنزين", "spd", "190 كم/س"));
        Activity models = start(CarModelsActivitty.class, new Intent().putExtra("mark", "تويوتا"));
        // Texts in row order: name, horse power, fuel, speed. The image link is not shown as a
        // text.
        assertEquals(List.of("كورولا", "139 حصان", "بنزين", "190 كم/س"), texts(models, R.id.carrecycler));
    }

    @Test
    public void videosFilterByNameAndOpenThePlayer() {
        data("Update/Videos", Map.of("1", Map.of("nm", "تغيير الزيت", "url", "oil1", "thm", "t.png"),
                "2", Map.of("nm", "فحص الفرامل", "url", "brake2", "thm", "t.png")));
        Activity videos = start(VideoActivity.class, new Intent());
        ((EditText) videos.findViewById(R.id.video_search_bar)).setText("الفرامل");
        settle();
        // Only the second video's name contains the query, so one row remains, and tapping it
        // passes brake2.
        assertEquals(1, count(videos, R.id.video_main_recycler));
        click(row(videos, R.id.video_main_recycler, 0));
        assertEquals("brake2", shadowOf(videos).getNextStartedActivity().getStringExtra("url"));
    }

    @Test
    public void obdCodesShowOnceAfterAChangeFilterByCodeAndCopy() {
        data("OBD", Map.of("1", Map.of("code", "P0300", "ds", "اختلال"), "2", Map.of("code", "P0420", "ds", "المحول")));
        ActivityController<ObdActivity> screen = Host.controller(ObdActivity.class, new Intent());
        Activity obd = screen.get();
        // Written after the screen has already listed the two seeded codes.
        FirebaseDatabase.getInstance().getReference("OBD/3").setValue(Map.of("code", "P0171", "ds", "خليط فقير"));
        settle();
        // 3 is the two seeded codes plus the new one, so a change must not add the earlier codes a
        // second time.
        assertEquals(3, count(obd, R.id.obd_recycler_main));
        ((EditText) obd.findViewById(R.id.obd_search)).setText("p04");
        settle();
        // The lower-case p04 matches P0420, so the filter ignores case.
        assertEquals(List.of("P0420", "المحول"), texts(obd, R.id.obd_recycler_main));
        click(row(obd, R.id.obd_recycler_main, 0));
        // The copied text has a space after the code label but none after the description label.
        assertEquals("الرمز: \nP0420\nالشرح:\nالمحول", Host.clipboard());

        // closed, the screen no longer follows the codes
        screen.pause().stop().destroy();
        FirebaseDatabase.getInstance().getReference("OBD/4").setValue(Map.of("code", "P0500", "ds", "حساس السرعة"));
        settle();
        // After destroy, writing OBD/4 leaves the count at the one filtered row.
        assertEquals(1, count(obd, R.id.obd_recycler_main));
    }

    @Test
    public void playerCuesTheVideoAndToastsAFailure() {
        YoutubeActiivty player = start(YoutubeActiivty.class, new Intent().putExtra("url", "oil1"));
        // The player view shows the cued id as a text, so oil1 appearing means the url extra was
        // cued.
        assertTrue(texts(player, R.id.youtube_view).contains("oil1"));
        // INTERNAL_ERROR reports isUserRecoverableError() false, and the test expects the toast
        // checked next for it.
        player.onInitializationFailure(player.findViewById(R.id.youtube_view), YouTubeInitializationResult.INTERNAL_ERROR);
        assertEquals("قم بتحديث تطبيق يوتيوب", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void adviceScreensListTheirTipsAndGoBack() {
        // Each entry holds a screen class, its list id and the expected number of tips.
        Object[][] screens = {{Advice_Buy_Car_Activity.class, R.id.buy_recycler, 10}, {Tyres_Advice_Advitiy.class, R.id.typres_recycelr, 6},
                {WinterAdvice.class, R.id.winter_advice_recycler, 7}};
        for (Object[] screen : screens) {
            Activity activity = start((Class<? extends Activity>) screen[0], new Intent());
            // This is assertEquals(Object, Object): the int count is boxed and compared with the
            // Integer from the table.
            assertEquals(screen[2], count(activity, (int) screen[1]));
            click(activity.findViewById(R.id.back_btn));
            assertTrue(activity.isFinishing());
        }
        Activity tyres = start(Tyres_Advice_Advitiy.class, new Intent());
        for (int i = 0; i < 6; i++) {
            // Tyre tips carry their numbers, 1. to 6., in row order.
            assertTrue(texts(row(tyres, R.id.typres_recycelr, i)).get(0).startsWith((i + 1) + ". "));
        }
    }

    @Test
    public void wallpaperShowsTheImageAndSetsIt() throws Exception {
        File image = File.createTempFile("wallpaper", ".png");
        // A real 8 by 8 PNG, so the image loader decodes an actual file.
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", image);
        Activity activity = start(WallpapaerActivity.class, new Intent().putExtra("image", Uri.fromFile(image).toString()));
        ImageView shown = activity.findViewById(R.id.wallpaper_image);
        // The image loads off the main thread; the screen is ready once the ImageView has a
        // drawable.
        await(() -> shown.getDrawable() != null);
        click(activity.findViewById(R.id.apply_image));
        WallpaperManager wallpapers = WallpaperManager.getInstance(RuntimeEnvironment.getApplication());
        // Applying the image is also asynchronous, so the test waits until the system wallpaper
        // has a bitmap.
        await(() -> shadowOf(wallpapers).getBitmap(WallpaperManager.FLAG_SYSTEM) != null);
        assertNotNull(shadowOf(wallpapers).getBitmap(WallpaperManager.FLAG_SYSTEM));
        // applied again once the image has left the memory cache, with memory collected during the load
        Bitmap set = shadowOf(wallpapers).getBitmap(WallpaperManager.FLAG_SYSTEM);
        // Evicting the cached image makes the second apply load the file again.
        Picasso.with(activity).invalidate(Uri.fromFile(image));
        activity.findViewById(R.id.apply_image).performClick();
        // Collecting memory while that load runs checks that the pending load still completes.
        System.gc();
        // Done only when the wallpaper is a new bitmap, not the one set first.
        await(() -> shadowOf(wallpapers).getBitmap(WallpaperManager.FLAG_SYSTEM) != set);

        // The file does not exist, so applying it ends in the error toast, awaited because the
        // failure comes from the load.
        Activity missing = start(WallpapaerActivity.class, new Intent().putExtra("image", Uri.fromFile(new File(image + ".gone")).toString()));
        click(missing.findViewById(R.id.apply_image));
        await(() -> "هناك خطأ حاول مرة أخرى لاحقًا".equals(ShadowToast.getTextOfLatestToast()));
    }
}
