package com.yahoo.skaterzero807.generator;

import com.mojang.nbt.CompoundTag;
import com.mojang.nbt.DoubleTag;
import com.mojang.nbt.ListTag;
import com.mojang.nbt.NbtIo;

import java.io.IOException;
import java.net.URL;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class Schematic {
    
    /**
     * Gets the schematic with the given name.
     * 
     * @param gen the instance of WorldGenerator that is currently generating.
     * @param name the name of the schematic.
     * @return the URL of the schematic.
     */
    public static URL getSchematicResource(WorldGenerator gen, String name) {
        // Returns null when the resource is missing. Callers opening the stream then take their
        // "not found" branch through the NullPointerException.
        URL schURL = Schematic.class.getResource("/schematics/" + name + ".schematic");
        if(schURL==null) {
            gen.out.println("Schematic \"" + name + "\" not found.");
        }
        return schURL;
    }
    
    /** 
     * Gets the dimensions of the given schematic.
     * 
     * @param gen the instance of WorldGenerator that is currently generating.
     * @param name the name of the schematic.
     * @return the dimensions of the schematic, as integers {dx, dy, dz}.
     */
    public static int[] getSchematicDims(WorldGenerator gen, String name) {
        URL sch = getSchematicResource(gen, name);
        int[] dim = new int[3];
        CompoundTag schematic = new CompoundTag();
        try {
            schematic = NbtIo.readCompressed(sch.openStream());
        } catch(IOException | NullPointerException e) {
            gen.out.println("Schematic \"" + name + "\" not found.");
            return null;
        }
        // Sizes are stored as shorts and widened to int. The result is in {Width, Height, Length}
        // order, which is x, y, z.
        dim[0] = schematic.getShort("Width");
        dim[1] = schematic.getShort("Height");
        dim[2] = schematic.getShort("Length");
        return dim;
    }
    
    /** 
     * Checks whether any column in the area that the given schematic would be copied into is already occupied.
     * 
     * @param gen the instance of WorldGenerator that is currently generating.
     * @param x the x-position where the schematic would be placed.
     * @param z the z-position where the schematic would be placed.
     * @param name the name of the schematic.
     * @return true if any column of the target area is occupied, or if the schematic could not be read.
     */
    public static boolean isTargetOccupied(WorldGenerator gen, int x, int z, String name) {
        URL sch = getSchematicResource(gen, name);
        boolean anyoccupied = false;
        CompoundTag schematic = new CompoundTag();
        try {
            schematic = NbtIo.readCompressed(sch.openStream());
        } catch(IOException | NullPointerException e) {
            gen.out.println("Schematic \"" + name + "\" not found.");
            // A schematic that cannot be read counts as occupied, so nothing gets placed from it.
            return true;
        }
        int dx = schematic.getShort("Width");
        int dz = schematic.getShort("Length");
        // Only the x/z footprint is checked; height does not matter for occupancy. The anyoccupied
        // flag stops both loops at the first occupied column.
        for(int i=x;i<x+dx;i++) {
            for(int k=z;k<z+dz;k++) {
                if(gen.getOccupied(i, k)) {
                    anyoccupied = true;
                    break;
                }
            }
            if(anyoccupied) {
                break;
            }
        }
        return anyoccupied;
    }
    
    /**
     * Returns an array of length 3 containing the block offsets of the last occurrence (in x, z, y scan order)
     * of the given block-type inside the given schematic.  If not found, block offset values will be -1
     * @param gen instance of WorldGenerator that is currently in use.
     * @param name name of schematic file.
     * @param blocktype block-type to search for inside the schematic file.
     * @return block offsets in x,y,z format inside array.
     */
    public static int[] getSchematicOffset(WorldGenerator gen, String name, byte blocktype) {
        URL sch = getSchematicResource(gen, name);
        int[] offset = {-1,-1,-1};
        CompoundTag schematic = new CompoundTag();
        try {
            schematic = NbtIo.readCompressed(sch.openStream());
        } catch(IOException | NullPointerException e) {
            gen.out.println("Schematic \"" + name + "\" not found.");
            return null;
        }
        int dx = schematic.getShort("Width");
        int dy = schematic.getShort("Height");
        int dz = schematic.getShort("Length");
        byte[] blocks = schematic.getByteArray("Blocks");
        for(int i=0;i<dx;i++) {
            for(int k=0;k<dz;k++) {
                for(int j=0;j<dy;j++) {
                    // Blocks are stored y-major, then z, then x, so index = (j*dz + k)*dx + i. For
                    // a 4x3x5 schematic (dx=4, dy=3, dz=5), block (i=1, j=2, k=3) is at
                    // (2*5+3)*4+1 = 53.
                    int ii = (j * dz + k) * dx + i;
                    // Every match overwrites the previous one, so the result is the last match in
                    // i, k, j loop order, not the first.
                    if(blocks[ii]==blocktype) {
                        offset[0] = i; offset[1] = j; offset[2] = k;
                    }
                }
            }
        }
        return offset;
    }
    
    /**
     * Returns an array of length 3, containing arrays of length maxamt
     * containing the block offsets of the first occurrences of the given block-type inside the given schematic.  
     * Unused entries stay 0.
     * @param gen instance of WorldGenerator that is currently in use.
     * @param name name of schematic file.
     * @param blocktype block-type to search for inside the schematic file.
     * @param maxamt maximum amount of occurrences to find.
     * @return block offsets in x,y,z format inside arrays.
     */
    public static int[][] getSchematicOffsets(WorldGenerator gen, String name, byte blocktype, int maxamt) {
        URL sch = getSchematicResource(gen, name);
        // Slots past the last match stay 0, which looks the same as a real match at offset 0.
        // Callers cannot tell how many entries are filled.
        int[][] offsets = new int[3][maxamt];
        CompoundTag schematic = new CompoundTag();
        try {
            schematic = NbtIo.readCompressed(sch.openStream());
        } catch(IOException | NullPointerException e) {
            gen.out.println("Schematic \"" + name + "\" not found.");
            return null;
        }
        int dx = schematic.getShort("Width");
        int dy = schematic.getShort("Height");
        int dz = schematic.getShort("Length");
        byte[] blocks = schematic.getByteArray("Blocks");
        int found = 0;
        outer:
        for(int i=0;i<dx;i++) {
            for(int k=0;k<dz;k++) {
                for(int j=0;j<dy;j++) {
                    // Same y-major layout as the block arrays: (j*dz + k)*dx + i.
                    int ii = (j * dz + k) * dx + i;
                    if(blocks[ii]==blocktype) {
                        offsets[0][found] = i; offsets[1][found] = j; offsets[2][found] = k;
                        found++;
                        // Stops as soon as maxamt matches are stored, so found never indexes past
                        // the arrays. A maxamt of 0 makes new int[3][0], and the first match then
                        // throws ArrayIndexOutOfBoundsException.
                        if(found==maxamt) {
                            break outer;
                        }
                    }
                }
            }
        }
        return offsets;
    }
    
    /**
     * Copies the given schematic to the given location.
     * 
     * @param gen the instance of WorldGenerator that is currently generating.
     * @param x the x-position where the back-left of the schematic should be placed.
     * @param y the lowest elevation where the schematic should be placed.
     * @param z the z-position where the back-left of the schematic should be placed.
     * @param name the name of the schematic.
     * @param copyair true if air blocks should be copied.
     */
    public static void copySchematic(WorldGenerator gen, int x, int y, int z, String name, boolean copyair) {
        URL sch = getSchematicResource(gen, name);

        CompoundTag schematic = new CompoundTag();
        try {
            schematic = NbtIo.readCompressed(sch.openStream());
        } catch(IOException | NullPointerException e) {
            gen.out.println("Schematic \"" + name + "\" not found.");
            return;
        }
        int dx = schematic.getShort("Width");
        int dy = schematic.getShort("Height");
        int dz = schematic.getShort("Length");
        byte blocks[] = schematic.getByteArray("Blocks");
        byte data[] = schematic.getByteArray("Data");
        ListTag<CompoundTag> entitylist = (ListTag<CompoundTag>) schematic.getList("Entities");
        for(int i=0;i<entitylist.size();i++) {
            CompoundTag thisentity = entitylist.get(i);
            ListTag<DoubleTag> pos = (ListTag<DoubleTag>) thisentity.getList("Pos");
            // Position is truncated toward zero to whole blocks before the origin is added. The
            // stored Pos is overwritten with that integer value, so any fractional part is lost.
            int ex = (int) pos.get(0).data + x;
            int ey = (int) pos.get(1).data + y;
            int ez = (int) pos.get(2).data + z;
            pos.get(0).data = ex;
            pos.get(1).data = ey;
            pos.get(2).data = ez;
            thisentity.put("Pos", pos);
            // Entity indices start at 1, and each one is the list size before the add. The cast to
            // short wraps once there are more than 32767 entities.
            int index = 1 + gen.world.entities.size();
            gen.world.setEntity(ex, ey, ez, (short) index);
            gen.world.entities.add(thisentity);
        }
        ListTag<CompoundTag> tileentitylist = (ListTag<CompoundTag>) schematic.getList("TileEntities");
        for(int i=0;i<tileentitylist.size();i++) {
            CompoundTag thistileentity = tileentitylist.get(i);
            // Tile entity coordinates are relative to the schematic origin and are rewritten in
            // place to world coordinates.
            int ex = thistileentity.getInt("x") + x;
            int ey = thistileentity.getInt("y") + y;
            int ez = thistileentity.getInt("z") + z;
            thistileentity.putInt("x", ex);
            thistileentity.putInt("y", ey);
            thistileentity.putInt("z", ez);
            // Numbered the same way as entities: 1-based, list size before the add, truncated to
            // short.
            int index = 1 + gen.world.tileentities.size();
            gen.world.setTileEntity(ex, ey, ez, (short) index);
            gen.world.tileentities.add(thistileentity);
        }
        
        for(int i=x;i<x+dx;i++) {
            for(int k=z;k<z+dz;k++) {
                // Every column in the footprint is marked occupied, whether or not any block in it
                // is actually placed. isTargetOccupied checks these marks.
                gen.setOccupied(i,k);
                for(int j=y;j<y+dy;j++) {
                    // Converts world coordinates back to schematic-relative ones before indexing,
                    // using the same y-major layout as the offset scans.
                    int ii = ((j-y) * dz + (k-z)) * dx + (i-x);
                    gen.world.setSkyLight(i, j, k, 15);
                    if(copyair) {
                        gen.world.set(i, j, k, blocks[ii], data[ii]);
                    } else {//skip air blocks; block ids 22, 21 and 14 are placed as air
                        // Ids 22, 21 and 14 are written as air but keep their data value. Id 0 is
                        // skipped, so existing world blocks stay where the schematic has air.
                        if(blocks[ii] == 22 | blocks[ii]==21 | blocks[ii]==14) {
                            gen.world.set(i, j, k, (byte) 0, data[ii]);
                        } else if(blocks[ii] != 0) {
                            gen.world.set(i, j, k, blocks[ii], data[ii]);
                        }
                    }
                }
            }
        }
    }
    
    /** 
     * Counts how many entries in the program's JAR file have a path containing "schematics/" followed by the given string.
     * This code is somewhat complicated in order to access the schematics once the program has been built with the
     * schematics inside the JAR file.
     * 
     * @param gen the instance of WorldGenerator that is currently generating.
     * @param name the string to search for.
     * @return the number of matching entries inside the "schematics" folder.
     */
    public static int numSchematics(WorldGenerator gen, String name) {
        // The code source location is the JAR when the program runs packaged. Only then does the
        // stream iterate archive entries.
        URL jar = Schematic.class.getProtectionDomain().getCodeSource().getLocation();
        ZipInputStream zip = null;
        // If the open fails, zip stays null and the loop below throws NullPointerException. That
        // is not caught.
        try {
            zip = new ZipInputStream(jar.openStream());
        } catch (IOException e) {
            e.printStackTrace();
        }
        int count = 0;
        ZipEntry ze = null;
        try {
            while((ze = zip.getNextEntry()) != null) {
                String entryName = ze.getName();
                // This is a substring match, so "tower" also counts "tower2" and any path
                // containing "schematics/tower".
                if(entryName.contains("schematics/" + name)) {
                    count++;
                }
            }
            zip.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Callers get 0 either when no entries match or when reading the archive failed partway
        // through.
        if(count<1) {
            gen.out.println("No schematics containing \"" + name + "\" were found.");
            return 0;
        }
        return count;
    }
    
}
