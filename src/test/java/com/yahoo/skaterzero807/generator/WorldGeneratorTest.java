/*
 * Checks that WorldGenerator starts on a settings file written to the test classpath, that a
 * missing file ends in FileNotFoundException, and how WorldSettings warns about the file's version
 * and keeps defaults for settings that are absent.
 */
package com.yahoo.skaterzero807.generator;

import static org.junit.Assert.*;

import com.mojang.nbt.CompoundTag;

import java.io.FileNotFoundException;
import java.io.PrintWriter;
import java.io.StringWriter;
import org.junit.Test;

public class WorldGeneratorTest {
    private final StringWriter log = new StringWriter();
    /**
     * Auto-flush sends each println to log at once, so the contains checks see it.
     */
    private final PrintWriter out = new PrintWriter(log, true);

    /**
     * The file goes to settings/NAME.dat under the classpath root and holds a float Version and a
     * Settings compound.
     */
    private static void writeSettings(String name, float version, CompoundTag settings) throws Exception {
        CompoundTag root = new CompoundTag();
        root.putFloat("Version", version);
        root.put("Settings", settings);
        TestFiles.write("settings/" + name + ".dat", root);
    }

    @Test
    public void startsOnASettingsFile() throws Exception {
        CompoundTag settings = new CompoundTag();
        settings.putInt("chunkheight", 256);
        settings.putFloat("treechance", 0.5f);
        settings.putByte("isisland", (byte) 1);
        // numchests and treechance differ from their defaults, {2, 3, 3, 2} and 0.07 as checked
        // below, so reading them back shows the file was used.
        settings.putIntArray("numchests", new int[] {4, 5, 6, 7});
        writeSettings("start", 1.02f, settings);

        WorldGenerator gen = new WorldGenerator("start", out);

        assertTrue(log.toString().contains("Using settings file \"start\""));
        assertEquals(256, gen.settings.chunkheight);
        assertEquals(0.5f, gen.settings.treechance, 0f);
        assertTrue(gen.settings.isisland);
        assertArrayEquals(new int[] {4, 5, 6, 7}, gen.settings.numchests);
        assertNotNull(gen.world);
        for (ItemListGenerator tier : gen.CenterTier) {
            assertNotNull(tier);
        }
        for (ItemListGenerator tier : gen.ChestTier) {
            assertNotNull(tier);
        }
    }

    @Test
    public void missingSettingsFileIsReported() {
        try {
            new WorldGenerator("nosuchsettings", out);
            fail();
        } catch (FileNotFoundException e) {
            // The message names the file with its .dat ending; main prints this message and exits
            // with 1.
            assertEquals("Settings file \"nosuchsettings.dat\" not found!", e.getMessage());
        }
    }

    @Test
    public void settingsRules() throws Exception {
        CompoundTag settings = new CompoundTag();
        settings.putInt("heightscale", 0);
        writeSettings("older", 1.0f, settings);
        // Versions 1.0 and 1.5 are expected to fall below and above the program's own version,
        // giving one warning each.
        writeSettings("newer", 1.5f, settings);

        // Every generator and WorldSettings here write to the same log, so messages pile up and
        // each check looks only for its own.
        WorldSettings older = new WorldSettings(new WorldGenerator(null, out), "older");
        assertTrue(log.toString().contains("WARNING: Settings file is for an older version of this program."));
        new WorldSettings(new WorldGenerator(null, out), "newer");
        assertTrue(log.toString().contains("WARNING: Settings file is for a newer version of this program."));

        // an int of 0 and an absent float or int array keep their defaults and warn
        assertEquals(100, older.heightscale);
        assertTrue(log.toString().contains("WARNING: Setting \"heightscale\" of type \"int\" was not found in the settings file."));
        assertEquals(0.07f, older.treechance, 0f);
        assertTrue(log.toString().contains("WARNING: Setting \"treechance\" of type \"float\" was not found in the settings file."));
        // numchests is absent from this file, so it keeps its default.
        assertArrayEquals(new int[] {2, 3, 3, 2}, older.numchests);
        // an absent boolean keeps its true default
        assertTrue(older.genwater);
    }
}
