/*
 * Reads a region table from a bundled SQLite database and turns it into a province → city →
 * district hierarchy for an address picker. getProvinces, getCitys and getAreas each run one query
 * and map its rows to beans. initData walks them top-down and fills mProvinceDatas plus the two
 * name-keyed maps. The shared instance from getInstance holds one readable database for all these
 * queries, and the maps stay empty until initData is called.
 */
package com.telrilor.app.utils;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.telrilor.app.entity.php.AreaBean;
import com.telrilor.app.entity.php.CityBean;
import com.telrilor.app.entity.php.ProvinceBean;
import com.telrilor.app.view.addresswhell.cascade.model.CityModel;
import com.telrilor.app.view.addresswhell.cascade.model.DistrictModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RegionsData {
    public static final String TABLENAME = "base_region";
    public static final String REGIONID= "region_id";
    public static final String LOCALNAME = "local_name";
    public static final String PREGIONID = "p_region_id";
    public static final String REGIONGRADE = "region_grade";


    /**
     * Province names in query order; index i matches the i-th province visited by initData, and
     * the array stays null until initData runs.
     */
    public String[] mProvinceDatas;
    /**
     * key - 省 value - 市
     */
    public  Map<String, List<CityModel>> mCitisDatasMap = new HashMap<>();
    /**
     * key - 市 values - 区
     */
    public  Map<String, List<DistrictModel>> mDistrictDatasMap = new HashMap<>();

    /**
     * Created lazily by getInstance on its first call; later calls return it and ignore the
     * Context they pass.
     */
    private static RegionsData data;
    private SQLiteDatabase database;

    public RegionsData(Context context) {
        if(database==null){
            database=new AddressDBManager(context).getReadableDatabase();
        }
    }

    public static RegionsData getInstance(Context context) {
        if (data == null) {
            data = new RegionsData(context);
        }
        return data;
    }

    public List<ProvinceBean> getProvinces(){
        List<ProvinceBean> privinceList=new ArrayList<ProvinceBean>();
        Cursor cursor=null;
        String[] columns_p=new String[]{REGIONID, LOCALNAME};
        // Rows with region_grade '1' are read as provinces, while cities and districts are found
        // by parent id instead of by grade.
        String selection_p=REGIONGRADE+" = '" + 1 + "'";
        try {
            cursor=database.query(TABLENAME,columns_p,selection_p,null,null,null,null);
            while(cursor.moveToNext()){
                ProvinceBean bean=new ProvinceBean();
                bean.provinceId=cursor.getString(0);
                bean.provinceName=cursor.getString(1);
                privinceList.add(bean);
            }
        } catch (Exception e) {
            // Any query or read error is printed and the rows added so far are returned, so
            // callers get a possibly partial or empty list, never null.
            e.printStackTrace();
        } finally{
            if(cursor!=null){
                cursor.close();
            }
        }
        return  privinceList;
    }

    public List<CityBean> getCitys(String provinceId){
        List<CityBean> cityList=new ArrayList<CityBean>();
        Cursor cursor=null;
        String[] columns_c=new String[]{REGIONID, LOCALNAME, PREGIONID};
        // Children are matched on p_region_id with a bound argument; getAreas runs the same query,
        // so the two differ only in which bean the rows fill.
        String selection_c=PREGIONID+" = ?";
        try {
            cursor=database.query(TABLENAME,columns_c,selection_c,new String[]{provinceId},null,null,null);
            while(cursor.moveToNext()){
                CityBean bean=new CityBean();
                bean.cityId=cursor.getString(0);
                bean.cityName=cursor.getString(1);
                bean.provinceId=cursor.getString(2);
                cityList.add(bean);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally{
            if(cursor!=null){
                cursor.close();
            }
        }
        return  cityList;
    }

    public List<AreaBean> getAreas(String cityId){
        List<AreaBean> areaList=new ArrayList<AreaBean>();
        Cursor cursor=null;
        String[] columns_a=new String[]{REGIONID, LOCALNAME, PREGIONID};
        String selection_a=PREGIONID+" = ?";
        try {
            cursor=database.query(TABLENAME,columns_a,selection_a,new String[]{cityId},null,null,null);
            while(cursor.moveToNext()){
                AreaBean bean=new AreaBean();
                bean.areaId=cursor.getString(0);
                bean.areaName=cursor.getString(1);
                bean.cityId=cursor.getString(2);
                areaList.add(bean);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally{
            if(cursor!=null){
                cursor.close();
            }
        }
        return  areaList;
    }

    /**
     * Runs one province query, one city query per province and one district query per city, so its
     * cost grows with the number of cities; call it once before reading the maps.
     */
    public void initData() {
        List<ProvinceBean> provinceBeans = getProvinces();
        mProvinceDatas = new String[provinceBeans.size()];
        for (int i=0;i<provinceBeans.size();i++) {
            mProvinceDatas[i] = provinceBeans.get(i).provinceName ;
            List<CityBean> cityList = getCitys(provinceBeans.get(i).provinceId);
            List<CityModel> cityNames = new ArrayList<CityModel>();
            for (int j=0;j<cityList.size();j++) {
                CityModel cityBean = new CityModel();
                cityBean.cityId = cityList.get(j).cityId ;
                cityBean.name = cityList.get(j).cityName ;
                cityNames.add(cityBean);

                List<AreaBean> districtList = getAreas(cityList.get(j).cityId);
                List<DistrictModel> distrinctNameArray = new ArrayList<DistrictModel>();
                for (int k=0;k<districtList.size();k++) {
                    DistrictModel districtModel = new DistrictModel();
                    districtModel.name=districtList.get(k).areaName;
                    districtModel.regionid=districtList.get(k).areaId;
                    districtModel.zipcode=districtList.get(k).zip;
                    districtModel.cityId=districtList.get(k).cityId;
                    districtModel.cityName=cityList.get(j).cityName;
                    distrinctNameArray.add(districtModel);
                }
                // Districts are keyed by city name alone, so when two cities in different
                // provinces share a name, the map keeps only the list put last.
                mDistrictDatasMap.put(cityList.get(j).cityName, distrinctNameArray);
            }
            // Each province's city list is stored even when it is empty, so every name in
            // mProvinceDatas has a key here unless two provinces share a name.
            mCitisDatasMap.put(provinceBeans.get(i).provinceName, cityNames);
        }
    }
}
