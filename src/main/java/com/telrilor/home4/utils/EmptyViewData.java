/*
 * Lazily fills and returns one shared static list of eight placeholder CmsModuleDataVO items, each
 * with type 6.
 */
package com.telrilor.home4.utils;

import com.telrilor.library.commons.bean.homepager.CmsModuleDataVO;

import java.util.ArrayList;
import java.util.List;

public class EmptyViewData {
    static List<CmsModuleDataVO> data = new ArrayList<>();
    public static List<CmsModuleDataVO> getData(){
        // The list is refilled only while empty, so a caller that adds to or clears the returned
        // list changes what later calls receive.
        if (data.size()==0){
            for (int i = 0; i<8; i++){
                CmsModuleDataVO cmsModuleDataVO = new CmsModuleDataVO();
                cmsModuleDataVO.type = 6;
                data.add(cmsModuleDataVO);
            }
        }
        return data;
    }
}
