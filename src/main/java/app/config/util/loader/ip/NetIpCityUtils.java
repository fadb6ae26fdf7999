/*
 * Fetches IP location data over HTTP and keeps its fields in preferences, with getters that read
 * stored values back. getInstance lazily creates one shared instance. fetchIpInfo sends a request
 * only when the value stored under its check key is empty; the callback parses the body as JSON,
 * saves three fields and logs them.
 */
package app.config.util.loader.ip;

import android.text.TextUtils;

import org.json.JSONObject;

import app.common.text.res.strings.StringPool;
import app.common.text.res.strings.StringTable;
import app.config.util.loader.core.Prefs;
import app.config.util.loader.net.HttpClient;
import app.config.util.loader.net.Request;
import app.config.util.loader.net.callback.Callback;

public class NetIpCityUtils {
    public static String TAG = "NetIpCityUtils";
    public static NetIpCityUtils instance;

    public static NetIpCityUtils getInstance() {
        if (instance == null) {
            instance = new NetIpCityUtils();
        }
        return instance;
    }

    public String getIpInfo() {
        // Returns an empty string when nothing is stored under that key.
        return Prefs.getString(StringPool.decode(new byte[]{}, 132),"");
    }

    public void fetchIpInfo() {

        // A request goes out only while this stored value is empty or absent; otherwise the method
        // does nothing.
        if (TextUtils.isEmpty(Prefs.getString(StringPool.decode(new byte[]{}, 92),""))) {
            // 创建请求
            Request request = Request.create();

            // 发送请求
            request.execute(StringTable.decode(new byte[]{}, 90), null, new Callback() {
                @Override
                public void onResponse(HttpClient response) {
                    // A null or empty body goes to the warning branch instead of being parsed.
                    if(!TextUtils.isEmpty(response.getBody())){
                        try {
                            // 解析JSON响应
                            JSONObject jsonResponse = new JSONObject(response.getBody());

                            // 获取各个标签的值
                            String city = jsonResponse.optString(StringPool.decode(new byte[]{}, 237));
                            // optString returns an empty string for a missing key, so an absent
                            // field is stored as empty rather than failing the parse.
                            String ip = jsonResponse.optString(StringTable.decode(new byte[]{}, 165));
                            String region = jsonResponse.optString(StringTable.decode(new byte[]{}, 234));

                            // 保存地址信息
                            Prefs.putString(StringPool.decode(new byte[]{}, 164), ip);
                            Prefs.putString(StringTable.decode(new byte[]{}, 142), city);
                            Prefs.putString(StringPool.decode(new byte[]{}, 78), region);

                            // 输出解析结果
                            Logger.log(TAG, StringPool.decode(new byte[]{}, 40) + ip+ StringTable.decode(new byte[]{}, 171)+city+StringPool.decode(new byte[]{}, 155)+region);
                        } catch (Exception e) {
                            // Malformed JSON throws from the JSONObject constructor before any
                            // value is saved, so stored fields keep their previous values.
                            e.printStackTrace();
                            Logger.log(TAG, StringTable.decode(new byte[]{}, 228) + e.getMessage());
                        }
                    }else{
                        Logger.warn(TAG, StringTable.decode(new byte[]{}, 106));
                    }
                }
            },StringTable.decode(new byte[]{}, 194));

        }
    }

    public String getCity() {
        // Returns an empty string when no value is stored.
        return Prefs.getString(StringTable.decode(new byte[]{}, 217),"");
    }
}
