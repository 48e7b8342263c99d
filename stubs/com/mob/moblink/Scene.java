/*
 * Stand-in for MobLink (com.mob.moblink.Scene): a scene a MobLink link restores in the app: the
 * parameters the link was made with.
 */
package com.mob.moblink;

import java.util.HashMap;

public class Scene {
    public HashMap<String, Object> params;
}
