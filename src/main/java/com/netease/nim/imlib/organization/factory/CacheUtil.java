/*
 * Stores organization data in two ways: a list is Java-serialized and Base64-encoded into
 * SharedPreferences, and a TreeNode is serialized into a file in the app cache directory.
 * saveModel and getModel pair up by tag, which names both the preferences file and the key inside
 * it. The two TreeNode methods pair up by mStudentNumber, which names the cache file. Errors are
 * printed, not thrown.
 */
package com.netease.nim.imlib.organization.factory;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.netease.nim.imlib.organization.treeview.TreeNode;
import com.netease.nim.imlib.util.FileUtils;
import com.netease.nim.imlib.util.SaveListUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;
import java.util.List;

public class CacheUtil {

    public static <T> void saveModel(Context context, String tag, List<T> model) {
        SharedPreferences preferences = context.getSharedPreferences(tag, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        try {
            // The text is produced by SaveListUtil, but getModel reads it back with this class's
            // String2SceneList, so both must use the same Base64 form of a serialized List.
            editor.putString(tag, SaveListUtil.SceneList2String(model));
            editor.commit();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
    public static <T> List<T> getModel(Context context, String tag) {
        List<T> data = null;
        SharedPreferences preferences = context.getSharedPreferences(tag, Context.MODE_PRIVATE);
        SharedPreferences sharedPreferences = preferences;
        String string = sharedPreferences.getString(tag, "");
        try {
            // An IOException or ClassNotFoundException leaves data null, so callers must handle a
            // null result; a stored object that is not a List throws an uncaught
            // ClassCastException.
            data = (List<T>) String2SceneList(string);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        return data;
    }

    /**
     * Writes the list with ObjectOutputStream into memory and returns the bytes as Base64 text; a
     * list element that is not Serializable makes writeObject throw.
     */
    private static String SceneList2String(List sceneList) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        ObjectOutputStream oos = new ObjectOutputStream(bos);
        oos.writeObject(sceneList);
        String sceneListString = new String(Base64.encode(bos.toByteArray(), Base64.DEFAULT));
        oos.close();
        return sceneListString;
    }

    /**
     * Reverses SceneList2String: the Base64 text is decoded to bytes and ObjectInputStream
     * rebuilds the object, which is then cast to a raw List.
     */
    @SuppressWarnings("unchecked")
    private static List String2SceneList(String sceneListString)
            throws StreamCorruptedException, IOException,
            ClassNotFoundException {
        byte[] mobileBytes = Base64.decode(sceneListString.getBytes(), Base64.DEFAULT);
        ByteArrayInputStream bis = new ByteArrayInputStream(mobileBytes);
        ObjectInputStream ois = new ObjectInputStream(bis);
        List datas = (List) ois.readObject();
        ois.close();
        return datas;
    }

    /**
     * 数据缓存
     */
    public static boolean saveOrgContactModelTreeNodeNameResults(Context context,
                                                                 String mStudentNumber, TreeNode selectslist) {
        // The old file is removed before writing, and the return value is whatever FileUtils
        // reports for the new write.
        File file = new File(context.getCacheDir(), mStudentNumber);
        if (file.exists()) {
            file.delete();
        }
        return FileUtils.writeSerializableToFile(selectslist, file);
    }

    /**
     * 加载数据缓存
     */
    public static TreeNode loadSortModelTreeNodeNameResults(Context context, String mStudentNumber) {
        File file = new File(context.getCacheDir(), mStudentNumber);
        // Reads the file that saveOrgContactModelTreeNodeNameResults wrote for the same
        // mStudentNumber; the cast requires that file to hold a TreeNode.
        return (TreeNode) FileUtils.readSerializableFromFile(file);
    }
}
