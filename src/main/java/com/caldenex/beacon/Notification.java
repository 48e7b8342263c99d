/*
 * Holds a push notification from the cloud: its alert text, sound and the mid of the campaign it
 * refers to. buildFromJson takes the "notifications" array from a server reply and reads each
 * element with a custom type adapter that lifts payload.mid into the mid field. The object is
 * Parcelable so NotificationCenter can attach it to an Intent, and parcel reading order must match
 * writing order.
 */
package com.caldenex.beacon;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Notification Object
 * This will be bind to Campaign
 */
public class Notification implements Parcelable{
    public String alert;
    /**
     * Filled from the nested payload object by the adapter, not from a top-level mid.
     */
    public String mid;
    public String sound;

    public Notification() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(alert);
        dest.writeString(mid);
        dest.writeString(sound);
    }

    /**
     * Same field order as writeToParcel.
     */
    public Notification(Parcel parcel) {
        alert = parcel.readString();
        mid = parcel.readString();
        sound = parcel.readString();
    }

    public static final Parcelable.Creator<Notification> CREATOR = new Parcelable.Creator<Notification>() {
        @Override
        public Notification createFromParcel(Parcel source) {
            return new Notification(source);
        }

        @Override
        public Notification[] newArray(int size) {
            return new Notification[size];
        }
    };

    public static Notification[] buildFromJson(String json) {
        Notification[] result;
        JsonParser jsonParser = new JsonParser();
        // The input must be a JSON object; any other element type fails this cast.
        JsonObject jsonObject = (JsonObject)jsonParser.parse(json);
        if (jsonObject.has("notifications")) {
            JsonElement element = jsonObject.get("notifications");
            GsonBuilder builder = new GsonBuilder();
            // The adapter replaces Gson's field reflection for Notification, so only alert, sound
            // and payload.mid are read.
            builder.registerTypeAdapter(Notification.class, new NotificationTypeAdatper());
            Gson gson = builder.create();
            result = gson.fromJson(element, Notification[].class);
        } else {
            // This branch returns an empty array rather than null.
            result = new Notification[0];
        }
        return result;
    }

    public static class NotificationTypeAdatper extends TypeAdapter<Notification> {

        /**
         * Writing is a no-op; the adapter is used only for reading in buildFromJson.
         */
        @Override
        public void write(JsonWriter out, Notification value) throws IOException {

        }

        @Override
        public Notification read(JsonReader in) throws IOException {
            // Fields absent from the JSON stay null.
            Notification result = new Notification();
            String key;
            in.beginObject();
            while (in.hasNext()) {
                key = in.nextName();
                switch (key) {
                    case "alert" :
                        result.alert = in.nextString();
                        break;
                    case "sound" :
                        result.sound = in.nextString();
                        break;
                    case "payload" :
                        // e.g. {"alert":"Hi","payload":{"mid":"42","x":1}} gives alert "Hi", mid
                        // "42" and sound null, with the other payload keys skipped.
                        in.beginObject();
                        while (in.hasNext()) {
                            key = in.nextName();
                            if (key.equals("mid")) {
                                result.mid = in.nextString();
                            } else {
                                in.skipValue();
                            }
                        }
                        in.endObject();
                        break;
                    default: break;
                }
            }
            // Closes the outer object so the reader sits at the next array element.
            in.endObject();
            return result;
        }
    }
}
