/*
 * Checks that every translation key the mod uses has a text in the loaded language data. It
 * collects four fixed keys, the key ZielMenue.richtung gives for each of nine offsets, and each
 * quoted literal starting with teleporter. in any file under src/main/java. It then asserts that
 * no collected key is missing from Language.getInstance().
 */
package de.briravo.teleporter;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import net.minecraft.locale.Language;

import org.junit.jupiter.api.Test;

/** J17: jeder Schluessel, den der Code nutzt, steht in der Sprachdatei. */
class SpracheTest {

    @Test
    void jederSchluesselHatSeinenText() throws IOException {
        List<String> schluessel = new ArrayList<>(List.of("block.teleporter.teleporter",
                "teleporter.welt.overworld", "teleporter.welt.the_nether", "teleporter.welt.the_end"));
        // The eight compass offsets at distance 9 plus the zero offset, so the key returned for
        // each of these nine cases is checked as well.
        for (double[] richtung : new double[][] {{0, -9}, {9, -9}, {9, 0}, {9, 9}, {0, 9}, {-9, 9}, {-9, 0}, {-9, -9}, {0, 0}}) {
            schluessel.add(ZielMenue.richtung(richtung[0], richtung[1]));
        }
        // The captured key must end in a letter, digit or underscore, so a quoted text ending in a
        // dot is not collected as a key.
        Pattern woertlich = Pattern.compile("\"(teleporter\\.[a-z0-9_.]*[a-z0-9_])\"");
        try (Stream<Path> dateien = Files.walk(Path.of("src/main/java"))) {
            for (Path datei : dateien.filter(Files::isRegularFile).toList()) {
                Matcher treffer = woertlich.matcher(Files.readString(datei));
                while (treffer.find()) {
                    schluessel.add(treffer.group(1));
                }
            }
        }
        List<String> fehlend = schluessel.stream().filter(s -> !Language.getInstance().has(s)).toList();
        assertEquals(List.of(), fehlend);
    }
}
