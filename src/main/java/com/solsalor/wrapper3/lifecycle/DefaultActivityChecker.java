/*
 * Decides whether the app declares more than one ordinary activity, and answers per-class and
 * per-prefix exclusion queries. isLicensed reads the declared activities through PackageManager
 * and passes each name to isCandidateActivity. That filter drops ".FlexionActivity" names and any
 * name that isConsumable matches against the static prefix set. hasEntitlement checks only exact
 * names in the one-entry class set. Both sets are filled once in the static initializer and then
 * wrapped as unmodifiable.
 */
package com.solsalor.wrapper3.lifecycle;

import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;

import com.solsalor.client.context.ClientContextApi;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Checks activities of the app by their class names.
 */
public class DefaultActivityChecker implements EntitlementChecker {

    private final ClientContextApi context;

    public DefaultActivityChecker(ClientContextApi context) {
        this.context = context;
    }

    private boolean isCandidateActivity(String activityName) {
        // Substring match, so ".FlexionActivity" anywhere in the name excludes it, not only as a
        // suffix.
        return !activityName.contains(".FlexionActivity") && !isConsumable(activityName);
    }

    @Override
    public boolean isLicensed() {
        // Stays true when there is no package manager or the package lookup throws
        // NameNotFoundException.
        boolean result = true;
        PackageManager packageManager = context.getAppContext().getPackageManager();
        if(packageManager == null) {
            return result;
        }
        try {
            ActivityInfo[] activities = packageManager.getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES).activities;
            boolean activityDetected = false;
            // Returns true on the second candidate. Example: Main, com.example.FlexionActivity and
            // com.flurry.android.Ad leave only Main as a candidate, so the loop ends and the
            // result is false.
            for(ActivityInfo info : activities) {
                if(isCandidateActivity(info.name)) {
                    if (activityDetected) {
                        return true;
                    } else {
                        activityDetected = true;
                    }
                }
            }
            result = false;
        } catch (PackageManager.NameNotFoundException e) {}
        return result;
    }

    @Override
    public boolean hasEntitlement(String componentName) {
        return excludedClasses.contains(componentName);
    }

    private static Set excludedClasses;
    private static Set excludedPrefixes;
    static {
        Set classSet = new HashSet();
        classSet.add("com.playw.menus.GamePause_240");
        excludedClasses = Collections.unmodifiableSet(classSet);

        Set prefixSet = new HashSet();
        prefixSet.add("com.vungle.sdk");
        prefixSet.add("com.flurry.android");
        excludedPrefixes = Collections.unmodifiableSet(prefixSet);
    }


    @Override
    public boolean isConsumable(String componentName) {
        // The raw Set is cast because the static fields have no element type; every entry is a
        // String.
        for(String prefix : (Set<String>) excludedPrefixes) {
            if(componentName.startsWith(prefix)){
                return true;
            }
        }
        return false;
    }
}
