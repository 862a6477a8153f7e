/*
 * Registers the four bulb items and the block items for the three fixtures. Each bulb is a
 * LifespanBulbItem that knows its rated life in in-game days. Its tooltip reads the accumulated
 * wear, in ticks, from the stack's custom data and shows days left, a percentage and a
 * colour-coded condition.
 */
package com.norbelia.createrealisticlighting.registry;

import java.util.List;
import java.util.Locale;

import net.minecraft.ChatFormatting;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.component.CustomData;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class ModItems {
	public static final DeferredRegister.Items ITEMS = DeferredRegister.createItems("create_realistic_lighting");

	private static final class LifespanBulbItem extends Item {
		/**
		 * Custom data key holding the bulb's accumulated wear in ticks; a missing key reads as 0,
		 * so a bulb without it shows full life.
		 */
		private static final String WEAR_KEY = "RealisticLightingAccumulatedWear";
		private final int ratedDays;

		private LifespanBulbItem(Properties properties, int ratedDays) {
			super(properties);
			this.ratedDays = ratedDays;
		}

		@Override
		public void appendHoverText(ItemStack stack, TooltipContext context, List<Component> tooltip, TooltipFlag flag) {
			super.appendHoverText(stack, context, tooltip, flag);

			// One in-game day is 24000 ticks, so the 30-day incandescent bulb lasts 720000 ticks.
			double totalTicks = ratedDays * 24000.0D;
			CustomData customData = stack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY);
			double wear = customData.copyTag().getDouble(WEAR_KEY);
			// NaN or infinite wear counts as none, and the clamp keeps remaining days and percent
			// between 0 and the rated life.
			if (!Double.isFinite(wear)) {
				wear = 0.0D;
			}
			wear = Math.max(0.0D, Math.min(totalTicks, wear));

			double remainingDays = (totalTicks - wear) / 24000.0D;
			// Example: a 90-day bulb with 1080000 wear ticks has 2160000 - 1080000 = 1080000 ticks
			// left, which is 45 days and 50%, shown as Aging in yellow.
			double percent = 100.0D * (totalTicks - wear) / totalTicks;
			// Thresholds are inclusive: 0 is Burned Out, up to 20 is Near Burnout and up to 50 is
			// Aging; the colour uses the same 20 and 50 bounds, so a burned-out bulb is red.
			String condition = percent <= 0.0D ? "Burned Out"
					: percent <= 20.0D ? "Near Burnout"
					: percent <= 50.0D ? "Aging"
					: "Healthy";
			ChatFormatting color = percent <= 20.0D ? ChatFormatting.RED
					: percent <= 50.0D ? ChatFormatting.YELLOW
					: ChatFormatting.GREEN;

			// Locale.ROOT keeps the decimal separator a dot whatever the player's locale.
			tooltip.add(Component.literal(String.format(Locale.ROOT, "Life Remaining: %.1f / %.1f days", remainingDays, (double) ratedDays))
					.withStyle(ChatFormatting.GRAY));
			tooltip.add(Component.literal(String.format(Locale.ROOT, "Condition: %.1f%% — %s", percent, condition))
					.withStyle(color));
		}
	}

	private static Item.Properties properties(String name) {
		return new Item.Properties();
	}
	public static final DeferredItem<Item> INCANDESCENT_BULB =
			ITEMS.register("incandescent_bulb", () -> new LifespanBulbItem(properties("incandescent_bulb"), 30)); // 30 in-game day rated service life.
	public static final DeferredItem<Item> FLUORESCENT_BULB =
			ITEMS.register("fluorescent_bulb", () -> new LifespanBulbItem(properties("fluorescent_bulb"), 90)); // 90 in-game day rated service life.
	public static final DeferredItem<Item> GROW_BULB =
			ITEMS.register("grow_bulb", () -> new LifespanBulbItem(properties("grow_bulb"), 90)); // Same rated service life as the fluorescent bulb.
	public static final DeferredItem<Item> LED_BULB =
			ITEMS.register("led_bulb", () -> new LifespanBulbItem(properties("led_bulb"), 300)); // 300 in-game day rated service life.
	/**
	 * Block items that place the fixture blocks; these are the items the creative tab lists.
	 */
	public static final DeferredItem<BlockItem> INDUSTRIAL_FIXTURE_ITEM =
			ITEMS.register("industrial_fixture", () -> new BlockItem(ModBlocks.INDUSTRIAL_FIXTURE.get(), properties("industrial_fixture")));
	public static final DeferredItem<BlockItem> SQUARE_CEILING_FIXTURE_ITEM =
			ITEMS.register("square_ceiling_fixture", () -> new BlockItem(ModBlocks.SQUARE_CEILING_FIXTURE.get(), properties("square_ceiling_fixture")));
	public static final DeferredItem<BlockItem> WALL_SCONCE_ITEM =
			ITEMS.register("wall_sconce", () -> new BlockItem(ModBlocks.WALL_SCONCE.get(), properties("wall_sconce")));
	private ModItems() {}
}
