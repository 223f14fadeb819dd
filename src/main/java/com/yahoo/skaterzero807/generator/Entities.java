/*
 * Places entities, tile entities and special blocks into a World by building NBT compound tags and
 * setting blocks. Each helper that adds a tag first reserves an index from the current size of
 * world.entities or world.tileentities, records it at the block position, and then appends the
 * tag, so the recorded index matches the tag's 1-based place in that list. Wolves and experience
 * orbs go into entities, while signs, chests, dispensers and spawners go into tileentities.
 * Pistons only set blocks and add no tag.
 */
package com.yahoo.skaterzero807.generator;

import com.mojang.nbt.CompoundTag;
import com.mojang.nbt.DoubleTag;
import com.mojang.nbt.FloatTag;
import com.mojang.nbt.ListTag;

public class Entities {
    public static void placeWolf(World world, int x, int y, int z) {
        CompoundTag wolfTags;
        // The index is read before the append, so with 3 entities already present the wolf gets
        // index 4 and becomes the fourth element. Reading it after the append would give 5.
        int index = 1 + world.entities.size();
        
        // The cast to short wraps once the list holds 32767 or more entries, so 32768 becomes
        // -32768.
        world.setEntity(x, y, z, (short) index);
        
        wolfTags = new CompoundTag();
        wolfTags.putString("id", "Wolf");
        
        ListTag<DoubleTag> pos = new ListTag<DoubleTag>();
        // Unlike placeXP, the wolf is placed at the exact integer coordinates with no fractional
        // offset.
        pos.add(new DoubleTag("", x));
        pos.add(new DoubleTag("", y));
        pos.add(new DoubleTag("", z));
        wolfTags.put("Pos", pos);
        
        ListTag<DoubleTag> mot = new ListTag<DoubleTag>();
        mot.add(new DoubleTag("", 0.0));
        mot.add(new DoubleTag("", 0.0));
        mot.add(new DoubleTag("", 0.0));
        wolfTags.put("Motion", mot);
        
        ListTag<FloatTag> rot = new ListTag<FloatTag>();
        rot.add(new FloatTag("", 0.0F));
        rot.add(new FloatTag("", 0.0F));
        wolfTags.put("Rotation", rot);

        
        // These are fixed starting values, and every call writes the same state apart from the
        // position.
        wolfTags.putFloat("FallDistance", 0.0F);
        wolfTags.putShort("Fire", (short) -20);
        wolfTags.putShort("Air", (short) 200);
        wolfTags.putByte("OnGround", (byte) 1);
        wolfTags.putShort("AttackTime", (short) 2);
        wolfTags.putShort("DeathTime", (short) 0);
        wolfTags.putShort("Health", (short) 20);
        wolfTags.putShort("HurtTime", (short) 2);
        
        wolfTags.putString("Owner", "");
        
        wolfTags.putByte("Sitting", (byte) 0);
        wolfTags.putByte("Angry", (byte) 0);
       
        // The append comes after setEntity so the index stored at the position stays in step with
        // the list.
        world.entities.add(wolfTags);
    }
    public static void placeXP(World world, int x, int y, int z, int amount) {
    		CompoundTag xptags;
    		// Same indexing scheme as placeWolf, using the entities list.
    		int index = 1 + world.entities.size();
    		
    		world.setEntity(x, y, z, (short) index);
    		
    		xptags = new CompoundTag();
    		xptags.putString("id","XPOrb");
    		
    		ListTag<DoubleTag> pos = new ListTag<DoubleTag>();
        // The +0.5 offsets put the orb at the middle of the block in x and z, so x = 10 gives
        // 10.5, and y = 64 gives 64.1.
        pos.add(new DoubleTag("", x + 0.5));
        pos.add(new DoubleTag("", y + 0.1));
        pos.add(new DoubleTag("", z + 0.5));
        xptags.put("Pos", pos);
        
        ListTag<DoubleTag> mot = new ListTag<DoubleTag>();
        mot.add(new DoubleTag("", 0.0));
        mot.add(new DoubleTag("", 0.0));
        mot.add(new DoubleTag("", 0.0));
        xptags.put("Motion", mot);
        
        ListTag<FloatTag> rot = new ListTag<FloatTag>();
        rot.add(new FloatTag("", 0.0F));
        rot.add(new FloatTag("", 0.0F));
        xptags.put("Rotation", rot);
        
        xptags.putFloat("FallDistance", 0.0F);
        xptags.putShort("Fire", (short) -1);
        xptags.putShort("Air", (short) 300);
        xptags.putByte("OnGround", (byte) 1);
        xptags.putShort("Health", (short) 5);
        xptags.putShort("Age", (short) -24000);
        // The amount is cast to short, so values above 32767 wrap around.
        xptags.putShort("Value", (short) amount);
        
        world.entities.add(xptags);
    }
    
    public static void placeSign(World world, int x, int y, int z, String text, byte dir, boolean signpost) {
    	// Sign tags go into tileentities, so this index counts tile entities, not entities.
    	int index = 1 + world.tileentities.size();
    	world.setTileEntity(x, y, z, (short) index);
    	
    	// The signpost flag picks which block id is written, and dir is passed as the block data
    	// in both cases.
    	if(signpost) {
    		world.set(x, y, z, (byte) 63, dir);
    	} else {
    		world.set(x, y, z, (byte) 68, dir);
    	}
    	
    	// Splitting on newline gives one element per line, and trailing empty lines are dropped by
    	// String.split.
    	String[] lines = text.split("[\n]");
    	String[] newarray = new String[4];
    	// a sign holds at most four lines
    	System.arraycopy(lines, 0, newarray, 0, Math.min(lines.length, newarray.length));
    	// lines now always has length four, so the Text1 to Text4 lookups below stay in range even
    	// when the text has more lines.
    	lines = newarray;
    	
    	CompoundTag signTag = new CompoundTag();
    	signTag.putString("id","Sign");
    	signTag.putInt("x", x);
    	signTag.putInt("y", y);
    	signTag.putInt("z", z);
    	signTag.putString("Text1", lines[0]);
    	signTag.putString("Text2", lines[1]);
    	signTag.putString("Text3", lines[2]);
    	signTag.putString("Text4", lines[3]);
    	
    	world.tileentities.add(signTag);
    }
    

    public static void placeChest(World world, int x, int y, int z, byte dir, ListTag<CompoundTag> items) {
        CompoundTag chestTag;
        // Same indexing as placeSign; the items list given by the caller is stored in the chest
        // tag under "Items".
        int index = 1 + world.tileentities.size();
        
        world.setTileEntity(x, y, z, (short) index);
        
        chestTag = new CompoundTag();
        chestTag.putString("id", "Chest");
        chestTag.putInt("x", x);
        chestTag.putInt("y", y);
        chestTag.putInt("z", z);
        
        
        chestTag.put("Items", items);
        
        world.tileentities.add(chestTag);
        
        world.set(x, y, z, (byte) 54, dir);
    }
    
    public static void placeDispenser(World world, int x, int y, int z, byte dir, ListTag<CompoundTag> items) {
    		CompoundTag disTag;
    		// Built like placeChest, except that the tile entity id is "Trap" and the block
    		// written is different.
    		int index = 1 + world.tileentities.size();
    		
    		world.setTileEntity(x, y, z, (short) index);
    		
    		disTag = new CompoundTag();
    		disTag.putString("id", "Trap");
    		disTag.putInt("x", x);
    		disTag.putInt("y", y);
    		disTag.putInt("z", z);
    		
    		disTag.put("Items", items);
    		
    		world.tileentities.add(disTag);
    		world.set(x, y, z, (byte) 23, dir);
    }
    
    public static void placePiston(World world, int x, int y, int z, byte dir, boolean sticky, boolean extended) {
        
        byte stickybyte = (sticky) ? (byte) 1 : (byte) 0;
        byte extbyte = (extended) ? (byte) 1 : (byte) 0;
        
        // The flag goes in bit 3 and dir fills the low bits; dir 2 gives base data 10 when
        // extended and 2 when not.
        int basedata = ((extbyte << 3) | dir);
        // The head's bit 3 carries the sticky flag instead, so a non-sticky head facing 2 gets
        // data 2.
        int extdata = ((stickybyte << 3) | dir);
        
        // The sticky flag picks which of two block ids the base uses.
        byte basetype = (byte) ((sticky) ? 29 : 33);
        
        world.set(x, y, z, basetype, basedata);
        
        // The head goes one block from the base in the dir direction; a dir outside 0 to 5 matches
        // no case, so only the base is placed.
        if(extended) {
            switch(dir) {
                case 0: // down
                    world.set(x, y - 1, z, (byte) 34, extdata);
                    break;
                case 1: // up
                    world.set(x, y + 1, z, (byte) 34, extdata);
                    break;
                case 2: // north
                    world.set(x, y, z - 1, (byte) 34, extdata);
                    break;
                case 3: // south
                    world.set(x, y, z + 1, (byte) 34, extdata);
                    break;
                case 4: // west
                    world.set(x - 1, y, z, (byte) 34, extdata);
                    break;
                case 5: // east
                    world.set(x + 1, y, z, (byte) 34, extdata);
                    break;
            }
        }
    }
	
	public static void placeSpawner(World world, int x, int y, int z, String mobId) {
		CompoundTag spawnerTag;
        int index = 1 + world.tileentities.size();
        
        // Same tile-entity indexing as the other helpers, with mobId stored under "EntityId".
        world.setTileEntity(x, y, z, (short) index);
        
        spawnerTag = new CompoundTag();
        spawnerTag.putString("id", "MobSpawner");
        spawnerTag.putInt("x", x);
        spawnerTag.putInt("y", y);
        spawnerTag.putInt("z", z);
		spawnerTag.putString("EntityId", mobId);
        
        world.tileentities.add(spawnerTag);
        
        // Unlike the other blocks in this class, this set call passes no data value.
        world.set(x, y, z, (byte) 52);
	}
}
