/*
 * Shows a dialog that cannot be dismissed by back press or outside touch and closes only through
 * its single clickable view. Clicking that view stores a true flag through JsonParser, reports an
 * event with device info, and then dismisses the dialog.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;

import com.dw.tyqs.net.mi.R;
import com.milevio.reporter.StatsReporter;

import lib.base.common.core.helper.JsonParser;
import lib.util.text.codec.strings.StringDecoder2;
import lib.util.text.codec.strings.EventStore;

public class ConfirmDialog extends Dialog {
    public ConfirmDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        // The layout is built in the constructor, so the dialog is ready to show as soon as it is
        // created.
        initView();
    }

    public void initView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.jy6, null);
        view.findViewById(R.id.hos).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The flag's key and name come from decoded byte arrays, and the stored value is
                // always true.
                JsonParser.putBoolean(EventStore.decode(new byte[]{}, 169), StringDecoder2.decode(new byte[]{}, 164), true);
                StatsReporter.trackEventWithDeviceInfo(StringDecoder2.decode(new byte[]{}, 63));
                dismiss();
            }
        });
        // With both cancel routes off, the click handler is this class's only way to close the
        // dialog.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        setContentView(view);
    }
}
