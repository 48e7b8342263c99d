/*
 * Stand-in for MobLink (com.mob.moblink.SceneRestorable): an activity that can restore the scene a
 * MobLink link opened it with.
 */
package com.mob.moblink;

public interface SceneRestorable {
    void onReturnSceneData(Scene scene);
}
