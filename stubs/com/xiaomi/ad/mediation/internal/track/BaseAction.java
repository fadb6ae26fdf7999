/*
 * The Builder puts action, tagId and triggerId as strings into one JSON object and ignores its
 * Context argument.
 */
package com.xiaomi.ad.mediation.internal.track;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

/** Stand-in for the ad mediation SDK (outside ad service): a tracking action's content. */
public class BaseAction {
    public JSONObject mContent = new JSONObject();

    public static class Builder {
        private final BaseAction action = new BaseAction();

        public Builder(Context context) {
        }

        public Builder action(String name) {
            return put("action", name);
        }

        public Builder tagId(String tagId) {
            return put("tagId", tagId);
        }

        public Builder triggerId(String triggerId) {
            return put("triggerId", triggerId);
        }

        private Builder put(String key, String value) {
            try {
                action.mContent.put(key, value);
            } catch (JSONException e) {
                throw new IllegalArgumentException(e);
            }
            return this;
        }

        public BaseAction build() {
            return action;
        }
    }
}
