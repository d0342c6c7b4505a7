/*
 * Adapts a one-argument Kotlin callback into a Flutter method-channel reply: invoke casts its
 * argument to a map, and onApkInfo answers the pending Result.
 */
package com.zalrevel.cn;

import java.io.Serializable;
import java.util.Map;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;

import io.flutter.plugin.common.MethodChannel;

import kotlin.Unit;

final class ApkInfoCallback extends Lambda implements Function1 {
    final MethodChannel.Result result;

    ApkInfoCallback(MethodChannel.Result result) {
        super(1);
        this.result = result;
    }

    public final void onApkInfo(Map<String,? extends Serializable> info) {
        // A null map means the APK lookup produced nothing, so Dart receives APP_INFO_ERROR
        // instead of a null success.
        if (info != null) {
            this.result.success(info);
        } else {
            this.result.error("APP_INFO_ERROR", "Failed to get app info", null);
        }
    }

    @Override
    public Object invoke(Object object) {
        this.onApkInfo((Map<String, Serializable>) object);
        // Function1 must return an object, and Unit.INSTANCE is Kotlin's value for returning
        // nothing.
        return Unit.INSTANCE;
    }
}
