// Stand-in for RxPermissions (com.tbruyelle.rxpermissions2, RxJava 2), which no registry here
// serves: the calls the app makes. It asks Android for the permissions for real: permissions
// already granted are answered at once; the others are asked for through a headless Fragment's
// requestPermissions, and each answer is emitted when onRequestPermissionsResult comes back.
package com.tbruyelle.rxpermissions2;

import android.content.pm.PackageManager;
import android.util.SparseArray;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.subjects.SingleSubject;

public class RxPermissions {
    static final String TAG = "RxPermissions";

    private final FragmentActivity activity;

    public RxPermissions(@NonNull FragmentActivity activity) {
        this.activity = activity;
    }

    /** One Boolean: true only if every permission is granted. */
    public Observable<Boolean> request(final String... permissions) {
        // With no permissions at all, the loop finds no denial and this emits true, while the
        // library throws IllegalArgumentException when asked for no permission.
        return requestEach(permissions).toList()
                .map(new Function<List<Permission>, Boolean>() {
                    @Override
                    public Boolean apply(List<Permission> list) {
                        for (Permission permission : list) {
                            if (!permission.granted) {
                                return false;
                            }
                        }
                        return true;
                    }
                })
                .toObservable();
    }

    /** One Permission standing for all of them together. */
    public Observable<Permission> requestEachCombined(final String... permissions) {
        return requestEach(permissions).toList()
                .filter(new Predicate<List<Permission>>() {
                    @Override
                    public boolean test(List<Permission> list) {
                        // With no permissions the list is empty and nothing is emitted, while the
                        // library throws IllegalArgumentException instead.
                        return !list.isEmpty();
                    }
                })
                .map(new Function<List<Permission>, Permission>() {
                    @Override
                    public Permission apply(List<Permission> list) {
                        return new Permission(list);
                    }
                })
                .toObservable();
    }

    /** For each item the upstream emits, asks again and emits one Permission per permission. */
    public <T> ObservableTransformer<T, Permission> ensureEach(final String... permissions) {
        return new ObservableTransformer<T, Permission>() {
            @Override
            public ObservableSource<Permission> apply(Observable<T> upstream) {
                return upstream.concatMap(new Function<T, ObservableSource<Permission>>() {
                    @Override
                    public ObservableSource<Permission> apply(T trigger) {
                        return requestEach(permissions);
                    }
                });
            }
        };
    }

    /**
     * Private in this stub, while the library offers requestEach as a public method.
     */
    private Observable<Permission> requestEach(final String... permissions) {
        return Observable.defer(new Callable<ObservableSource<Permission>>() {
            @Override
            public ObservableSource<Permission> call() {
                return fragment().request(permissions);
            }
        });
    }

    private PermissionsFragment fragment() {
        FragmentManager manager = activity.getSupportFragmentManager();
        Fragment found = manager.findFragmentByTag(TAG);
        if (found instanceof PermissionsFragment) {
            return (PermissionsFragment) found;
        }
        PermissionsFragment fragment = new PermissionsFragment();
        manager.beginTransaction().add(fragment, TAG).commitNowAllowingStateLoss();
        return fragment;
    }

    /** The headless fragment that asks Android and receives its answers. */
    public static class PermissionsFragment extends Fragment {
        private final SparseArray<Pending> pending = new SparseArray<>();
        private int nextRequestCode = 1;

        public PermissionsFragment() {
        }

        Observable<Permission> request(String[] permissions) {
            final Permission[] answers = new Permission[permissions.length];
            List<String> ask = new ArrayList<>();
            for (int i = 0; i < permissions.length; i++) {
                if (ContextCompat.checkSelfPermission(requireContext(), permissions[i])
                        == PackageManager.PERMISSION_GRANTED) {
                    answers[i] = new Permission(permissions[i], true, false);
                } else {
                    ask.add(permissions[i]);
                }
            }
            if (ask.isEmpty()) {
                return Observable.fromArray(answers);
            }
            int requestCode = nextRequestCode;
            nextRequestCode = nextRequestCode % 0xffff + 1;
            Pending request = new Pending(permissions, answers);
            pending.put(requestCode, request);
            requestPermissions(ask.toArray(new String[0]), requestCode);
            return request.result.flattenAsObservable(
                    new Function<List<Permission>, Iterable<Permission>>() {
                        @Override
                        public Iterable<Permission> apply(List<Permission> list) {
                            return list;
                        }
                    });
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                               @NonNull int[] grantResults) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            Pending request = pending.get(requestCode);
            if (request == null) {
                return;
            }
            pending.remove(requestCode);
            Permission[] answers = request.answers;
            // An open place takes Android's answer for its name; one left unanswered (the request
            // was interrupted) counts as denied.
            for (int i = 0; i < answers.length; i++) {
                if (answers[i] != null) {
                    continue;
                }
                String name = request.names[i];
                boolean granted = false;
                for (int j = 0; j < permissions.length && j < grantResults.length; j++) {
                    if (name.equals(permissions[j])) {
                        granted = grantResults[j] == PackageManager.PERMISSION_GRANTED;
                        break;
                    }
                }
                answers[i] = new Permission(name, granted,
                        !granted && shouldShowRequestPermissionRationale(name));
            }
            request.result.onSuccess(Arrays.asList(answers));
        }

        private static final class Pending {
            final String[] names;
            final Permission[] answers;
            final SingleSubject<List<Permission>> result = SingleSubject.create();

            Pending(String[] names, Permission[] answers) {
                this.names = names;
                this.answers = answers;
            }
        }
    }
}
