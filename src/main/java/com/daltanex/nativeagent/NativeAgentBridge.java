/*
 * JNA mapping of the native library's three exported functions, each keyed by an entity id.
 */
package com.daltanex.nativeagent;

import com.sun.jna.Library;

public interface NativeAgentBridge extends Library {

    int native_is_overridden(int entityId);

    float native_get_health(int entityId);

    float native_get_max_health(int entityId);
}
