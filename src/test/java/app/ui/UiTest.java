package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.dw.tyqs.net.mi.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.ui.binder.app.AppContextHolder;
import app.ui.dialog.FixedSizeDialog;

@RunWith(RobolectricTestRunner.class)
public class UiTest {

    private final Application context = RuntimeEnvironment.getApplication();

    @Test
    public void fixedSizeDialogTakesDpSizesAndLayoutConstantHeights() {
        float density = context.getResources().getDisplayMetrics().density;
        WindowManager.LayoutParams sized = new FixedSizeDialog(context, 300, 200, R.layout.vb, R.style.avx)
                .getWindow().getAttributes();
        assertEquals(Math.round(300 * density), sized.width);
        assertEquals(Math.round(200 * density), sized.height);
        WindowManager.LayoutParams wrapped = new FixedSizeDialog(context, 300, ViewGroup.LayoutParams.WRAP_CONTENT,
                R.layout.vb, R.style.avx).getWindow().getAttributes();
        assertEquals(ViewGroup.LayoutParams.WRAP_CONTENT, wrapped.height);
    }

    @Test
    public void nativeAdBinderKeepsTheRootView() {
        View root = new View(context);
        AppContextHolder binder = new AppContextHolder.AdContainerView(root).init(1).logTag(2).setTimedParams(3).build();
        assertSame(root, binder.initialized());
    }
}
