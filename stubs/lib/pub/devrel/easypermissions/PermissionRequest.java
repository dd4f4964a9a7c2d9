// Stand-in for EasyPermissions' PermissionRequest (pub.devrel.easypermissions): what to ask, from which Fragment, and why.
package pub.devrel.easypermissions;

import android.support.v4.app.Fragment;

public final class PermissionRequest {

    private final Fragment fragment;
    private final int requestCode;
    private final String[] perms;
    private final String rationale;

    private PermissionRequest(Fragment fragment, int requestCode, String[] perms, String rationale) {
        this.fragment = fragment;
        this.requestCode = requestCode;
        this.perms = perms;
        this.rationale = rationale;
    }

    Fragment getFragment() {
        return fragment;
    }

    int getRequestCode() {
        return requestCode;
    }

    String[] getPerms() {
        return perms.clone();
    }

    String getRationale() {
        return rationale;
    }

    public static final class Builder {
        private final Fragment fragment;
        private final int requestCode;
        private final String[] perms;
        private String rationale;

        /**
         * Only a support Fragment and a text rationale can be given here. The library's builder
         * also accepts an Activity and custom button texts.
         */
        public Builder(Fragment fragment, int requestCode, String... perms) {
            this.fragment = fragment;
            this.requestCode = requestCode;
            this.perms = perms;
        }

        public Builder setRationale(String rationale) {
            this.rationale = rationale;
            return this;
        }

        public PermissionRequest build() {
            return new PermissionRequest(fragment, requestCode, perms, rationale);
        }
    }
}
