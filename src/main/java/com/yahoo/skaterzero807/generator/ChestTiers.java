/*
 * Fills the generator's CenterTier and ChestTier slots with ItemListGenerator instances, which
 * describe the chest loot for each tier. It first tries to read a gzip-compressed NBT resource
 * named chestitems.dat from the classpath root and builds one generator per slot from a list
 * stored under that slot's key. If the resource is absent or cannot be read, it prints a warning
 * to the generator's output and falls back to a hard-coded set of tiers built in useDefaults.
 */
package com.yahoo.skaterzero807.generator;

import com.mojang.nbt.CompoundTag;
import com.mojang.nbt.ListTag;
import com.mojang.nbt.NbtIo;

import java.io.IOException;
import java.net.URL;

public class ChestTiers {
    /**
     * Fills every CenterTier and ChestTier slot of the given generator from one of two sources,
     * and returns once that is done.
     */
    public static void GenerateChestTiers(WorldGenerator gen) {
    
    // The leading slash resolves the name against the classpath root rather than this class's
    // package; a null result means the resource is absent.
    URL chestitemsfile = ChestTiers.class.getResource("/chestitems.dat");
    if(chestitemsfile == null) {
        gen.out.println("WARNING: could not locate chestitems.dat");
        useDefaults(gen);
        return;
    }
    
    // This empty tag is only a placeholder, since the read below either replaces it or the method
    // returns.
    CompoundTag settings = new CompoundTag();
    
    try {
        // NbtIo.readCompressed expects gzip-compressed NBT data, so an uncompressed file fails
        // here and ends in the fallback below.
        settings = NbtIo.readCompressed(chestitemsfile.openStream());
    } catch(IOException e) {
        // Each failure path returns right after useDefaults, so no slot is built from the file
        // once the defaults have been applied.
        gen.out.println("WARNING: could not locate chestitems.dat");
        useDefaults(gen);
        return;
    }
    
    // The keys are "Center0".."Center2" and "Tier0".."Tier5", one for each slot of CenterTier and
    // ChestTier.
    CompoundTag allchestitems = settings.getCompound("ChestItems");
    
    // The loop bounds come from the array lengths, so the number of keys read follows the size of
    // each array rather than a fixed count.
    for(int i = 0; i < gen.CenterTier.length; i++) {
        ListTag<CompoundTag> chestitems = (ListTag<CompoundTag>) allchestitems.getList("Center" + i);
        gen.CenterTier[i] = new ItemListGenerator(chestitems);
    }
    for(int i = 0; i < gen.ChestTier.length; i++) {
        ListTag<CompoundTag> chestitems = (ListTag<CompoundTag>) allchestitems.getList("Tier" + i);
        gen.ChestTier[i] = new ItemListGenerator(chestitems);
    }
    

    }
    /**
     * Builds the fallback tiers in code, filling CenterTier slots 0 to 2 and ChestTier slots 0 to
     * 5 by fixed index.
     */
    private static void useDefaults(WorldGenerator gen) {
        // predefined kits
		
		ItemList bowkit = new ItemList();
		bowkit.addItem(261,1); 
		bowkit.addGaussianItem(262,6,4); 
		
		ItemList superbowkit = new ItemList();
		int[] e1 = {48};
		int[] l1 = {5};
		superbowkit.addEnchantedItem(261,e1,l1);
		superbowkit.addGaussianItem(262,20,20);
		
		ItemList supermeleekit = new ItemList();
		int[] e2 = {16,20};
		int[] l2 = {5,2};
		supermeleekit.addEnchantedItem(276,e2,l2);
		
		ItemList superdefensekit = new ItemList();
		int[] e31 = {5};
		int[] l31 = {1};
		int[] e32 = {0};
		int[] l32 = {2};
		int[] e33 = {4};
		int[] l33 = {2};
		int[] e34 = {2};
		int[] l34 = {3};
		superdefensekit.addEnchantedItem(310,e31,l31);
		superdefensekit.addEnchantedItem(311,e32,l32);
		superdefensekit.addEnchantedItem(312,e33,l33);
		superdefensekit.addEnchantedItem(313,e34,l34);
		
		ItemList positivepotionkit = new ItemList();
		positivepotionkit.addItem(373,1,1);
		positivepotionkit.addItem(373,1,2);
		positivepotionkit.addItem(373,1,3);
		positivepotionkit.addItem(373,1,5);
		positivepotionkit.addItem(373,1,9);
		
		ItemList negativepotionkit = new ItemList();
		negativepotionkit.addItem(373,1,16388);
		negativepotionkit.addItem(373,1,16392);
		negativepotionkit.addItem(373,1,16394);
		negativepotionkit.addItem(373,1,16396);
		
		
		// predefined categories of sets
		
		ItemList fullleather = new ItemList();
		fullleather.addItem(301,1);
		fullleather.addItem(300,1);
		fullleather.addItem(299,1);
		fullleather.addItem(298,1);
		
		ItemList fullchain = new ItemList();
		fullchain.addItem(305,1);
		fullchain.addItem(304,1);
		fullchain.addItem(303,1);
		fullchain.addItem(302,1);
		
		ItemList fulliron = new ItemList();
		fulliron.addItem(309,1);
		fulliron.addItem(308,1);
		fulliron.addItem(307,1);
		fulliron.addItem(306,1);
		
		ItemList fulldiamond = new ItemList();
		fulldiamond.addItem(313,1);
		fulldiamond.addItem(312,1);
		fulldiamond.addItem(311,1);
		fulldiamond.addItem(310,1);
	
        
		// Each addItem or addGaussianItem call on a KitList adds one entry that carries the float
		// passed as its weight argument; the finished kits list is then handed to an
		// ItemListGenerator.
		KitList items = new KitList();

		items.addItem(268, 1, 0.2f);
		items.addItem(272, 1, 0.1f);
		items.addItem(267, 1, 0.05f);
		items.addGaussianItem(280, 2, 1, 0.4f);
		items.addGaussianItem(287, 1, 1, 0.4f);
		items.addGaussianItem(357, 2, 1, 0.3f);
		items.addGaussianItem(281,3,2,0.3f);
		items.addGaussianItem(349,1,1,0.25f);

		gen.CenterTier[0] = new ItemListGenerator(items.kits);

		// Each tier gets a new KitList, so entries added for one tier do not carry over into the
		// next.
		items = new KitList();
		items.addItem(268, 1, 0.1f);
		items.addItem(272, 1, 0.2f);
		items.addItem(275, 1, 0.1f);
		items.addItem(346, 1, 0.2f);
		items.addItem(301, 1, 0.1f);
		items.addItem(298, 1, 0.08f);
		items.addItem(300, 1, 0.03f);
		items.addItem(299, 1, 0.01f);
		items.addItem(358, 1, 0.1f);
		items.addGaussianItem(363, 2, 1, 0.1f);
		items.addGaussianItem(319, 2, 1, 0.1f);
		items.addGaussianItem(260, 2, 1, 0.2f);
		items.addGaussianItem(360, 2, 1, 0.2f);
		// The same bowkit object is offered again in later tiers, each time with a different
		// weight.
		items.addItems(bowkit.items, 0.1f);

		gen.CenterTier[1] = new ItemListGenerator(items.kits);

		items = new KitList();
		items.addItem(268, 1, 0.05f);
		items.addItem(272, 1, 0.3f);
		items.addItem(275, 1, 0.2f);
		items.addItem(258, 1, 0.1f);

		items.addItem(301, 1, 0.2f);
		items.addItem(298, 1, 0.1f);
		items.addItem(300, 1, 0.05f);
		items.addItem(299, 1, 0.02f);

		items.addItem(305, 1, 0.1f);
		items.addItem(302, 1, 0.05f);
		items.addItem(304, 1, 0.02f);
		items.addItem(303, 1, 0.01f);

		items.addItem(345, 1, 0.1f);
		items.addItem(358, 1, 0.2f);
		items.addItem(77, 1, 0.05f);
		items.addGaussianItem(263, 2, 1, 0.25f);
		items.addGaussianItem(352,4,2,0.1f);
		items.addGaussianItem(297,2,1,0.2f);
		items.addGaussianItem(366,2,1,0.2f);

		items.addItems(bowkit.items, 0.2f);

		gen.CenterTier[2] = new ItemListGenerator(items.kits);


		// The ChestTier slots are built in the same way as the CenterTier slots, with one new
		// KitList per slot.
		items = new KitList();

		items.addItem(268, 1, 0.3f);
		items.addItem(346, 1, 0.1f);
		items.addGaussianItem(280, 2, 1, 0.3f);
		items.addGaussianItem(287, 1, 1, 0.3f);
		items.addGaussianItem(367,2,1,0.3f);
		items.addGaussianItem(281,3,2,0.3f);
		items.addGaussianItem(296,3,2,0.3f);
		items.addGaussianItem(349,1,1,0.25f);

		gen.ChestTier[0] = new ItemListGenerator(items.kits);

		items = new KitList();

		items.addItem(272, 1, 0.3f);
		items.addItem(268, 1, 0.4f);
		items.addItem(305, 1, 0.1f);
		items.addItem(302, 1, 0.05f);
		items.addItem(304, 1, 0.02f);
		items.addItem(303, 1, 0.01f);
		items.addItem(345, 1, 0.1f);
		items.addItem(358, 1, 0.2f);
        items.addItem(354, 1, 0.3f);
		items.addGaussianItem(352,4,2,0.1f);
		items.addGaussianItem(50, 8, 4,0.2f);
		items.addGaussianItem(265,3,1,0.2f);
		items.addGaussianItem(363,2,3,0.2f);
		items.addGaussianItem(366,1,4,0.2f);
		items.addGaussianItem(360,1,1,0.3f);
		items.addItems(bowkit.items, 0.2f);
		items.addItems(fullleather.items,0.03f);

		gen.ChestTier[1] = new ItemListGenerator(items.kits);

		items = new KitList();

		items.addItem(267, 1, 0.3f);
		items.addItem(272, 1, 0.3f);

		items.addItem(309, 1, 0.1f);
		items.addItem(306, 1, 0.05f);
		items.addItem(308, 1, 0.02f);
		items.addItem(307, 1, 0.01f);


		items.addItem(358, 1, 0.3f);
		items.addItem(333, 1, 0.1f);
		items.addGaussianItem(50, 8, 4,0.2f);
		items.addItem(77, 1, 0.1f);
		items.addGaussianItem(320,2,2,0.1f);
		items.addGaussianItem(364,1,1,0.1f);
		items.addGaussianItem(264,3,1,0.2f);
		items.addGaussianItem(368,2,1,0.15f);

		// The fourth argument is passed along with the entry, so the same id with different fourth
		// values makes separate entries, each with its own weight.
		items.addItem(373, 1,0.03f,2);
		items.addItem(373, 1,0.02f,1);
        items.addItem(373, 1,0.02f,9);
		items.addItem(373, 1,0.01f,5);
        items.addItem(373, 1,0.01f,41);
        items.addItem(373, 1,0.01f,33);
		items.addItems(bowkit.items,0.25f);
		items.addItems(fullchain.items,0.02f);

		gen.ChestTier[2] = new ItemListGenerator(items.kits);


		items = new KitList();


		items.addItem(267, 1, 0.4f);
		items.addItem(272, 1, 0.2f);

		items.addItem(313, 1, 0.1f);
		items.addItem(310, 1, 0.05f);
		items.addItem(312, 1, 0.02f);
		items.addItem(311, 1, 0.01f);

		items.addItem(333, 1, 0.2f);
		items.addItem(358, 1, 0.4f);
		items.addItem(77, 1, 0.2f);
		items.addGaussianItem(320,2,2,0.2f);
		items.addGaussianItem(364,1,1,0.2f);
		items.addGaussianItem(368,2,1,0.3f);
		items.addGaussianItem(30,4,3,0.3f);

		items.addItem(373, 1, 0.02f,16388);
		items.addItem(373, 1, 0.02f,16392);
		items.addItem(373, 1, 0.02f,41);
		items.addItem(373, 1, 0.01f,16396);
		items.addItem(373, 1, 0.01f,16394);
        items.addItem(373, 1, 0.01f,16420);

		items.addItems(bowkit.items,0.3f);
		items.addItems(fulliron.items,0.01f);

		gen.ChestTier[3] = new ItemListGenerator(items.kits);


		items = new KitList();

		items.addItem(276,1,0.3f);

		items.addItem(313, 1, 0.1f);
		items.addItem(310, 1, 0.05f);
		items.addItem(312, 1, 0.02f);
		items.addItem(311, 1, 0.01f);

		items.addItems(fulliron.items,0.01f);

		items.addItem(261, 1, 0.4f);
		items.addGaussianItem(368,3,3,0.1f);
		items.addGaussianItem(322,1,3,0.01f);

		items.addItem(373, 1, 0.02f,37);
		items.addItem(373, 1, 0.02f,16394);
		items.addItem(373, 1, 0.02f,33);
		items.addItem(373, 1, 0.01f,16420);
		items.addItem(373, 1, 0.01f,16428);
		items.addItem(373, 1, 0.01f,16394);
		items.addItem(373, 1, 0.01f,34);
		items.addItem(373, 1, 0.05f,16392);
		items.addItem(373, 1, 0.05f,16420);
		items.addItem(373, 1, 0.05f,16396);

		gen.ChestTier[4] = new ItemListGenerator(items.kits);

		// The top tier is made only of the predefined kits, with no single-item entries.
		items = new KitList();

		items.addItems(superdefensekit.items, 0.2f);
		items.addItems(superbowkit.items, 0.1f);
		items.addItems(supermeleekit.items, 0.1f);
		
		items.addItems(positivepotionkit.items,0.05f);
		items.addItems(negativepotionkit.items, 0.03f);
	
		// ChestTier slot 5 is the last one filled, and if the arrays have more slots than this
		// method sets, those extra slots are left as they were.
		gen.ChestTier[5] = new ItemListGenerator(items.kits);

    }
}
