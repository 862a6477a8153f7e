// Stand-in for NeoForge's ModelEvent: extra models to load and bake.
package net.neoforged.neoforge.client.event;

import net.minecraft.client.resources.model.ModelResourceLocation;
import net.neoforged.bus.api.Event;

import java.util.LinkedHashSet;
import java.util.Set;

public abstract class ModelEvent extends Event {
    public static class RegisterAdditional extends ModelEvent {
        private final Set<ModelResourceLocation> models = new LinkedHashSet<>();

        public void register(ModelResourceLocation model) { models.add(model); }
        public Set<ModelResourceLocation> models() { return models; }
    }
}
