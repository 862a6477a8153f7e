// Stand-in for FML's ModConfig: the config types.
package net.neoforged.fml.config;

public final class ModConfig {
    /**
     * Has no SERVER or STARTUP type, both of which NeoForge has.
     */
    public enum Type { COMMON, CLIENT }

    private ModConfig() {}
}
