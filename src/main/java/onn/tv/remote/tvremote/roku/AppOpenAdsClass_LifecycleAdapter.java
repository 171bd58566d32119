/*
 * Forwards lifecycle events to AppOpenAdsClass: only ON_START leads to a call, namely
 * target.onMoveToForeground, and the onAny pass calls nothing. When a MethodCallsLogger is given,
 * the call goes ahead only if approveCall returns true for that method name and call type 1.
 */
package onn.tv.remote.tvremote.roku;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class AppOpenAdsClass_LifecycleAdapter implements GeneratedAdapter {
  final AppOpenAdsClass target;

  AppOpenAdsClass_LifecycleAdapter(AppOpenAdsClass target) {
    this.target = target;
  }

  @Override
  public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny, MethodCallsLogger logger) {
    boolean hasLogger = logger != null;
    if (onAny) {
      return;
    }
    if (event == Lifecycle.Event.ON_START) {
      if (!hasLogger || logger.approveCall("onMoveToForeground", 1)) {
        target.onMoveToForeground();
      }
    }
  }
}
