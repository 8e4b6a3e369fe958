/*
 * Runs the Spielwelt loader check with the loader name neoforge.
 */
package de.briravo.teleporter;

import org.junit.jupiter.api.Test;

class NeoForgeTest {
    @Test
    void laedtUeberNeoForge() {
        Spielwelt.laderPruefen("neoforge");
    }
}
