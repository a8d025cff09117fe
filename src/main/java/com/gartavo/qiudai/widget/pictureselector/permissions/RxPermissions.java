/*
 * Checks a set of runtime permissions and reports a single granted-or-not answer through Consumer.
 * request only wraps the names, and the check starts in subscribe. If every permission is already
 * granted, the answer comes at once. Otherwise a headless PermissionsFragment is added to the
 * activity; it asks the system in onStart, removes itself on the result and passes the combined
 * answer on.
 */
package com.gartavo.qiudai.widget.pictureselector.permissions;

import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

/** Asks for runtime permissions and reports once whether all were granted. */
public class RxPermissions {
    public interface Consumer {
        void accept(boolean granted);
    }

    /** The pending answer of {@link #request}. */
    public class Request {
        private final String[] permissions;

        Request(String[] permissions) {
            this.permissions = permissions;
        }

        public void subscribe(Consumer consumer) {
            boolean all = true;
            for (String p : permissions) {
                // An empty permission array leaves this true, so the consumer gets true without
                // any prompt.
                all &= ContextCompat.checkSelfPermission(activity, p) == PackageManager.PERMISSION_GRANTED;
            }
            if (all) {
                consumer.accept(true);
                return;
            }
            PermissionsFragment fragment = new PermissionsFragment();
            fragment.consumer = consumer;
            fragment.permissions = permissions;
            // The commit runs immediately, so the fragment is attached and its lifecycle reaches
            // onStart without waiting on a later transaction.
            activity.getSupportFragmentManager().beginTransaction().add(fragment, "RxPermissions").commitNowAllowingStateLoss();
        }
    }

    /** A headless fragment that receives the permission result. */
    public static class PermissionsFragment extends Fragment {
        Consumer consumer;
        String[] permissions;

        @Override
        public void onStart() {
            super.onStart();
            if (permissions != null) {
                // The array is cleared after asking, so a later onStart, for example after
                // returning from the system dialog, doesn't ask again. A fragment created without
                // these fields set asks nothing and reports nothing.
                requestPermissions(permissions, 42);
                permissions = null;
            }
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] perms, @NonNull int[] results) {
            // An empty result array counts as denied, not granted. Otherwise every result must be
            // granted: [granted, denied] gives false.
            boolean all = results.length > 0;
            for (int r : results) {
                all &= r == PackageManager.PERMISSION_GRANTED;
            }
            // The fragment removes itself before reporting, so it is not left attached after the
            // answer.
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            if (consumer != null) {
                consumer.accept(all);
            }
        }
    }

    private final FragmentActivity activity;

    public RxPermissions(FragmentActivity activity) {
        this.activity = activity;
    }

    public Request request(String... permissions) {
        return new Request(permissions);
    }
}
