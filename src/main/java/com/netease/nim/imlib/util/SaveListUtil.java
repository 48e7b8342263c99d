/*
 * Converts a List to a Base64 string through Java serialization and back, so a list can be stored
 * as text.
 */
package com.netease.nim.imlib.util;

import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;
import java.util.List;

public class SaveListUtil {


    /**
     * 保存
     */
    public static   String SceneList2String(List list) throws IOException {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        ObjectOutputStream objectOutputStream = new ObjectOutputStream(byteArrayOutputStream);
        // Every element must be Serializable, or writeObject throws NotSerializableException to
        // the caller.
        objectOutputStream.writeObject(list);
        // Base64 DEFAULT output includes line breaks; String2SceneList decodes with the same flag
        // to restore the bytes.
        String SceneListString = new String(Base64.encode(byteArrayOutputStream.toByteArray(), Base64.DEFAULT));
        objectOutputStream.close();
        return SceneListString;
    }

    /**
     * 读取
     */
    public static List String2SceneList(String SceneListString) throws StreamCorruptedException, IOException, ClassNotFoundException {
        byte[] mobileBytes = Base64.decode(SceneListString.getBytes(), Base64.DEFAULT);
        ByteArrayInputStream inputStream = new ByteArrayInputStream(mobileBytes);
        ObjectInputStream objectInputStream = new ObjectInputStream(inputStream);
        // readObject rebuilds the list and its elements, so their classes must be loadable or
        // ClassNotFoundException reaches the caller; the cast checks only that the result is a
        // List.
        List SceneList = (List) objectInputStream.readObject();
        objectInputStream.close();
        return SceneList;
    }
}
