/*
 * Resolves a display name for the running app by trying three sources in turn: the application's
 * label resource, then the label resource of this package's own launcher activity, then the bare
 * package name. Both lookup helpers swallow any exception and return null. getAppName treats that
 * null as "try the next source", so it falls back to the package name when neither label is
 * available.
 */
package com.solsalor.wrapper3.util;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import java.util.List;

public class AppNameResolver
{

  /**
   * Builds the MAIN/LAUNCHER intent used to query which activities appear in the launcher.
   */
  private static Intent launcherIntent()
  {
    Intent intent = new Intent();
    intent.setAction("android.intent.action.MAIN");
    intent.addCategory("android.intent.category.LAUNCHER");
    return intent;
  }

  public static String getAppName( Context context )
  {
    String labelName = getAppLabel(context);
    if ( labelName == null )
    {
      labelName = getLauncherLabel(context);
      if ( labelName == null )
      {
        labelName = context.getApplicationInfo().packageName;
      }
    }
    return labelName;
  }
  
  /**
   * Only a result from this package counts, and only if its resolved filter has both the MAIN
   * action and the LAUNCHER category. The filter is present only because the query asks for
   * GET_RESOLVED_FILTER.
   */
  private static boolean isLauncherOf( ResolveInfo resolveInfo, String appPackage )
  {
    boolean match = false;
    match = appPackage.equals(resolveInfo.activityInfo.packageName);
    if ( match )
    {
      IntentFilter filter = resolveInfo.filter;
      match = filter != null;
      if ( match )
      {
        match = filter.hasAction(Intent.ACTION_MAIN) && filter.hasCategory(Intent.CATEGORY_LAUNCHER);
      }
    }
    return match;
  }

  public static String getAppLabel( Context context )
  {
    try
    {
      int stringId = context.getApplicationInfo().labelRes;
      // A labelRes of 0 means no label resource is declared, so null is returned and getAppName
      // falls back.
      if ( stringId > 0 )
      {
        return context.getString(stringId);
      }
    }
    catch ( Exception e )
    {
      // Ignore
    }
    return null;
  }

  public static String getLauncherLabel( Context context )
  {
    try
    {
      PackageManager packageManager = context.getPackageManager();
      String appPackage = context.getApplicationInfo().packageName;
      List<ResolveInfo> launchers = packageManager.queryIntentActivities(launcherIntent(), PackageManager.GET_RESOLVED_FILTER);
      for ( ResolveInfo launcher : launchers )
      {
        if ( isLauncherOf(launcher, appPackage) )
        {
          int stringId = launcher.activityInfo.labelRes;
          // The first matching launcher with a label resource wins; a match without one is skipped
          // and the search continues.
          if ( stringId > 0 )
          {
            return context.getString(stringId);
          }
        }
      }
    }
    catch ( Exception e )
    {
      // Ignore
    }
    return null;
  }
}
