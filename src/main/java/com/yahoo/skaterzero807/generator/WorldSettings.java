package com.yahoo.skaterzero807.generator;

import com.mojang.nbt.CompoundTag;
import com.mojang.nbt.NbtIo;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.PrintWriter;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.URL;

public class WorldSettings {

    protected int chunkheight = 128;        //height of the world in blocks.
    protected int heightscale = 100;        //estimated maximum elevation of terrain above the water level on land.
    protected int heightoffset = 24;        //how far below heightscale the average elevation is.

    protected boolean genstructures = true; //allow structures to be generated.
    protected boolean isisland = false;     //compels terrain height to decline radially to create island appearance.
    protected boolean genwolves = true;     //spawn wolf packs in chunk corners not containing cities etc.
    protected boolean genwater = true;      //allow oceans, rivers and streams to be generated.
    protected boolean gencaves = true;      //allow caves to be generated.
    protected boolean genchests = true;     //allow randomly-generated loot chests.
    protected boolean gensuperchest = true; //allow a super-chest to be generated.
    protected boolean gentrees = true;      //allow trees to be generated.
    protected boolean genxp = true;         //generate XP orbs.
    protected boolean gentraps = true;      //generate formless traps scattered throughout the world. 
    
    protected int oceanlevel = 40;        //water level closer to this is more ocean.
    protected int highaltitude = 90;
    protected int desertlevel = 10;       //the base "desertness" of the world, between 1 and 20.
    protected float plainslevel = 0.20f;     //doesn't start "plainsness" until forestness falls below this amount.
    protected float forestlevel = 0.35f;     //doesn't start "forestness" until this is between this and plainsness.  (0-1)
    
    protected int wallheight = 25;      //height of city walls.
    protected int stonecoverthickness = 3;  //how deep cobblestone should generate on mountains beneath soil layer.
    
    protected float treechance = 0.07f;         //base chance for a tree to be generated.
    protected int minleafheight = 4;        //minimum height of the top of trees.
    protected int maxtreeheight = 15;       //maximum height of skinny trees.
    protected float branchchance = 0.20f;       //chance that a tree might actually be a branchy tree

    protected float forestgrasschance = 0.10f;  //chance for less forester areas to have grass.
    protected float forestmushroomchance = 0.001f;
    protected float plainsgrasschance = 0.20f;
    protected float shrubchance = 0.03f;
    protected float cactuschance = 0.05f;
    
    protected float chestdensity = 1.0f;            //what fraction of chest locations actually have chests.
    protected int[] numchests = {2,3,3,2};       //typical number of chests according to structure size: very small, small, medium & large.
    protected int numtraps = 15;                //number of traps and xp orbs per 16x16 chunk
    protected int numXP = 25;                   //estimate, can't control variance.
    protected int numwolves = 5;                //number of wolves to spawn where the chunk is otherwise empty.
    
    protected int numtowers = 1;                //number of towers per 16x16 chunk
    protected int numhouses = 1;                //number of houses per chunk
    
    protected int numforts = 3;             //number of forts per 64x64 chunk
    protected int numfarms = 3;             //number of farms per 64x64 chunk
    
    protected int numcaves = 10;            //number of caves per 64x64 chunk
    protected int cavehalfheight = 2;       //maximum number of blocks thick beyond minimum.
    protected int caveradius = 4;           //size of open space in a cave.
    protected int cavelength = 10;          //length of a typical cave segment.
    protected int caveslope = 8;            //amount of variety in slope of cave segments.
    protected float cavechestchance = 0.4f;     //chance of each suitable segment of containing a chest.
    protected float cavespawnerchance = 0.1f;  //these chances are adjusted up depending on cave length.
    
    protected float terrainscale = 0.01f;   //frequency of the biggest noise function.
    protected float biomescale = 0.005f;    //frequency of the biomes.
    protected float sharpnessscale = 0.02f; //frequency of the noise used for sharpness factor.
    protected int octaves = 8;            //number of sub-noise functions to combine for the final noise value.
                                          //more octaves gives a more realistic terrain.  Resource intensive though.
    protected float octave_falloff = 0.4f;  //amplitude decrease of one octave relative to the previous one.
    
    private PrintWriter out;
    
    /**
     * Unlike the public no-argument constructor, this starts from the field defaults above and
     * overwrites them with values from the settings resource.
     */
    WorldSettings(final WorldGenerator gen, final String settingsfilename)  throws FileNotFoundException {
        out = gen.out;
        URL settingsURL = getClass().getResource("/settings/" + settingsfilename + ".dat");
        if(settingsURL==null) {
            throw new FileNotFoundException("Settings file \"" + settingsfilename + ".dat\" not found!");
        }
        
        CompoundTag cpSettings = new CompoundTag();
        try {
            cpSettings = NbtIo.readCompressed(settingsURL.openStream());
        } catch (IOException e) {
            // A read failure is reported the same way as a missing resource.
            throw new FileNotFoundException("Settings file \"" + settingsfilename + ".dat\" not found!");
        }
        
        float version = cpSettings.getFloat("Version");
        // This is an exact float comparison against 1.02f. Any other value, including a missing
        // tag read as 0, only produces a warning, and loading continues.
        if(version == 1.02f) {
            out.println("Using settings file \"" + settingsfilename + "\"" );
        } else if(version < 1.02f) {
            out.println("WARNING: Settings file is for an older version of this program.");
        } else if(version > 1.02f) {
            out.println("WARNING: Settings file is for a newer version of this program.");
        }
        
        Field[] fields = WorldSettings.class.getDeclaredFields();
        // Version is read from the root compound, while every setting comes from the nested
        // "Settings" compound.
        cpSettings = cpSettings.getCompound("Settings");
        for(Field f:fields) {
            // Only non-private fields are settings. The private PrintWriter is skipped, and so
            // would any other private field be.
            if(!Modifier.toString(f.getModifiers()).contains("private")) {
                if(f.getType().getName().equals("int")) {
                    getInt(f, cpSettings);
                } else if(f.getType().getName().equals("boolean")) {
                    getBoolean(f, cpSettings);
                } else if(f.getType().getName().equals("float")) {
                    getFloat(f, cpSettings);
                } else if(f.getType().getName().equals("[I")) {//this is an int array.
                    getIntArray(f, cpSettings);
                } else {
                    out.println("WARNING: Cannot load variable \"" + f.getName() + "\" of type \"" + f.getType().getName() + "\" from the settings file.");
                }
            }
        }
    }
    
    /** Creates a new Settings object using only the defaults defined above. */
    public WorldSettings() {
    }
    
    /** Tries to load an int value from the settings file by using reflection on that object's field. */
    private void getInt(Field f, CompoundTag cpSettings) {
        int val = cpSettings.getInt(f.getName());
        // A stored value of 0 cannot be told apart from a missing tag. An explicit 0 in the file
        // is treated as absent and the field keeps its default.
        if(val==0) {
            out.println("WARNING: Setting \"" + f.getName() + "\" of type \"" + f.getType().getName() + "\" was not found in the settings file.");
            try {
                // Reads back the field's current default so the setInt below leaves it unchanged.
                val = f.getInt(this);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        try {
            f.setInt(this, val);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    /** Tries to load a boolean value from the settings file by using reflection on that object's field. */
    private void getBoolean(Field f, CompoundTag cpSettings) {
        // An absent tag keeps the default, as with the other types.
        if(!cpSettings.contains(f.getName())) {
            out.println("WARNING: Setting \"" + f.getName() + "\" of type \"" + f.getType().getName() + "\" was not found in the settings file.");
            return;
        }
        boolean val = cpSettings.getBoolean(f.getName());
        try {
            f.setBoolean(this, val);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }
    
    /** Tries to load a float value from the settings file by using reflection on that object's field. */
    private void getFloat(Field f, CompoundTag cpSettings) {
        float val = cpSettings.getFloat(f.getName());
        // As with ints, an explicit 0.0 in the file falls back to the default.
        if(val==0f) {
            out.println("WARNING: Setting \"" + f.getName() + "\" of type \"" + f.getType().getName() + "\" was not found in the settings file.");
            try {
                val = f.getFloat(this);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        try {
            f.setFloat(this, val);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }
    
    /** Tries to load an int array from the settings file by using reflection on that object's field. */
    private void getIntArray(Field f, CompoundTag cpSettings) {
        int[] val = cpSettings.getIntArray(f.getName());
        // An absent or empty array keeps the default, so a file cannot set an empty array.
        if(val.length==0) {
            out.println("WARNING: Setting \"" + f.getName() + "\" of type \"" + f.getType().getName() + "\" was not found in the settings file.");
            try {
                val = (int[]) f.get(this);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        try {
            // The loaded array is stored as returned by the tag, with no length check against the
            // four size categories expected for numchests.
            f.set(this, val);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }
    
}
