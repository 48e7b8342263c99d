/*
 * Finds which characters of a Chinese name a typed key matches by pinyin, giving a range to
 * highlight. findDataByEN first has getPinyinList fill per-instance state: each character's
 * uppercase full pinyin, their concatenation, and one initial per character. It then tests the key
 * against the initials, against one character's pinyin, against full pinyin from some character
 * onward, and against full pinyins followed by initials, keeping the last range found in kStart
 * and kEnd. getPinyinList appends to the list, so each instance serves one name.
 */
package com.netease.nim.imlib.contact.core.util;

import android.text.TextUtils;

import com.github.promeg.pinyinhelper.Pinyin;

import java.util.ArrayList;
import java.util.HashMap;

public class HeightLightUtil
{
    private ArrayList<String> namePinyinList = new ArrayList<>();
    private String pinyinFirst;
    /**
     * Holds one initial per character, so an index here equals a character index in the name.
     */
    private String matchPin = "";  //每个字拼音的首字母拼接
    private String namePinYin = "";
    private static String indexStr = "ABCDEFGHIJKLMNOPQRSTUVWXYZ";
    // 高亮区间，按字的下标计算
    private int kStart = 0;
    private int kEnd = 0;

    /**
     * Returns a map keyed by the strings "start" and "end", as a character range with the end
     * exclusive; it stays 0..0 when nothing matches. For 张三 (ZHANG, SAN, initials ZS), key "zs"
     * gives 0..2 through the initials branch.
     */
    public HashMap<Integer,Integer> findDataByEN(String name, String key){
        HashMap intMap = new HashMap<>();

        getPinyinList(name);

        //转成大写，用户匹配
        String pinKey = transformPinYin(key);
        int keylength = pinKey.length();

        //条件匹配时，一定要注意判断key是不是包含在macthPin里面
        if(!matchPin.contains(pinKey))    //算是匹配规则的优化 ，控制其他不符合的，不略过
        {
            boolean flag = false;
            //对搜索内容做预判 是不是属于首字符模式的
            for(int i=0;i<namePinyinList.size();i++){
                String pinyin = namePinyinList.get(i);    //namePinyinList 是获取的拼音数字保存
                if( !TextUtils.isEmpty(pinyin) && pinyin.startsWith(pinKey)){
                    kStart = i;kEnd = i+1;
                    flag = true;
                    break;
                }
            }

            //判断key不是姓字母而是属于名字字母的情况
            if(!TextUtils.isEmpty(namePinYin) && namePinYin.contains(pinKey)){
                                                                //分别以每个字为开始
                for(int k=0;k<namePinyinList.size();k++){       //遍历查询 对每个拼音的查询
                    StringBuilder strKey=new StringBuilder();

                    //如果是第二字，把以后都拼起来
                    for(int i=k;i<namePinyinList.size();i++){
                        strKey.append(namePinyinList.get(i));  //在namepinyin中获取对应拼音
                    }

                    // Full-pinyin matches may span characters. For key "zhangs", "ZHANGSAN" starts
                    // with it at k=0, and the lengths summed (5, then 8) first reach 6 at j=1,
                    // giving end 2.
                    if(strKey.toString().startsWith(pinKey)){
                        kStart= k;                              //用pinkey得到查询 的开始
                        int sumlength = 0;
                        for(int j=k;j<namePinyinList.size();j++){
                            sumlength += namePinyinList.get(j).length();
                            if(sumlength >= keylength){
                                kEnd = j+1;
                                break;  //寻求拼音对应d
                            }
                        }
                    }

                    //对拼音s数字中间间隔的情况， ****根据全部的拼音写一行代码
                    if(namePinyinList.size()>2)  //在在拼音数字大于2的情况下 （因为双拼音字，所以在大于2的情况下做）
                    {
                        //双名字的情况
                        for (int i = 0; i < namePinyinList.size(); i++) {
                            // Tries the full pinyin of character i followed by the initials of
                            // later characters. For 王小明 (WANG, XIAO, MING, initials WXM), key
                            // "wangx" matches at j=1, giving 0..2. This is reached only when the
                            // key is also a substring of the full pinyin.
                            StringBuilder sb = new StringBuilder();
                                                                    //避免倒数第一个和第二个d必须挨在一起，录入，不然只是录入前两个，滞留数据
                            sb.append(namePinyinList.get(i));
                            if(i < namePinyinList.size()-2){
                                for (int j = i+1; j < matchPin.length(); j++) {
                                    sb.append(matchPin.charAt(j));
                                    if(sb.toString().equals(pinKey)){
                                        kStart = i;
                                        kEnd = j+1;
                                        break;
                                    }
                                }
                            }

                            // Same test, but with the full pinyins of characters 0 through k
                            // before the initials; a match sets flag, which ends the i loop.
                            StringBuilder matchStr = new StringBuilder();
                            for(int m=0;m<=k;m++){
                                matchStr.append(namePinyinList.get(m));
                            }
                            if(k < namePinyinList.size()-2){
                                for (int j = k+1; j < matchPin.length(); j++) {
                                    matchStr.append(matchPin.charAt(j));
                                    if(matchStr.toString().equals(pinKey)){
                                        kStart = 0;
                                        kEnd = j+1;
                                        flag = true;
                                        break;
                                    }
                                }
                            }

                            if(flag || k >= namePinyinList.size() -2){
                                break;
                            }else{
                                // Joins the full pinyins from k through l, then appends the
                                // initials after l, which covers keys made of several full
                                // syllables followed by initials.
                                StringBuilder strs = new StringBuilder();
                                strs.append(namePinyinList.get(k));
                                for (int l = k+1; l < namePinyinList.size(); l++) {
                                    strs.append(namePinyinList.get(l));

                                    StringBuilder strs1 = new StringBuilder();
                                    strs1.append(strs.toString());

                                    if(k < namePinyinList.size()-2){
                                        for (int j = l+1; j < matchPin.length(); j++) {
                                            strs1.append(matchPin.charAt(j));
                                            if(strs1.toString().equals(pinKey)){
                                                kStart = k;
                                                kEnd = j + 1;
                                                flag = true;
                                                break;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }else{
            // The initials contain the key directly, so its offset in matchPin is already the
            // character start.
            kStart = matchPin.indexOf(pinKey);
            kEnd = kStart+keylength;
        }

        intMap.put("start",kStart);
        intMap.put("end",kEnd);
        return intMap;
    }

    /**
     * 把key实现转成大写
     * @param pinYin
     * @return
     */
    public static String transformPinYin(String pinYin){
        // Uppercases the pinyin of each key character, so lowercase keys compare with the
        // uppercase name strings.
        StringBuffer pin = new StringBuffer();
        String kk = pinYin;
        for(int k=0;k<kk.length();k++){
            pin.append(Pinyin.toPinyin(kk.charAt(k)).toUpperCase());
        }
        return pin.toString();
    }


    private void getPinyinList( String name){
        StringBuffer sb = new StringBuffer();
        StringBuffer nsb = new StringBuffer();
        // Each character adds its full pinyin to the list and to namePinYin, and its first letter
        // to matchPin, which keeps all three aligned by character.
        for (int i = 0; i < name.length(); i++) {
            StringBuffer namesBuff = new StringBuffer();
            String nm = name.charAt(i)+"";
            //遍历每一个汉字的全拼保存在sb中，如“黄”保存为“HUANG”
            for (int j = 0; j < nm.length(); j++) {
                String np = Pinyin.toPinyin(nm.charAt(j)).toUpperCase();
                namesBuff.append(np);
                nsb.append(np.charAt(0));
                sb.append(np);
            }
            namePinyinList.add(namesBuff.toString());
        }

        namePinYin = sb.toString();
        matchPin = nsb.toString();

        //姓的首字母处理
        if(!TextUtils.isEmpty(namePinYin) && namePinYin.length()!=0) {
            String xingStr = namePinYin.charAt(0)+"";
            if(indexStr.contains(xingStr))
                pinyinFirst = xingStr;
            else
                pinyinFirst = "#";
        } else {
            pinyinFirst = "#";
        }
    }

}
