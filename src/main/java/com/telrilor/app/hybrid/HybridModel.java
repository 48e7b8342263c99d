package com.telrilor.app.hybrid;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/** The data of a hybrid call: the page's Base64 "param" JSON; handlers read and answer through its data map. */
public class HybridModel implements Serializable {
    private HashMap<String, Object> data = new HashMap<>();

    public Map<String, Object> getData() {
        if (data == null) {
            data = new HashMap<>();
        }
        return data;
    }
}
