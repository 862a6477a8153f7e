/*
 * Defines the electrical config spec, which holds a nominal voltage and one wattage per bulb type,
 * nested as electrical.bulbWattage, and keeps a cached copy of each value. The cache starts at the
 * spec's defaults and is refreshed from the spec only when a server is about to start, so edits
 * made while a server runs take effect at the next start. Other code reads the values through the
 * static getters, because the spec entries are private to this class.
 */
package com.norbelia.createrealisticlighting.config;

import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.common.ModConfigSpec;
import net.neoforged.neoforge.event.server.ServerAboutToStartEvent;

@EventBusSubscriber(modid = "create_realistic_lighting")
public final class EnergyConfig {
    public static final ModConfigSpec SPEC;

    private static final ModConfigSpec.DoubleValue NOMINAL_VOLTAGE;
    private static final ModConfigSpec.DoubleValue INCANDESCENT_WATTS;
    private static final ModConfigSpec.DoubleValue FLUORESCENT_WATTS;
    private static final ModConfigSpec.DoubleValue LED_WATTS;
    private static final ModConfigSpec.DoubleValue GROW_WATTS;

    /**
     * Cached copies, kept volatile so that a value written by the server-start handler is seen by
     * threads that read it through the getters without locking. Their initial values match the
     * spec defaults, so reads before the first server start return those defaults.
     */
    private static volatile double nominalVoltage = 120.0D;
    private static volatile double incandescentWatts = 60.0D;
    private static volatile double fluorescentWatts = 30.0D;
    private static volatile double ledWatts = 15.0D;
    private static volatile double growWatts = 45.0D;

    static {
        ModConfigSpec.Builder builder = new ModConfigSpec.Builder();
        builder.push("electrical");
        NOMINAL_VOLTAGE = builder
                .comment(
                        "Nominal operating voltage shared by all bulb types.",
                        "Default: 120 V. Range: 60-480 V.",
                        "Restart the game or dedicated server to apply changes."
                )
                .defineInRange("nominalVoltage", 120.0D, 60.0D, 480.0D);
        builder
                .comment(
                        "Nominal electrical consumption for each bulb type in watts.",
                        "These settings affect electrical load only, not brightness or lifespan.",
                        "Restart the game or dedicated server to apply changes."
                )
                .push("bulbWattage");
        // The spec limits each wattage to 1 to 1000 W, so a zero or negative load cannot come from
        // the config.
        INCANDESCENT_WATTS = builder.defineInRange("incandescentWatts", 60.0D, 1.0D, 1000.0D);
        FLUORESCENT_WATTS = builder.defineInRange("fluorescentWatts", 30.0D, 1.0D, 1000.0D);
        LED_WATTS = builder.defineInRange("ledWatts", 15.0D, 1.0D, 1000.0D);
        GROW_WATTS = builder.defineInRange("growWatts", 45.0D, 1.0D, 1000.0D);
        builder.pop();
        // Two pops close bulbWattage and then electrical, which returns the builder to the root
        // before build.
        builder.pop();
        SPEC = builder.build();
    }

    private EnergyConfig() {
    }

    /**
     * Copies every spec value into the cache in one pass; this handler is the only place the cache
     * changes.
     */
    @SubscribeEvent
    public static void serverStarting(ServerAboutToStartEvent event) {
        nominalVoltage = NOMINAL_VOLTAGE.get();
        incandescentWatts = INCANDESCENT_WATTS.get();
        fluorescentWatts = FLUORESCENT_WATTS.get();
        ledWatts = LED_WATTS.get();
        growWatts = GROW_WATTS.get();
    }

    public static double nominalVoltage() {
        return nominalVoltage;
    }

    public static double incandescentWatts() {
        return incandescentWatts;
    }

    public static double fluorescentWatts() {
        return fluorescentWatts;
    }

    public static double ledWatts() {
        return ledWatts;
    }

    public static double growWatts() {
        return growWatts;
    }
}
