package com.yahoo.skaterzero807.generator;

import java.io.FileNotFoundException;
import java.io.PrintWriter;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Starts the program: loads the settings, creates the World and fills the chest tiers. Every
 * message goes to out.
 */
public class WorldGenerator {
    public PrintWriter out;
    public WorldSettings settings;
    public World world;
    /**
     * Filled by ChestTiers; chestitems.dat names them Center0 to Center2 and Tier0 to Tier5.
     */
    public ItemListGenerator[] CenterTier = new ItemListGenerator[3];
    public ItemListGenerator[] ChestTier = new ItemListGenerator[6];

    /** The x/z columns that a schematic has been copied into. */
    private final Set<List<Integer>> occupied = new HashSet<List<Integer>>();

    /**
     * @param settingsname the name of the settings resource /settings/NAME.dat, or null for the defaults.
     * @param out where every message goes.
     */
    public WorldGenerator(String settingsname, PrintWriter out) throws FileNotFoundException {
        this.out = out;
        settings = (settingsname == null) ? new WorldSettings() : new WorldSettings(this, settingsname);
        world = new World();
        ChestTiers.GenerateChestTiers(this);
    }

    public boolean getOccupied(int x, int z) {
        return occupied.contains(List.of(x, z));
    }

    public void setOccupied(int x, int z) {
        occupied.add(List.of(x, z));
    }

    public static void main(String[] args) {
        PrintWriter out = new PrintWriter(System.out, true);
        try {
            new WorldGenerator((args.length > 0) ? args[0] : null, out);
        } catch (FileNotFoundException e) {
            // Only a missing settings file is caught here; its message is printed and the exit
            // code is 1.
            out.println(e.getMessage());
            System.exit(1);
        }
    }
}
