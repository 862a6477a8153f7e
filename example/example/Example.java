// Example: boots the mod on the stand-in host and runs a fixture through what it does.
package example;

import com.norbelia.createrealisticlighting.block.LampBaseBlock;
import com.norbelia.createrealisticlighting.blockentity.LampBaseBlockEntity;
import com.norbelia.createrealisticlighting.client.LampScreen;
import com.norbelia.createrealisticlighting.registry.ModBlockEntities;
import com.norbelia.createrealisticlighting.registry.ModCreativeTabs;
import com.norbelia.createrealisticlighting.registry.ModItems;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.fml.ModLoader;

import org.patryk3211.powergrid.electricity.sim.Circuit;

import java.awt.image.BufferedImage;
import java.io.File;
import javax.imageio.ImageIO;

public final class Example {
    public static void main(String[] args) throws Exception {
        // The loader boots the mod; print what it registered and the creative tab.
        ModLoader.load();
        String ns = "create_realistic_lighting";
        // Only block ids are filtered to the mod's namespace; the item, block entity type and menu
        // lines print every registered id.
        BuiltInRegistries.BLOCK.entries().keySet().stream().filter(id -> id.getNamespace().equals(ns)).forEach(id -> System.out.println("block " + id));
        BuiltInRegistries.ITEM.entries().keySet().forEach(id -> System.out.println("item " + id));
        BuiltInRegistries.BLOCK_ENTITY_TYPE.entries().keySet().forEach(id -> System.out.println("block entity type " + id));
        BuiltInRegistries.MENU.entries().keySet().forEach(id -> System.out.println("menu " + id));
        // Prints the keys of the container's configs, which come from the two specs the mod
        // constructor registers.
        System.out.println("configs " + ModLoader.container().getConfigs().keySet());
        var tab = ModCreativeTabs.REALISTIC_LIGHTING.get();
        System.out.println("tab '" + tab.getDisplayName().getString() + "' icon " + tab.getIconItem() + ": " + tab.buildContents(null));

        // A player places an industrial fixture under the stone ceiling and installs a bulb.
        MinecraftServer server = new MinecraftServer();
        ServerLevel level = server.overworld();
        // The player stands inside the room built next, two blocks along z from the lamp's column.
        ServerPlayer player = server.addPlayer(0.5, 64, 2.5);
        // A small stone room: floor at y 60, ceiling at y 67, walls 6 blocks out.
        for (int x = -6; x <= 6; x++)
            for (int y = 60; y <= 67; y++)
                for (int z = -6; z <= 6; z++)
                    if (y == 60 || y == 67 || Math.abs(x) == 6 || Math.abs(z) == 6) level.setBlock(new BlockPos(x, y, z), Blocks.STONE.defaultBlockState(), 2);
        // Clicking the DOWN face of this ceiling block places the fixture in the block below it,
        // facing DOWN.
        BlockPos ceiling = new BlockPos(0, 67, 0);
        use(player, new ItemStack(ModItems.INDUSTRIAL_FIXTURE_ITEM.get()), ceiling, Direction.DOWN);
        BlockPos lamp = ceiling.below();
        System.out.println("placed " + level.getBlockState(lamp));
        // Using a bulb on the empty fixture installs it and sets the state's bulb kind.
        use(player, new ItemStack(ModItems.LED_BULB.get()), lamp, Direction.DOWN);
        LampBaseBlockEntity fixture = (LampBaseBlockEntity) level.getBlockEntity(lamp);
        System.out.println("installed " + fixture.getBulb());

        // Wire a 120 V source across terminals 0 and 1 and run the world.
        Circuit.source(fixture, 0, fixture, 1, 120.0, 0.5);
        // Forty ticks let the circuit and the lamp state settle before anything is read.
        server.tick(40);
        // The block entity reports fixed-point values: tenths of a volt and of a watt, and
        // milliamps. So 1200 prints as 120.0 V.
        System.out.printf("voltage %.1f V, current %.3f A, power %.1f W, lit %s, light %d%n", fixture.getVoltageTenths() / 10.0,
                fixture.getCurrentMilliamps() / 1000.0, fixture.getPowerTenths() / 10.0, level.getBlockState(lamp).getValue(LampBaseBlock.LIT),
                level.getBlockState(lamp).getLightEmission());

        // A fluorescent fixture beside it, for the flicker overlay below.
        BlockPos second = new BlockPos(3, 66, 0);
        // The support is second.above(), inside the ceiling at y 67, so the fixture lands at
        // second.
        use(player, new ItemStack(ModItems.INDUSTRIAL_FIXTURE_ITEM.get()), second.above(), Direction.DOWN);
        use(player, new ItemStack(ModItems.FLUORESCENT_BULB.get()), second, Direction.DOWN);
        // Wires join terminals 2 and 3 of the first fixture to terminals 0 and 1 of the second, so
        // the second is fed from the first.
        Circuit.wire(fixture, 2, (LampBaseBlockEntity) level.getBlockEntity(second), 0, 0.01);
        Circuit.wire(fixture, 3, (LampBaseBlockEntity) level.getBlockEntity(second), 1, 0.01);
        server.tick(2);

        // The lit LED fixture places light nodes.
        var nodes = level.blockEntities().stream().filter(e -> e.getType() == ModBlockEntities.LED_LIGHT_NODE.get()).toList();
        // The brightest light level among the LED node blocks, or 0 when there are none.
        int brightest = nodes.stream().mapToInt(e -> e.getBlockState().getLightEmission()).max().orElse(0);
        System.out.println("LED nodes " + nodes.size() + ", brightest " + brightest);

        // Open the lamp screen and save it as lamp-screen.png.
        use(player, ItemStack.EMPTY, lamp, Direction.DOWN);
        server.tick(1);
        LampScreen screen = (LampScreen) Minecraft.getInstance().screen;
        // The screen is drawn into a 320 by 240 image, with the mouse at 0, 0.
        BufferedImage image = new BufferedImage(320, 240, BufferedImage.TYPE_INT_ARGB);
        GuiGraphics graphics = new GuiGraphics(image);
        screen.render(graphics, 0, 0, 0);
        ImageIO.write(image, "png", new File("lamp-screen.png"));
        System.out.println("screen text " + graphics.texts());

        // Render the client's block entities.
        Minecraft.getInstance().renderBlockEntities(0);
        // Lists the model ids drawn in the last block entity render pass.
        Minecraft.getInstance().getBlockRenderer().getModelRenderer().drawn().forEach(d -> System.out.println("drew " + d.model().id()));

        // Sneak-use takes the bulb out with its wear; print its tooltip.
        player.containerMenu = null;
        // Sneaking turns the empty-hand use from opening the screen into removing the bulb.
        player.setShiftKeyDown(true);
        use(player, ItemStack.EMPTY, lamp, Direction.DOWN);
        // The bulb arrives in the selected slot, which use just emptied.
        ItemStack bulb = player.getInventory().getSelected();
        bulb.getTooltipLines(Item.TooltipContext.EMPTY, player, TooltipFlag.NORMAL).forEach(line -> System.out.println("tooltip " + line.getString()));
    }

    /**
     * The same click as Host.use: the stack goes into the selected slot, then a hit at the centre
     * of pos on the given face.
     */
    private static void use(ServerPlayer player, ItemStack stack, BlockPos pos, Direction face) {
        player.getInventory().setItem(player.getInventory().selected, stack);
        player.gameMode.useItemOn(player, player.level(), stack, InteractionHand.MAIN_HAND, new BlockHitResult(Vec3.atCenterOf(pos), face, pos, false));
    }
}
