/*
 * Tests PermissionService as built by PermissionServiceProvider for a given SDK level, with the
 * host holding CAMERA and lacking READ_CONTACTS. On the running SDK, a request starts
 * PermissionActivity, which asks for the same permissions with the same code. The test feeds back
 * the host's real grant state, runs the main looper, and checks the callback's code and results
 * and that the activity finishes. A retry made from inside the callback must also be answered. At
 * LOLLIPOP, the answer comes at once and no activity is started.
 */
package com.solsalor.client.compat;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Build;
import android.os.Looper;

import com.solsalor.client.compat.api.permission.OnPermissionResponse;
import com.solsalor.client.compat.api.permission.PermissionResult;
import com.solsalor.client.compat.api.permission.PermissionService;
import com.solsalor.client.compat.impl.permission.PermissionActivity;
import com.solsalor.client.compat.impl.permission.PermissionServiceProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Permission requests: through PermissionActivity on SDK 35, answered at once before Marshmallow.
 */
@RunWith(RobolectricTestRunner.class)
public class PermissionServiceTest {

    /**
     * Results are compared as lists, so they must come back in this order.
     */
    private static final List<String> ASKED = Arrays.asList(Manifest.permission.CAMERA,
            Manifest.permission.READ_CONTACTS);

    private Application app;
    private int answeredCode;
    /**
     * Stays null until the callback runs, which the first test checks before feeding back any
     * result.
     */
    private List<PermissionResult> answer;
    private final OnPermissionResponse callback = new OnPermissionResponse() {
        @Override
        public void onPermissionResponse(int requestCode, List<PermissionResult> permissionResults) {
            answeredCode = requestCode;
            answer = permissionResults;
        }
    };

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Grant state is set on the application before each test, and both hasPermission and
        // checkSelfPermission read it.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        shadowOf(app).denyPermissions(Manifest.permission.READ_CONTACTS);
    }

    @Test
    public void requestOnSdk35GoesThroughPermissionActivity() {
        // Build.VERSION.SDK_INT is the level Robolectric runs at, which selects the path that asks
        // through an activity.
        PermissionService service = new PermissionServiceProvider().get(app, Build.VERSION.SDK_INT);
        assertTrue(service.hasPermission(Manifest.permission.CAMERA));
        assertFalse(service.hasPermission(Manifest.permission.READ_CONTACTS));

        // Code 7 must reach both the system request and the callback unchanged.
        service.requestPermission(callback, 7, ASKED);
        // The request gives no answer yet; it only starts PermissionActivity, whose intent the
        // app's shadow records.
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(PermissionActivity.class.getName(), started.getComponent().getClassName());

        // setup takes the activity through its lifecycle, and by then it has made the system
        // request read on the next line.
        PermissionActivity activity = Robolectric.buildActivity(PermissionActivity.class, started).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(7, request.requestCode);
        assertArrayEquals(ASKED.toArray(), request.requestedPermissions);
        assertNull(answer);

        // the host answers as it holds each permission
        int[] grantResults = new int[request.requestedPermissions.length];
        for (int i = 0; i < grantResults.length; i++) {
            grantResults[i] = activity.checkSelfPermission(request.requestedPermissions[i]);
        }
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, grantResults);
        // Idling the main looper runs whatever the activity posted to the main thread, so the
        // checks below see its results.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(activity.isFinishing());
        assertEquals(7, answeredCode);
        // Each result pairs a permission with its grant flag, in the order the permissions were
        // asked for.
        assertEquals(Arrays.asList(new PermissionResult(Manifest.permission.CAMERA, true),
                new PermissionResult(Manifest.permission.READ_CONTACTS, false)), answer);
        // isGranted reads the flag for one permission from the answered list.
        assertTrue(service.isGranted(answer, Manifest.permission.CAMERA));
        assertFalse(service.isGranted(answer, Manifest.permission.READ_CONTACTS));
    }

    @Test
    public void retryFromTheAnswerWithTheSameCodeIsAnsweredToo() {
        final PermissionService service = new PermissionServiceProvider().get(app, Build.VERSION.SDK_INT);
        final List<List<PermissionResult>> answers = new ArrayList<>();
        OnPermissionResponse retryOnce = new OnPermissionResponse() {
            @Override
            public void onPermissionResponse(int requestCode, List<PermissionResult> permissionResults) {
                answers.add(permissionResults);
                // Only the first answer triggers a retry, which is made from inside the callback
                // with the same code, 7.
                if (answers.size() == 1) {
                    service.requestPermission(this, requestCode, ASKED);
                }
            }
        };

        service.requestPermission(retryOnce, 7, ASKED);
        // Each request starts its own PermissionActivity. If the retry started none, the second
        // call gets null and no second answer arrives.
        answerAsHeld(shadowOf(app).getNextStartedActivity());
        answerAsHeld(shadowOf(app).getNextStartedActivity());

        // Two answers mean the retry with the same code was not dropped.
        assertEquals(2, answers.size());
    }

    /** Starts the PermissionActivity and answers its request as the host holds each permission. */
    private static void answerAsHeld(Intent started) {
        PermissionActivity activity = Robolectric.buildActivity(PermissionActivity.class, started).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        int[] grantResults = new int[request.requestedPermissions.length];
        for (int i = 0; i < grantResults.length; i++) {
            grantResults[i] = activity.checkSelfPermission(request.requestedPermissions[i]);
        }
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, grantResults);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void requestBeforeMarshmallowAnswersAtOnce() {
        // LOLLIPOP is below Marshmallow, so the provider returns the variant that answers from the
        // held permissions without asking.
        PermissionService service = new PermissionServiceProvider().get(app, Build.VERSION_CODES.LOLLIPOP);

        service.requestPermission(callback, 3, ASKED);

        // The looper is not idled, yet the answer is already set, so it was given during
        // requestPermission itself.
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals(3, answeredCode);
        assertEquals(Arrays.asList(new PermissionResult(Manifest.permission.CAMERA, true),
                new PermissionResult(Manifest.permission.READ_CONTACTS, false)), answer);
    }
}
