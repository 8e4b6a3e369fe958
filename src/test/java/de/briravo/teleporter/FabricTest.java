/*
 * Runs the Spielwelt loader check with the loader name fabric.
 */
package de.briravo.teleporter;

import org.junit.jupiter.api.Test;

class FabricTest {
    @Test
    void laedtUeberFabric() {
        Spielwelt.laderPruefen("fabric");
    }
}
