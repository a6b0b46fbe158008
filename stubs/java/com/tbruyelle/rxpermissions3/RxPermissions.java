// Stand-in for the RxPermissions library (com.tbruyelle.rxpermissions3), written for this project;
// it has only the members the app calls.
package com.tbruyelle.rxpermissions3;

import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.subjects.PublishSubject;

import java.util.HashMap;
import java.util.Map;

public class RxPermissions {
    static final String TAG = "RxPermissionsStandIn";

    private final FragmentActivity activity;

    public RxPermissions(FragmentActivity activity) {
        this.activity = activity;
    }

    /** Emits one value (true when every permission is granted), then completes. */
    public Observable<Boolean> request(final String... permissions) {
        return Observable.create(emitter -> {
            if (allGranted(permissions)) {
                emitter.onNext(true);
                emitter.onComplete();
                return;
            }
            PublishSubject<Boolean> subject = PublishSubject.create();
            // Subscribe to the subject before the request is made, so no answer is missed.
            Disposable d = subject.take(1).subscribe(granted -> {
                emitter.onNext(granted);
                emitter.onComplete();
            }, emitter::onError);
            emitter.setDisposable(d);
            getFragment().request(permissions, subject);
        });
    }

    /**
     * Here a null or empty permission list counts as all granted, so request() emits true.
     * RxPermissions itself throws IllegalArgumentException when given no permission.
     */
    private boolean allGranted(String... permissions) {
        if (permissions == null) {
            return true;
        }
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission)
                    != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    private PermissionsFragment getFragment() {
        FragmentManager fm = activity.getSupportFragmentManager();
        Fragment existing = fm.findFragmentByTag(TAG);
        if (existing instanceof PermissionsFragment) {
            return (PermissionsFragment) existing;
        }
        PermissionsFragment fragment = new PermissionsFragment();
        fm.beginTransaction().add(fragment, TAG).commitNow();
        return fragment;
    }

    /** Headless fragment that asks for the permissions and hands the answer to a subject. */
    public static class PermissionsFragment extends Fragment {
        private static final int BASE_REQUEST_CODE = 42;
        private final Map<Integer, PublishSubject<Boolean>> pending = new HashMap<>();
        private int nextOffset;

        public PermissionsFragment() {
        }

        void request(String[] permissions, PublishSubject<Boolean> subject) {
            // Fragment request codes must fit in the lower 16 bits.
            int requestCode = BASE_REQUEST_CODE + (nextOffset++ % 1000);
            pending.put(requestCode, subject);
            requestPermissions(permissions, requestCode);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions,
                int[] grantResults) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            PublishSubject<Boolean> subject = pending.remove(requestCode);
            if (subject == null) {
                return;
            }
            boolean granted = grantResults != null && grantResults.length > 0;
            if (grantResults != null) {
                for (int result : grantResults) {
                    if (result != PackageManager.PERMISSION_GRANTED) {
                        granted = false;
                        break;
                    }
                }
            }
            subject.onNext(granted);
            subject.onComplete();
        }
    }
}
