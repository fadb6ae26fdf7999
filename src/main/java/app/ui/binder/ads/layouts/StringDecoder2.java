/*
 * Builds a three-part ad layout (a media container, a background view and a label view) whose
 * colours and positions come from a JSON document held in the inherited settings. init creates the
 * views, nests them in a wrapper and registers their ids with an AdImplConfigTimed. bindData then
 * reads the JSON, sizes this view to the bounding box of all three rectangles and offsets each
 * child inside it. setImageViewParams and setMediaViewParams fill the container afterwards, so all
 * of these rely on init having created the fields first.
 */
package app.ui.binder.ads.layouts;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dw.tyqs.net.mi.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.core.text.codec.pool.StringArchive;
import app.core.text.codec.pool.StringPool;
import app.ui.binder.ads.AdSource;
import app.ui.binder.ads.base.ConfigSourceSettings;
import app.ui.binder.ads.timed.AdImplConfigTimed;
import app.ui.shared.debug.log.Logger;

/**
 * An ad view whose child views are all created in init and positioned from decrypted settings JSON
 * in bindData.
 */
public class StringDecoder2 extends ConfigSourceSettings{
    /**
     * container holds the ad image or media plus the logo; wrapper parents container,
     * backgroundView and labelView.
     */
    public FrameLayout container,wrapper;
    public LinearLayout logoLayout;
    public View backgroundView;
    public TextView labelView;
    public StringDecoder2(@NonNull Context context,AdSource source) {
        super(context,source);
        Logger.log(StringPool.decode(new byte[]{},244),StringPool.decode(new byte[]{},120) + source);

    }

    /**
     * Adds a new image view filling the container, scaled to fit while keeping its aspect ratio;
     * container must already exist from init.
     */
    @Override
    public void setImageViewParams(Bitmap bitmap) {
        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setId(R.id.th7);
        imageView.setImageBitmap(bitmap);
        container.addView(imageView,new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,FrameLayout.LayoutParams.MATCH_PARENT,Gravity.CENTER));

    }

    /**
     * The supplied media view fills the container and is centred in it.
     */
    @Override
    public void setMediaViewParams(View mediaView) {
        container.addView(mediaView,new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,FrameLayout.LayoutParams.MATCH_PARENT,Gravity.CENTER));

    }

    /**
     * Lays out the views from JSON, attaches the logo and registers click targets; the result is
     * true on every path, including a parse failure.
     */
    @Override
    public boolean bindData() {
        try {
            // The JSON text is read from settings under a decoded key, and the JSONObject
            // constructor is the step that can throw JSONException.
            final String jsonText = settings.decrypt(StringArchive.decode(new byte[]{},125));
            JSONObject rootJson = new JSONObject(jsonText);
            Logger.log(StringPool.decode(new byte[]{},20),StringArchive.decode(new byte[]{},99) + jsonText);

            // 1. 定义容器
            JSONObject containerJson = rootJson.optJSONObject(StringPool.decode(new byte[]{},75));

            // 2. 子视图数组
            JSONArray itemsArray = rootJson.optJSONArray(StringArchive.decode(new byte[]{},206));

            // Layout needs the container object and at least one item; otherwise no geometry or
            // colour is applied, but the logo and click views below are still attached.
            if (itemsArray != null && itemsArray.length() > 0 && containerJson != null) {

                JSONObject view1Json = itemsArray.optJSONObject(0); // View1
                JSONObject view2Json = null;

                if (itemsArray.length() > 1) {
                    view2Json = itemsArray.optJSONObject(1); // View2

                    // 颜色设置
                    if (view2Json != null) {
                        String color2 = view2Json.optString(StringPool.decode(new byte[]{},33));
                        // A colour is applied only when non-empty and containing a decoded marker
                        // substring; Color.parseColor throws IllegalArgumentException on text it
                        // cannot parse, and the JSONException handler does not catch that.
                        if (!TextUtils.isEmpty(color2) && color2.contains(StringArchive.decode(new byte[]{},247))) {
                            labelView.setBackgroundColor(Color.parseColor(color2));
                        }
                    }
                }

                String color1 = view1Json.optString(StringArchive.decode(new byte[]{},39));
                if (!TextUtils.isEmpty(color1) && color1.contains(StringArchive.decode(new byte[]{},68))) {
                    backgroundView.setBackgroundColor(Color.parseColor(color1));
                }

                // --- 3. 解析几何参数 (四边) ---

                int v1x = view1Json.optInt(StringPool.decode(new byte[]{},153));
                int v1y = view1Json.optInt(StringArchive.decode(new byte[]{},177));
                int v1w = view1Json.optInt(StringArchive.decode(new byte[]{},70));
                int v1h = view1Json.optInt(StringArchive.decode(new byte[]{},89));
                // Each rectangle is turned into left, top, right and bottom edges so the three can
                // be merged into one bounding box.
                int v1L = v1x;
                int v1T = v1y;
                int v1R = v1x + v1w;
                int v1B = v1y + v1h;

                // 没有第二个子视图时沿用第一个的几何参数
                int v2x = v1x, v2y = v1y, v2w = v1w, v2h = v1h;
                int v2L = v1x, v2T = v1y, v2R = v1R, v2B = v1B;

                if (view2Json != null) {
                    v2x = view2Json.optInt(StringPool.decode(new byte[]{},94));
                    v2y = view2Json.optInt(StringArchive.decode(new byte[]{},128));
                    v2w = view2Json.optInt(StringPool.decode(new byte[]{},1));
                    v2h = view2Json.optInt(StringPool.decode(new byte[]{},48));
                    v2L = v2x;
                    v2T = v2y;
                    v2R = v2x + v2w;
                    v2B = v2y + v2h;
                }

                int cx = containerJson.optInt(StringArchive.decode(new byte[]{},125));
                int cy = containerJson.optInt(StringArchive.decode(new byte[]{},64));
                int cw = containerJson.optInt(StringArchive.decode(new byte[]{},146));
                int ch = containerJson.optInt(StringPool.decode(new byte[]{},1));
                int cL = cx;
                int cT = cy;
                int cR = cx + cw;
                int cB = cy + ch;

                // Union of the three rectangles: view1 at (10,20) sized 100x50 gives right 110 and
                // bottom 70; a container at (0,0) sized 200x60 gives right 200 and bottom 60; so
                // min is (0,0) and the root becomes 200x70.
                int minX = Math.min(Math.min(v1L, v2L), cL);
                int minY = Math.min(Math.min(v1T, v2T), cT);
                int maxRight = Math.max(Math.max(v1R, v2R), cR);
                int maxBottom = Math.max(Math.max(v1B, v2B), cB);

                int finalRootWidth = maxRight - minX;
                int finalRootHeight = maxBottom - minY;

                // This view is placed at the box's top-left corner through margins in its parent,
                // so JSON coordinates are absolute within that parent.
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(finalRootWidth, finalRootHeight);
                params.topMargin = minY;
                params.leftMargin = minX;
                setLayoutParams(params);

                // Children are offset from the box origin; in the example view1 sits 10 to the
                // right and 20 down inside the root.
                int relX1 = v1x - minX;
                int relY1 = v1y - minY;

                FrameLayout.LayoutParams params1 = new FrameLayout.LayoutParams(v1w, v1h);
                params1.topMargin = relY1;
                params1.leftMargin = relX1;
                backgroundView.setLayoutParams(params1);

                int relX2 = v2x - minX;
                int relY2 = v2y - minY;

                FrameLayout.LayoutParams params2 = new FrameLayout.LayoutParams(v2w, v2h);
                params2.topMargin = relY2;
                params2.leftMargin = relX2;
                labelView.setLayoutParams(params2);

                int relX3 = cx - minX;
                int relY3 = cy - minY;

                FrameLayout.LayoutParams params3 = new FrameLayout.LayoutParams(cw, ch);
                params3.topMargin = relY3;
                params3.leftMargin = relX3;
                container.setLayoutParams(params3);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The logo sits in the container's bottom-right corner; logoLayout can have only one
        // parent, so this adding step runs once per init.
        FrameLayout.LayoutParams logoParam = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.RIGHT);
        container.addView(logoLayout, logoParam);
        setGGLogo(logoLayout);
        // All three regions are registered as clickable.
        clickViews.add(backgroundView);
        clickViews.add(container);
        clickViews.add(labelView);

        return true;
    }



    /**
     * The type name is a decoded pool entry.
     */
    @Override public String getAdTypeName() { return StringPool.decode(new byte[]{},170); }

    /**
     * Creates every child view; bindData, setImageViewParams and setMediaViewParams dereference
     * these fields.
     */
    @Override
    public void init() {
        container = new FrameLayout(getContext());
        backgroundView = new View(getContext());
        labelView = new TextView(getContext());
        wrapper = new FrameLayout(getContext());
        logoLayout = new LinearLayout(getContext());
        logoLayout.setOrientation(LinearLayout.HORIZONTAL);


        // FrameLayout draws later children on top, so backgroundView and labelView cover the
        // container where they overlap.
        wrapper.addView(container);
        wrapper.addView(backgroundView);
        wrapper.addView(labelView);


        addView(wrapper, new FrameLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT
        ));

        // These ids are the ones handed to AdImplConfigTimed below, so the two must stay in step.
        container.setId(R.id.t4h);
        backgroundView.setId(R.id.kwx);
        labelView.setId(R.id.uk6);
        // Both stay transparent unless bindData finds a usable colour.
        backgroundView.setBackgroundColor(Color.TRANSPARENT);
        labelView.setBackgroundColor(Color.TRANSPARENT);

        logoLayout.setId(R.id.ca8);
        // The config is built around wrapper and stored in the inherited layoutConfig.
        AdImplConfigTimed adImplConfigTimed = new AdImplConfigTimed(wrapper);
        adImplConfigTimed.setTextId(R.id.uk6);
        adImplConfigTimed.setContainerId(R.id.t4h);
        adImplConfigTimed.setLogoId(R.id.ca8);
        layoutConfig = adImplConfigTimed;

    }
}
