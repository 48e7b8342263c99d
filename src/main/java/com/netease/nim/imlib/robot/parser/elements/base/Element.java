/*
 * Base for robot message elements, each filling its own state from a JSONObject.
 */
package com.netease.nim.imlib.robot.parser.elements.base;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class Element {
    abstract public void parse(JSONObject element) throws JSONException;
}
