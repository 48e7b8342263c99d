package com.telrilor.app.event;

/** A product's favourite state changed (isFav "1" kept, "0" dropped): the lists showing it update their row. */
public class GoodFavEvent {
    private String isFav;
    private String good_id;

    public String getIsFav() {
        return isFav;
    }

    public void setIsFav(String isFav) {
        this.isFav = isFav;
    }

    public String getGood_id() {
        return good_id;
    }

    public void setGood_id(String good_id) {
        this.good_id = good_id;
    }
}
