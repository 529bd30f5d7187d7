/*
 * Loads the lolipickaxe native library through JNA at most once and exposes the resulting bridge.
 * tryLoad is synchronized and sets attempted before it tries, so a failed load is never retried.
 * Each later call only reports whether INSTANCE was set, and getBridge returns null until a load
 * has succeeded.
 */
package com.daltanex.nativeagent;

import com.daltanex.common.LoliPickaxe;
import com.sun.jna.Native;

public class NativeLibraryLoader {

    private static NativeAgentBridge INSTANCE;
    private static boolean attempted = false;

    public static synchronized boolean tryLoad() {
        if (attempted) return INSTANCE != null;
        attempted = true;
        try {
            INSTANCE = Native.load("lolipickaxe", NativeAgentBridge.class);
            LoliPickaxe.LOGGER.info("NativeAgent loaded successfully — native health override active");
            return true;
        } catch (UnsatisfiedLinkError e) {
            LoliPickaxe.LOGGER.warn("NativeAgent not available on this platform: {} — falling back to Java Agent + Mixin", e.getMessage());
            return false;
        } catch (NoClassDefFoundError e) {
            LoliPickaxe.LOGGER.warn("JNA not available — NativeAgent disabled. Add JNA to dependencies for native health override.");
            return false;
        } catch (Exception e) {
            LoliPickaxe.LOGGER.warn("NativeAgent load failed: {} — falling back to Java Agent + Mixin", e.getMessage());
            return false;
        }
    }

    public static NativeAgentBridge getBridge() {
        return INSTANCE;
    }

    public static boolean isLoaded() {
        return INSTANCE != null;
    }
}
