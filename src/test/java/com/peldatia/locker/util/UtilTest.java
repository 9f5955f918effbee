package com.peldatia.locker.util;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Environment;
import android.view.View;
import android.widget.FrameLayout;

import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.peldatia.locker.LockerStandIn;
import com.peldatia.locker.theme.a.flower.shivering.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class UtilTest {

    private final Application app = RuntimeEnvironment.getApplication();

    public static class Item {
        public String name;
        public int count;
    }

    @Test
    public void jsonRoundTripsRetriesIgnoringUnknownPropertiesAndGivesNullOnMalformedJson() {
        Item item = new Item();
        item.name = "flower";
        item.count = 3;
        Item back = JsonUtils.toObject(JsonUtils.toJson(item), Item.class);
        assertEquals("flower", back.name);
        assertEquals(3, back.count);

        // Clearing the log first means any entry found under the JsonUtils tag comes from parsing
        // the unknown colour property, which is logged while the known name is still filled.
        ShadowLog.clear();
        Item unknown = JsonUtils.toObject("{\"name\":\"leaf\",\"colour\":\"red\"}", Item.class);
        assertEquals("leaf", unknown.name);
        assertFalse(ShadowLog.getLogsForTag("JsonUtils").isEmpty());

        // Truncated JSON yields null rather than an exception.
        assertNull(JsonUtils.toObject("{\"name\":", Item.class));
    }

    @Test
    public void pictureFoldersHoldNomediaAndThumbnailAndBlurSubfolders() {
        // With external storage mounted the folder is the app's external Pictures directory;
        // unmounted, it falls back to a Pictures folder under internal files, and both get a
        // .nomedia file.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File pictures = StorageUtils.getPictureStorageDir(app);
        assertEquals(app.getExternalFilesDir(Environment.DIRECTORY_PICTURES), pictures);
        assertTrue(new File(pictures, ".nomedia").exists());
        assertEquals(new File(new File(pictures, ".thumbnail"), "a.png"), StorageUtils.getPictureThumbnailFile(app, "a.png"));
        assertEquals(new File(new File(pictures, ".blur"), "a.png"), StorageUtils.getPictureBlurFile(app, "a.png"));

        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        pictures = StorageUtils.getPictureStorageDir(app);
        assertEquals(new File(app.getFilesDir(), "Pictures"), pictures);
        assertTrue(new File(pictures, ".nomedia").exists());
        // A null context gives null for the thumbnail and blur files rather than a path.
        assertNull(StorageUtils.getPictureThumbnailFile(null, "a.png"));
        assertNull(StorageUtils.getPictureBlurFile(null, "a.png"));
    }

    @Test
    public void lockerPreferencesOpenThroughTheLockersContextOrNotAtAll() throws Exception {
        // Without the locker installed neither preference set can be opened.
        assertNull(ContextUtils.getLockerDefaultSharedPreferences(app));
        assertNull(ContextUtils.getThemeSharedPreferences(app));

        LockerStandIn.install(app, 5);
        Context locker = app.createPackageContext("com.peldatia.locker", 0);
        // Writes go through the theme app but land in the locker's package context: default
        // preferences in com.peldatia.locker_preferences, theme preferences in the theme package
        // name plus _theme_preferences.
        ContextUtils.getLockerDefaultSharedPreferences(app).edit().putString("unlock", "pin").commit();
        ContextUtils.getThemeSharedPreferences(app).edit().putString("wallpaper", "1").commit();
        assertEquals("pin", locker.getSharedPreferences("com.peldatia.locker_preferences", 0).getString("unlock", null));
        assertEquals("1", ContextUtils.getThemeSharedPreferences(locker, app.getPackageName()).getString("wallpaper", null));
        assertEquals("1", locker.getSharedPreferences(app.getPackageName() + "_theme_preferences", 0).getString("wallpaper", null));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void contentImageLoaderIsOneInstanceThatLoadsAnImage() throws Exception {
        File png = new File(app.getFilesDir(), "image.png");
        FileOutputStream out = new FileOutputStream(png);
        // A 7 by 5 PNG is written so the loaded bitmap's size proves the file was decoded.
        Bitmap.createBitmap(7, 5, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();

        ContentImageLoader loader = ContentImageLoader.getInstance();
        assertSame(loader, ContentImageLoader.getInstance());
        loader.init(ImageLoaderConfiguration.createDefault(app));
        Bitmap image = loader.loadImageSync("file://" + png.getAbsolutePath());
        assertEquals(7, image.getWidth());
        assertEquals(5, image.getHeight());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void captureCutsARectOfAViewAtTheRectOfANestedView() {
        FrameLayout root = new FrameLayout(app);
        FrameLayout group = new FrameLayout(app);
        View target = new View(app);
        target.setBackgroundColor(Color.BLUE);
        View child = new View(app);
        child.setBackgroundColor(Color.RED);
        root.addView(child);
        root.addView(group);
        group.addView(target);
        root.layout(0, 0, 100, 80);
        group.layout(10, 20, 90, 80);
        target.layout(5, 5, 35, 45);
        child.layout(4, 3, 24, 33);

        // The target's rect in root coordinates adds the group's offset to its own: left 10 + 5 =
        // 15, top 20 + 5 = 25, and the 30 by 40 size gives right 45 and bottom 65.
        Rect rect = LayoutUtils.getRectPositionFrom(root, target);
        assertEquals(new Rect(15, 25, 45, 65), rect);
        Bitmap capture = CaptureUtils.capture(root, rect);
        assertEquals(30, capture.getWidth());
        assertEquals(40, capture.getHeight());
        // Both corners of the capture are blue, so it covers the target exactly.
        assertEquals(Color.BLUE, capture.getPixel(0, 0));
        assertEquals(Color.BLUE, capture.getPixel(29, 39));

        // The red child is a direct child of root, so its rect is its own layout bounds, and its
        // top-left corner lies outside the group, so nothing covers the red there.
        rect = LayoutUtils.getRectPositionFrom(root, child);
        assertEquals(new Rect(4, 3, 24, 33), rect);
        assertEquals(Color.RED, CaptureUtils.capture(root, rect).getPixel(0, 0));

        root.invalidate();
        // A rect reaching past the root's 100 by 80 bounds gives null.
        assertNull(CaptureUtils.capture(root, new Rect(50, 50, 150, 150)));
    }

    @Test
    public void resourcesResolveColorsLayoutsAttributesAndLockerIds() {
        // A @color reference resolves through resources, while a bare #RRGGBB string is parsed
        // with full alpha.
        assertEquals(0x99000000, ResourcesUtil.getColor(app, "@color/basic_dim_color"));
        assertEquals(0xff112233, ResourcesUtil.getColor(app, "#112233"));
        assertEquals(R.layout.theme_layout, ResourcesUtil.resolveLayoutIdentifier(app, "@layout/theme_layout"));
        // Names without the @type/ prefix resolve to 0.
        assertEquals(0, ResourcesUtil.resolveLayoutIdentifier(app, "theme_layout"));
        assertEquals(R.string.slide_to_unlock, ResourcesUtil.getIdFromAttr(app, "@string/slide_to_unlock", ResourcesUtil.ResourceTypeName.STRING));
        assertEquals(0, ResourcesUtil.getIdFromAttr(app, "slide_to_unlock", ResourcesUtil.ResourceTypeName.STRING));

        int lockerWeatherIcons = com.peldatia.locker.widget.R.drawable.weather_icons;
        // With no locker installed the id passes through unchanged; once it is installed, the
        // locker's weather_icons id maps to the theme's own weather_icons.
        assertEquals(lockerWeatherIcons, ResourcesUtil.getDrawableResId(app, lockerWeatherIcons));
        LockerStandIn.install(app, 5);
        assertEquals(R.drawable.weather_icons, ResourcesUtil.getDrawableResId(app, lockerWeatherIcons));
    }
}
