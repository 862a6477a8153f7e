/*
 * Draws a separate bulb or diffuser model over lit fixture blocks so that the light part can blink
 * dark when voltage sags. render picks the model from the block type, the BULB_KIND and COLOR
 * properties and the result of showLitBulb, then rotates it to the FACING property about the block
 * centre. showLitBulb decides flicker without any stored state by hashing the block position with
 * the index of the current 8-tick cycle. As a result, every frame that sees the same game time and
 * voltage gets the same dark pulses.
 */
package com.norbelia.createrealisticlighting.client.render;

import com.norbelia.createrealisticlighting.block.IndustrialFixtureBlock;
import com.norbelia.createrealisticlighting.block.LampBaseBlock;
import com.norbelia.createrealisticlighting.block.SquareCeilingFixtureBlock;
import com.norbelia.createrealisticlighting.block.WallSconceBlock;
import com.norbelia.createrealisticlighting.blockentity.LampBaseBlockEntity;
import com.norbelia.createrealisticlighting.config.ClientConfig;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.block.BlockRenderDispatcher;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.client.resources.model.ModelResourceLocation;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.level.block.state.BlockState;

public final class LampFlickerRenderer implements BlockEntityRenderer<LampBaseBlockEntity> {
private static final ModelResourceLocation FLUORESCENT_LIT_MODEL = ModelResourceLocation.standalone(
ResourceLocation.fromNamespaceAndPath("create_realistic_lighting", "block/industrial_fixture_gray_2_flicker_bulb_lit"));
private static final ModelResourceLocation FLUORESCENT_OFF_MODEL = ModelResourceLocation.standalone(
ResourceLocation.fromNamespaceAndPath("create_realistic_lighting", "block/industrial_fixture_gray_2_flicker_bulb_off"));
/**
 * LED bulbs (kind 3) reach these fixed gray models whatever the COLOR property is; the other kinds
 * build a model name from the colour in render.
 */
private static final ModelResourceLocation LED_LIT_MODEL = ModelResourceLocation.standalone(
ResourceLocation.fromNamespaceAndPath("create_realistic_lighting", "block/industrial_fixture_gray_3_flicker_bulb_lit"));
private static final ModelResourceLocation LED_OFF_MODEL = ModelResourceLocation.standalone(
ResourceLocation.fromNamespaceAndPath("create_realistic_lighting", "block/industrial_fixture_gray_3_flicker_bulb_off"));
private static final ModelResourceLocation CEILING_LIT_MODEL = ModelResourceLocation.standalone(
ResourceLocation.fromNamespaceAndPath("create_realistic_lighting", "block/square_ceiling_fixture_gray_3_flicker_diffuser_lit"));
private static final ModelResourceLocation CEILING_OFF_MODEL = ModelResourceLocation.standalone(
ResourceLocation.fromNamespaceAndPath("create_realistic_lighting", "block/square_ceiling_fixture_gray_3_flicker_diffuser_off"));

private static final ModelResourceLocation SCONCE_LIT_MODEL = ModelResourceLocation.standalone(
ResourceLocation.fromNamespaceAndPath("create_realistic_lighting", "block/wall_sconce_gray_3_flicker_bulb_lit"));
private static final ModelResourceLocation SCONCE_OFF_MODEL = ModelResourceLocation.standalone(
ResourceLocation.fromNamespaceAndPath("create_realistic_lighting", "block/wall_sconce_gray_3_flicker_bulb_off"));
private final BlockRenderDispatcher blockRenderer;

/**
 * Scrambles all 64 bits with xor-shifts and multiplications, so nearby inputs such as adjacent
 * cycle indices give unrelated outputs.
 */
private static long mix(long value) {
value ^= value >>> 30;
value *= 0xBF58476D1CE4E5B9L;
value ^= value >>> 27;
value *= 0x94D049BB133111EBL;
return value ^ (value >>> 31);
}

private static double unit(long value) {
// Keeps the top 53 bits of the mixed value and scales them by 2^-53. This gives a double in [0, 1)
// that a double's mantissa holds exactly.
return (mix(value) >>> 11) * 0x1.0p-53;
}

/**
 * Returns false during a dark pulse and true otherwise, and it is always true when flickering is
 * disabled in the client config.
 */
private static boolean showLitBulb(LampBaseBlockEntity lamp, float partialTick) {
if (!ClientConfig.ENABLE_BULB_FLICKERING.get()) {
return true;
}
// Scales the shown voltage onto a 120 V basis so the bands work for any nominal rating. For
// example, 200 V on a 240 V lamp gives 100, the worst band, while 230 V gives 115 and never
// flickers.
double normalizedVolts = 120.0D * lamp.getClientVisualVoltage() / lamp.getClientNominalVoltage();
if (normalizedVolts >= 115.0D) {
return true;
}
double chance;
int minDarkTicks;
int maxDarkTicks;
// Lower voltage means more frequent and longer pulses: a 5.5, 16 or 32 percent chance per cycle,
// lasting 2–5, 2–8 or 3–12 ticks.
if (normalizedVolts >= 111.0D) {
chance = 0.055D;
minDarkTicks = 2;
maxDarkTicks = 5;
} else if (normalizedVolts >= 106.0D) {
chance = 0.16D;
minDarkTicks = 2;
maxDarkTicks = 8;
} else {
chance = 0.32D;
minDarkTicks = 3;
maxDarkTicks = 12;
}
// Uses the frame's interpolated time: at game time 101 with partialTick 0.5, now is 101.5 and the
// cycle is floor(101.5 / 8) = 12.
double now = lamp.getLevel().getGameTime() + partialTick;
long cycle = (long) Math.floor(now / 8.0D);
long pos = lamp.getBlockPos().asLong();
// The two previous cycles are also checked, so a pulse starting late in one cycle keeps going into
// the next two (offset 7 plus 12 ticks reaches 3 ticks into the cycle two later).
for (long c = cycle - 2L; c <= cycle; c++) {
// Each cycle's seed depends only on the position and the cycle index, so a pulse is decided the
// same way on every frame. Xoring the seed with different constants yields separate draws for
// whether a pulse happens, where it starts and how long it lasts.
long seed = mix(pos ^ (c * 0x9E3779B97F4A7C15L));
if (unit(seed ^ 0x632BE59BD9B4E019L) >= chance) {
continue;
}
// offset is 0 to 7 ticks into the cycle. length adds floor(u × (max − min + 1)) to min, so the 2–5
// band gives 2 plus 0..3.
int offset = (int) (unit(seed ^ 0x8CB92BA72F3D8DD7L) * 8.0D);
int length = minDarkTicks
+ (int) (unit(seed ^ 0x4F1BBCDC676DBB51L) * (maxDarkTicks - minDarkTicks + 1));
double start = c * 8.0D + offset;
// A pulse in cycle 12 with offset 3 and length 4 starts at 99 and covers 99 ≤ now < 103.
if (now >= start && now < start + length) {
return false;
}
}
return true;
}

public LampFlickerRenderer(BlockEntityRendererProvider.Context context) {
blockRenderer = context.getBlockRenderDispatcher();
}

@Override
public void render(LampBaseBlockEntity lamp, float partialTick, PoseStack poseStack, MultiBufferSource bufferSource, int packedLight, int packedOverlay) {
BlockState state = lamp.getBlockState();
boolean sconce = state.getBlock() instanceof WallSconceBlock;
boolean industrial = state.getBlock() instanceof IndustrialFixtureBlock;
boolean ceiling = state.getBlock() instanceof SquareCeilingFixtureBlock;
// BULB_KIND is read through IndustrialFixtureBlock's property for all three fixture types. Kinds
// 2, 3 and 4 are the only ones this renderer draws.
int kind = state.getValue(IndustrialFixtureBlock.BULB_KIND);
boolean led = kind == 3;
boolean fluorescent = kind == 2 && (industrial || ceiling || sconce);
boolean grow = kind == 4 && (industrial || ceiling || sconce);
// Nothing is drawn unless the block is one of the three fixtures, its bulb kind is handled and LIT
// is true.
if (!(industrial || ceiling || sconce) || (!led && !fluorescent && !grow) || !state.getValue(LampBaseBlock.LIT)) {
return;
}
boolean showBulb = showLitBulb(lamp, partialTick);
ModelResourceLocation modelId;
// Fluorescent and grow bulbs use a model named from the colour and kind. For example, colour red
// on a ceiling fixture with kind 2 gives block/square_ceiling_fixture_red_2_flicker_diffuser_lit.
if (fluorescent && ceiling) {
String color = state.getValue(IndustrialFixtureBlock.COLOR).getName();
String part = showBulb ? "diffuser_lit" : "diffuser_off";
modelId = ModelResourceLocation.standalone(ResourceLocation.fromNamespaceAndPath(
"create_realistic_lighting", "block/square_ceiling_fixture_" + color + "_2_flicker_" + part));
} else if (grow && ceiling) {
String color = state.getValue(IndustrialFixtureBlock.COLOR).getName();
String part = showBulb ? "diffuser_lit" : "diffuser_off";
modelId = ModelResourceLocation.standalone(ResourceLocation.fromNamespaceAndPath(
"create_realistic_lighting", "block/square_ceiling_fixture_" + color + "_4_flicker_" + part));
} else if (grow && industrial && !sconce) {
String color = state.getValue(IndustrialFixtureBlock.COLOR).getName();
String part = showBulb ? "bulb_lit" : "bulb_off";
modelId = ModelResourceLocation.standalone(ResourceLocation.fromNamespaceAndPath(
"create_realistic_lighting", "block/industrial_fixture_" + color + "_4_flicker_" + part));
} else if (grow && sconce) {
String color = state.getValue(IndustrialFixtureBlock.COLOR).getName();
String part = showBulb ? "bulb_lit" : "bulb_off";
modelId = ModelResourceLocation.standalone(ResourceLocation.fromNamespaceAndPath(
"create_realistic_lighting", "block/wall_sconce_" + color + "_4_flicker_" + part));
} else if (fluorescent && sconce) {
String color = state.getValue(IndustrialFixtureBlock.COLOR).getName();
String part = showBulb ? "bulb_lit" : "bulb_off";
modelId = ModelResourceLocation.standalone(ResourceLocation.fromNamespaceAndPath(
"create_realistic_lighting", "block/wall_sconce_" + color + "_2_flicker_" + part));
} else if (fluorescent) {
String color = state.getValue(IndustrialFixtureBlock.COLOR).getName();
String part = showBulb ? "bulb_lit" : "bulb_off";
modelId = ModelResourceLocation.standalone(ResourceLocation.fromNamespaceAndPath(
"create_realistic_lighting", "block/industrial_fixture_" + color + "_2_flicker_" + part));
} else if (sconce) {
modelId = showBulb ? SCONCE_LIT_MODEL : SCONCE_OFF_MODEL;
} else if (ceiling) {
modelId = showBulb ? CEILING_LIT_MODEL : CEILING_OFF_MODEL;
} else {
modelId = showBulb ? LED_LIT_MODEL : LED_OFF_MODEL;
}
BakedModel bulb = Minecraft.getInstance().getModelManager().getModel(modelId);
VertexConsumer vertices = bufferSource.getBuffer(RenderType.cutout());
poseStack.pushPose();
// Rotations turn about the block centre: the pose moves there first and back afterwards, so the
// model stays inside its own block.
poseStack.translate(0.5D, 0.5D, 0.5D);
if (sconce) {
// Sconces only turn about the vertical axis, by 90, 270 or 180 degrees for east, west and north.
switch (state.getValue(IndustrialFixtureBlock.FACING)) {
case EAST -> poseStack.mulPose(Axis.YP.rotationDegrees(90.0F));
case WEST -> poseStack.mulPose(Axis.YP.rotationDegrees(270.0F));
case NORTH -> poseStack.mulPose(Axis.YP.rotationDegrees(180.0F));
default -> {
// South uses the model's authored orientation.
}
}
} else if (ceiling) {
switch (state.getValue(IndustrialFixtureBlock.FACING)) {
// DOWN flips the model over. Horizontal facings first yaw toward their side, then tip the model
// about X.
case DOWN -> poseStack.mulPose(Axis.XP.rotationDegrees(180.0F));
case NORTH -> poseStack.mulPose(Axis.XP.rotationDegrees(270.0F));
case SOUTH -> {
poseStack.mulPose(Axis.YP.rotationDegrees(180.0F));
poseStack.mulPose(Axis.XP.rotationDegrees(270.0F));
}
case EAST -> {
poseStack.mulPose(Axis.YP.rotationDegrees(90.0F));
poseStack.mulPose(Axis.XP.rotationDegrees(90.0F));
}
case WEST -> {
poseStack.mulPose(Axis.YP.rotationDegrees(270.0F));
poseStack.mulPose(Axis.XP.rotationDegrees(90.0F));
}
default -> {
// UP uses the model's authored orientation.
}
}
} else {
switch (state.getValue(IndustrialFixtureBlock.FACING)) {
case EAST -> {
poseStack.mulPose(Axis.YP.rotationDegrees(90.0F));
poseStack.mulPose(Axis.XP.rotationDegrees(90.0F));
}
case WEST -> {
poseStack.mulPose(Axis.YP.rotationDegrees(270.0F));
poseStack.mulPose(Axis.XP.rotationDegrees(90.0F));
}
case NORTH -> poseStack.mulPose(Axis.XP.rotationDegrees(270.0F));
case SOUTH -> poseStack.mulPose(Axis.XP.rotationDegrees(90.0F));
case DOWN -> poseStack.mulPose(Axis.XP.rotationDegrees(180.0F));
default -> {
// Up uses the model's authored orientation.
}
}
}
poseStack.translate(-0.5D, -0.5D, -0.5D);
// Colour multipliers of 1.0 leave the model untinted, and the block's packed light and overlay
// pass through unchanged.
blockRenderer.getModelRenderer().renderModel(poseStack.last(), vertices, state, bulb,
1.0F, 1.0F, 1.0F, packedLight, packedOverlay);
// Popping restores the pose so these rotations do not carry over into later block entity renders.
poseStack.popPose();
}
}
