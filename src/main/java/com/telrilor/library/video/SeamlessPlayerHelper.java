/*
 * Keeps one SuVideoView per URL in a process-wide singleton, so the same player and its playback
 * can move from one screen to another. Callers get or create a view by URL, and must release it to
 * stop playback and drop it from the map.
 */
package com.telrilor.library.video;

import com.telrilor.library.base.BaseApplication;

import java.util.HashMap;

public class SeamlessPlayerHelper {

    /**
     * Maps each URL to its single view. Entries stay until one of the release methods removes
     * them.
     */
    private HashMap<String,SuVideoView> suVideoViews= new HashMap<>();


    private SeamlessPlayerHelper() {
    }

    private static SeamlessPlayerHelper instance;

    public static SeamlessPlayerHelper getInstance() {
        if (instance == null) {
            synchronized (SeamlessPlayerHelper.class) {
                if (instance == null) {
                    instance = new SeamlessPlayerHelper();
                }
            }
        }
        return instance;
    }

    public SuVideoView getSuVideoView(String url){
        if (suVideoViews.containsKey(url)){
            return suVideoViews.get(url);
        }else{
            // Built with the application context, so the view is not tied to the screen that first
            // asked for it.
            SuVideoView suVideoView = new SuVideoView(BaseApplication.getInstance(),url);
            suVideoViews.put(url,suVideoView);
            return suVideoView;
        }
    }

    /** The players kept now. */
    public java.util.Collection<SuVideoView> getSuVideoViews() {
        return suVideoViews.values();
    }

    public boolean hasSuVideoView(String url){
        return  suVideoViews.containsKey(url) ;
    }

    /**
     * An unknown URL is a no-op, and any exception during release is swallowed.
     */
    public void release(String url){
        try {
            if (suVideoViews.containsKey(url)){
                suVideoViews.get(url).release();
                suVideoViews.remove(url);
            }
        }catch (Exception e){
        }
    }


    public void release(SuVideoView suVideoView){
        try {
            if (suVideoViews.containsValue(suVideoView)){
                suVideoView.release();
                suVideoViews.values().remove(suVideoView);
            }
        }catch (Exception e){}
    }

}
