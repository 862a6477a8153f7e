// Stand-in for FML's @EventBusSubscriber: a class of static listeners for the mod or game bus.
package net.neoforged.fml.common;

import net.neoforged.api.distmarker.Dist;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface EventBusSubscriber {
    Dist[] value() default {Dist.CLIENT, Dist.DEDICATED_SERVER};
    /**
     * Left empty, it never matches the mod id in ModLoader, unlike NeoForge, which then uses the
     * enclosing mod.
     */
    String modid() default "";
    Bus bus() default Bus.GAME;

    enum Bus { GAME, MOD }
}
