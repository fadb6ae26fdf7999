package adkit.core.ad.api;

import java.util.ArrayList;
import java.util.List;

/** The splash ads handed to the splash screen, by index. */
public class AdItemRegistry {

    private static final AdItemRegistry INSTANCE = new AdItemRegistry();

    private final List<Object> items = new ArrayList<Object>();

    public static AdItemRegistry getInstance() {
        return INSTANCE;
    }

    /** Keeps the item and returns its index. */
    public synchronized int add(Object item) {
        items.add(item);
        return items.size() - 1;
    }

    public synchronized Object get(int index) {
        return items.get(index);
    }
}
