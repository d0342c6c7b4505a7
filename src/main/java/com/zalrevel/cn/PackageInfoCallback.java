/*
 * Adapts a one-argument Kotlin callback into a Flutter method-channel reply for package-name
 * lookups: invoke casts its argument to a map, and onPackageInfo answers the pending Result.
 */
package com.zalrevel.cn;

import java.io.Serializable;
import java.util.Map;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;

import io.flutter.plugin.common.MethodChannel;

import kotlin.Unit;

final class PackageInfoCallback extends Lambda implements Function1 {
    final MethodChannel.Result result;

    PackageInfoCallback(MethodChannel.Result result) {
        super(1);
        this.result = result;
    }

    public final void onPackageInfo(Map<String, ? extends Serializable> info) {
        // A null map is reported as APP_INFO_ERROR rather than as a null success, so Dart sees the
        // failed lookup as a PlatformException.
        if (info != null) {
            this.result.success(info);
        } else {
            this.result.error("APP_INFO_ERROR", "Failed to get app info", null);
        }
    }

    @Override
    public Object invoke(Object object) {
        this.onPackageInfo((Map<String, Serializable>) object);
        return Unit.INSTANCE;
    }
}
