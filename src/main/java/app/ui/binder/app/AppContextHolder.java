/*
 * Wraps an Android View in a holder built through a nested fluent builder. The builder's setters
 * store int values and return the same builder so calls can chain. build() passes the builder to
 * the holder's constructor, which reads every value through static accessors but keeps only the
 * view, exposed through getView() and a public field.
 */
package app.ui.binder.app;

import android.view.View;

import androidx.annotation.NonNull;

import java.util.Collections;

public class AppContextHolder {
    public View view;

    public AppContextHolder(@NonNull AdContainerView holder) {
        // Every builder value is read, but only the view is kept.
        AdContainerView.initialized(holder);
        AdContainerView.timedParams(holder);
        AdContainerView.buildTimedParams(holder);
        AdContainerView.buildBaseParams(holder);
        AdContainerView.eventParams(holder);
        AdContainerView.sendEvent(holder);
        AdContainerView.config(holder);
        AdContainerView.delay(holder);
        // The view is copied by reference when the holder is built, so later assignments to the
        // builder's view field don't reach a holder that already exists.
        this.view = AdContainerView.view(holder);
    }

    public View getView() {
        return this.view;
    }

    /**
     * Setters and accessors don't line up by name, and each one touches the field its body names;
     * for example, init(5) sets sessionId, which buildTimedParams(holder) later returns as 5.
     */
    public static final class AdContainerView {
        public final int logTag = 0;
        public View view;
        public int sessionId;
        public int buildEventParams;
        public int buildTimedParams;
        public int instance;
        public int otherTask;
        public int init;
        /**
         * No setter writes delay, so unless the public field is assigned directly it stays 0 and
         * delay(holder) returns 0.
         */
        public int delay;

        /**
         * The view is stored as given, so a null here comes back from getView() unchanged.
         */
        public AdContainerView(View view) {
            this.view = view;
            Collections.emptyMap();
        }

        @NonNull
        public final AppContextHolder build() {
            // Each call makes a new holder, so one builder can produce several holders that share
            // the same view.
            return new AppContextHolder(this);
        }

        @NonNull
        public final AdContainerView init(int sessionId) {
            this.sessionId = sessionId;
            return this;
        }

        @NonNull
        public final AdContainerView eventParams(int eventParams) {
            this.buildEventParams = eventParams;
            return this;
        }

        @NonNull
        public final AdContainerView buildEventParams(int timedParams) {
            this.otherTask = timedParams;
            return this;
        }

        @NonNull
        public final AdContainerView instanceId(int instanceId) {
            this.instance = instanceId;
            return this;
        }

        @NonNull
        public final AdContainerView logTag(int logTag) {
            this.init = logTag;
            return this;
        }

        @NonNull
        public final AdContainerView setTimedParams(int setTimedParams) {
            this.buildTimedParams = setTimedParams;
            return this;
        }

        public static int sendEvent(AdContainerView holder) {
            return holder.instance;
        }

        public static int config(AdContainerView holder) {
            return holder.init;
        }

        public static View view(AdContainerView holder) {
            return holder.view;
        }

        public static int eventParams(AdContainerView holder) {
            return holder.buildEventParams;
        }

        public static int buildBaseParams(AdContainerView holder) {
            return holder.buildTimedParams;
        }

        public static int timedParams(AdContainerView holder) {
            return holder.otherTask;
        }

        public static int buildTimedParams(AdContainerView holder) {
            return holder.sessionId;
        }

        public static int delay(AdContainerView config) {
            return config.delay;
        }

        public static int initialized(AdContainerView config) {
            // Returns the final logTag field, always 0; the logTag(int) setter writes init instead
            // and doesn't change this result.
            return config.logTag;
        }
    }
}
