/*
 * Login callback that PayResultListener registers for result code -102. On success it calls
 * startPay again with the listener's stored helper, activity, order and buy info and false as the
 * last argument. On failure it gives the order status 1 and schedules it, like the listener's
 * fallback path.
 */
package com.mi.sdkbridge;

import core.text.codec.strings.decoder.AdContainerView;

public class RetryPayCallback implements PayHelper.PayRetryListener {
	private final PayResultListener outer;

	public RetryPayCallback(PayResultListener outer) {
		this.outer = outer;
	}

	@Override
	public void onSuccess(String msg) {
		PayHelper.startPay(this.outer.helper, this.outer.activity,
				this.outer.order, this.outer.buyInfo, false);
	}

	@Override
	public void onFailure(int code, String msg) {
		this.outer.order.setMessage(AdContainerView.decode(new byte[] {}, 249));
		this.outer.order.setStatus(1);
		this.outer.helper.scheduleOrder(this.outer.order);
	}
}
