/*
 * Adapts a one-argument Kotlin callback into a Flutter method-channel reply: invoke casts the
 * delivered list of app maps, and onAppsLoaded returns it as the success value.
 */
package com.zalrevel.cn;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;

import io.flutter.plugin.common.MethodChannel;

import kotlin.Unit;

final class InstalledAppsCallback extends Lambda implements Function1 {
    final MethodChannel.Result result;

    InstalledAppsCallback(MethodChannel.Result result) {
        super(1);
        this.result = result;
    }

    /**
     * Unlike the single-app callbacks, there is no null check here, so whatever list arrives,
     * including null, is sent as success.
     */
    public final void onAppsLoaded(List<? extends Map<String, ? extends Serializable>> apps) {
        this.result.success(apps);
    }

    @Override
    public Object invoke(Object object) {
        this.onAppsLoaded((List<Map<String, Serializable>>) object);
        return Unit.INSTANCE;
    }
}
