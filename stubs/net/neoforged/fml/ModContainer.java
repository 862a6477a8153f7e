// Stand-in for FML's ModContainer: a loaded mod and its config specs.
package net.neoforged.fml;

import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.common.ModConfigSpec;

import java.util.LinkedHashMap;
import java.util.Map;

public class ModContainer {
    private final String modId;
    private final Map<ModConfig.Type, ModConfigSpec> configs = new LinkedHashMap<>();

    public ModContainer(String modId) { this.modId = modId; }

    public String getModId() { return modId; }
    public Map<ModConfig.Type, ModConfigSpec> getConfigs() { return configs; }
    /**
     * This keeps one spec per type and replaces any earlier one, while the real method registers a
     * config file with the tracker.
     */
    public void registerConfig(ModConfig.Type type, ModConfigSpec spec) { configs.put(type, spec); }
}
