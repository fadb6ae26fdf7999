/*
 * Carries one page's settings (identifiers, layout integers, text, an optional icon bitmap and an
 * image address) between components as a Parcelable. writeToParcel writes the fields in a fixed
 * order, and the Parcel constructor reads them back in that same order. CREATOR calls that
 * constructor when the platform rebuilds the object, and newArray only allocates an empty array.
 */
package app.sdk.core.feature.browser;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

import app.support.internal.text.decode.StringDecoder;

/**
 * Page info handed to an activity as a Parcelable extra
 */

public class AdInfo implements Parcelable {

    public String adId;
    public String adUrl;
    public int width = 0;
    public int scale = 1;
    public int gravity = 0;
    public int count = 1;
    public int priority = 1;
    public String title = "";
    public String description = "";
    public String label = null;
    public String source = null;
    public Bitmap icon = null;
    public String imageUrl = null;
    public int level = 1;

    /**
     * Fields not set here keep their declared defaults; only the two identifiers are filled, from
     * decoded values.
     */
    public AdInfo() {
        adId = StringDecoder.decode(new byte[]{}, 126);
        adUrl = StringDecoder.decode(new byte[]{}, 35);
    }

    /*
     * Parcelable protocol for inter-process communication
     */
    public static final Parcelable.Creator<AdInfo> CREATOR = new Parcelable.Creator<AdInfo>() {
        public AdInfo createFromParcel(Parcel in) {
            return new AdInfo(in);
        }

        public AdInfo[] newArray(int size) {
            return new AdInfo[size];
        }
    };

    /**
     * The reads must match writeToParcel exactly. Priority comes before count on both sides, so
     * reordering only one side would swap those two values.
     */
    public AdInfo(Parcel in) {
        adId = in.readString();
        adUrl = in.readString();
        width = in.readInt();
        scale = in.readInt();
        gravity = in.readInt();
        priority = in.readInt();
        count = in.readInt();
        title = in.readString();
        description = in.readString();
        label = in.readString();
        source = in.readString();
        imageUrl = in.readString();
        // The icon may be null; writeParcelable records that, and this read then returns null.
        icon = in.readParcelable(Bitmap.class.getClassLoader());
        level = in.readInt();
    }

    @Override
    public int describeContents() {
        // No field holds a file descriptor, so no special contents flag is reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(adId);
        dest.writeString(adUrl);
        dest.writeInt(width);
        dest.writeInt(scale);
        dest.writeInt(gravity);
        dest.writeInt(priority);
        dest.writeInt(count);
        dest.writeString(title);
        dest.writeString(description);
        dest.writeString(label);
        dest.writeString(source);
        dest.writeString(imageUrl);
        dest.writeParcelable(icon, 0);
        dest.writeInt(level);
    }
}
