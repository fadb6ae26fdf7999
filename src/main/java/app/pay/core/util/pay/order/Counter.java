package app.pay.core.util.pay.order;

/** Money spent this month, in cents. */
public interface Counter {

    int getCount();

    void record(int cents);
}
