/*
 * ARouter path-replace hook whose forUri and forString both return their input unchanged. verPath
 * tests whether a path starts with a non-empty first segment between two slashes.
 */
package com.telrilor.library.router.service;

import android.content.Context;
import android.net.Uri;

import com.alibaba.android.arouter.facade.service.PathReplaceService;
import com.alibaba.android.arouter.utils.TextUtils;

public class PathReplaceServiceImpl implements PathReplaceService {


    @Override
    public Uri forUri(Uri uri) {
        if(uri !=null  && !verPath(uri.getPath())){
            String orginalPathStr =uri.toString();
        }
        return uri;
    }


    //校验路径 只接受大路径
    private boolean verPath(String path) {
        if(TextUtils.isEmpty(path)) return false;
        if(!path.startsWith("/")) return false;
        boolean isEmpty = true;
        try{
            // If there is no second slash, indexOf gives -1, substring throws, and the catch
            // returns false. For example "/a/b" yields "a" and true, while "//b" yields "" and
            // false.
            int nextIndex = path.indexOf("/",1);
            String middlePath = path.substring(1,nextIndex);
            return !TextUtils.isEmpty(middlePath);
        }catch (Exception e){
            isEmpty = false;
        }
        return isEmpty;
    }

    @Override
    public String forString(String path) {
        return path;
    }

    @Override
    public void init(Context context) {

    }
}
