package com.daltanex;

import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;


import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.components.BossHealthOverlay;
import org.junit.jupiter.api.Test;

/** Job 17: MixinGuiBossOverlay turns a null boss overlay into a fresh one. */
class BossOverlayGuardTest {

    @Test
    void nullOverlayIsReplacedAndARealOnePassesThrough() {
        Gui gui = TestGame.get().client.gui;
        BossHealthOverlay real = gui.bossOverlay;
        try {
            assertSame(real, gui.m_93090_());
            gui.bossOverlay = null;
            BossHealthOverlay first = gui.m_93090_();
            assertNotNull(first);
            assertNotSame(first, gui.m_93090_());
        } finally {
            gui.bossOverlay = real;
        }
    }
}
