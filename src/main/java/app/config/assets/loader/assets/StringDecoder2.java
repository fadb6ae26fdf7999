/*
 * Computes a safe rectangle for an activity: the window's visible display frame, shrunk by the
 * cutout insets. On API 29 and above the insets come from the decor view's DisplayCutout. On API
 * 26–28 a PluginInfo picked by device brand reports whether there is a notch and what its insets
 * are. Below API 26 no insets apply. The static entry points delegate to the shared INSTANCE,
 * which holds no state; the API 29+ path needs the decor view to be attached.
 */
package app.config.assets.loader.assets;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Build;
import android.view.DisplayCutout;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;

import androidx.annotation.RequiresApi;

import java.lang.reflect.InvocationTargetException;
import java.util.Locale;

import app.assets.assets.loader.loader.StringDecoder;
import app.assets.assets.loader.loader.TextDecoder;
import lib.runtime.assets.AppContextHolder;

/**
 * 安全区工具：
 * 安全框为窗口可视区扣除刘海 insets 后的区域；API 29 及以上用系统 DisplayCutout，API 26–28 使用厂商实现。
 */
public final class StringDecoder2 {
    // 单例入口
    public static final  StringDecoder2 INSTANCE = new StringDecoder2();

    // 判断当前页面是否存在异形屏（仅 Android 8.0+ 有意义）
    public static final  boolean hasCutout(Activity activity) throws IllegalAccessException, InvocationTargetException {
        AppContextHolder.checkNotNullParameter(activity,  StringDecoder.decode(new byte[]{}, 126));
        // SDK_INT above P means API 29 or later, so API 28 itself falls through to the brand-based
        // branch.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
            // API 29+ 直接用 DisplayCutout
            return INSTANCE.getDisplayCutout(activity) != null;
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // API 26–28 走厂商分支
            return INSTANCE.resolveVendor().hasNotch(activity);
        } else {
            // Before API 26 the device is always reported as having no cutout.
            return false;
        }
    }

    // 读取当前页面安全区域（可视矩形扣除刘海 insets 后得到）
    public static final  Rect getSafeInsets(Activity activity) throws IllegalAccessException, InvocationTargetException {
        AppContextHolder.checkNotNullParameter(activity,  StringDecoder.decode(new byte[]{}, 79));
        Rect visibleFrame = INSTANCE.getVisibleFrame(activity);
        int sdkInt = Build.VERSION.SDK_INT;
        // Zero insets by default leave the visible frame unchanged on API 25 and below.
        Rect compatInsets = new Rect(0, 0, 0, 0);
        if (sdkInt > Build.VERSION_CODES.P) {
            compatInsets = INSTANCE.getCutoutInsets(activity);
        } else if (sdkInt >= Build.VERSION_CODES.O) {
            compatInsets = INSTANCE.getCompatInsets(activity);
        }
        
        // Each edge moves inward by its inset. For example, frame (0,0,1080,2340) with a top inset
        // of 80 becomes (0,80,1080,2340). Nothing clamps the result, so insets larger than the
        // frame leave an inverted rect.
        visibleFrame.left += compatInsets.left;
        visibleFrame.top += compatInsets.top;
        visibleFrame.right -= compatInsets.right;
        visibleFrame.bottom -= compatInsets.bottom;
        return visibleFrame;
    }

    // API 26–28 分支：通过厂商实现判断并读取刘海 insets
    @RequiresApi(Build.VERSION_CODES.O)
    public final Rect getCompatInsets(Activity activity) throws IllegalAccessException, InvocationTargetException {
        PluginInfo adapter = this.resolveVendor();
        // Insets are only queried when the adapter reports a notch; otherwise an empty Rect stands
        // for zero insets.
        return adapter.hasNotch(activity) ? adapter.getNotchInsets(activity) : new Rect();
    }

    // 从 DecorView 的 rootWindowInsets 取 DisplayCutout
    @RequiresApi(Build.VERSION_CODES.P)
    public final DisplayCutout getDisplayCutout(Activity activity) {
        Window window = activity.getWindow();
        AppContextHolder.checkNotNullValue(window,  TextDecoder.decode(new byte[]{}, 33));
        View decorView = window.getDecorView();
        AppContextHolder.checkNotNullValue(decorView,  TextDecoder.decode(new byte[]{}, 130));
        WindowInsets windowInsets = decorView.getRootWindowInsets();
        // getRootWindowInsets returns null while the decor view is not attached. That case becomes
        // a NullPointerException rather than "no cutout", so hasCutout and getSafeInsets throw
        // too.
        if (windowInsets == null) {
            throw new NullPointerException(TextDecoder.decode(new byte[]{}, 7));
        } else {
            // A null cutout means none is present; callers turn it into false or zero insets.
            return windowInsets.getDisplayCutout();
        }
    }

    // 取设备品牌
    public final String getBrand() {
        String brand = Build.BRAND;
        AppContextHolder.checkNotNullValue(brand,  TextDecoder.decode(new byte[]{}, 24));
        return brand;
    }

    // 根据品牌选择对应的厂商实现
    @RequiresApi(Build.VERSION_CODES.O)
    public final PluginInfo resolveVendor() {
        String brand = this.getBrand();
        Locale locale = Locale.ROOT;
        AppContextHolder.checkNotNullValue(locale,  TextDecoder.decode(new byte[]{}, 126));
        if (brand == null) {
            throw new NullPointerException(TextDecoder.decode(new byte[]{}, 248));
        }
        // Locale.ROOT keeps the upper-casing independent of the device language, so brand matching
        // does not vary by locale.
        String upperCase = brand.toUpperCase(locale);
        AppContextHolder.checkNotNullValue(upperCase,  StringDecoder.decode(new byte[]{}, 66));
        // 先按哈希值分派，再比较字符串确认
        switch (upperCase.hashCode()) {
            case -1706170181:
                if (upperCase.equals(TextDecoder.decode(new byte[]{}, 169))) {
                    return new AppraiseManager();
                }
                break;
            case 2432928:
                if (upperCase.equals(StringDecoder.decode(new byte[]{}, 120))) {
                    return new BrandCutoutAdapter();
                }
                break;
            case 2634924:
                if (upperCase.equals(StringDecoder.decode(new byte[]{}, 238))) {
                    return new ActionDialog();
                }
                break;
            case 2141820391:
                if (upperCase.equals(TextDecoder.decode(new byte[]{}, 81))) {
                    return new AppBootstrap();
                }
                break;
            default:
                break;
        }
        // Unmatched brands, and hash matches whose string differs, get the base PluginInfo. A new
        // adapter is built on every call.
        return new PluginInfo();
    }

    // 读取窗口可视区域
    public final Rect getVisibleFrame(Activity activity) {
        Rect rect = new Rect();
        Window window = activity.getWindow();
        AppContextHolder.checkNotNullValue(window,  TextDecoder.decode(new byte[]{}, 132));
        // Fills rect with the part of the window not covered by system decorations.
        window
            .getDecorView()
            .getWindowVisibleDisplayFrame(rect);
        return rect;
    }

    // 将 DisplayCutout 的 insets 转为 Rect
    @RequiresApi(Build.VERSION_CODES.P)
    public final Rect getCutoutInsets(Activity activity) {
        DisplayCutout cutout = this.getDisplayCutout(activity);
        // No cutout yields an all-zero Rect, so getSafeInsets keeps the frame as is.
        if (cutout == null) {
            return new Rect();
        } else {
            return new Rect(cutout.getSafeInsetLeft(), cutout.getSafeInsetTop(), cutout.getSafeInsetRight(), cutout.getSafeInsetBottom());
        }
    }
}
