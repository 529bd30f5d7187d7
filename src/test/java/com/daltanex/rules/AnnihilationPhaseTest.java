package com.daltanex.rules;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.daltanex.common.attack.EntityAnnihilationRegistry;
import com.daltanex.common.attack.EntityAnnihilationRegistry.Phase;

import org.junit.jupiter.api.Test;

/** Annihilation phases only move forward, and only for marked ids. */
class AnnihilationPhaseTest {

    @Test
    void phasesAdvanceOneWayForMarkedIdsOnly() {
        int id = -4242;
        EntityAnnihilationRegistry.advancePhase(id, Phase.STATE_LOCKED);
        assertEquals(Phase.NONE, EntityAnnihilationRegistry.getPhase(id));

        assertTrue(EntityAnnihilationRegistry.mark(id));
        assertFalse(EntityAnnihilationRegistry.mark(id));
        assertEquals(Phase.MARKED, EntityAnnihilationRegistry.getPhase(id));

        EntityAnnihilationRegistry.advancePhase(id, Phase.STRUCTURE_CLEANED);
        EntityAnnihilationRegistry.advancePhase(id, Phase.HEALTH_OVERRIDDEN);
        assertEquals(Phase.STRUCTURE_CLEANED, EntityAnnihilationRegistry.getPhase(id));

        EntityAnnihilationRegistry.clear(id);
        assertFalse(EntityAnnihilationRegistry.isAnnihilated(id));
    }
}
