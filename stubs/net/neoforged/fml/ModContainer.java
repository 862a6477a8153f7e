// Stand-in for FML's ModContainer: a loaded mod, its bus and its config specs.
package net.neoforged.fml;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.common.ModConfigSpec;

import java.util.LinkedHashMap;
import java.util.Map;

public class ModContainer {
    private final String modId;
    private final IEventBus eventBus;
    private final Map<ModConfig.Type, ModConfigSpec> configs = new LinkedHashMap<>();

    public ModContainer(String modId, IEventBus eventBus) { this.modId = modId; this.eventBus = eventBus; }

    public String getModId() { return modId; }
    public IEventBus getEventBus() { return eventBus; }
    public Map<ModConfig.Type, ModConfigSpec> getConfigs() { return configs; }
    public void registerConfig(ModConfig.Type type, ModConfigSpec spec) { configs.put(type, spec); }
}
