/*
 * Wires up the client side of the mod's lighting blocks through four mod-bus event handlers that
 * the loader calls at different startup stages. A screen factory and a block entity renderer are
 * bound to the lamp menu and lamp block entity types. An item property reports each fixture item's
 * stored dye color as a number, so item models can vary by color. Several hundred flicker models
 * that no block state or item refers to are registered so they are loaded and baked. The handlers
 * share no state and do not call each other; each needs only the registry entries it names to
 * exist when it runs.
 */
package com.norbelia.createrealisticlighting.client;

import com.norbelia.createrealisticlighting.block.IndustrialFixtureBlock;
import com.norbelia.createrealisticlighting.client.render.LampFlickerRenderer;
import com.norbelia.createrealisticlighting.registry.ModBlockEntities;
import com.norbelia.createrealisticlighting.registry.ModItems;
import com.norbelia.createrealisticlighting.registry.ModMenus;

import net.minecraft.client.renderer.item.ItemProperties;
import net.minecraft.client.renderer.item.ItemPropertyFunction;
import net.minecraft.client.resources.model.ModelResourceLocation;
import net.minecraft.core.component.DataComponents;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.item.component.BlockItemStateProperties;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.event.ModelEvent;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;

/**
 * Registered on the mod event bus and only in the client distribution, so a dedicated server never
 * runs these handlers or loads the client-only screen and renderer classes they name. The mod id
 * here must match the mod's declared id, the same namespace every resource location in this class
 * uses.
 */
@EventBusSubscriber(modid = "create_realistic_lighting", bus = EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public final class ClientSetup {

    /**
     * Holds only static event handlers; the private constructor keeps the class from being
     * instantiated.
     */
    private ClientSetup() {
    }

    /**
     * Tells the client which screen to open for the lamp menu type. When the server opens a lamp
     * menu for this player, the client-side menu, the player's inventory and the menu title are
     * passed into the factory, which returns a new LampScreen.
     */
    @SubscribeEvent
    public static void registerScreens(RegisterMenuScreensEvent event) {
        // ModMenus.LAMP.get() resolves the registered menu type, so that entry must already be
        // registered when this event fires.
        event.register(ModMenus.LAMP.get(), (menu, inventory, title) -> new LampScreen(menu, inventory, title));
    }

    /**
     * Binds the lamp base block entity type to its renderer; without this, those block entities
     * get no custom drawing.
     */
    @SubscribeEvent
    public static void registerRenderers(EntityRenderersEvent.RegisterRenderers event) {
        // The game calls this constructor reference with the renderer provider context whenever it
        // builds its block entity renderers. One LampFlickerRenderer instance then serves every
        // block entity of the lamp base type.
        event.registerBlockEntityRenderer(ModBlockEntities.LAMP_BASE.get(), LampFlickerRenderer::new);
    }

    /**
     * Adds the fixture_color item property to the three fixture items. Each registration ties the
     * same id and predicate to one item.
     */
    @SubscribeEvent
    public static void onClientSetup(FMLClientSetupEvent event) {
        // FMLClientSetupEvent handlers can run on worker threads in parallel with other mods.
        // enqueueWork runs the lambda later on the main thread, so the writes to the game-wide
        // ItemProperties registry do not race with other mods doing the same.
        event.enqueueWork(() -> {
            // Namespaced id of the property. An item model override must name
            // create_realistic_lighting:fixture_color to read the value computed below, so
            // changing the namespace or path here stops such overrides from matching.
            ResourceLocation fixtureColorProperty = ResourceLocation.fromNamespaceAndPath(
                "create_realistic_lighting", "fixture_color");
            // Maps an item stack to the numeric id of its dye color. Only the stack is consulted;
            // the level, holder entity and seed are ignored. The value is therefore the same
            // wherever the item is shown, whether in a hand, an inventory slot or an item frame.
            ItemPropertyFunction fixtureColorPredicate = (stack, level, holder, seed) -> {
                // Reads the block state values stored on the stack as a data component. This is
                // null for any stack that has no such component set.
                BlockItemStateProperties stateProperties = stack.get(DataComponents.BLOCK_STATE);
                // The lookup goes by the property's name and parses the stored string back into a
                // DyeColor. It yields null when the name is missing or the stored text is not a
                // valid color. The sconce and ceiling items are also read with the industrial
                // fixture's COLOR property, which works for them only where their stored state
                // uses the same property name and value set.
                var color = stateProperties == null ? null : stateProperties.get(IndustrialFixtureBlock.COLOR);
                // Falls back to gray for any missing value. DyeColor ids run 0 to 15 in enum
                // order. For example, a stack storing color=red returns 14 (widened to 14.0f),
                // while a stack with no block state returns gray's id 7. Uncolored stacks
                // therefore look exactly like gray fixtures.
                return color == null ? DyeColor.GRAY.getId() : color.getId();
            };
            // The predicate holds no state, so one instance serves all three items. Each register
            // call binds it under the same property id to one item resolved from the item
            // registry.
            ItemProperties.register(
                ModItems.INDUSTRIAL_FIXTURE_ITEM.get(), fixtureColorProperty, fixtureColorPredicate);
            // Ceiling fixture items share the same color rule, including the gray fallback when no
            // color is stored.
            ItemProperties.register(
                ModItems.SQUARE_CEILING_FIXTURE_ITEM.get(), fixtureColorProperty, fixtureColorPredicate);
            // Wall sconce items use it as well. Any further colored fixture item needs its own
            // register call here before its models can switch by color.
            ItemProperties.register(
                ModItems.WALL_SCONCE_ITEM.get(), fixtureColorProperty, fixtureColorPredicate);
        });
    }

    /**
     * Registers standalone models that nothing else refers to, so the model loader reads and bakes
     * them alongside block and item models and they can later be fetched by id. Names follow
     * fixture_color_N_flicker_part. The parts are a base plus lit and off models: bulb for the
     * industrial fixture and wall sconce, diffuser for the square ceiling fixture.
     */
    @SubscribeEvent
    public static void registerFlickerModels(ModelEvent.RegisterAdditional event) {
        // Lists by name every flicker model the loop below does not build. That covers the
        // 4-flicker sets of all three fixtures in all sixteen colors, the gray 2-flicker
        // industrial set, the 2-flicker ceiling and sconce sets in all sixteen colors, and the
        // 3-flicker sets. In the 3-flicker groups every color has a base model, but only gray has
        // lit and off models. Each entry is a model name without its folder, for example
        // wall_sconce_red_4_flicker_bulb_off. Adding a color or fixture means adding its names
        // here or extending the loop.
        String[] flickerModels = {
            "industrial_fixture_gray_4_flicker_base",
            "industrial_fixture_gray_4_flicker_bulb_lit",
            "industrial_fixture_gray_4_flicker_bulb_off",
            "industrial_fixture_white_4_flicker_base",
            "industrial_fixture_white_4_flicker_bulb_lit",
            "industrial_fixture_white_4_flicker_bulb_off",
            "industrial_fixture_orange_4_flicker_base",
            "industrial_fixture_orange_4_flicker_bulb_lit",
            "industrial_fixture_orange_4_flicker_bulb_off",
            "industrial_fixture_magenta_4_flicker_base",
            "industrial_fixture_magenta_4_flicker_bulb_lit",
            "industrial_fixture_magenta_4_flicker_bulb_off",
            "industrial_fixture_light_blue_4_flicker_base",
            "industrial_fixture_light_blue_4_flicker_bulb_lit",
            "industrial_fixture_light_blue_4_flicker_bulb_off",
            "industrial_fixture_yellow_4_flicker_base",
            "industrial_fixture_yellow_4_flicker_bulb_lit",
            "industrial_fixture_yellow_4_flicker_bulb_off",
            "industrial_fixture_lime_4_flicker_base",
            "industrial_fixture_lime_4_flicker_bulb_lit",
            "industrial_fixture_lime_4_flicker_bulb_off",
            "industrial_fixture_pink_4_flicker_base",
            "industrial_fixture_pink_4_flicker_bulb_lit",
            "industrial_fixture_pink_4_flicker_bulb_off",
            "industrial_fixture_light_gray_4_flicker_base",
            "industrial_fixture_light_gray_4_flicker_bulb_lit",
            "industrial_fixture_light_gray_4_flicker_bulb_off",
            "industrial_fixture_cyan_4_flicker_base",
            "industrial_fixture_cyan_4_flicker_bulb_lit",
            "industrial_fixture_cyan_4_flicker_bulb_off",
            "industrial_fixture_purple_4_flicker_base",
            "industrial_fixture_purple_4_flicker_bulb_lit",
            "industrial_fixture_purple_4_flicker_bulb_off",
            "industrial_fixture_blue_4_flicker_base",
            "industrial_fixture_blue_4_flicker_bulb_lit",
            "industrial_fixture_blue_4_flicker_bulb_off",
            "industrial_fixture_brown_4_flicker_base",
            "industrial_fixture_brown_4_flicker_bulb_lit",
            "industrial_fixture_brown_4_flicker_bulb_off",
            "industrial_fixture_green_4_flicker_base",
            "industrial_fixture_green_4_flicker_bulb_lit",
            "industrial_fixture_green_4_flicker_bulb_off",
            "industrial_fixture_red_4_flicker_base",
            "industrial_fixture_red_4_flicker_bulb_lit",
            "industrial_fixture_red_4_flicker_bulb_off",
            "industrial_fixture_black_4_flicker_base",
            "industrial_fixture_black_4_flicker_bulb_lit",
            "industrial_fixture_black_4_flicker_bulb_off",
            "industrial_fixture_gray_2_flicker_base",
            "industrial_fixture_gray_2_flicker_bulb_lit",
            "industrial_fixture_gray_2_flicker_bulb_off",
            "square_ceiling_fixture_white_2_flicker_base",
            "square_ceiling_fixture_white_2_flicker_diffuser_lit",
            "square_ceiling_fixture_white_2_flicker_diffuser_off",
            "square_ceiling_fixture_orange_2_flicker_base",
            "square_ceiling_fixture_orange_2_flicker_diffuser_lit",
            "square_ceiling_fixture_orange_2_flicker_diffuser_off",
            "square_ceiling_fixture_magenta_2_flicker_base",
            "square_ceiling_fixture_magenta_2_flicker_diffuser_lit",
            "square_ceiling_fixture_magenta_2_flicker_diffuser_off",
            "square_ceiling_fixture_light_blue_2_flicker_base",
            "square_ceiling_fixture_light_blue_2_flicker_diffuser_lit",
            "square_ceiling_fixture_light_blue_2_flicker_diffuser_off",
            "square_ceiling_fixture_yellow_2_flicker_base",
            "square_ceiling_fixture_yellow_2_flicker_diffuser_lit",
            "square_ceiling_fixture_yellow_2_flicker_diffuser_off",
            "square_ceiling_fixture_lime_2_flicker_base",
            "square_ceiling_fixture_lime_2_flicker_diffuser_lit",
            "square_ceiling_fixture_lime_2_flicker_diffuser_off",
            "square_ceiling_fixture_pink_2_flicker_base",
            "square_ceiling_fixture_pink_2_flicker_diffuser_lit",
            "square_ceiling_fixture_pink_2_flicker_diffuser_off",
            "square_ceiling_fixture_light_gray_2_flicker_base",
            "square_ceiling_fixture_light_gray_2_flicker_diffuser_lit",
            "square_ceiling_fixture_light_gray_2_flicker_diffuser_off",
            "square_ceiling_fixture_cyan_2_flicker_base",
            "square_ceiling_fixture_cyan_2_flicker_diffuser_lit",
            "square_ceiling_fixture_cyan_2_flicker_diffuser_off",
            "square_ceiling_fixture_purple_2_flicker_base",
            "square_ceiling_fixture_purple_2_flicker_diffuser_lit",
            "square_ceiling_fixture_purple_2_flicker_diffuser_off",
            "square_ceiling_fixture_blue_2_flicker_base",
            "square_ceiling_fixture_blue_2_flicker_diffuser_lit",
            "square_ceiling_fixture_blue_2_flicker_diffuser_off",
            "square_ceiling_fixture_brown_2_flicker_base",
            "square_ceiling_fixture_brown_2_flicker_diffuser_lit",
            "square_ceiling_fixture_brown_2_flicker_diffuser_off",
            "square_ceiling_fixture_green_2_flicker_base",
            "square_ceiling_fixture_green_2_flicker_diffuser_lit",
            "square_ceiling_fixture_green_2_flicker_diffuser_off",
            "square_ceiling_fixture_red_2_flicker_base",
            "square_ceiling_fixture_red_2_flicker_diffuser_lit",
            "square_ceiling_fixture_red_2_flicker_diffuser_off",
            "square_ceiling_fixture_black_2_flicker_base",
            "square_ceiling_fixture_black_2_flicker_diffuser_lit",
            "square_ceiling_fixture_black_2_flicker_diffuser_off",
            "wall_sconce_white_2_flicker_base",
            "wall_sconce_white_2_flicker_bulb_lit",
            "wall_sconce_white_2_flicker_bulb_off",
            "wall_sconce_orange_2_flicker_base",
            "wall_sconce_orange_2_flicker_bulb_lit",
            "wall_sconce_orange_2_flicker_bulb_off",
            "wall_sconce_magenta_2_flicker_base",
            "wall_sconce_magenta_2_flicker_bulb_lit",
            "wall_sconce_magenta_2_flicker_bulb_off",
            "wall_sconce_light_blue_2_flicker_base",
            "wall_sconce_light_blue_2_flicker_bulb_lit",
            "wall_sconce_light_blue_2_flicker_bulb_off",
            "wall_sconce_yellow_2_flicker_base",
            "wall_sconce_yellow_2_flicker_bulb_lit",
            "wall_sconce_yellow_2_flicker_bulb_off",
            "wall_sconce_lime_2_flicker_base",
            "wall_sconce_lime_2_flicker_bulb_lit",
            "wall_sconce_lime_2_flicker_bulb_off",
            "wall_sconce_pink_2_flicker_base",
            "wall_sconce_pink_2_flicker_bulb_lit",
            "wall_sconce_pink_2_flicker_bulb_off",
            "wall_sconce_light_gray_2_flicker_base",
            "wall_sconce_light_gray_2_flicker_bulb_lit",
            "wall_sconce_light_gray_2_flicker_bulb_off",
            "wall_sconce_cyan_2_flicker_base",
            "wall_sconce_cyan_2_flicker_bulb_lit",
            "wall_sconce_cyan_2_flicker_bulb_off",
            "wall_sconce_purple_2_flicker_base",
            "wall_sconce_purple_2_flicker_bulb_lit",
            "wall_sconce_purple_2_flicker_bulb_off",
            "wall_sconce_blue_2_flicker_base",
            "wall_sconce_blue_2_flicker_bulb_lit",
            "wall_sconce_blue_2_flicker_bulb_off",
            "wall_sconce_brown_2_flicker_base",
            "wall_sconce_brown_2_flicker_bulb_lit",
            "wall_sconce_brown_2_flicker_bulb_off",
            "wall_sconce_green_2_flicker_base",
            "wall_sconce_green_2_flicker_bulb_lit",
            "wall_sconce_green_2_flicker_bulb_off",
            "wall_sconce_red_2_flicker_base",
            "wall_sconce_red_2_flicker_bulb_lit",
            "wall_sconce_red_2_flicker_bulb_off",
            "wall_sconce_black_2_flicker_base",
            "wall_sconce_black_2_flicker_bulb_lit",
            "wall_sconce_black_2_flicker_bulb_off",
            "wall_sconce_gray_2_flicker_base",
            "wall_sconce_gray_2_flicker_bulb_lit",
            "wall_sconce_gray_2_flicker_bulb_off",
            "wall_sconce_gray_4_flicker_base",
            "wall_sconce_gray_4_flicker_bulb_lit",
            "wall_sconce_gray_4_flicker_bulb_off",
            "wall_sconce_white_4_flicker_base",
            "wall_sconce_white_4_flicker_bulb_lit",
            "wall_sconce_white_4_flicker_bulb_off",
            "wall_sconce_orange_4_flicker_base",
            "wall_sconce_orange_4_flicker_bulb_lit",
            "wall_sconce_orange_4_flicker_bulb_off",
            "wall_sconce_magenta_4_flicker_base",
            "wall_sconce_magenta_4_flicker_bulb_lit",
            "wall_sconce_magenta_4_flicker_bulb_off",
            "wall_sconce_light_blue_4_flicker_base",
            "wall_sconce_light_blue_4_flicker_bulb_lit",
            "wall_sconce_light_blue_4_flicker_bulb_off",
            "wall_sconce_yellow_4_flicker_base",
            "wall_sconce_yellow_4_flicker_bulb_lit",
            "wall_sconce_yellow_4_flicker_bulb_off",
            "wall_sconce_lime_4_flicker_base",
            "wall_sconce_lime_4_flicker_bulb_lit",
            "wall_sconce_lime_4_flicker_bulb_off",
            "wall_sconce_pink_4_flicker_base",
            "wall_sconce_pink_4_flicker_bulb_lit",
            "wall_sconce_pink_4_flicker_bulb_off",
            "wall_sconce_light_gray_4_flicker_base",
            "wall_sconce_light_gray_4_flicker_bulb_lit",
            "wall_sconce_light_gray_4_flicker_bulb_off",
            "wall_sconce_cyan_4_flicker_base",
            "wall_sconce_cyan_4_flicker_bulb_lit",
            "wall_sconce_cyan_4_flicker_bulb_off",
            "wall_sconce_purple_4_flicker_base",
            "wall_sconce_purple_4_flicker_bulb_lit",
            "wall_sconce_purple_4_flicker_bulb_off",
            "wall_sconce_blue_4_flicker_base",
            "wall_sconce_blue_4_flicker_bulb_lit",
            "wall_sconce_blue_4_flicker_bulb_off",
            "wall_sconce_brown_4_flicker_base",
            "wall_sconce_brown_4_flicker_bulb_lit",
            "wall_sconce_brown_4_flicker_bulb_off",
            "wall_sconce_green_4_flicker_base",
            "wall_sconce_green_4_flicker_bulb_lit",
            "wall_sconce_green_4_flicker_bulb_off",
            "wall_sconce_red_4_flicker_base",
            "wall_sconce_red_4_flicker_bulb_lit",
            "wall_sconce_red_4_flicker_bulb_off",
            "wall_sconce_black_4_flicker_base",
            "wall_sconce_black_4_flicker_bulb_lit",
            "wall_sconce_black_4_flicker_bulb_off",
            "square_ceiling_fixture_gray_2_flicker_base",
            "square_ceiling_fixture_gray_2_flicker_diffuser_lit",
            "square_ceiling_fixture_gray_2_flicker_diffuser_off",
            "square_ceiling_fixture_gray_4_flicker_base",
            "square_ceiling_fixture_gray_4_flicker_diffuser_lit",
            "square_ceiling_fixture_gray_4_flicker_diffuser_off",
            "square_ceiling_fixture_white_4_flicker_base",
            "square_ceiling_fixture_white_4_flicker_diffuser_lit",
            "square_ceiling_fixture_white_4_flicker_diffuser_off",
            "square_ceiling_fixture_orange_4_flicker_base",
            "square_ceiling_fixture_orange_4_flicker_diffuser_lit",
            "square_ceiling_fixture_orange_4_flicker_diffuser_off",
            "square_ceiling_fixture_magenta_4_flicker_base",
            "square_ceiling_fixture_magenta_4_flicker_diffuser_lit",
            "square_ceiling_fixture_magenta_4_flicker_diffuser_off",
            "square_ceiling_fixture_light_blue_4_flicker_base",
            "square_ceiling_fixture_light_blue_4_flicker_diffuser_lit",
            "square_ceiling_fixture_light_blue_4_flicker_diffuser_off",
            "square_ceiling_fixture_yellow_4_flicker_base",
            "square_ceiling_fixture_yellow_4_flicker_diffuser_lit",
            "square_ceiling_fixture_yellow_4_flicker_diffuser_off",
            "square_ceiling_fixture_lime_4_flicker_base",
            "square_ceiling_fixture_lime_4_flicker_diffuser_lit",
            "square_ceiling_fixture_lime_4_flicker_diffuser_off",
            "square_ceiling_fixture_pink_4_flicker_base",
            "square_ceiling_fixture_pink_4_flicker_diffuser_lit",
            "square_ceiling_fixture_pink_4_flicker_diffuser_off",
            "square_ceiling_fixture_light_gray_4_flicker_base",
            "square_ceiling_fixture_light_gray_4_flicker_diffuser_lit",
            "square_ceiling_fixture_light_gray_4_flicker_diffuser_off",
            "square_ceiling_fixture_cyan_4_flicker_base",
            "square_ceiling_fixture_cyan_4_flicker_diffuser_lit",
            "square_ceiling_fixture_cyan_4_flicker_diffuser_off",
            "square_ceiling_fixture_purple_4_flicker_base",
            "square_ceiling_fixture_purple_4_flicker_diffuser_lit",
            "square_ceiling_fixture_purple_4_flicker_diffuser_off",
            "square_ceiling_fixture_blue_4_flicker_base",
            "square_ceiling_fixture_blue_4_flicker_diffuser_lit",
            "square_ceiling_fixture_blue_4_flicker_diffuser_off",
            "square_ceiling_fixture_brown_4_flicker_base",
            "square_ceiling_fixture_brown_4_flicker_diffuser_lit",
            "square_ceiling_fixture_brown_4_flicker_diffuser_off",
            "square_ceiling_fixture_green_4_flicker_base",
            "square_ceiling_fixture_green_4_flicker_diffuser_lit",
            "square_ceiling_fixture_green_4_flicker_diffuser_off",
            "square_ceiling_fixture_red_4_flicker_base",
            "square_ceiling_fixture_red_4_flicker_diffuser_lit",
            "square_ceiling_fixture_red_4_flicker_diffuser_off",
            "square_ceiling_fixture_black_4_flicker_base",
            "square_ceiling_fixture_black_4_flicker_diffuser_lit",
            "square_ceiling_fixture_black_4_flicker_diffuser_off",
            "industrial_fixture_gray_3_flicker_base",
            "industrial_fixture_red_3_flicker_base",
            "industrial_fixture_white_3_flicker_base",
            "industrial_fixture_orange_3_flicker_base",
            "industrial_fixture_magenta_3_flicker_base",
            "industrial_fixture_light_blue_3_flicker_base",
            "industrial_fixture_yellow_3_flicker_base",
            "industrial_fixture_lime_3_flicker_base",
            "industrial_fixture_pink_3_flicker_base",
            "industrial_fixture_light_gray_3_flicker_base",
            "industrial_fixture_cyan_3_flicker_base",
            "industrial_fixture_purple_3_flicker_base",
            "industrial_fixture_blue_3_flicker_base",
            "industrial_fixture_brown_3_flicker_base",
            "industrial_fixture_green_3_flicker_base",
            "industrial_fixture_black_3_flicker_base",
            "industrial_fixture_gray_3_flicker_bulb_lit",
            "industrial_fixture_gray_3_flicker_bulb_off",
            "square_ceiling_fixture_gray_3_flicker_base",
            "square_ceiling_fixture_white_3_flicker_base",
            "square_ceiling_fixture_orange_3_flicker_base",
            "square_ceiling_fixture_magenta_3_flicker_base",
            "square_ceiling_fixture_light_blue_3_flicker_base",
            "square_ceiling_fixture_yellow_3_flicker_base",
            "square_ceiling_fixture_lime_3_flicker_base",
            "square_ceiling_fixture_pink_3_flicker_base",
            "square_ceiling_fixture_light_gray_3_flicker_base",
            "square_ceiling_fixture_cyan_3_flicker_base",
            "square_ceiling_fixture_purple_3_flicker_base",
            "square_ceiling_fixture_blue_3_flicker_base",
            "square_ceiling_fixture_brown_3_flicker_base",
            "square_ceiling_fixture_green_3_flicker_base",
            "square_ceiling_fixture_red_3_flicker_base",
            "square_ceiling_fixture_black_3_flicker_base",
            "square_ceiling_fixture_gray_3_flicker_diffuser_lit",
            "square_ceiling_fixture_gray_3_flicker_diffuser_off",
            "wall_sconce_gray_3_flicker_base",
            "wall_sconce_white_3_flicker_base",
            "wall_sconce_orange_3_flicker_base",
            "wall_sconce_magenta_3_flicker_base",
            "wall_sconce_light_blue_3_flicker_base",
            "wall_sconce_yellow_3_flicker_base",
            "wall_sconce_lime_3_flicker_base",
            "wall_sconce_pink_3_flicker_base",
            "wall_sconce_light_gray_3_flicker_base",
            "wall_sconce_cyan_3_flicker_base",
            "wall_sconce_purple_3_flicker_base",
            "wall_sconce_blue_3_flicker_base",
            "wall_sconce_brown_3_flicker_base",
            "wall_sconce_green_3_flicker_base",
            "wall_sconce_red_3_flicker_base",
            "wall_sconce_black_3_flicker_base",
            "wall_sconce_gray_3_flicker_bulb_lit",
            "wall_sconce_gray_3_flicker_bulb_off"
        };

        // Fluorescent fixtures use base, bulb_lit, and bulb_off models.
        String[] fluorescentColors = {
            "white", "orange", "magenta", "light_blue", "yellow", "lime", "pink",
            "light_gray", "cyan", "purple", "blue", "brown", "green", "red", "black"
        };
        // Builds the industrial fixture 2-flicker models for the fifteen non-gray colors. For
        // example, white with bulb_lit gives block/industrial_fixture_white_2_flicker_bulb_lit.
        // The gray set for this fixture is in flickerModels, so adding gray here would list the
        // same ids twice.
        for (String color : fluorescentColors) {
            // Produces one base, one lit and one off model per color, which is 45 ids in all for
            // the fifteen colors.
            for (String variant : new String[]{"base", "bulb_lit", "bulb_off"}) {
                // Builds a block-folder id in the mod namespace. The path maps to a JSON model
                // under models/block in the mod's assets, for example
                // models/block/industrial_fixture_lime_2_flicker_bulb_off.json for lime with
                // bulb_off.
                ResourceLocation id = ResourceLocation.fromNamespaceAndPath(
                    "create_realistic_lighting",
                    "block/industrial_fixture_" + color + "_2_flicker_" + variant);
                // standalone gives the id the loader's standalone variant, marking it as a free
                // model rather than a block state or inventory model. The same wrapped id must be
                // used when fetching the baked model later.
                event.register(ModelResourceLocation.standalone(id));
            }
        }

        // Register every remaining flicker model listed above.
        for (String model : flickerModels) {
            // Prefixes the block folder, matching the layout of the generated ids above. For
            // example, industrial_fixture_gray_2_flicker_base becomes
            // create_realistic_lighting:block/industrial_fixture_gray_2_flicker_base, which
            // completes the gray 2-flicker industrial set the loop leaves out.
            ResourceLocation id = ResourceLocation.fromNamespaceAndPath("create_realistic_lighting", "block/" + model);
            // Registered the same way as the generated ids, so code fetching a model does not need
            // to know which of the two sources produced its name.
            event.register(ModelResourceLocation.standalone(id));
        }
    }
}
