/*
 * Stand-in for RxPermissions 2 (com.tbruyelle.rxpermissions2.RxPermissions): asks Android's
 * runtime permission system for an activity and hands the answers out as Observables. Permissions
 * already granted answer at once; the others are requested through a headless fragment of the
 * activity, whose onRequestPermissionsResult gives the answer (with the rationale flag the system
 * reports). The headless fragment is added asynchronously, so a fragment may ask from its own
 * lifecycle while the fragment manager is executing transactions; the request is then made once
 * the headless fragment is created.
 */
package com.tbruyelle.rxpermissions2;

import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

public class RxPermissions {
    private static final String TAG = "RxPermissions";
    private static final int PERMISSIONS_REQUEST_CODE = 42;

    private final FragmentActivity activity;
    private PermissionsFragment added;

    public RxPermissions(FragmentActivity activity) {
        this.activity = activity;
    }

    public RxPermissions(android.app.Activity activity) {
        this((FragmentActivity) activity);
    }

    public boolean isGranted(String permission) {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M
                || activity.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    /** One true if every permission is granted, else one false. */
    public Observable<Boolean> request(final String... permissions) {
        return requestEach(permissions).buffer(permissions.length).map(list -> {
            for (Permission permission : list) {
                if (!permission.granted) {
                    return false;
                }
            }
            return true;
        });
    }

    /** One Permission per permission asked, in order. */
    public Observable<Permission> requestEach(final String... permissions) {
        return Observable.defer(() -> requestImplementation(permissions));
    }

    /** One Permission for all of them together. */
    public Observable<Permission> requestEachCombined(final String... permissions) {
        return requestEach(permissions).buffer(permissions.length).map(Permission::new);
    }

    private Observable<Permission> requestImplementation(String... permissions) {
        List<Observable<Permission>> answers = new ArrayList<>(permissions.length);
        List<String> toRequest = new ArrayList<>();
        PermissionsFragment fragment = null;
        for (String permission : permissions) {
            if (isGranted(permission)) {
                answers.add(Observable.just(new Permission(permission, true, false)));
                continue;
            }
            if (isRevoked(permission)) {
                answers.add(Observable.just(new Permission(permission, false, false)));
                continue;
            }
            if (fragment == null) {
                fragment = fragment();
            }
            PublishSubject<Permission> subject = fragment.subjects.get(permission);
            if (subject == null) {
                toRequest.add(permission);
                subject = PublishSubject.create();
                fragment.subjects.put(permission, subject);
            }
            answers.add(subject);
        }
        if (!toRequest.isEmpty()) {
            fragment.request(toRequest.toArray(new String[0]));
        }
        return Observable.concat(Observable.fromIterable(answers));
    }

    private boolean isRevoked(String permission) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && activity.getPackageManager().isPermissionRevokedByPolicy(permission, activity.getPackageName());
    }

    private PermissionsFragment fragment() {
        FragmentManager manager = activity.getSupportFragmentManager();
        Fragment found = manager.findFragmentByTag(TAG);
        if (found instanceof PermissionsFragment) {
            return (PermissionsFragment) found;
        }
        if (added == null) {
            added = new PermissionsFragment();
            manager.beginTransaction().add(added, TAG).commit();
        }
        return added;
    }

    /** Headless fragment that asks the system and receives its answers. */
    public static class PermissionsFragment extends Fragment {
        final Map<String, PublishSubject<Permission>> subjects = new HashMap<>();
        private final List<String> pending = new ArrayList<>();

        public PermissionsFragment() {
            setRetainInstance(true);
        }

        void request(String[] permissions) {
            if (isAdded()) {
                requestPermissions(permissions, PERMISSIONS_REQUEST_CODE);
            } else {
                for (String permission : permissions) {
                    pending.add(permission);
                }
            }
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (!pending.isEmpty()) {
                requestPermissions(pending.toArray(new String[0]), PERMISSIONS_REQUEST_CODE);
                pending.clear();
            }
        }

        @Override
        @SuppressWarnings("deprecation")
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            if (requestCode != PERMISSIONS_REQUEST_CODE) {
                return;
            }
            for (int i = 0; i < permissions.length; i++) {
                PublishSubject<Permission> subject = subjects.remove(permissions[i]);
                if (subject == null) {
                    continue;
                }
                boolean granted = grantResults[i] == PackageManager.PERMISSION_GRANTED;
                subject.onNext(new Permission(permissions[i], granted, shouldShowRequestPermissionRationale(permissions[i])));
                subject.onComplete();
            }
        }
    }
}
