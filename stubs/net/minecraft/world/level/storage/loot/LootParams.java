// Stand-in for Minecraft's LootParams: the level and parameters a loot roll reads.
package net.minecraft.world.level.storage.loot;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.storage.loot.parameters.LootContextParam;

import java.util.HashMap;
import java.util.Map;

public class LootParams {
    public static class Builder {
        private final ServerLevel level;
        private final Map<LootContextParam<?>, Object> params = new HashMap<>();

        public Builder(ServerLevel level) { this.level = level; }

        public ServerLevel getLevel() { return level; }
        public <T> Builder withParameter(LootContextParam<T> param, T value) { params.put(param, value); return this; }
        public <T> Builder withOptionalParameter(LootContextParam<T> param, T value) { if (value != null) params.put(param, value); return this; }

        @SuppressWarnings("unchecked")
        public <T> T getOptionalParameter(LootContextParam<T> param) { return (T) params.get(param); }
    }
}
