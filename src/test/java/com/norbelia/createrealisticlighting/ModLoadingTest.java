/*
 * Runs the mod loader and checks what the mod registers in its own namespace, which config specs
 * its container holds for client and common, and which classes it subscribes to events. The second
 * test checks the creative tab's title, icon and the exact order of its contents.
 */
package com.norbelia.createrealisticlighting;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.norbelia.createrealisticlighting.client.ClientSetup;
import com.norbelia.createrealisticlighting.config.ClientConfig;
import com.norbelia.createrealisticlighting.config.EnergyConfig;
import com.norbelia.createrealisticlighting.registry.ModCreativeTabs;
import com.norbelia.createrealisticlighting.registry.ModItems;

import java.util.List;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.ModLoader;
import net.neoforged.fml.config.ModConfig;

import org.junit.jupiter.api.Test;

class ModLoadingTest {
    private static final String NS = "create_realistic_lighting";

    /**
     * Only ids in the mod's namespace are counted, so vanilla entries in the same registry don't
     * change the result.
     */
    private static long count(java.util.Map<net.minecraft.resources.ResourceLocation, ?> entries) {
        return entries.keySet().stream().filter(id -> id.getNamespace().equals(NS)).count();
    }

    @Test
    void loaderConstructsTheModAndFillsEveryRegister() throws Exception {
        ModContainer container = ModLoader.load();
        assertInstanceOf(CreateRealisticLighting.class, ModLoader.modInstance());
        assertEquals(4, count(BuiltInRegistries.BLOCK.entries()));
        // The seven items are exactly those the tab lists below: three fixture items and four
        // bulbs.
        assertEquals(7, count(BuiltInRegistries.ITEM.entries()));
        assertEquals(2, count(BuiltInRegistries.BLOCK_ENTITY_TYPE.entries()));
        assertEquals(1, count(BuiltInRegistries.MENU.entries()));
        assertEquals(1, count(BuiltInRegistries.CREATIVE_MODE_TAB.entries()));
        assertEquals(ClientConfig.SPEC, container.getConfigs().get(ModConfig.Type.CLIENT));
        assertEquals(EnergyConfig.SPEC, container.getConfigs().get(ModConfig.Type.COMMON));
        assertTrue(ModLoader.subscribers().containsAll(List.of(EnergyConfig.class, ClientSetup.class)));
    }

    @Test
    void creativeTabListsTheSevenItemsInOrder() throws Exception {
        ModLoader.load();
        CreativeModeTab tab = ModCreativeTabs.REALISTIC_LIGHTING.get();
        assertEquals("Realistic Lighting", tab.getDisplayName().getString());
        assertEquals(ModItems.INDUSTRIAL_FIXTURE_ITEM.get(), tab.getIconItem().getItem());
        // The contents are built with null parameters, so the tab's generator is expected not to
        // read them; the list comparison is positional, so order matters.
        List<Item> items = tab.buildContents(null).stream().map(ItemStack::getItem).toList();
        assertEquals(List.of(ModItems.INDUSTRIAL_FIXTURE_ITEM.get(), ModItems.SQUARE_CEILING_FIXTURE_ITEM.get(), ModItems.WALL_SCONCE_ITEM.get(),
                ModItems.INCANDESCENT_BULB.get(), ModItems.FLUORESCENT_BULB.get(), ModItems.LED_BULB.get(), ModItems.GROW_BULB.get()), items);
    }
}
