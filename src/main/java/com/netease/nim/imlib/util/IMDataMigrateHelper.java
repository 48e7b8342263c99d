/*
 * Moves IM data left by older Android versions from a package-named folder at the root of shared
 * external storage into the app's own external files folder, and reports progress to a caller.
 * isShouldMigrate is called first to see whether a non-empty "nim" tree is present. startMigrate
 * then runs the work on a pool thread. It clears marker files, counts the files, deletes cache
 * folders, copies each "nim" subfolder and deletes the sources. The worker thread updates maxCount
 * and currentCount, and a main-thread Handler reads them to turn message codes into callback
 * calls.
 */
package com.netease.nim.imlib.util;

import android.app.Activity;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.telrilor.library.base.BaseApplication;
import com.telrilor.library.helper.ThreadPoolManager;
import com.telrilor.library.utils.LogUtilsLib;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class IMDataMigrateHelper {

    public static final String TAG = "IMDataMigrateHelper";

    /**
     * Absolute path of the legacy package folder; set once in the constructor, and left empty on
     * API levels above 28, where migration never runs.
     */
    private String packNameRoot = "";
    public static final String NO_MEDIA = ".nomedia";

    /**
     * Number of regular files found under the source "nim" folder before copying starts; used as
     * the denominator for progress.
     */
    public long maxCount;//最大数量
    /**
     * Number of source files moved so far; raised by copyFile and clamped to maxCount when
     * progress is reported.
     */
    public long currentCount;//当前数量


    /**
     * Bound to the main looper, so every callback method runs on the UI thread even though the
     * migration posts from a pool thread. Codes: 0 start, 1 success, 2 progress, 3 fail.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what){
                case 0:
                    imDataMigrateHelperCallBack.onStart();
                    break;
                case 1:
                    imDataMigrateHelperCallBack.onSuccess();
                    break;
                case 2:
                    // With no files counted, progress is reported as complete rather than dividing
                    // by zero.
                    if(maxCount<=0){
                        imDataMigrateHelperCallBack.onProgress(100);
                    }else{
                        if(currentCount>maxCount){
                            currentCount=maxCount;
                        }
                        // Float division keeps the fraction. For example, 3 of 8 files gives 0.375
                        // × 100 = 37.5, which is truncated to 37.
                        imDataMigrateHelperCallBack.onProgress((int)((currentCount*1.00f/maxCount)*100));
                    }
                    break;
                case 3:
                    imDataMigrateHelperCallBack.onFail();
                    break;
            }
        }
    };

    /**
     * Set by startMigrate and read only from the handler, so startMigrate must run before any
     * message is posted.
     */
    IMDataMigrateHelperCallBack imDataMigrateHelperCallBack;

    public interface IMDataMigrateHelperCallBack{
        void onProgress(int percent);

        void onSuccess();

        void onFail();

        void onStart();
    }

    public IMDataMigrateHelper() {
        // On API 29 and above the root stays empty and both isShouldMigrate and startMigrate
        // return early.
        packNameRoot = supportsLegacyExternalStorageMigration()
                ? getLegacyPackageRoot()
                : "";
    }

    /**
     * Returns true only when storage is mounted and both the package folder and its "nim" child
     * exist and have at least one entry. As a side effect it deletes either folder if it is found
     * empty, so a later check returns false sooner.
     */
    public boolean isShouldMigrate(Activity activity){
        try {
            if (!supportsLegacyExternalStorageMigration()) {
                return false;
            }
            if(!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())){//判断是否能读取 sd卡
                return false;
            }
            File dataDirectory=new File(packNameRoot);//包名目录
            if(!dataDirectory.exists()){
                return false;
            }
            if(!hasChildFile(dataDirectory)){
                dataDirectory.delete();//删除空目录
                return false;
            }
            File nimDirectory=new File(packNameRoot,"nim");//nim 目录
            if(!nimDirectory.exists()){
                return false;
            }
            if(!hasChildFile(nimDirectory)){
                nimDirectory.delete();//删除空目录
                return false;
            }
            return true;
        }catch (Exception e){
            e.printStackTrace();
        }
        return false;
    }

    /**
     * The callback is stored before the API-level check, so it is replaced even when no migration
     * starts. Exceptions thrown on the worker thread are not caught by this outer try.
     */
    public void startMigrate(Activity activity,IMDataMigrateHelperCallBack imDataMigrateHelperCallBack){
        try {
            this.imDataMigrateHelperCallBack=imDataMigrateHelperCallBack;
            if (!supportsLegacyExternalStorageMigration()) {
                return;
            }
            ThreadPoolManager.getInstance().executeTask(new Runnable() {
                @Override
                public void run() {
                    File dataDirectory=new File(packNameRoot);//包名目录
                    File nimDirectory=new File(dataDirectory,"nim");//拷贝 nim 目录


                    try {
                        // The .nomedia markers are deleted first, so they are neither counted nor
                        // copied and do not keep the folders from counting as empty later.
                        File noMediaFile=new File(dataDirectory, NO_MEDIA);//清理 .nomedia 缓存配置文件 删除
                        if(noMediaFile.exists()){
                            noMediaFile.delete();
                        }
                        noMediaFile=new File(nimDirectory, NO_MEDIA);
                        if(noMediaFile.exists()){
                            noMediaFile.delete();
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }

                    // Counting happens before any deletion or copy, so maxCount reflects the whole
                    // source tree.
                    maxCount=getFileCount(nimDirectory);
                    currentCount=0;

                    handler.sendEmptyMessage(0);

                    // These folders sit directly under the package folder, not under "nim", and
                    // are discarded rather than migrated.
                    deleteChildFold(dataDirectory,"log");
                    deleteChildFold(dataDirectory,"audio");
                    deleteChildFold(dataDirectory,"image");
                    deleteChildFold(dataDirectory,"nim_im_file");
                    deleteChildFold(dataDirectory,"temp");
                    deleteChildFold(dataDirectory,"thumb");
                    deleteChildFold(dataDirectory,"video");

                    //清理 cache 文件
                    deleteContactCache();

                    //先拷贝子目录，稍后删除空目录
                    copyChildFold(nimDirectory,"audio");
                    // Each call copies one "nim" subfolder into the app's external files "nim"
                    // folder and then deletes the source subfolder once every file in it has been
                    // moved, so a failed copy leaves it behind. Subfolders not listed here
                    // stay behind, which keeps "nim" non-empty.
                    copyChildFold(nimDirectory,"thumb");
                    copyChildFold(nimDirectory,"image");
                    copyChildFold(nimDirectory,"video");
                    copyChildFold(nimDirectory,"file");
                    copyChildFold(nimDirectory,"temp");
                    copyChildFold(nimDirectory,"log");

                    try {
                        // Only empty folders are removed here, so anything left over, such as
                        // unlisted subfolders, survives the migration.
                        if(nimDirectory.exists()&&!hasChildFile(nimDirectory)){//删除空目录
                            deleteDir(nimDirectory);
                        }
                        if(dataDirectory.exists()&&!hasChildFile(dataDirectory)){//删除空目录
                            deleteDir(dataDirectory);
                        }

                        // Forces the final progress report to 100% even if some files were skipped
                        // or failed and were never counted.
                        currentCount=maxCount;

                        // Progress is posted before success, so the UI sees 100% before onSuccess.
                        // Message order is kept because both go to the same handler.
                        handler.sendEmptyMessage(2);
                        handler.sendEmptyMessage(1);
                    }catch (Exception e){
                        e.printStackTrace();
                        handler.sendEmptyMessage(3);
                    }


                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Deletes specific cache entries at the top level of shared external storage: any name
     * starting with "INTERFACE001", plus "FilterData" and "RecognizeData". File.delete removes a
     * directory only if it is already empty.
     */
    private void deleteContactCache() {
        try {
            File legacyExternalStorageDirectory = getLegacyExternalRoot();

            if (!legacyExternalStorageDirectory.exists()) {
                return;
            }
            if (!legacyExternalStorageDirectory.isDirectory()) {
                return;
            }
            File[] files = legacyExternalStorageDirectory.listFiles();
            if (files == null) {
                return;
            }
            for (File childFile : files) {
                if (!childFile.exists()) {
                    continue;
                }
                if (childFile.getName().startsWith("INTERFACE001")) {
                    LogUtilsLib.i(TAG, "delete ==>>" + childFile.getName());
                    childFile.delete();
                } else if ("FilterData".equals(childFile.getName())) {
                    LogUtilsLib.i(TAG, "delete ==>>" + childFile.getName());
                    childFile.delete();
                } else if ("RecognizeData".equals(childFile.getName())) {
                    LogUtilsLib.i(TAG, "delete ==>>" + childFile.getName());
                    childFile.delete();
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private boolean supportsLegacyExternalStorageMigration() {
        // Legacy shared-storage paths are used only up to API level 28.
        return Build.VERSION.SDK_INT <= Build.VERSION_CODES.P;
    }

    private String getLegacyPackageRoot() {
        return getLegacyExternalRoot().getAbsolutePath()
                + File.separator
                + BaseApplication.getInstance().getPackageName();
    }

    private File getLegacyExternalRoot() {
        return Environment.getExternalStorageDirectory();
    }

    /**
     * 复制文件夹
     * @param rootFolder
     * @param folderName
     * @return
     */
    private  boolean copyChildFold(File rootFolder,String folderName){
        if(!rootFolder.exists()){
            return false;
        }
        File dirFile=new File(rootFolder,folderName);
        if(!dirFile.exists()){
            return false;
        }
        String old_path=dirFile.getAbsolutePath();//原目录

        // The destination is getExternalFilesDir(null)/nim/<folderName>, which mirrors the source
        // layout under the app-specific folder.
        String newRootPath=BaseApplication.getInstance().getExternalFilesDir(null).getAbsolutePath()
                +File.separator+"nim";
        String new_path = newRootPath+File.separator+folderName;
        LogUtilsLib.i(TAG,"拷贝目录："+old_path+"==>>"+new_path);

        // Passing true means each copied file is deleted and counted toward progress, and the
        // source folder is removed afterwards when no file is left in it.
        boolean copyState=copyDir(old_path,new_path,true);
        LogUtilsLib.i(TAG,"拷贝目录完成："+old_path+"==>>"+new_path);

        return copyState;
    }

    /**
     * 删除文件夹
     * @param rootFolder
     * @param folderName
     * @return
     */
    private  boolean deleteChildFold(File rootFolder,String folderName){
        if(!rootFolder.exists()){
            return false;
        }
        File dirFile=new File(rootFolder,folderName);
        if(dirFile.exists()){
            return deleteDir(dirFile);
        }
        return false;
    }

    /**
     * 复制整个目录的内容
     *
     * @param sourceDir  待复制的源目录路径
     * @param dirPath  目标目录路径
     * @param isOverWrite  复制后是否删除源文件及源目录
     * @return  如果复制成功返回true，否则false
     */
    private  boolean copyDir(String sourceDir,String dirPath,boolean isOverWrite){
        if (sourceDir == null || dirPath == null) {
            return false;
        }
        try {
            File oldFile=new File(sourceDir);
            // The walk copies or skips every file it finds. The source tree is then passed to
            // deleteDir only when no source file is left, so files whose copy failed are kept.
            copyDir(oldFile,new File(dirPath),isOverWrite);
            if (isOverWrite && getFileCount(oldFile) == 0) {
                deleteDir(oldFile);
            }
            return true;
        }catch (IOException e){
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Creates the target first, so the isDirectory check on toFile fails only if mkdirs could not
     * create it. Recursion runs depth-first and mirrors each entry name under the target.
     */
    private  void copyDir(File fromFile, File toFile,boolean isOverWrite) throws IOException {
        if(!toFile.exists()){
            toFile.mkdirs();
        }
        if(fromFile==null||!fromFile.isDirectory()||!toFile.isDirectory()){
            return ;
        }
        File[] files=fromFile.listFiles();
        if(files==null){
            return;
        }
        for (File file:files
             ) {
            String name=file.getName();
            File newToFile=new File(toFile,name);
            if(file.isDirectory()){
                if(!newToFile.exists()){
                    newToFile.mkdirs();
                }
                copyDir(file, newToFile,isOverWrite);
            }else{
                copyFile(file,newToFile,isOverWrite);
            }
        }
    }

    /**
     * 复制文件
     * @param oldFile 原文件
     * @param toFile 目标文件
     * @param isOverWrite 复制后是否删除原文件
     * @return
     */
    private  boolean copyFile(File oldFile,File toFile,boolean isOverWrite) {
        if (oldFile == null || toFile == null) {
            return false;
        }
        if(!oldFile.exists()){
            return false;
        }
        try {
            // An existing target of the same length is treated as already copied. The source is
            // then deleted and counted as if it had been copied. If the length differs, the target
            // is overwritten.
            if (toFile.exists()){
                if(toFile.length()==oldFile.length()){
                    LogUtilsLib.w(TAG,"文件已存在，跳过拷贝，原文件：" + oldFile.getPath()+" size："+oldFile.length() + "， 目标文件：" + toFile.getPath()+" size："+toFile.length());
                    if(isOverWrite){
                        LogUtilsLib.w(TAG,"删除原文件：" + oldFile.getPath());
                        oldFile.delete();
                        currentCount++;
                        handler.sendEmptyMessage(2);
                    }
                    return true;
                }else{
                    LogUtilsLib.e(TAG,"目标文件已存在，但长度不一致，覆盖目标文件," +
                                          "   原文件：" + oldFile.getPath()+" size："+oldFile.length() + "， 目标文件：" + toFile.getPath()+" size："+toFile.length());
                }
            }
            // FileOutputStream truncates the existing target. Both streams are closed inside
            // copyFileStream.
            InputStream in = new FileInputStream(oldFile);
            OutputStream out;
            try {
                out = new FileOutputStream(toFile);
            } catch (IOException e) {
                in.close();
                throw e;
            }
            boolean state = copyFileStream(in,out);
            if (state) {
                if(isOverWrite){
                    LogUtilsLib.w(TAG,"文件拷贝完成，删除原文件：" + oldFile.getPath());
                    oldFile.delete();
                    currentCount++;
                    handler.sendEmptyMessage(2);
                }
            }
            return state;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Copies in 100 KB chunks until read returns -1. It returns true only if the whole stream was
     * written, and it always tries to close both streams, even when closing the input fails.
     */
    public  boolean copyFileStream(InputStream in,OutputStream out){
        try {
            int len = -1;
            byte[] buffer = new byte[100 * 1024];
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return true;
        }catch (IOException e){
            e.printStackTrace();
        }finally {
            //关闭
            if (in != null){
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    //关闭
                    if (out != null){
                        try {
                            out.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
            else {
                if (out != null){
                    try {
                        out.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

        }
        return false;
    }

    /**
     * 删除文件夹
     * @param dirFile
     * @return
     */
    public  boolean deleteDir(File dirFile){
        // Returns true for a path that does not exist and for null. It deletes depth-first and
        // stops at the first child that cannot be removed. An exception in the child loop is
        // logged, and deletion of the folder itself is still attempted.
        if(dirFile!=null&&!dirFile.exists()){
            return true;
        }
        if(dirFile!=null&&dirFile.isDirectory()){
            String[] childrens=dirFile.list();
            if(childrens==null){
                return false;
            }
            try{
                for (int i=0;i<childrens.length;i++){
                    boolean success=deleteDir(new File(dirFile,childrens[i]));
                    if (!success){
                        return false;
                    }
                }
            }catch (Exception ex){
                ex.printStackTrace();
            }

        }
        if(dirFile!=null&&dirFile.exists()){
            return dirFile.delete();
        }
        return true;
    }

    /**
     * 获取目录文件大小
     * @param dirFile
     * @return
     */
    public  long getFolderSize(File dirFile){
        // Sums the byte lengths of all regular files under the folder, recursively. Any exception
        // ends the walk, and the partial sum is returned.
        long size=0;
        try {
            if(!dirFile.exists()){
                return 0;
            }
            File[] fileList=dirFile.listFiles();
            for (int i=0;i<fileList.length;i++){
                if(fileList[i].isDirectory()){
                    size=size+getFolderSize(fileList[i]);
                }else{
                    size=size+fileList[i].length();
                }
            }
        }catch(Exception ex){
            ex.printStackTrace();
        }
        return size;
    }

    /**
     * 获取文件数量
     * @param dirFile
     * @return
     */
    public  long getFileCount(File dirFile){
        // Counts regular files only, not folders. For example, audio/a, audio/b and image/c under
        // the folder give 3.
        long size=0;
        try {
            if(!dirFile.exists()){
                return 0;
            }
            File[] fileList=dirFile.listFiles();
            for (int i=0;i<fileList.length;i++){
                if(fileList[i].isDirectory()){
                    size=size+getFileCount(fileList[i]);
                }else{
                    size++;
                }
            }
        }catch(Exception ex){
            ex.printStackTrace();
        }
        return size;
    }
    /**
     * 是否有子文件
     * @param dirFile
     * @return
     */
    public  boolean hasChildFile(File dirFile){
         // True only for an existing directory with at least one entry of any kind, including
         // hidden files or empty subfolders.
         boolean hasChild=false;
        try {
            if(!dirFile.exists()){
                return false;
            }
            if(!dirFile.isDirectory()){
                return false;
            }
            File[] fileList=dirFile.listFiles();
            if(fileList!=null&&fileList.length>0){
                hasChild=true;
            }
        }catch(Exception ex){
            ex.printStackTrace();
        }
        return hasChild;
    }

}
