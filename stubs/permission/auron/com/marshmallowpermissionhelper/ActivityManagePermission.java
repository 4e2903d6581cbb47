/*
 * Stand-in for the MarshmallowPermissionHelper library's ActivityManagePermission (not served
 * here): checks runtime permissions and asks for the missing ones, answering each ask through its
 * PermissionResult. See README, "Stand-ins".
 */
package permission.auron.com.marshmallowpermissionhelper;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ActivityManagePermission extends AppCompatActivity {
    private static final int PERMISSION_REQUEST_CODE = 7001;
    // Asks still waiting for the user's answer. Android answers an ask made while another is shown
    // with empty results; such an ask is answered with the next real result instead.
    private final Map<PermissionResult, String[]> pendingAsks = new LinkedHashMap<>();

    public boolean isPermissionsGranted(Context context, String[] permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public void askCompactPermissions(String[] permissions, PermissionResult permissionResult) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (!isPermissionsGranted(this, new String[]{permission})) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            permissionResult.permissionGranted();
            return;
        }
        pendingAsks.put(permissionResult, permissions);
        ActivityCompat.requestPermissions(this, missing.toArray(new String[0]), PERMISSION_REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != PERMISSION_REQUEST_CODE || grantResults.length == 0) return;
        Map<PermissionResult, String[]> answered = new LinkedHashMap<>(pendingAsks);
        pendingAsks.clear();
        for (Map.Entry<PermissionResult, String[]> ask : answered.entrySet()) {
            if (isPermissionsGranted(this, ask.getValue())) {
                ask.getKey().permissionGranted();
            } else if (isAnyForeverDenied(ask.getValue())) {
                ask.getKey().permissionForeverDenied();
            } else {
                ask.getKey().permissionDenied();
            }
        }
    }

    private boolean isAnyForeverDenied(String[] permissions) {
        for (String permission : permissions) {
            if (!isPermissionsGranted(this, new String[]{permission})
                    && !ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
                return true;
            }
        }
        return false;
    }
}
