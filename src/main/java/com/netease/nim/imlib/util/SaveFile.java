/*
 * Stores and loads UTF-8 text files by name in the app's disk file directory, which both methods
 * resolve through StorageUtil from the BaseApplication instance.
 */
package com.netease.nim.imlib.util;

import com.telrilor.library.base.BaseApplication;
import com.netease.nim.imlib.common.util.storage.StorageUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

public class SaveFile {

	/**
	 * 写入文件
	 */
	public static void write(String mContent,String filename) {

		try {
			String diskFilePath = StorageUtil.getDiskFilePath(BaseApplication.getInstance());
			File file = new File(diskFilePath, filename);
			if (!file.exists()) {
				file.createNewFile();
			}
			// FileOutputStream truncates the file, so each write replaces the whole previous
			// content; IO errors are only printed.
			try (FileOutputStream outputStream = new FileOutputStream(file)) {
				Writer outputStreamWriter = new OutputStreamWriter(
						outputStream, StandardCharsets.UTF_8);
				outputStreamWriter.write(mContent);
				outputStreamWriter.flush();
				outputStream.close();
			}

		} catch (IOException e) {
			e.printStackTrace();
		}

	}

	/**
	 * 读取文件
	 */
	public static String read(String filename) {
		String diskFilePath = StorageUtil.getDiskFilePath(BaseApplication.getInstance());
		File file = new File(diskFilePath, filename);
		String data = null;
		// A missing file returns null, as does any exception while reading.
		if (file.exists()) {
			StringBuilder sb = new StringBuilder();
			Scanner scan = null;
			try {
				scan = new Scanner(new FileInputStream(file), "UTF-8");
				// The \A delimiter makes Scanner return the whole file as one token, so the
				// content reads back exactly as written; an empty file gives an empty string.
				scan.useDelimiter("\\A");
				while (scan.hasNext()) {
					sb.append(scan.next());
				}
				data = sb.toString();
				return data;
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			} finally {
				if (scan != null) {
					scan.close();
				}
			}
		}
		return null;
	}

}
