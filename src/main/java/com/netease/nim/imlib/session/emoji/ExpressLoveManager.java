/*
 * Loads and saves a per-account list of expression models, stored as JSON text in an app-private
 * file named from the current account plus expression.txt. getExpressionLove reads that file,
 * refills one shared static list with the parsed entries and returns that same list object.
 * addCache overwrites the file with text the caller supplies. getPath indexes the static list, so
 * it only sees what the last getExpressionLove call loaded.
 */
package com.netease.nim.imlib.session.emoji;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.netease.nim.imlib.NimUIKit;
import com.netease.nim.imlib.session.module.ExpressionModel;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ExpressLoveManager {
    public static String EXPRESSION_PATH = "expression.txt";
    private static List<ExpressionModel> mExpressionModels = new ArrayList<>();

    private static String getCache(Context context) {
        String stringBuilder;
        FileInputStream fileInputStream;
        try {
            // A missing file or any read error falls into the catch and yields an empty string,
            // which getExpressionLove treats as no entries.
            fileInputStream = context.openFileInput(NimUIKit.getAccount() + "_" + EXPRESSION_PATH);
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            byte[] bArr = new byte[1024];
            while (true) {
                int read = fileInputStream.read(bArr);
                if (read == -1) {
                    break;
                }
                byteArrayOutputStream.write(bArr, 0, read);
            }
            byteArrayOutputStream.close();
            fileInputStream.close();
            stringBuilder = byteArrayOutputStream.toString();
        } catch (Exception e) {
            e.printStackTrace();
            stringBuilder = "";
        }
        return stringBuilder;
    }

    public static List<ExpressionModel> getExpressionLove(Context context) {
        String cache = getCache(context);
        // The list is cleared before parsing so that an empty or missing file leaves it empty
        // rather than holding stale entries.
        mExpressionModels.clear();
        if (!TextUtils.isEmpty(cache)) {
            List list = (List<ExpressionModel>) new Gson().fromJson(cache, new TypeToken<List<ExpressionModel>>() {
            }.getType());
            mExpressionModels.addAll(list);
        }
        return mExpressionModels;
    }

    public static boolean addCache(Context context, String str) {
        try {
            // Mode 0 is private mode, so each call replaces the whole file rather than appending
            // to it.
            FileOutputStream output = context.openFileOutput(NimUIKit.getAccount() + "_" + EXPRESSION_PATH, 0);
            output.write(str.getBytes());
            output.close();
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Throws IndexOutOfBoundsException when i falls outside the list that was last loaded.
     */
    public static String getPath(int i) {
        return mExpressionModels.get(i).getPath();
    }
}
