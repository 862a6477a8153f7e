// Stand-in for Minecraft's ModelManager: bakes the registered ids and gives the missing model for others.
package net.minecraft.client.resources.model;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class ModelManager {
    private final BakedModel missing = new BakedModel(null, true);
    private final Map<ModelResourceLocation, BakedModel> baked = new HashMap<>();

    public void bake(Set<ModelResourceLocation> ids) { ids.forEach(id -> baked.put(id, new BakedModel(id, false))); }
    public BakedModel getModel(ModelResourceLocation id) { return baked.getOrDefault(id, missing); }
}
