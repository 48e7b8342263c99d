/*
 * Tracks controllers that have started playing, holding them only through weak references so
 * tracking does not keep them alive. onVideoPlay registers a controller, remove drops it, and
 * releaseAll releases every one still reachable. releaseExcept releases all others and leaves only
 * the given one tracked.
 */
package com.telrilor.library.controller;

import java.lang.ref.WeakReference;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public final class VideoContext {

    /**
     * WeakReference compares by identity, so registering the same controller twice stores two
     * entries; remove clears both.
     */
    private final Set<WeakReference<VideoController>> references = new HashSet();

    public final void onVideoPlay(VideoController controller) {
        if (controller == null) {
            return;
        }
        WeakReference reference = new WeakReference(controller);
        this.references.add(reference);
    }

    public final void releaseAll() {
        Iterator iterator = references.iterator();
        while (iterator.hasNext()) {
            WeakReference reference = (WeakReference) iterator.next();
            VideoController videoController = (VideoController) reference.get();
            if (videoController != null) {
                videoController.release();
            }
        }
        // Entries whose controller was already collected are dropped here as well.
        references.clear();
    }

    public final void remove(VideoController controller) {
        if (controller == null) {
            return;
        }
        Iterator<WeakReference<VideoController>> iterator = references.iterator();
        while (iterator.hasNext()) {
            // A collected entry returns null from get, so it never matches and stays in the set.
            if (controller.equals(iterator.next().get())){
                iterator.remove();
            }
        }
    }

    public final void releaseExcept(VideoController controller) {
        if (controller == null) {
            return;
        }

        Iterator iterator = references.iterator();
        while (iterator.hasNext()) {
            WeakReference reference = (WeakReference) iterator.next();
            VideoController videoController = (VideoController) reference.get();
            // The comparison is by identity, so only that exact instance escapes release.
            if (controller != videoController) {
                if (videoController != null) {
                    videoController.release();
                }
            }
        }
        // The set is emptied and the kept controller re-added, so it ends as the only entry even
        // if it was never registered before.
        this.references.clear();
        this.onVideoPlay(controller);
    }


}
