/*
 * Checks three UI pieces: FixedSizeDialog sizing, the native ad binder built through a builder
 * chain, and a template ad that puts its media in its own container and is added to the activity's
 * content. Sizes are compared in pixels through the display density, so the assertions hold at
 * whatever density Robolectric uses.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.dw.tyqs.net.mi.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import ad.agent.AbstractHandler;
import app.core.text.codec.pool.StringArchive;
import app.ui.DisplayUtils;
import app.ui.binder.ads.AdSource;
import app.ui.binder.ads.layouts.StringDecoder2;
import app.ui.binder.app.AppContextHolder;
import app.ui.dialog.FixedSizeDialog;
import sdk.core.base.sdk.AdData;

@RunWith(RobolectricTestRunner.class)
public class UiTest {

    private final Application context = RuntimeEnvironment.getApplication();

    @Test
    public void fixedSizeDialogTakesDpSizesAndLayoutConstantHeights() {
        float density = context.getResources().getDisplayMetrics().density;
        WindowManager.LayoutParams sized = new FixedSizeDialog(context, 300, 200, R.layout.vb, R.style.avx)
                .getWindow().getAttributes();
        // Sizes in dp are scaled by density and rounded; for example, at density 1.5 a width of
        // 300 becomes 450.
        assertEquals(Math.round(300 * density), sized.width);
        assertEquals(Math.round(200 * density), sized.height);
        WindowManager.LayoutParams wrapped = new FixedSizeDialog(context, 300, ViewGroup.LayoutParams.WRAP_CONTENT,
                R.layout.vb, R.style.avx).getWindow().getAttributes();
        // A layout constant such as WRAP_CONTENT is passed through unchanged instead of being
        // scaled.
        assertEquals(ViewGroup.LayoutParams.WRAP_CONTENT, wrapped.height);
    }

    @Test
    public void nativeAdBinderKeepsTheRootView() {
        View root = new View(context);
        // The builder's int settings do not touch the view, and build returns a binder that hands
        // back the same root.
        AppContextHolder binder = new AppContextHolder.AdContainerView(root).init(1).logTag(2).setTimedParams(3).build();
        assertSame(root, binder.getView());
    }

    @Test
    public void templateAdShowsItsMediaInItsContainerAndGoesOnScreenWithTheDefaultLogo() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdSource source = new AdSource();
        source.unitId = "unit-1";
        // The decoded key is given an empty JSON object as its value in the ad source.
        source.values.put(StringArchive.decode(new byte[] {}, 125), "{}");
        source.adData = new AdData();
        source.adData.mediaView = new View(activity);
        StringDecoder2 ad = new StringDecoder2(activity, source);

        // Constructing the ad already attaches the media view to its container and marks the ad
        // shown.
        assertSame(ad.container, source.adData.mediaView.getParent());
        assertTrue(ad.adShown);
        // Clickable views are collected from the background, container and label, in that order.
        assertEquals(List.of(ad.backgroundView, ad.container, ad.labelView), ad.clickViews);
        ad.showAd(new AbstractHandler(activity));
        // showAd adds the ad to the activity's content view.
        assertSame(activity.findViewById(android.R.id.content), ad.getParent());

        // a loaded ad image is the ad's content, not its logo: the logo stays the default one
        ad.adData.setBitmap(Bitmap.createBitmap(200, 50, Bitmap.Config.ARGB_8888));
        LinearLayout logos = new LinearLayout(activity);
        ad.setGGLogo(logos);
        // The default logo is 30 dp wide, converted to pixels with dpToPx.
        assertEquals(DisplayUtils.dpToPx(activity, 30), logos.getChildAt(0).getLayoutParams().width);
    }
}
