/*
 * Runs the Spielwelt loader check with the loader name forge.
 */
package de.briravo.teleporter;

import org.junit.jupiter.api.Test;

class ForgeTest {
    @Test
    void laedtUeberForge() {
        Spielwelt.laderPruefen("forge");
    }
}
