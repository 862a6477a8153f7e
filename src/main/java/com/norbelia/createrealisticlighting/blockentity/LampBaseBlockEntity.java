/*
 * Models a lamp fixture as a switched resistive load in a PowerGrid circuit, tracking bulb wear
 * and driving the block's lit state and light level. buildCircuit creates loadWire. Each
 * electricalTick first calls updateLoad to set the wire's resistance and switch, then reads
 * voltage, current and power from the wire, then runs runLightingTick for burnout, wear, grow
 * effects, light level and periodic LED node updates. Measured voltage is rescaled to a 120 V
 * basis, so every threshold applies whatever nominal voltage EnergyConfig sets. The bulb and its
 * wear persist in NBT, and a removed bulb carries its wear in its own custom data.
 */
package com.norbelia.createrealisticlighting.blockentity;

import com.norbelia.createrealisticlighting.block.IndustrialFixtureBlock;
import com.norbelia.createrealisticlighting.block.LampBaseBlock;
import com.norbelia.createrealisticlighting.config.EnergyConfig;
import com.norbelia.createrealisticlighting.logic.GrowLampGrowth;
import com.norbelia.createrealisticlighting.logic.LedExtendedLighting;
import com.norbelia.createrealisticlighting.menu.LampMenu;
import com.norbelia.createrealisticlighting.registry.ModBlockEntities;
import com.norbelia.createrealisticlighting.registry.ModItems;
import com.simibubi.create.foundation.blockEntity.behaviour.BlockEntityBehaviour;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.util.Mth;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

import org.patryk3211.powergrid.electricity.base.ElectricBlockEntity;
import org.patryk3211.powergrid.electricity.base.IElectricEntity;
import org.patryk3211.powergrid.electricity.sim.SwitchedWire;

public class LampBaseBlockEntity extends ElectricBlockEntity implements MenuProvider {
    /**
     * Read by enabled(): 0 means always on, 2 means on only with a redstone signal, and 1 never
     * enables the lamp.
     */
    private int operatingMode = 0;

    public int getOperatingMode() { return operatingMode; }

    public void setOperatingMode(int operatingMode) {
        // Values outside 0..2 are silently ignored; otherwise the lit state is re-evaluated, the
        // entity is marked dirty and clients get a block update.
        if (operatingMode < 0 || operatingMode > 2) return;
        this.operatingMode = operatingMode;
        updateLitState();
        setChanged();
        sync();
    }

    public boolean isRedstonePowered() { return level != null && level.hasNeighborSignal(worldPosition); }

    private boolean enabled() {
        // && binds tighter than ||, so mode 0 alone is enough, while mode 2 also needs a neighbour
        // signal.
        return operatingMode == 0 || operatingMode == 2 && isRedstonePowered();
    }

    /**
     * These readings are scaled to integers and capped at 32767; for example 121.34 V becomes 1213
     * tenths. The source values are magnitudes, so they are never negative.
     */
    public int getVoltageTenths() { return (int) Math.round(Math.min(32767.0, voltage * 10.0)); }

    public int getPowerTenths() { return (int) Math.round(Math.min(32767.0, powerWatts * 10.0)); }

    public int getCurrentMilliamps() { return (int) Math.round(Math.min(32767.0, currentAmps * 1000.0)); }

    public double getAccumulatedWear() { return accumulatedWear; }

    /**
     * Rounded rated wattage of the current bulb from EnergyConfig; 0 when the slot is empty or
     * holds an unknown item.
     */
    public int getEnergyCost() { return (int) Math.round(nominalPower()); }

    /**
     * Lifespan in wear units; wear grows by voltageWearMultiplier() per lit game tick.
     */
    public long getLifespanTicks() { return lifespan(); }

    @Override
    public Component getDisplayName() {
        return getBlockState().getBlock().getName();
    }

    @Override
    public AbstractContainerMenu createMenu(int id, Inventory inventory, Player player) {
        return new LampMenu(id, inventory, this);
    }

    /**
     * setBulb stores a single-item copy; EMPTY means no bulb.
     */
    private ItemStack bulb = ItemStack.EMPTY;
    /**
     * The bulb counts as burnt out once this reaches lifespan(); canDrawPower and updateLitState
     * both test this.
     */
    private double accumulatedWear = 0.0D;
    /**
     * Null until buildCircuit runs; updateLoad then does nothing and electricalTick reads zeros.
     */
    private transient SwitchedWire loadWire;

    /**
     * Server-side magnitudes from the last electricalTick, in volts, amps and watts.
     */
    private double voltage;
    private double currentAmps;
    private double powerWatts;
    /**
     * Filled on the client from update packets; they keep these defaults until the first packet
     * arrives.
     */
    private double clientVisualVoltage = 0.0D;
    private double clientNominalVoltage = 120.0D;

    public double getClientVisualVoltage() { return clientVisualVoltage; }

    public double getClientNominalVoltage() { return clientNominalVoltage; }

    /**
     * -1 is outside the 0..4 band range, so the first tick always syncs.
     */
    private int lastSyncedFlickerBand = -1;
    /**
     * MIN_VALUE marks "never synced", which lets the first band change sync without waiting for
     * the 5-tick gap.
     */
    private long lastFlickerSyncTick = Long.MIN_VALUE;
    private static final double MINIMUM_VOLTAGE = 60;
    /**
     * Hysteresis latch for bulbs other than incandescent; only hasSufficientVoltage changes it.
     */
    private boolean voltageEligible = false;
    private boolean lastLit = false;
    /**
     * Keeps wear and grow effects to one step per game tick, even if runLightingTick runs more
     * than once in that tick.
     */
    private long lastWearGameTick = Long.MIN_VALUE;
    /**
     * Positions of the LED light nodes this lamp has placed; saved in NBT so they can still be
     * removed after a reload.
     */
    private final Set<BlockPos> ledNodes = new HashSet<>();

    // Coarse voltage band; a change triggers a client resync for the flicker visuals.
    private int getFlickerBand() {
        // Bands use normalized voltage; for example 108 V falls in band 2.
        double v = normalizedVoltage();
        if (v < 100.0D) return 0;
        if (v < 106.0D) return 1;
        if (v < 111.0D) return 2;
        if (v < 115.0D) return 3;
        return 4;
    }

    private void updateLedNodes(boolean active) {
        // Runs only on the server. When inactive with no nodes owned, it does nothing. When
        // inactive, desired is empty, so every owned node in a loaded chunk is removed. Nodes in
        // unloaded chunks stay in the set so a later call can remove them.
        if (level != null && !level.isClientSide && (active || !ledNodes.isEmpty())) {
            Set<BlockPos> desired = active ? LedExtendedLighting.desired(level, worldPosition, getBlockState()) : Set.of();

            // Iterates over a copy because entries are removed from ledNodes inside the loop.
            for (BlockPos old : new HashSet<>(ledNodes)) {
                if (!desired.contains(old) && level.hasChunkAt(old)) {
                    LedExtendedLighting.remove(level, worldPosition, Set.of(old));
                    ledNodes.remove(old);
                }
            }
            if (active) {
                // The whole desired set is passed to add on every active call, not only new
                // positions, and all of it is recorded as owned.
                LedExtendedLighting.add(level, worldPosition, getBlockState(), desired);
                ledNodes.addAll(desired);
            }
            setChanged();
        }
    }

    public void clearLedNodes() {
        updateLedNodes(false);
    }

    public boolean ownsLedNode(BlockPos pos) {
        return ledNodes.contains(pos);
    }

    /**
     * LED node entities use this to check that their owning lamp still runs. It uses
     * isVoltageEligible, which reads the latch without updating it.
     */
    public boolean isExtendedLedActive() {
        return enabled()
                && bulb.is(ModItems.LED_BULB.get())
                && accumulatedWear < lifespan()
                && isVoltageEligible();
    }

    public LampBaseBlockEntity(BlockPos pos, BlockState state) { super(ModBlockEntities.LAMP_BASE.get(), pos, state); }

    public ItemStack getBulb() { return bulb; }

    public void setBulb(ItemStack stack) {
        // A single-item copy, so the caller's stack is never stored.
        bulb = stack.copyWithCount(1);
        if (bulb.isEmpty()) {
            accumulatedWear = 0.0D;
        } else {
            CustomData data = bulb.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY);
            // lifespan() already sees the new bulb here, so wear is clamped to that bulb's limit.
            // A bulb with no saved wear reads 0 and starts fresh.
            accumulatedWear = sanitizeWear(data.copyTag().getDouble(BULB_WEAR_KEY), lifespan());
        }
        updateLitState();
        setChanged();
        sync();
    }

    /**
     * Returns a copy with the current wear written into its custom data, so putting the same item
     * back restores its wear. The lamp itself is not changed.
     */
    public ItemStack getBulbDrop() {
        ItemStack result = bulb.copy();
        if (!result.isEmpty()) {
            CompoundTag data = result.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY).copyTag();
            data.putDouble(BULB_WEAR_KEY, accumulatedWear);
            result.set(DataComponents.CUSTOM_DATA, CustomData.of(data));
        }
        return result;
    }

    public ItemStack removeBulb() {
        // The drop is built before the slot is cleared, so it still carries the wear.
        ItemStack result = getBulbDrop();
        bulb = ItemStack.EMPTY;
        accumulatedWear = 0.0D;
        updateLitState();
        setChanged();
        sync();
        return result;
    }

    /**
     * NaN or infinite wear becomes 0. Anything else is clamped to [0, lifespan]; an empty or
     * unknown bulb has lifespan 0, so its wear is always 0.
     */
    private static double sanitizeWear(double wear, long lifespan) {
        if (!Double.isFinite(wear)) {
            return 0.0D;
        }
        return Mth.clamp(wear, 0.0D, lifespan);
    }

    /**
     * At 20 ticks per second and a multiplier of 1, 720,000 ticks is ten hours of lit time for an
     * incandescent bulb. Empty or unknown items get 0, which counts as already burnt out.
     */
    private long lifespan() {
        if (bulb.is(ModItems.INCANDESCENT_BULB.get())) return 720_000L;
        if (bulb.is(ModItems.FLUORESCENT_BULB.get())
                || bulb.is(ModItems.GROW_BULB.get())) return 2_160_000L;
        if (bulb.is(ModItems.LED_BULB.get())) return 7_200_000L;
        return 0L;
    }

    /**
     * Normalized voltage at or above which a drawing bulb burns out at once; infinity means empty
     * or unknown items never trigger it.
     */
    private double instantBurnoutVoltage() {
        if (bulb.is(ModItems.INCANDESCENT_BULB.get())) return 180.0D;
        if (bulb.is(ModItems.FLUORESCENT_BULB.get())) return 160.0D;
        if (bulb.is(ModItems.LED_BULB.get())) return 150.0D;
        if (bulb.is(ModItems.GROW_BULB.get())) return 160.0D;
        return Double.POSITIVE_INFINITY;
    }

    /**
     * Piecewise-linear interpolation over the per-bulb (x, y) points above 125 V. For an
     * incandescent bulb at 135 V: progress = (135 - 130) / 10 = 0.5, giving 1.5 + 0.5 * 1.0 = 2.0.
     */
    private double overvoltageWearMultiplier() {
        double v = normalizedVoltage();
        if (v <= 125.0D) return 1.0D;

        double[] x;
        double[] y;

        if (bulb.is(ModItems.INCANDESCENT_BULB.get())) {
            x = new double[]{125.0D, 130.0D, 140.0D, 150.0D, 160.0D, 180.0D};
            y = new double[]{1.0D, 1.5D, 2.5D, 4.0D, 6.0D, 6.0D};
        } else if (bulb.is(ModItems.FLUORESCENT_BULB.get())
                || bulb.is(ModItems.GROW_BULB.get())) {
            x = new double[]{125.0D, 130.0D, 140.0D, 150.0D, 160.0D};
            y = new double[]{1.0D, 2.0D, 4.0D, 8.0D, 8.0D};
        } else if (bulb.is(ModItems.LED_BULB.get())) {
            x = new double[]{125.0D, 130.0D, 140.0D, 150.0D};
            y = new double[]{1.0D, 2.5D, 6.0D, 6.0D};
        } else {
            return 1.0D;
        }

        for (int i = 1; i < x.length; i++) {
            if (v < x[i]) {
                double progress = (v - x[i - 1]) / (x[i] - x[i - 1]);
                return y[i - 1] + progress * (y[i] - y[i - 1]);
            }
        }

        // At or beyond the last breakpoint, the rate stays at the last value.
        return y[y.length - 1];
    }

    private double incandescentUndervoltageWearMultiplier() {
        double v = normalizedVoltage();
        if (!bulb.is(ModItems.INCANDESCENT_BULB.get())) return 1.0D;
        if (v >= 115.0D) return 1.0D;
        // Below 115 V an incandescent bulb wears more slowly, at (v/115)^12 with a floor of 0.05.
        // At 100 V this gives about 0.19; at 60 V it drops to the 0.05 floor.
        return Math.max(0.05D, Math.pow(Math.max(0.0D, v) / 115.0D, 12.0D));
    }

    private double ledUndervoltageWearMultiplier() {
        double v = normalizedVoltage();
        if (!bulb.is(ModItems.LED_BULB.get())) return 1.0D;
        if (v >= 120.0D) return 1.0D;

        // Wear rises as the voltage drops further below nominal.
        double[] volts = {100.0D, 105.0D, 110.0D, 115.0D, 120.0D};
        double[] multipliers = {2.5D, 2.0D, 1.5D, 1.2D, 1.0D};

        // At or below 100 V the rate stays at the 2.5 maximum. At 107.5 V: p = 0.5 between 105 and
        // 110, giving 2.0 + 0.5 * (1.5 - 2.0) = 1.75.
        if (v <= volts[0]) return multipliers[0];

        for (int i = 1; i < volts.length; i++) {
            if (v <= volts[i]) {
                double p = (v - volts[i - 1]) / (volts[i] - volts[i - 1]);
                return multipliers[i - 1] + p * (multipliers[i] - multipliers[i - 1]);
            }
        }

        return 1.0D;
    }

    private double voltageWearMultiplier() {
        // The overvoltage range (above 125) and the undervoltage ranges (below 115 or 120) do not
        // overlap, so for any bulb at most one factor differs from 1.
        return overvoltageWearMultiplier()
                * incandescentUndervoltageWearMultiplier()
                * ledUndervoltageWearMultiplier();
    }

    private boolean isVoltageEligible() {
        // Incandescent bulbs have no latch: any normalized voltage from 60 V up counts, with a
        // 0.006 V allowance below that. Other bulbs return the latch as it stands.
        if (bulb.is(ModItems.INCANDESCENT_BULB.get())) return normalizedVoltage() + 0.006D >= MINIMUM_VOLTAGE;
        return voltageEligible;
    }
    private double normalizedVoltage() {
        // Rescales the measured voltage to the 120 V basis; for example, with a nominal voltage of
        // 240, a reading of 230 V becomes 115.
        return (voltage * NOMINAL_VOLTAGE) / EnergyConfig.nominalVoltage();
    }

    private boolean hasSufficientVoltage() {
        if (bulb.is(ModItems.INCANDESCENT_BULB.get())) return normalizedVoltage() + 0.006D >= MINIMUM_VOLTAGE;
        double v = normalizedVoltage();
        // Below 100 V the latch turns off and at 105 V or above it turns on. In between it keeps
        // its previous state, so a lamp that dropped out at 98 V stays off until 105 V.
        if (v < SHUTDOWN_VOLTAGE) voltageEligible = false;
        else if (v >= RECOVERY_VOLTAGE) voltageEligible = true;
        return voltageEligible;
    }

    private int desiredLightLevel(boolean lit) {
        if (!lit) return 0;
        // Every bulb but incandescent gives full light when lit. Incandescent light follows
        // progress from 60 to 120 V: at 90 V, progress is 0.5 and 1 + 14 * 0.5^1.5 ≈ 5.95, which
        // rounds to 6.
        if (!bulb.is(ModItems.INCANDESCENT_BULB.get())) return 15;
        double progress = Mth.clamp((normalizedVoltage() - MINIMUM_VOLTAGE) / (NOMINAL_VOLTAGE - MINIMUM_VOLTAGE), 0.0D, 1.0D);
        return Mth.clamp((int) Math.round(1.0D + 14.0D * Math.pow(progress, 1.5D)), 1, 15);
    }

    private static final double SHUTDOWN_VOLTAGE = 100.0D;      // Below this, lamp is off
    private static final double RECOVERY_VOLTAGE = 105.0D;       // Above this, lamp turns on
    // Between these is the flickering zone (hysteresis)

    private static final double NOMINAL_VOLTAGE = 120.0D;

    private void runLightingTick() {
        if (level == null || level.isClientSide) return;

        // Resync clients when the flicker band changes, at most every 5 ticks.
        int currentFlickerBand = getFlickerBand();
        long currentGameTick = level.getGameTime();
        // Because of the MIN_VALUE sentinel, the first change syncs at once.
        if (currentFlickerBand != lastSyncedFlickerBand
                && (lastFlickerSyncTick == Long.MIN_VALUE || currentGameTick - lastFlickerSyncTick >= 5L)) {
            lastSyncedFlickerBand = currentFlickerBand;
            lastFlickerSyncTick = currentGameTick;
            sync();
        }

        // Called on every tick, even when the lamp is disabled, so the latch keeps following the
        // voltage.
        boolean sufficientVoltage = hasSufficientVoltage();

        // Burnout sets wear to the full lifespan, which makes canDrawPower false. updateLoad then
        // opens the switch within this tick, and lit below comes out false.
        if (canDrawPower() && normalizedVoltage() >= instantBurnoutVoltage()) {
            accumulatedWear = lifespan();
            updateLoad();
        }

        boolean lit = canDrawPower()
                && sufficientVoltage;

        if (lastWearGameTick != currentGameTick) {
            lastWearGameTick = currentGameTick;
            if (lit) {
                // Wear is capped at lifespan(), so it never grows past the burnout point.
                accumulatedWear = Math.min(lifespan(), accumulatedWear + voltageWearMultiplier());
                // Grow bulbs apply growth only on game ticks divisible by 20, and only while lit.
                if (bulb.is(ModItems.GROW_BULB.get()) && currentGameTick % 20L == 0L) {
                    GrowLampGrowth.apply(level, worldPosition);
                }
            }
        }

        int desiredLightLevel = desiredLightLevel(lit);
        // updateLitState runs only when lit flips or the block's light level is stale, for example
        // when an incandescent lamp dims as voltage drifts. It then works out the state with its
        // own condition and sets lastLit.
        if (lastLit != lit || getBlockState().getValue(LampBaseBlock.LIGHT_LEVEL) != desiredLightLevel) {
            lastLit = lit;
            updateLitState();
            sync();
        }

        // LED nodes are refreshed every 40 ticks, offset by the packed position so lamps spread
        // over different ticks. floorMod keeps the result non-negative for negative positions.
        if (Math.floorMod(level.getGameTime() + worldPosition.asLong(), 40L) == 0L) {
            updateLedNodes(lit && bulb.is(ModItems.LED_BULB.get()));
        }
        // While lit, wear changes every tick, so the entity is marked dirty each tick; otherwise
        // only every 100 ticks.
        if (lit || level.getGameTime() % 100L == 0L) setChanged();
    }

    public void refreshLighting() {
        updateLitState();
        setChanged();
        sync();
    }

    private void updateLitState() {
        if (level == null || level.isClientSide) return;
        // This uses isVoltageEligible, not hasSufficientVoltage, so it never moves the latch.
        boolean shouldLight = enabled()
                && !bulb.isEmpty()
                && accumulatedWear < lifespan()
                && isVoltageEligible();
        BlockState current = getBlockState();

        if (current.hasProperty(IndustrialFixtureBlock.BULB_KIND)) {
            // BULB_KIND values: 0 for empty or unknown, 1 incandescent, 2 fluorescent, 3 LED, 4
            // grow. current is updated here, so the LIT change below builds on the new kind.
            int kind = bulb.is(ModItems.INCANDESCENT_BULB.get()) ? 1 :
                    bulb.is(ModItems.FLUORESCENT_BULB.get()) ? 2 :
                            bulb.is(ModItems.LED_BULB.get()) ? 3 :
                                    bulb.is(ModItems.GROW_BULB.get()) ? 4 :
                                            0;

            if (current.getValue(IndustrialFixtureBlock.BULB_KIND) != kind) {
                current = current.setValue(IndustrialFixtureBlock.BULB_KIND, kind);
                level.setBlock(worldPosition, current, Block.UPDATE_ALL);
            }
        }

        int lightLevel = desiredLightLevel(shouldLight);
        // The block is only rewritten when LIT or LIGHT_LEVEL actually differs, which avoids extra
        // block updates.
        if (current.hasProperty(LampBaseBlock.LIT) && (current.getValue(LampBaseBlock.LIT) != shouldLight || current.getValue(LampBaseBlock.LIGHT_LEVEL) != lightLevel)) {
            level.setBlock(worldPosition, current.setValue(LampBaseBlock.LIT, shouldLight).setValue(LampBaseBlock.LIGHT_LEVEL, lightLevel), Block.UPDATE_ALL);
        }
        lastLit = shouldLight;
        // Here LED nodes are updated at once, not on the 40-tick schedule in runLightingTick.
        updateLedNodes(shouldLight && bulb.is(ModItems.LED_BULB.get()));
    }

    private void sync() {
        // Server only; sendBlockUpdated sends this entity's update packet to clients.
        if (level != null && !level.isClientSide) level.sendBlockUpdated(worldPosition, getBlockState(), getBlockState(), Block.UPDATE_ALL);
    }

    @Override
    protected void write(CompoundTag tag, HolderLookup.Provider registries, boolean clientPacket) {
        super.write(tag, registries, clientPacket);
        // Client packets also carry the raw measured voltage, not normalized, and the server's
        // configured nominal voltage.
        if (clientPacket) {
            tag.putDouble(VISUAL_VOLTAGE_KEY, voltage);
            tag.putDouble(NOMINAL_VOLTAGE_KEY, EnergyConfig.nominalVoltage());
        }
        // An empty bulb is left out; read treats a missing "Bulb" as EMPTY.
        if (!bulb.isEmpty()) tag.put("Bulb", bulb.save(registries));
        tag.putDouble("AccumulatedWear", accumulatedWear);
        tag.putInt("OperatingMode", operatingMode);
        long[] nodes = ledNodes.stream().mapToLong(BlockPos::asLong).toArray();
        tag.putLongArray("LedNodes", nodes);
    }

    private static final String VISUAL_VOLTAGE_KEY = "ClientVisualVoltage";
    private static final String NOMINAL_VOLTAGE_KEY = "ClientNominalVoltage";
    private static final String BULB_WEAR_KEY = "RealisticLightingAccumulatedWear";

    @Override
    protected void read(CompoundTag tag, HolderLookup.Provider registries, boolean clientPacket) {
        super.read(tag, registries, clientPacket);
        // A client accepts a nominal voltage only if it is finite and within 60..480; otherwise it
        // keeps the previous value.
        if (clientPacket && tag.contains(VISUAL_VOLTAGE_KEY, Tag.TAG_DOUBLE)) {
            clientVisualVoltage = tag.getDouble(VISUAL_VOLTAGE_KEY);
        }
        if (clientPacket && tag.contains(NOMINAL_VOLTAGE_KEY, Tag.TAG_DOUBLE)) {
            double receivedNominalVoltage = tag.getDouble(NOMINAL_VOLTAGE_KEY);
            if (Double.isFinite(receivedNominalVoltage) && receivedNominalVoltage >= 60.0D && receivedNominalVoltage <= 480.0D) {
                clientNominalVoltage = receivedNominalVoltage;
            }
        }
        bulb = tag.contains("Bulb", Tag.TAG_COMPOUND) ? ItemStack.parseOptional(registries, tag.getCompound("Bulb")) : ItemStack.EMPTY;
        // The bulb is read first, so wear is clamped against the lifespan of the bulb just loaded.
        accumulatedWear = sanitizeWear(tag.getDouble("AccumulatedWear"), lifespan());
        operatingMode = Math.max(0, Math.min(2, tag.getInt("OperatingMode")));
        // Resetting lastLit makes the next lighting tick of a lit lamp re-apply the block's lit
        // state.
        lastLit = false;
        ledNodes.clear();
        for (long packed : tag.getLongArray("LedNodes")) {
            ledNodes.add(BlockPos.of(packed));
        }
    }

    @Override
    public CompoundTag getUpdateTag(HolderLookup.Provider registries) {
        // Clients get the client form of the tag, including the voltage fields.
        return writeClient(new CompoundTag(), registries);
    }

    @Override
    public ClientboundBlockEntityDataPacket getUpdatePacket() {
        // The packet carries this entity's update tag.
        return ClientboundBlockEntityDataPacket.create(this);
    }

    private double nominalPower() {
        if (bulb == null || bulb.isEmpty()) return 0.0D;
        if (bulb.is(ModItems.INCANDESCENT_BULB.get())) return EnergyConfig.incandescentWatts();
        if (bulb.is(ModItems.FLUORESCENT_BULB.get())) return EnergyConfig.fluorescentWatts();
        if (bulb.is(ModItems.LED_BULB.get())) return EnergyConfig.ledWatts();
        if (bulb.is(ModItems.GROW_BULB.get())) return EnergyConfig.growWatts();
        return 0.0D;
    }

    private boolean canDrawPower() {
        return bulb != null && enabled() && !bulb.isEmpty() && accumulatedWear < lifespan();
    }

    /**
     * The resistance is R = V²/P, so the bulb draws its rated wattage at the configured nominal
     * voltage; for example 120 V and 60 W give 240 Ω. With no wattage the resistance is 1 MΩ and
     * the switch stays open.
     */
    private void updateLoad() {
        if (loadWire == null) return;

        double watts = nominalPower();

        double ratedVoltage = EnergyConfig.nominalVoltage();
        double resistance = watts > 0.0D
                ? ratedVoltage * ratedVoltage / watts
                : 1_000_000.0D;

        loadWire.setResistance(resistance);
        // The switch closes only when the lamp is enabled, has a bulb that isn't burnt out, and
        // has a non-zero rating. Voltage is not checked, so the load stays connected below the
        // shutdown threshold.
        boolean on = canDrawPower() && watts > 0.0D;
        loadWire.setState(on);
    }

    @Override
    public void buildCircuit(IElectricEntity.CircuitBuilder builder) {
        builder.setTerminalCount(4);

        // Terminals 2 and 3 pass through to 0 and 1; the switched load sits between 0 and 1.
        builder.connect(0.001f, builder.terminalNode(0), builder.terminalNode(2));
        builder.connect(0.001f, builder.terminalNode(1), builder.terminalNode(3));

        // updateLoad then applies the bulb's real resistance and switch state right away.
        loadWire = builder.connectSwitch(240.0f, builder.terminalNode(0), builder.terminalNode(1), false);
        updateLoad();
    }

    @Override
    public void addBehaviours(List<BlockEntityBehaviour> behaviours) {
        super.addBehaviours(behaviours);
    }

    @Override
    public void electricalTick() {
        // Updating the load first makes the switch reflect mode and bulb changes before this
        // tick's readings are taken.
        updateLoad();

        // Magnitudes are stored, so current direction doesn't matter; zeros are used while no wire
        // exists.
        voltage = loadWire != null ? Math.abs(loadWire.potentialDifference()) : 0.0f;
        currentAmps = loadWire != null ? Math.abs(loadWire.current()) : 0.0f;
        powerWatts = loadWire != null ? Math.abs(loadWire.power()) : 0.0f;

        // Runs after the readings so the lighting logic sees this tick's values.
        runLightingTick();
    }

}
