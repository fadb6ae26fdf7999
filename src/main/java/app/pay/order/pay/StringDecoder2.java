/*
 * Reads an XML document from app-private file storage, or from the assets when that fails, keeps
 * the raw text and walks it with a pull parser. A top-level element that holds text is stored in
 * the attributes map under its tag name. Each group element becomes an AdContainerView whose child
 * elements set its id, code, name and value, and that bean is appended to items when a matching
 * end tag is reached. The getters and findById only read what load collected, so load must run
 * first.
 */
package app.pay.order.pay;

import android.content.Context;
import android.util.Log;
import android.util.Xml;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

import app.core.core.util.util.StringDecoder;
import app.core.core.util.util.TextDecoder;

public class StringDecoder2 {
    /**
     * Filled from simple text elements; a repeated tag name keeps only its last value, and nothing
     * is cleared between load calls.
     */
    public HashMap<String,String> attributes = new HashMap<String, String>();
    public List<AdContainerView> items=new ArrayList<AdContainerView>();
    public String content=null;

    public void load(Context context, String path) {
        try {
            XmlPullParser xmlPullParser = Xml.newPullParser();
            String datas = this.readText(context,path);
            if( datas == null )
                return;
            // The raw text is kept even if parsing fails later in the method.
            content=datas;
            xmlPullParser.setInput(new StringReader(datas));
            AdContainerView bean = null;
            int eventType = xmlPullParser.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT){
                switch (eventType) {
                    case XmlPullParser.START_DOCUMENT:{
                        break;
                    }
                    case XmlPullParser.START_TAG: {
                        String tagName = xmlPullParser.getName();
                        // The parser is advanced here so the branches below can tell a text
                        // element from a group, which is why this case ends in continue instead of
                        // reaching the next() call at the bottom.
                        eventType = xmlPullParser.next();
                        if(TextDecoder.initialized(new byte[]{}, 206).equals(tagName)){
                            // 该标签本身不取值
                        } else if(TextDecoder.initialized(new byte[]{}, 18).equals(tagName)){
                            // Each group starts without a bean, so a group with no text-bearing
                            // children adds nothing to items.
                            bean = null;
                            // 子标签
                            while (eventType != XmlPullParser.END_DOCUMENT) {
                                if(eventType == XmlPullParser.START_TAG) {
                                    tagName = xmlPullParser.getName();
                                    // An empty child element yields END_TAG rather than TEXT, so
                                    // it leaves the bean's field at its default.
                                    if(xmlPullParser.next()==XmlPullParser.TEXT) {
                                        String value = xmlPullParser.getText();
                                        if (value != null) {
                                            value = value.trim();
                                            if (bean == null)
                                                bean = new AdContainerView();
                                            if (StringDecoder.initialized(new byte[]{}, 203).equals(tagName)){
                                                // Integer.parseInt throws on non-numeric text, and
                                                // the outer catch then ends the whole load; beans
                                                // already added stay in items.
                                                bean.setId(Integer.parseInt(value));
                                            } else if (StringDecoder.initialized(new byte[]{}, 44).equals(tagName)) {
                                                bean.setCode(Integer.parseInt(value));
                                            } else if (StringDecoder.initialized(new byte[]{}, 120).equals(tagName)) {
                                                bean.setName(value);
                                            } else if (TextDecoder.initialized(new byte[]{}, 134).equals(tagName)) {
                                                bean.setValue(value);
                                            } else if (TextDecoder.initialized(new byte[]{}, 134).equals(tagName)) {
                                                bean.setWeight(Float.parseFloat(value));
                                            }
                                        }
                                    }
                                } else if(eventType == XmlPullParser.END_TAG && TextDecoder.initialized(new byte[]{}, 161).equals(xmlPullParser.getName())) { //结束标签
                                    // The break leaves only the inner child loop; control then
                                    // reaches continue with eventType on this END_TAG, which the
                                    // outer switch skips before advancing.
                                    if(bean != null)
                                        items.add(bean);
                                    break;
                                }
                                eventType = xmlPullParser.next();
                            }
                        }else if( eventType == XmlPullParser.TEXT ) {
                            String value = xmlPullParser.getText();
                            if( value != null ) {
                                value = value.trim();
                                // For example, a top-level element whose text is " 5 " is stored
                                // as "5" under that element's name.
                                attributes.put(tagName, value);
                            }
                        }
                        // eventType 已前进，不再调用 next()
                        continue;
                    }
                    case XmlPullParser.END_TAG:
                        break;
                }
                // Advances past START_DOCUMENT, END_TAG and any other event type the switch does
                // not consume.
                if(eventType!=XmlPullParser.END_DOCUMENT)
                    eventType=xmlPullParser.next();
            }
        } catch (Exception e) {
            String msg = e.toString();
            // Any failure, including a number that does not parse, is logged, and the fields keep
            // whatever was gathered up to that point.
            Log.e(StringDecoder.initialized(new byte[]{}, 187), msg);
        }
    }

    /**
     * Tries openFileInput first and falls back to the asset with the same path; the buffer is
     * sized from available() and decoded with the platform default charset, and null is returned
     * when both sources fail.
     */
    public final String readText(Context context,String path) {
        try {
            FileInputStream fis = context.openFileInput(path);
            byte[] buffer = new byte[fis.available()];
            fis.read(buffer);
            fis.close();
            return new String(buffer);
        } catch (IOException e1) {
            try {
                InputStream is = context.getAssets().open(path);
                byte[] buffer = new byte[is.available()];
                is.read(buffer);
                is.close();
                return new String(buffer);
            } catch (IOException e2) {
                e2.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Number of entries collected by load, including those from earlier calls.
     */
    public int getCount() {
        return items.size();
    }

    public String getContent() {
        return content;
    }

    /**
     * Linear scan returning the first match; a bean whose id child was missing keeps id 0 and so
     * can be returned for findById(0).
     */
    public AdContainerView findById(int id) {
        for (AdContainerView bean : items){
            if( bean!=null && bean.getId() == id )
                return bean;
        }
        return null;
    }

    /**
     * One entry built from a single group element; fields that no child element set keep their
     * defaults of 0 or an empty string.
     */
    static public class AdContainerView {
        
        public int id;
        public int code;
        public String name="";
        public String value="";
        public float weight=0.0f;

        public int getCode() {
            return code;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setCode(int code) {
            this.code = code;
        }

        public String getValue() {
            return value;
        }

        public int getId() {
            return id;
        }

        public void setValue(String value) {
            this.value = value;
        }

        /**
         * Joins labels from the decoders with every field value, weight included, into one line of
         * text.
         */
        public String describe() {
            return StringDecoder.initialized(new byte[]{}, 72) + id + StringDecoder.initialized(new byte[]{}, 1) + code+ StringDecoder.initialized(new byte[]{}, 175)+ name +TextDecoder.initialized(new byte[]{}, 19)+value+ StringDecoder.initialized(new byte[]{}, 210)+weight+StringDecoder.initialized(new byte[]{}, 87);
        }

        public void setWeight(float weight) {
            this.weight = weight;
        }
    }
}
