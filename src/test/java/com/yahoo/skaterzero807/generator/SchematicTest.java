/*
 * Checks Schematic against one small schematic written onto the test classpath before the tests:
 * copying its blocks, data, entities and tile entities into a World, marking its x/z footprint as
 * occupied, the size and position queries, how an unknown name is reported, and counting
 * schematics packed in a jar. Each expected world position is the copy's origin plus the
 * schematic's own x, y and z.
 */
package com.yahoo.skaterzero807.generator;

import static org.junit.Assert.*;

import com.mojang.nbt.CompoundTag;
import com.mojang.nbt.DoubleTag;
import com.mojang.nbt.ListTag;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.jar.JarOutputStream;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class SchematicTest {
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    private final StringWriter log = new StringWriter();

    /** 3 wide (x), 2 high (y), 2 long (z); blocks indexed (y * Length + z) * Width + x, data equal to the index. */
    private static final byte[] BLOCKS = {1, 0, 54, 22, 21, 14, 54, 0, 4, 0, 0, 54};

    @BeforeClass
    public static void writeSchematic() throws Exception {
        CompoundTag sch = new CompoundTag();
        sch.putShort("Width", (short) 3);
        sch.putShort("Height", (short) 2);
        sch.putShort("Length", (short) 2);
        sch.putByteArray("Blocks", BLOCKS);
        // Each block's data equals its index, so a data value shows which schematic block landed
        // where.
        sch.putByteArray("Data", new byte[] {0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11});
        CompoundTag pig = new CompoundTag();
        pig.putString("id", "Pig");
        ListTag<DoubleTag> pos = new ListTag<DoubleTag>();
        pos.add(new DoubleTag("", 1.5));
        pos.add(new DoubleTag("", 1.0));
        pos.add(new DoubleTag("", 0.2));
        pig.put("Pos", pos);
        ListTag<CompoundTag> entities = new ListTag<CompoundTag>();
        entities.add(pig);
        sch.put("Entities", entities);
        CompoundTag chest = new CompoundTag();
        chest.putString("id", "Chest");
        // The chest sits at schematic (2, 0, 0), index 2, where BLOCKS holds 54.
        chest.putInt("x", 2);
        chest.putInt("y", 0);
        chest.putInt("z", 0);
        ListTag<CompoundTag> tileentities = new ListTag<CompoundTag>();
        tileentities.add(chest);
        sch.put("TileEntities", tileentities);
        TestFiles.write("schematics/house.schematic", sch);
    }

    @Test
    public void copySchematicPlacesBlocksAndEntities() throws Exception {
        WorldGenerator gen = TestFiles.generator(log);
        World world = gen.world;
        // The schematic has air, id 0, at index 1; with false as the last argument the test
        // expects this 3 to stay.
        world.set(11, 64, 20, (byte) 3);

        Schematic.copySchematic(gen, 10, 64, 20, "house", false);

        assertEquals(1, world.getBlock(10, 64, 20));
        assertEquals(3, world.getBlock(11, 64, 20));
        assertEquals(54, world.getBlock(12, 64, 20));
        // Index 2 is x 2, y 0, z 0, so it lands at (12, 64, 20) with data 2.
        assertEquals(2, world.getData(12, 64, 20));
        for (int x = 10; x < 13; x++) {
            assertEquals(0, world.getBlock(x, 64, 21));
            // The z = 21 row is indices 3 to 5 with ids 22, 21 and 14, yet with false the test
            // expects id 0 there while the data is still copied: x = 10 gives data 3.
            assertEquals(x - 7, world.getData(x, 64, 21));
        }
        // (12, 65, 20) is y 1, z 0, x 2, index (1 * 2 + 0) * 3 + 2 = 8, which holds id 4.
        assertEquals(4, world.getBlock(12, 65, 20));
        // (10, 65, 21) is index 9, an air block, which is expected to get sky light 15.
        assertEquals(15, world.getSkyLight(10, 65, 21));

        CompoundTag pig = world.entities.get(0);
        ListTag<DoubleTag> pos = (ListTag<DoubleTag>) pig.getList("Pos");
        assertEquals(11.0, pos.get(0).data, 0);
        assertEquals(65.0, pos.get(1).data, 0);
        // The pig's offset 1.5, 1.0, 0.2 is expected on whole coordinates 11, 65, 20, not 11.5 and
        // 20.2.
        assertEquals(20.0, pos.get(2).data, 0);
        assertEquals(1, world.getEntity(11, 65, 20));
        CompoundTag chest = world.tileentities.get(0);
        assertEquals(12, chest.getInt("x"));
        assertEquals(64, chest.getInt("y"));
        // The chest's x and y are shifted by the origin, and the index at its block is its list
        // position plus one.
        assertEquals(1, world.getTileEntity(12, 64, 20));

        for (int x = 9; x < 14; x++) {
            for (int z = 19; z < 23; z++) {
                // Exactly the 3 by 2 footprint, x 10 to 12 and z 20 to 21, is occupied; the ring
                // one block outside is not.
                assertEquals(x >= 10 && x < 13 && z >= 20 && z < 22, gen.getOccupied(x, z));
            }
        }

        world.set(1, 0, 0, (byte) 3);
        Schematic.copySchematic(gen, 0, 0, 0, "house", true);
        // With true as the last argument, the air at index 1 replaces the 3 and index 3 keeps its
        // id 22.
        assertEquals(0, world.getBlock(1, 0, 0));
        assertEquals(22, world.getBlock(0, 0, 1));
        assertEquals(2, world.getEntity(1, 1, 0));
    }

    @Test
    public void schematicQueries() throws Exception {
        WorldGenerator gen = TestFiles.generator(log);

        assertArrayEquals(new int[] {3, 2, 2}, Schematic.getSchematicDims(gen, "house"));
        // Id 54 is at indices 2, 6 and 11; the one offset expected is that of index 11, x 2, y 1,
        // z 1, and an id that is not present gives -1 on each axis.
        assertArrayEquals(new int[] {2, 1, 1}, Schematic.getSchematicOffset(gen, "house", (byte) 54));
        assertArrayEquals(new int[] {-1, -1, -1}, Schematic.getSchematicOffset(gen, "house", (byte) 7));
        int[][] offsets = Schematic.getSchematicOffsets(gen, "house", (byte) 54, 2);
        assertArrayEquals(new int[][] {{0, 2}, {1, 0}, {0, 0}}, offsets);

        assertFalse(Schematic.isTargetOccupied(gen, 10, 20, "house"));
        Schematic.copySchematic(gen, 10, 64, 20, "house", false);
        // Taking the 3 by 2 size from the target, (8, 21) covers x 8 to 10 and z 21 to 22 and so
        // meets the copy at x 10, z 21, while (13, 20) covers x 13 to 15 and misses it.
        assertTrue(Schematic.isTargetOccupied(gen, 8, 21, "house"));
        assertFalse(Schematic.isTargetOccupied(gen, 13, 20, "house"));
    }

    @Test
    public void unknownSchematicIsReportedNotThrown() throws Exception {
        WorldGenerator gen = TestFiles.generator(log);

        assertNull(Schematic.getSchematicDims(gen, "nosuch"));
        assertNull(Schematic.getSchematicOffset(gen, "nosuch", (byte) 54));
        assertNull(Schematic.getSchematicOffsets(gen, "nosuch", (byte) 54, 2));
        assertTrue(Schematic.isTargetOccupied(gen, 0, 0, "nosuch"));
        Schematic.copySchematic(gen, 0, 0, 0, "nosuch", false);
        assertTrue(log.toString().contains("Schematic \"nosuch\" not found."));
        assertEquals(0, gen.world.tileentities.size());
    }

    @Test
    public void numSchematicsCountsTheJarsEntries() throws Exception {
        // The program's classes packed into a jar with three schematics, and loaded from it.
        Path classes = Path.of(Schematic.class.getProtectionDomain().getCodeSource().getLocation().toURI());
        File jar = temp.newFile("generator.jar");
        try (JarOutputStream out = new JarOutputStream(new FileOutputStream(jar));
                Stream<Path> walk = Files.walk(classes)) {
            List<Path> files = walk.filter(Files::isRegularFile).collect(Collectors.toList());
            for (Path file : files) {
                // Entry names are taken relative to the class folder, with '/' between parts as
                // jar entries need.
                out.putNextEntry(new ZipEntry(classes.relativize(file).toString().replace(File.separatorChar, '/')));
                out.write(Files.readAllBytes(file));
            }
            for (String name : new String[] {"tower", "tower2", "house"}) {
                out.putNextEntry(new ZipEntry("schematics/" + name + ".schematic"));
            }
        }
        // The platform loader as parent cannot see the test classpath, so the generator classes
        // load from the jar, which assertSame confirms.
        try (URLClassLoader loader = new URLClassLoader(new URL[] {jar.toURI().toURL()}, ClassLoader.getPlatformClassLoader())) {
            Class<?> generator = loader.loadClass(WorldGenerator.class.getName());
            Object gen = generator.getConstructor(String.class, PrintWriter.class).newInstance(null, new PrintWriter(log, true));
            Class<?> schematic = loader.loadClass(Schematic.class.getName());
            assertSame(loader, schematic.getClassLoader());

            // Two of tower, tower2 and house contain "tower"; the calls use reflection because
            // these classes come from another loader than the test's.
            assertEquals(2, schematic.getMethod("numSchematics", generator, String.class).invoke(null, gen, "tower"));
            assertEquals(0, schematic.getMethod("numSchematics", generator, String.class).invoke(null, gen, "castle"));
            assertTrue(log.toString().contains("No schematics containing \"castle\" were found."));
        }
    }
}
