package app.pay.core.util.pay;

import app.pay.core.util.pay.order.Counter;

/** Where an outside monthly spend counter is registered; the local count is used while none is. */
public final class CounterRegistry {

    public static Counter counter;

    private CounterRegistry() {
    }
}
