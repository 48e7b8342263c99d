/*
 * Ships a prebuilt region database from a raw resource into the app's databases directory and
 * records in the "address434" preferences that the copy is done. writeDatabaseToSqlite copies only
 * when that flag is false and no file exists at the target path. onUpgrade, which SQLiteOpenHelper
 * calls when the version rises, clears the flag. onCreate creates no tables, because the schema
 * comes from the copied file.
 */
package com.telrilor.app.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Environment;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class AddressDBManager extends SQLiteOpenHelper {
	/**
	 * A mutable static; the version-taking constructor overwrites it, and later one-argument
	 * instances then open with that version.
	 */
	public static int DATABASE_VERSION = 2;
	public static String DATABASE_NAME = "base_region.db";
	private Context context;


	public AddressDBManager(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
		this.context=context;
	}
	  public AddressDBManager(Context context, int version) {
	    super(context, DATABASE_NAME, null, version);
	    DATABASE_VERSION = version;
	    this.context=context;
	  }

	@Override
	public void onCreate(SQLiteDatabase db) {

	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// An upgrade clears the flag in "address434", the same file that writeDatabaseToSqlite reads.
		SharedPreferences preferences = context.getSharedPreferences("address434", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putBoolean("isLoadAddress", false);
		// commit() writes synchronously, so the cleared flag is stored before the upgrade returns.
		editor.commit();
	}

	/**
	 * 将raw目录下的数据库移植到手机上
	 *
	 * @param databaseFile
	 *            数据库文件的 ResourceID
	 * @param packageName
	 */
	public boolean writeDatabaseToSqlite(int databaseFile, String packageName) {
		SharedPreferences preferences = context.getSharedPreferences("address434", Context.MODE_PRIVATE);
		boolean iswrite = preferences.getBoolean("isLoadAddress",false);
		// Once the flag is set, all file work is skipped, even if the file has since been removed.
		if(iswrite){
			//Database has been written
			return true;
		}
		StringBuffer sdpath = new StringBuffer();
		// Environment.getDataDirectory() is usually "/data", which yields
		// "/data/data/<package>/databases/base_region.db".
		sdpath.append("/data").append(Environment.getDataDirectory().getAbsolutePath()).append('/').append(packageName)
				.append("/databases/").append(DATABASE_NAME);
		String databasePath = sdpath.toString();
		int lastSlashIndex = databasePath.lastIndexOf('/');
		String directoryStr = databasePath.substring(0, lastSlashIndex);

		try {
			File directory = new File(directoryStr);
			if (!directory.exists()) {
				directory.mkdirs();
			}
			// An existing file is never overwritten. After an upgrade clears the flag, a present
			// file just has the flag set again.
			if (!new File(databasePath).exists()) {
				InputStream is = context.getResources().openRawResource(databaseFile);
				FileOutputStream fos = new FileOutputStream(databasePath);
				// Copies in chunks of up to 10000 bytes until read stops returning a positive
				// count.
				byte[] buffer = new byte[10000];
				int count = 0;
				while ((count = is.read(buffer)) > 0) {
					fos.write(buffer, 0, count);
				}
				fos.flush();
				fos.close();
				is.close();
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			// On failure the flag stays false, so the next call tries the copy again.
			return false;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}

		SharedPreferences.Editor editor = preferences.edit();
		editor.putBoolean("isLoadAddress",true);
		editor.commit();
		return true;
	}
}
