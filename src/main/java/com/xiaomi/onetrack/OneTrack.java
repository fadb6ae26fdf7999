package com.xiaomi.onetrack;

/** The tracker's types that the event envelope reads. */
public class OneTrack {
    public interface IEventHook {
        boolean isRecommendEvent(String eventName);
    }

    public enum Mode {
        APP("app");

        private final String type;

        Mode(String type) {
            this.type = type;
        }

        public String getType() {
            return type;
        }
    }
}
