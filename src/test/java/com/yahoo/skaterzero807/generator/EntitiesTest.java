/*
 * Checks that Entities writes entities and tile entities into a World and records each one's index
 * at its block, and that a piston puts its head on the side its direction names. JUnit makes a new
 * instance for each test method, so each test starts from an empty World.
 */
package com.yahoo.skaterzero807.generator;

import static org.junit.Assert.*;

import com.mojang.nbt.CompoundTag;
import com.mojang.nbt.DoubleTag;
import com.mojang.nbt.ListTag;

import org.junit.Test;

public class EntitiesTest {
    private final World world = new World();

    private static double pos(CompoundTag entity, int i) {
        // Pos holds three doubles, x, y and z, so i picks the axis.
        return ((ListTag<DoubleTag>) entity.getList("Pos")).get(i).data;
    }

    @Test
    public void entitiesAreIndexedAtTheirBlock() {
        Entities.placeWolf(world, 1, 2, 3);
        Entities.placeXP(world, 4, 5, 6, 10);

        CompoundTag wolf = world.entities.get(0);
        assertEquals("Wolf", wolf.getString("id"));
        assertEquals(3.0, pos(wolf, 2), 0);
        assertEquals(3, wolf.getList("Motion").size());
        assertEquals(20, wolf.getShort("Health"));
        // The index at a block is expected to be the list position plus one, wolf first as 1 and
        // XP second as 2, which leaves World's default 0 for no entity.
        assertEquals(1, world.getEntity(1, 2, 3));

        CompoundTag xp = world.entities.get(1);
        assertEquals("XPOrb", xp.getString("id"));
        assertEquals(4.5, pos(xp, 0), 0);
        // The orb is expected at x + 0.5 and y + 0.1; 5.1 has no exact double, hence the
        // tolerance.
        assertEquals(5.1, pos(xp, 1), 1e-9);
        assertEquals(10, xp.getShort("Value"));
        assertEquals(2, world.getEntity(4, 5, 6));
    }

    @Test
    public void tileEntitiesAreIndexedAtTheirBlock() {
        ListTag<CompoundTag> items = new ListTag<CompoundTag>();
        Entities.placeSign(world, 0, 1, 0, "one", (byte) 3, true);
        // Five lines are given; only the fourth, landing in Text4, is checked.
        Entities.placeSign(world, 1, 1, 0, "a\nb\nc\nd\ne", (byte) 2, false);
        Entities.placeChest(world, 2, 1, 0, (byte) 4, items);
        Entities.placeDispenser(world, 3, 1, 0, (byte) 5, items);
        Entities.placeSpawner(world, 4, 1, 0, "Zombie");

        byte[] ids = {63, 68, 54, 23, 52};
        int[] data = {3, 2, 4, 5, 0};
        String[] names = {"Sign", "Sign", "Chest", "Trap", "MobSpawner"};
        for (int x = 0; x < 5; x++) {
            CompoundTag tile = world.tileentities.get(x);
            assertEquals(ids[x], world.getBlock(x, 1, 0));
            assertEquals(data[x], world.getData(x, 1, 0));
            // Tile entities follow the same plus-one rule, so the sign at x = 0 holds index 1.
            assertEquals(x + 1, world.getTileEntity(x, 1, 0));
            assertEquals(names[x], tile.getString("id"));
            assertEquals(x, tile.getInt("x"));
            assertEquals(1, tile.getInt("y"));
        }
        assertEquals("one", world.tileentities.get(0).getString("Text1"));
        // getString gives "" whether Text2 was stored empty or left out, so this passes either
        // way.
        assertEquals("", world.tileentities.get(0).getString("Text2"));
        assertEquals("d", world.tileentities.get(1).getString("Text4"));
        assertSame(items, world.tileentities.get(2).getList("Items"));
        assertEquals("Zombie", world.tileentities.get(4).getString("EntityId"));
    }

    @Test
    public void pistonHeadsFaceTheirDirection() {
        // heads[dir] is the head's offset from the base: 0 down, 1 up, 2 and 3 along z, 4 and 5
        // along x.
        int[][] heads = {{0, -1, 0}, {0, 1, 0}, {0, 0, -1}, {0, 0, 1}, {-1, 0, 0}, {1, 0, 0}};
        for (byte dir = 0; dir < 6; dir++) {
            World w = new World();
            Entities.placePiston(w, 0, 10, 0, dir, dir % 2 == 0, true);
            assertEquals(dir % 2 == 0 ? 29 : 33, w.getBlock(0, 10, 0));
            // Base data is 8 | dir, so dir 3 gives 11.
            assertEquals(8 | dir, w.getData(0, 10, 0));
            int[] h = heads[dir];
            assertEquals(34, w.getBlock(h[0], 10 + h[1], h[2]));
            // The head carries the 8 bit only when the fifth argument, dir % 2 == 0, is true: dir
            // 2 gives 10, dir 3 gives 3.
            assertEquals((dir % 2 == 0 ? 8 : 0) | dir, w.getData(h[0], 10 + h[1], h[2]));
        }

        // Direction 6 lies outside 0 to 5; only the base is expected, with no head on any of the
        // six sides.
        Entities.placePiston(world, 0, 10, 0, (byte) 6, false, true);
        assertEquals(33, world.getBlock(0, 10, 0));
        for (int[] h : heads) {
            assertEquals(0, world.getBlock(h[0], 10 + h[1], h[2]));
        }
    }
}
