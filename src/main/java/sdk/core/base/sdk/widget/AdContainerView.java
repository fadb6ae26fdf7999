/*
 * Renders an ad creative into this view and then hands the view off for display. setAdResources
 * picks a source in a fixed order: the ad data's media view, then its existing image view, then a
 * bitmap fetched asynchronously from the first usable image URL. The first two branches only set
 * adShown, so a later showAd call does the display. The bitmap branch calls loadAd itself once the
 * image arrives. Failures are sent either to settings.report or to AdInfo.sourceInfo, depending on
 * whether settings.getLoadCount() is -1.
 */
package sdk.core.base.sdk.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dw.tyqs.net.mi.R;

import java.util.List;

import sdk.common.common.base.base.StringDecoder2;
import sdk.common.common.base.base.TextDecoder;
import ad.agent.AbstractHandler;
import sdk.core.base.common.AdInfo;
import ad.agent.OverlayManager;
import sdk.core.base.sdk.AdData;
import sdk.core.base.sdk.ConfigSourceSettings;
import sdk.core.base.sdk.Source;
import sdk.core.common.base.log.Logger;
import sdk.core.common.base.util.DimensUtil;
import sdk.core.common.base.widget.AdRequest;
import sdk.core.common.base.widget.AdRequest.Listener;

/**
 * 广告容器视图
 * 提供MediaView和ImageView两种展示方式的广告渲染
 */
public abstract class AdContainerView extends BaseAdView {

    public AdContainerView(@NonNull Context context, ConfigSourceSettings settings) {
        this(context, null, settings);
    }

    public AdContainerView(@NonNull Context context, @Nullable AttributeSet attrs, ConfigSourceSettings settings) {
        this(context, attrs, 0, settings);
    }

    public AdContainerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, ConfigSourceSettings settings) {
        super(context, attrs, defStyleAttr, settings);
        // Resources are bound at construction only when isReady() is true, and then with a null
        // controller, so a bitmap loaded on this path later reaches loadAd with no handler and
        // falls through to OverlayManager.
        if (isReady()) {
            setAdResources(null);
        }
    }

    /**
     * 获取广告图片URL
     * 从图片地址列表中返回第一个非空地址，没有时返回广告数据自带的图片地址
     *
     * @return 广告图片URL，没有广告数据时为null
     */
    public String getImageUrl() {
        if (adData != null) {
            List<String> sources = adData.getSources();
            // The first non-empty entry wins. For example, sources ["", null, "b.png"] yield
            // "b.png". If the list is null, empty, or holds only empty entries, the ad data's own
            // image URL is returned, which may itself be null or empty.
            if (sources != null && sources.size() > 0) {
                for (String source : sources) {
                    if (!TextUtils.isEmpty(source)) {
                        return source;
                    }
                }
            }
            return adData.getImageUrl();
        }
        return null;
    }

    /**
     * 设置广告资源
     * 优先使用MediaView，其次使用已有图片，最后按图片地址加载
     *
     * @param controller 覆盖层控制器，可选参数
     */
    @Override
    public void setAdResources(AbstractHandler controller) {
        // The media view takes priority over any image view or URL.
        View mediaView = adData.getMediaView();
        if (mediaView != null) {
            // An Android View can have only one parent, and adding one that is still attached
            // throws IllegalStateException, so it is detached first.
            if (mediaView.getParent() != null) {
                ((ViewGroup) mediaView.getParent()).removeView(mediaView);
            }
            adShown = true;
            setMediaViewParams(mediaView);
        } else {
            String imgUrl = getImageUrl();
            if (adData.getImageView() != null) {
                adShown = true;
                setImageViewParams(adData.getImageView());
            } else {
                // With no image view and no usable URL, the failure is reported and nothing is
                // loaded, so adShown keeps its previous value and showAd stays inert.
                if (TextUtils.isEmpty(imgUrl)) {
                    // A load count of -1 sends events to AdInfo.sourceInfo keyed by a settings
                    // string. Any other value goes through settings.report. The same split recurs
                    // in the load callback and in loadAd.
                    if (settings.getLoadCount() != -1) {
                        settings.report(StringDecoder2.decode(new byte[]{}, 119), StringDecoder2.decode(new byte[]{}, 249), "", "");
                    } else {
                        AdInfo.sourceInfo(settings.getString(StringDecoder2.decode(new byte[]{}, 92)), AdInfo.Event.FAILED, settings.getTimeout());
                    }
                    return;
                }
                // The load completes later, so every callback re-checks its inputs before touching
                // the view.
                loadAdSource(imgUrl, new Listener() {
                    @Override
                    public void onLoadFailed(String tag, String error) {
                        if (settings == null) {
                            Logger.log(StringDecoder2.decode(new byte[]{}, 15), StringDecoder2.decode(new byte[]{}, 245));
                            return;
                        }
                        if (settings.getLoadCount() != -1) {
                            settings.report(StringDecoder2.decode(new byte[]{}, 3), error, "", "");
                        } else {
                            AdInfo.sourceInfo(settings.getString(StringDecoder2.decode(new byte[]{}, 185)), AdInfo.Event.FAILED, settings.getTimeout());
                        }
                    }

                    @Override
                    public void onLoaded(String path, Bitmap bitmap) {
                        if (settings == null) {
                            Logger.log(TextDecoder.decode(new byte[]{}, 167), StringDecoder2.decode(new byte[]{}, 119));
                            return;
                        }
                        // A null or recycled bitmap is reported and never stored, because a
                        // recycled bitmap cannot be drawn.
                        if (bitmap == null) {
                            settings.report(StringDecoder2.decode(new byte[]{}, 113), TextDecoder.decode(new byte[]{}, 233), "", "");
                            return;
                        }
                        if (bitmap.isRecycled()) {
                            settings.report(StringDecoder2.decode(new byte[]{}, 82), TextDecoder.decode(new byte[]{}, 16), "", "");
                            return;
                        }
                        // The bitmap is kept on adData before it is displayed. The overlay is then
                        // positioned before loadAd runs, matching the order that showAd uses.
                        adData.setBitmap(bitmap);
                        adShown = true;
                        setImageViewParams(bitmap);
                        if (layoutConfig != null)
                            setImageSource(layoutConfig.getOverlaySource());
                        // The outer-class qualifier targets this view's loadAd from inside the
                        // anonymous listener.
                        AdContainerView.this.loadAd(controller, getContentUnit());
                    }
                });
            }
        }
    }

    /**
     * 设置下载监听器
     * 为广告数据设置一个空的下载监听
     *
     * @param sourceTextView 未使用
     */
    public void setDownloadListener(TextView sourceTextView) {
        // The empty anonymous body compiles only because DownloadListener leaves nothing abstract
        // to implement, so every callback keeps its default behaviour.
        adData.setListener(new AdData.DownloadListener() {});
    }

    /**
     * 设置广告Logo
     * 在广告容器中添加标题文本和图片Logo
     *
     * @param adLogoContainer Logo容器视图
     */
    public void setGGLogo(LinearLayout adLogoContainer) {
        // Without ad data the container is left untouched: neither the title label nor the logo is
        // added.
        if (null == adData) return;
        String title = adData.getTitle();
        if (!TextUtils.isEmpty(title)) {
            TextView sourceTv = new TextView(getContext());
            sourceTv.setId(R.id.tv_source);
            sourceTv.setBackgroundColor(Color.parseColor(StringDecoder2.decode(new byte[]{}, 122)));
            sourceTv.setText(title);
            sourceTv.setPadding(DimensUtil.dp(getContext(), 5), 0, DimensUtil.dp(getContext(), 5), 0);
            sourceTv.setGravity(Gravity.CENTER);
            sourceTv.setTextColor(Color.WHITE);
            sourceTv.setTextSize(10);
            sourceTv.setText(title);
            adLogoContainer.addView(sourceTv, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        }

        // The logo is always 15dp tall, and its width is derived to fit.
        int ggLogoHeight = DimensUtil.dp(getContext(), 15);
        int ggLogoWidth;
        ImageView ivLogo = new ImageView(getContext());
        if (adData.getLogo() != null) {
            // 按Logo图片的宽高比计算宽度
            ggLogoWidth = adData.getLogo().getWidth() * ggLogoHeight / adData.getLogo().getHeight();
            ivLogo.setImageBitmap(adData.getLogo());
        } else {
            // Without a logo bitmap, a bundled drawable is shown at a fixed 30dp width.
            ggLogoWidth = DimensUtil.dp(getContext(), 30);
            ivLogo.setImageResource(R.drawable.lj9);
        }
        ivLogo.setId(R.id.t2c);
        LinearLayout.LayoutParams ggLogoParams = new LinearLayout.LayoutParams(ggLogoWidth, DimensUtil.dp(getContext(), 15));

        // The 10dp left margin separates the logo from the title label added before it.
        ggLogoParams.leftMargin = DimensUtil.dp(getContext(), 10);
        adLogoContainer.addView(ivLogo, ggLogoParams);

    }

    /**
     * 显示广告
     * 广告已展示时设置图片数据源（若有）并加载广告
     *
     * @param controller 覆盖层控制器
     */
    @Override
    public void showAd(AbstractHandler controller) {
        // showAd does nothing until setAdResources has bound a media view, an image view, or a
        // bitmap.
        if (adShown) {
            if (layoutConfig != null) {
                setImageSource(layoutConfig.getOverlaySource());
            }
            loadAd(controller, getContentUnit());
        }
    }

    /**
     * 加载广告内容
     * 重置会话状态后，交给控制器或覆盖层管理器加载广告
     *
     * @param controller 覆盖层控制器
     * @param contentUnit 内容单元标识
     */
    @Override
    public void loadAd(AbstractHandler controller, String contentUnit) {
        if (settings != null) {
            // Any pending session work is cancelled and reset before a new load starts.
            settings.cancel();
            settings.reset();
            if (settings.getLoadCount() != -1) {
                // Settings are released unless a configured string matches a decoded constant,
                // compared ignoring case.
                if (!TextDecoder.decode(new byte[]{}, 75).equalsIgnoreCase(settings.getString(StringDecoder2.decode(new byte[]{}, 35)))) {
                    settings.release();
                }
            } else {
                AdInfo.sourceInfo(settings.getString(StringDecoder2.decode(new byte[]{}, 106)), AdInfo.Event.SHOWN, settings.getTimeout());
            }
        }

        // Exceptions from the handler or the overlay manager are logged and not propagated to the
        // caller.
        try {
            // A supplied handler loads the view itself; otherwise the shared OverlayManager
            // instance shows it.
            if (controller != null) {
                controller.load(this, contentUnit);
            } else {
                OverlayManager.getInstance().show(this, contentUnit);
            }
        } catch (Exception e) {
            Logger.error(TextDecoder.decode(new byte[]{}, 55), StringDecoder2.decode(new byte[]{}, 170), e);
        }
    }

    /**
     * 读取配置的整数值
     *
     * @param adInfo 广告信息对象
     * @return 配置值，为负时返回1000
     */
    public int getConfigValue(AdInfo adInfo) {
        int value = adInfo.getInt(TextDecoder.decode(new byte[]{}, 27));
        // Only negative values are replaced: -1 becomes 1000, while 0 is returned as 0.
        if (value < 0) return 1000;
        return value;
    }

    /**
     * 设置图片数据源
     * 用数据源的视图为广告数据设置并定位覆盖层
     *
     * @param source 数据源对象
     */
    @Override
    public void setImageSource(Source source) {
        // The two steps sit in separate try blocks, so a failure while setting the overlay still
        // lets positioning run. A null source, or a view whose layout params are not
        // FrameLayout.LayoutParams, ends in a logged exception.
        try {
            adData.setOverlay(source, overlayHost, (FrameLayout.LayoutParams) source.getView().getLayoutParams());
        } catch (Exception e) {
            Logger.error(TextDecoder.decode(new byte[]{}, 11), TextDecoder.decode(new byte[]{}, 66), e);
        }
        try {
            // The source's view must be a ViewGroup; otherwise the cast fails and the failure is
            // logged.
            adData.positionOverlay((ViewGroup) source.getView(), overlayHost, source.getView().getLayoutParams());
        } catch (Exception e) {
            Logger.error(StringDecoder2.decode(new byte[]{}, 155), StringDecoder2.decode(new byte[]{}, 74), e);
        }
    }

    /**
     * 创建居中裁剪的ImageView
     * 没有图片时只设置背景色
     *
     * @param context 上下文对象
     * @param bitmap 广告图片Bitmap
     * @return 配置好的ImageView
     */
    public ImageView createImageView(Context context, Bitmap bitmap) {
        ImageView imageView = new ImageView(context);
        // CENTER_CROP scales the image to fill the view, keeps its aspect ratio, and crops
        // whatever overflows.
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setTag(TextDecoder.decode(new byte[]{}, 158));
        // With no bitmap, only a background colour is set, so the placeholder still occupies the
        // view's space.
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
        } else {
            imageView.setBackgroundColor(Color.parseColor(TextDecoder.decode(new byte[]{}, 12)));
        }
        return imageView;
    }

    /**
     * 加载广告图片资源
     * 通过AdRequest加载图片资源
     *
     * @param uri 图片资源URI地址
     * @param callback 监听器，用于监听广告图片加载成功或失败事件
     */
    public void loadAdSource(String uri, Listener callback) {
        // Loading is delegated to the shared AdRequest instance, which reports back through the
        // listener's onLoaded or onLoadFailed.
        AdRequest.getInstance().load(getContext(), uri, callback);
    }

}
