/*
 * Models a campaign from the cloud as a plain object that Gson fills by matching JSON names to the
 * public fields. Builder.createCampaign reads the numeric "type" member and chooses the subclass
 * to deserialize into, falling back to this base class for any other code. The class is Parcelable
 * so campaigns can travel in Intents, and the parcel constructor must read fields in exactly the
 * order writeToParcel writes them. Dates stay as server strings and are parsed on demand through
 * DateTimeUtil.
 */
package com.caldenex.beacon;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Date;
import java.util.HashMap;

/**
 * Defined base Structure from Cloud campaign
 * Android client will using POJO approach
 * GSON will be used to process json data from Proximity cloud
 */
public class CampaignBase implements Parcelable{
    /**
     * Type codes matched in Builder.createCampaign: 5 and 8 both map to WebSiteCampaign, while 1
     * has no subclass and yields a plain CampaignBase.
     */
    public static final int TYPE_GENERAL = 1;
    public static final int TYPE_PICTURE = 2;
    public static final int TYPE_VIDEO = 3;
    public static final int TYPE_WEBSITE = 5;
    public static final int TYPE_WEBSITE2 = 8;
    public static final int TYPE_CUSTOM = 10;

    /**
     * Campaign identity
     */
    public String mid;
    /**
     * Campaign Name
     */
    public String name;
    /**
     * Campaign Start Date
     */
    public String validFrom;
    /**
     * Campaign Last Date
     */
    public String validTo;
    /**
     * Campaign type, default: 1
     */
    public int type = 1;
    /**
     * Camapign compatible type
     */
    public int compatibleType = 1;
    /**
     * Camapign thumbnails image
     */
    public String[] thumbnails;
    /**
     * Custom Fields from proximity cloud
     */
    public HashMap<String, String> customFields;

    public Date getValidFrom() {
        // Null when the string is null, empty or not in the server format.
        return DateTimeUtil.parseServerDate(validFrom);
    }

    public Date getValidTo() {
        return DateTimeUtil.parseServerDate(validTo);
    }

    public CampaignBase() {

    }

    /**
     * Reads in the same order as writeToParcel; reordering either side shifts every later field.
     */
    public CampaignBase(Parcel parcel) {
        mid = parcel.readString();
        name = parcel.readString();
        validFrom = parcel.readString();
        validTo = parcel.readString();
        type = parcel.readInt();
        compatibleType = parcel.readInt();
        thumbnails = parcel.createStringArray();
        // A new map is created before reading, so customFields is never null after unparceling.
        customFields = new HashMap<>();
        parcel.readMap(customFields, String.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        // 0 means no file descriptors among the written fields.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mid);
        dest.writeString(name);
        dest.writeString(validFrom);
        dest.writeString(validTo);
        dest.writeInt(type);
        dest.writeInt(compatibleType);
        dest.writeStringArray(thumbnails);
        dest.writeMap(customFields);
    }

    public static final Parcelable.Creator<CampaignBase> CREATOR = new Parcelable.Creator<CampaignBase>() {
        @Override
        public CampaignBase createFromParcel(Parcel source) {
            return new CampaignBase(source);
        }

        @Override
        public CampaignBase[] newArray(int size) {
            return new CampaignBase[size];
        }
    };

    static class Builder {
        public CampaignBase createCampaign(String jsonString) {
            CampaignBase result = null;
            // Only text starting with "{" is parsed; anything else, including leading whitespace
            // or a JSON array, returns null.
            if (jsonString.startsWith("{")) {
                JsonParser parser = new JsonParser();
                JsonObject jsonObject = (JsonObject)parser.parse(jsonString);
                // A default Gson is used, so JSON member names must equal the Java field names.
                GsonBuilder builder = new GsonBuilder();
                Gson gson = builder.create();
                // Requires a numeric "type" member; without one this line throws before any
                // campaign is made.
                int intType = jsonObject.get("type").getAsInt();
                // e.g. {"type":8,...} becomes a WebSiteCampaign, while {"type":1,...} or
                // {"type":4,...} becomes a plain CampaignBase.
                switch (intType) {
                    case (TYPE_PICTURE) : {
                        result = gson.fromJson(jsonObject, PictureCampaign.class);
                        break;
                    }
                    case (TYPE_VIDEO) : {
                        result = gson.fromJson(jsonObject, VideoCampaign.class);
                        break;
                    }
                    case (TYPE_WEBSITE) :
                    case (TYPE_WEBSITE2) : {
                        result = gson.fromJson(jsonObject, WebSiteCampaign.class);
                        break;
                    }
                    case (TYPE_CUSTOM) : {
                        result = gson.fromJson(jsonObject, CustomCampaign.class);
                        break;
                    }
                    default: {
                        result = gson.fromJson(jsonObject, CampaignBase.class);
                        break;
                    }
                }
            }
            return result;
        }
    }
}
