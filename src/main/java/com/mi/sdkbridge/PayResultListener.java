/*
 * Turns the game center SDK's payment result code into a message and status on one order, then
 * passes the order to the helper's scheduleOrder. Code 0 gives status 0 and also reports the
 * order. Codes -12 and -18004 give status 2. Code -102 with needsLogin starts a login whose
 * callback retries the payment. Every other code, including -102 without needsLogin, falls through
 * to status 1.
 */
package com.mi.sdkbridge;

import android.app.Activity;

import com.xiaomi.gamecenter.sdk.OnPayProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;

import app.pay.order.model.BackgroundExecutor;
import core.sdk.util.common.log.Logger;
import core.text.codec.strings.decoder.AdContainerView;
import core.text.codec.strings.decoder.StringDecoder2;

public class PayResultListener implements OnPayProcessListener {
	/**
	 * All five fields are public so RetryPayCallback can restart payment with the same helper,
	 * activity, order and buy info.
	 */
	public final BackgroundExecutor order;
	public final PayHelper helper;
	public final boolean needsLogin;
	public final Activity activity;
	public final MiBuyInfo buyInfo;

	public PayResultListener(PayHelper helper, BackgroundExecutor order,
			boolean needsLogin, Activity activity, MiBuyInfo buyInfo) {
		this.helper = helper;
		this.order = order;
		this.needsLogin = needsLogin;
		this.activity = activity;
		this.buyInfo = buyInfo;
	}

	@Override
	public void finishPayProcess(int state) {
		Logger.log(StringDecoder2.decode(new byte[] {}, 26),
				AdContainerView.decode(new byte[] {}, 33) + state);
		switch (state) {
		case 0:
			this.order.setMessage(AdContainerView.decode(new byte[] {}, 129));
			this.order.setStatus(0);
			this.helper.scheduleOrder(this.order);
			PayHelper.reportOrderFromCallback(this.helper,
					this.order.getAdUnitId(),
					AdContainerView.decode(new byte[] {}, 42), true);
			return;
		case -12:
		case -18004:
			this.order.setMessage(AdContainerView.decode(new byte[] {}, 20));
			this.order.setStatus(2);
			this.helper.scheduleOrder(this.order);
			return;
		case -102:
			// Without needsLogin the switch ends here and control reaches the status 1 path below.
			// With it, the method returns unscheduled and leaves the order to RetryPayCallback.
			if (this.needsLogin) {
				PayHelper.startLogin(this.helper, this.activity, new RetryPayCallback(
						this));
				return;
			}
		}
		// This is the shared failure path for unmatched codes and for -102 without login.
		this.order.setMessage(StringDecoder2.decode(new byte[] {}, 75));
		this.order.setStatus(1);
		this.helper.scheduleOrder(this.order);
	}
}
